/*
 * Asks a remote web service, reached through the app's shared controller, for app version
 * information, and hands the first record of the response's data array, parsed into an Appversion,
 * to a registered listener. The Builder collects a context and listener, and its check() builds an
 * instance and starts the request in one call. The listener runs only when the HTTP call succeeds,
 * the status field reads as true, and parsing yields a non-null object; otherwise nothing is
 * reported.
 */
package com.almerel.pakistan.callrecorder;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.GsonParser;
import com.almerel.pakistan.callrecorder.model.Appversion;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckupdateAvailable {

    public static final String RC_KEY_latest_VERSION = "latest_verion";
    public static final String RC_in_app_update_type = "in_app_update_type";
    public static final String RC_showappdialog = "displayappdialog";
    private static final String TAG = CheckupdateAvailable.class.getSimpleName();
    private Context context;
    private OnUpdaterequiredListener onUpdateNeededListener;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public CheckupdateAvailable(Context context, OnUpdaterequiredListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    /**
     * Returns at once; enqueue runs the request asynchronously and delivers the outcome to the
     * callback later.
     */
    public void check() {
        AppController.getInstance()
                .getWebService()
                .GetAppversion("6808","1").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is turned back into text and reparsed with org.json so fields
                        // can be read by name.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        // parseBoolean gives true only for the text "true" in any case, so a value
                        // such as "1" counts as false; a missing key throws and lands in the
                        // catch.
                        boolean status = Boolean.parseBoolean(jsonObject.getString("status"));
                        if (status) {

                            if (status) {
                                // Only the first element is used; an empty array throws into the
                                // catch, so the listener is not called.
                                jsonObject = jsonObject.getJSONArray("data").getJSONObject(0);
                                Appversion data = GsonParser.getInstance().convertFromJsonObject(jsonObject, Appversion.class);
                                if (data != null) {
                                    if (onUpdateNeededListener != null) {
                                        onUpdateNeededListener.onUpdateNeeded(data);
                                    }
                                }

                            }
                        }
                    } catch (Exception ex) {
                    }

                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failures are only logged and the listener is never told.
                Log.e("Error", t.getMessage());
            }
        });

    }


    public interface OnUpdaterequiredListener {
        void onUpdateNeeded(Appversion appversion);
    }

    public static class Builder {
        private Context context;
        private OnUpdaterequiredListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdaterequiredListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public CheckupdateAvailable build() {
            return new CheckupdateAvailable(context, onUpdateNeededListener);
        }

        /**
         * Shortcut for build() then check(); the returned instance already has its request in
         * flight.
         */
        public CheckupdateAvailable check() {
            CheckupdateAvailable checkupdateAvailable = build();
            checkupdateAvailable.check();

            return checkupdateAvailable;
        }
    }
}
