/*
 * Builds and holds a FixedAssetsService backed by one Retrofit and OkHttp client, set up with the
 * base URL from app settings, Gson conversion, request logging, two fixed headers and one-minute
 * timeouts. getInstance creates the shared instance lazily, and forceNew rebuilds it so that a
 * changed base URL or debug flag takes effect.
 */
package com.almerel.pakistan.callrecorder.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.HttpLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FixedAssetsServiceFactory {
    private static FixedAssetsServiceFactory instance;
    private static final Object sync = new Object();
    private FixedAssetsService webService;

    /**
     * The debug flag only matters when a new instance is built; an existing instance keeps the
     * logging level it was created with unless forceNew is true.
     */
    public static FixedAssetsServiceFactory getInstance(boolean debug, boolean forceNew) {
        if (instance == null || forceNew) {
            synchronized (sync) {
                instance = new FixedAssetsServiceFactory(debug);
            }
        }
        return instance;
    }
    public static FixedAssetsServiceFactory getInstance(boolean debug) {
        return FixedAssetsServiceFactory.getInstance(debug, false);
    }

    /**
     * Interceptors run in the order they are added, so the logger sees each request before
     * HttpHeaderInterceptor adds its headers, and those headers do not appear in the log.
     */
    private FixedAssetsServiceFactory(boolean debug) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(AppController.settings().baseUrl());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson()));

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        if (debug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(logging);
        }else {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
            // Level NONE makes the interceptor pass requests through without logging anything.
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            httpClient.addInterceptor(logging);
        }

        HttpHeaderInterceptor interceptor = new HttpHeaderInterceptor();
        httpClient.addInterceptor(interceptor);
        // Read, write and connect timeouts are each one minute, so a stalled request fails with an
        // IOException after 60 seconds in that phase.
        httpClient.readTimeout(1, TimeUnit.MINUTES);
        httpClient.writeTimeout(1, TimeUnit.MINUTES);
        httpClient.connectTimeout(1, TimeUnit.MINUTES);
        retrofitBuilder.client(httpClient.build());

        Retrofit retrofit = retrofitBuilder.build();

        webService = retrofit.create(FixedAssetsService.class);
    }

    /**
     * A default Gson instance with no custom adapters or naming policy, so JSON keys must match
     * the model classes' Java field names exactly.
     */
    private Gson gson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        return gsonBuilder.create();
    }

    public FixedAssetsService getService() {
        return this.webService;
    }

    /**
     * header() replaces any existing value with the same name, so these two headers override
     * whatever the caller set.
     */
    private class HttpHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            Request.Builder builder = request.newBuilder();

            builder.header("User-Agent", "stock-app");
            builder.header("Authorization", "tragging");

            request = builder.build();

            return chain.proceed(request);
        }
    }

}
