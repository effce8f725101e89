/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose implementation is
 * generated at runtime by FixedAssetsServiceFactory. Most reads are GET requests to crmappapi.php
 * that always carry access_key plus one operation-specific query parameter, so two methods often
 * differ only in that second parameter's name. Writes either POST a model object that the Gson
 * converter turns into a JSON body, or send multipart form data for audio and lead uploads. Each
 * method only builds an unexecuted Call; nothing goes over the network until the caller runs
 * execute or enqueue. All paths are relative, so they resolve against the base URL the factory was
 * built with.
 */
package com.almerel.pakistan.callrecorder.net;

import com.google.gson.JsonObject;
import com.almerel.pakistan.callrecorder.data.Recording;
import com.almerel.pakistan.callrecorder.model.Client;
import com.almerel.pakistan.callrecorder.model.FollowUP;
import com.almerel.pakistan.callrecorder.model.Lead;
import com.almerel.pakistan.callrecorder.model.LoginModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** Retrofit service interface */
public interface FixedAssetsService {
    /**
     * The response body is parsed by Gson as a single JSON boolean, so a body that is not a bare
     * true or false fails conversion.
     */
    @GET("test.php")
    Call<Boolean> test();
    @GET("crmappapi.php")
    Call<JsonObject> GetAppversion(
            @Query("access_key") String access_key,
            @Query("getappversion") String getappversion
    );
    /**
     * The signature lists todate before fromdate, so positional callers must pass the end date
     * first; both are sent as plain strings in whatever format the caller supplies.
     */
    @GET("crmappapi.php")
    Call<JsonObject> Get_All_pendingfollowups(
            @Query("access_key") String access_key,
            @Query("get_All_pendingfollowsup") String get_All_pendingfollowsup,
            @Query("projectid") String projectid,
            @Query("userid") String userid,
            @Query("level") String level,
            @Query("todate") String todate,
            @Query("fromdate") String fromdate
    );
    @GET("crmappapi.php")
    Call<JsonObject> Get_All_pendingleads(
            @Query("access_key") String access_key,
            @Query("get_All_pendingleads") String get_All_pendingleads,
            @Query("projectid") String projectid,
            @Query("userid") String userid,
            @Query("level") String level,
            @Query("todate") String todate,
            @Query("fromdate") String fromdate
    );
    /**
     * Same todate-then-fromdate order as the other date-range reports, but scoped by userid only,
     * with no project or level.
     */
    @GET("crmappapi.php")
    Call<JsonObject> Get_Callreport(
            @Query("access_key") String access_key,
            @Query("getcallreport") String getcallreport,
            @Query("userid") String userid,
            @Query("todate") String todate,
            @Query("fromdate") String fromdate
    );
    /**
     * Single-id lookups from here on share one shape: access_key, an operation flag, and an id.
     */
    @GET("crmappapi.php")
    Call<JsonObject> Get_Projects(
            @Query("access_key") String access_key,
            @Query("get_projects") String get_projects,
            @Query("id") String id
    );
    @GET("crmappapi.php")
    Call<JsonObject> Get_projectbloack(
            @Query("access_key") String access_key,
            @Query("get_projectbloack") String get_projectbloack,
            @Query("id") String id
    );
    /**
     * Same seven-argument shape as Get_All_pendingfollowups, differing only in the name of the
     * second query parameter.
     */
    @GET("crmappapi.php")
    Call<JsonObject> Get_IntrestLevel(
            @Query("access_key") String access_key,
            @Query("getIntrestLevel") String getIntrestLevel,
            @Query("projectid") String projectid,
            @Query("userid") String userid,
            @Query("level") String level,
            @Query("todate") String todate,
            @Query("fromdate") String fromdate
    );
    @GET("crmappapi.php")
    Call<JsonObject> Get_IntrestLevelPending(
            @Query("access_key") String access_key,
            @Query("getIntrestLevelPending") String getIntrestLevelPending,
            @Query("projectid") String projectid,
            @Query("userid") String userid,
            @Query("level") String level,
            @Query("todate") String todate,
            @Query("fromdate") String fromdate
    );
    @GET("crmappapi.php")
    Call<JsonObject> Get_leadsource(
            @Query("access_key") String access_key,
            @Query("get_leadsource") String get_leadsource,
            @Query("id") String id
    );
    /**
     * The method name and the query key differ: this sends the flag as get_contact_types.
     */
    @GET("crmappapi.php")
    Call<JsonObject> Get_contact_via(
            @Query("access_key") String access_key,
            @Query("get_contact_types") String get_contact_types,
            @Query("id") String id
    );
    @GET("crmappapi.php")
    Call<JsonObject> Get_Leads(
            @Query("access_key") String access_key,
            @Query("get_myleads") String get_myleads,
            @Query("id") String id
    );
    @GET("crmappapi.php")
    Call<JsonObject> Get_Clients(
            @Query("access_key") String access_key,
            @Query("get_clients") String get_clients,
            @Query("id") String id
    );
    /**
     * Unlike Get_Clients, the flag sent is get_clientsbyid, with the id passed as the id
     * parameter.
     */
    @GET("crmappapi.php")
    Call<JsonObject> Get_Clientsid(
            @Query("access_key") String access_key,
            @Query("get_clientsbyid") String get_clientsbyid,
            @Query("id") String id
    );
    /**
     * The only id lookup that also sends userid, so the server receives both ids in one request.
     */
    @GET("crmappapi.php")
    Call<JsonObject> ValidateClientWithID(
            @Query("access_key") String access_key,
            @Query("ValidateClientWithID") String ValidateClientWithID,
            @Query("id") String id,
            @Query("userid") String userid
    );
    @GET("crmappapi.php")
    Call<JsonObject> Get_Task_by(
            @Query("access_key") String access_key,
            @Query("get_tasktype") String get_tasktype,
            @Query("id") String id
    );
    @GET("crmappapi.php")
    Call<JsonObject> Get_Mytasks(
            @Query("access_key") String access_key,
            @Query("get_mytask") String get_mytask,
            @Query("id") String id
    );
    @GET("crmappapi.php")
    Call<JsonObject> Get_Nextmeetingtype(
            @Query("access_key") String access_key,
            @Query("get_nextmeetingby") String get_nextmeetingby,
            @Query("id") String id
    );
    @GET("crmappapi.php")
    Call<JsonObject> Get_Task_status(
            @Query("access_key") String access_key,
            @Query("get_taskstatus") String get_taskstatus,
            @Query("id") String id
    );
    @GET("crmappapi.php")
    Call<JsonObject> Get_Userswiseproject(
            @Query("access_key") String access_key,
            @Query("get_Userswiseproject") String get_Userswiseproject,
            @Query("id") String id
    );
    @GET("crmappapi.php")
    Call<JsonObject> Get_closereasons(
            @Query("access_key") String access_key,
            @Query("get_closereasons") String get_closereasons,
            @Query("id") String id
    );
    @GET("crmappapi.php")
    Call<JsonObject> Get_plot_categories(
            @Query("access_key") String access_key,
            @Query("get_plot_categories") String get_plot_categories,
            @Query("id") String id
    );
    @GET("crmappapi.php")
    Call<JsonObject> Get_pendingFollowup(
            @Query("access_key") String access_key,
            @Query("get_mypendingfollowup") String get_mypendingfollowup,
            @Query("id") String id
    );
    @GET("crmappapi.php")
    Call<JsonObject> Get_FollowUps(
            @Query("access_key") String access_key,
            @Query("get_followsup") String get_followsup,
            @Query("id") String id
    );
    @GET("crmappapi.php")
    Call<JsonObject> Get_get_Users(
            @Query("access_key") String access_key,
            @Query("get_Users") String get_Users,
            @Query("id") String id
    );
    /**
     * Both parts go into one multipart/form-data body; the file part takes the form name it was
     * built with, while the RequestBody is sent under the form name "file".
     */
    @Multipart
    @POST("upload_audio.php")
    Call<JsonObject> FollowupRequest(
            @Part MultipartBody.Part file,
            @Part("file") RequestBody name
    );
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);
    /**
     * LoginModel is serialized to a JSON request body by the Gson converter registered in the
     * factory.
     */
    @POST("Validatecurrentuser.php")
    Call<JsonObject> Validatecurrentuser
            (@Body LoginModel loginModel);
    /**
     * Posts to the same script the GETs use, but the operation is carried in the JSON body built
     * from Client rather than in query parameters.
     */
    @POST("crmappapi.php")
    Call<JsonObject> AddnewClient(
            @Body Client client
    );
    /**
     * Returns the raw ResponseBody with no Gson parsing, so the caller must close it after
     * reading.
     */
    @POST("testaqib.php")
    Call<ResponseBody> TestPostRequest(
            @Body LoginModel loginModel
    );
    @POST("Login.php")
    Call<JsonObject> LoginRequest(
            @Body LoginModel loginModel
    );
    @POST("crmappapi.php")
    Call<JsonObject> AddnewRequest(
            @Body Recording recording
    );
    /**
     * Doneleads, Save_followupleads and Closeleads all send the same FollowUP JSON body; only the
     * target script differs.
     */
    @POST("doneleads.php")
    Call<JsonObject> Doneleads(
            @Body FollowUP followUP
    );
    @POST("save_followupleads.php")
    Call<JsonObject> Save_followupleads(
            @Body FollowUP followUP
    );
    @POST("closeleadsleads.php")
    Call<JsonObject> Closeleads(
            @Body FollowUP followUP
    );
    /**
     * Each element of the list becomes its own part, so an empty list sends only the Lead part,
     * which the Gson converter serializes to JSON under the form name "Lead".
     */
    @Multipart
    @POST("savenewleads.php")
    Call<JsonObject> AddnewLeads(
            @Part List<MultipartBody.Part> file,
            @Part("Lead") Lead lead
    );

}
