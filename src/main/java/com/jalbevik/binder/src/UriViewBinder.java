package com.jalbevik.binder.src;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class UriViewBinder {
    ViewBinder binder;
    private String path;
    private Class<?> clz;
    /**
     * One ViewBinder is built per instance, and each later load rebinds the same view.
     */
    private UriViewBinder(View view, final String path, final Class<?> clz) {
        binder = ViewBinder.create(view);
        this.path = path;
        this.clz = clz;
    }

    private interface LoadCallback{
        void onPreExecute();
        void onPostExecute(Object data);
    }

    public static UriViewBinder bind(View view, final String path, final Class<?> clz){
        return bind(view, path, clz, null);
    }

    public static UriViewBinder bind(View view, final String path, final Class<?> clz, LoadCallback loadCallback){
        UriViewBinder viewBinder = new UriViewBinder(view, path, clz);
        viewBinder.bind(loadCallback);
        return viewBinder;
    }

    public void bind(String path, LoadCallback loadCallback){
        this.path = path;
        bind(loadCallback);
    }

    public void bind(String path){
        bind(path, null);
    }

    /**
     * Each call starts a new task, and the result is applied on the UI thread in onPostExecute.
     */
    private void bind(final LoadCallback loadCallback){
        new BinderAsync(binder.getContext()){
            @Override
            protected void onPreExecute() {
                if(loadCallback != null)
                    loadCallback.onPreExecute();
            }

            @Override
            protected void onPostExecute(Object o) {
                // o is null when loading or parsing failed, and the callback still receives that
                // null.
                binder.bind(o);
                if(loadCallback != null)
                    loadCallback.onPostExecute(o);
            }
        }.execute(path);
    }

    private class BinderAsync extends AsyncTask<String, Void, Object> {

        private final Context context;

        public BinderAsync(Context context) {
            this.context = context;
        }

        @Override
        protected Object doInBackground(String... strings) {
            // Only the first argument is read, and execute always passes exactly one path.
            String path = strings[0];
            try (BufferedReader streamReader = new BufferedReader(new InputStreamReader(getInputStream(path)))) {
                // Gson maps the whole JSON stream onto clz.
                return new Gson().fromJson(streamReader, clz);
            } catch (Exception e) {
                // Every failure is logged and swallowed, so the result becomes null.
                Log.e("UriViewBinder", e.getMessage(), e);
            }

            return null;
        }

        private InputStream getInputStream(String path) throws IOException {
            // Anything URLUtil does not accept as a URL is parsed as a Uri and opened through the
            // ContentResolver.
            if (!URLUtil.isValidUrl(path)) {
                Uri uri = Uri.parse(path);
                InputStream stream = context.getContentResolver().openInputStream(uri);
                // openInputStream may return null, so null is turned into an exception that
                // doInBackground catches.
                if (stream == null)
                    throw new RuntimeException("invalid path");
                return stream;
            }
            // This runs on the background thread, so network I/O here is allowed.
            URL url = new URL(path);
            return url.openStream();
        }
    }
}
