package com.almerel.pakistan.callrecorder.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Turns server replies into models and models into JSON; keys are the models' field names. Lists
 * come back as java.util.ArrayList, which callers may cast to and change.
 */
public class GsonParser {
    private static GsonParser instance;
    private final Gson gson = new Gson();

    public static synchronized GsonParser getInstance() {
        if (instance == null) {
            instance = new GsonParser();
        }
        return instance;
    }

    /**
     * The list under the reply's "data" key.
     */
    public <T> List<T> convertFromJsonArray(JSONObject object, Class<T> type)
            throws JSONException {
        return convertFromJsonArray(object, type, "data");
    }

    public <T> List<T> convertFromJsonArray(JSONObject object, Class<T> type, String key)
            throws JSONException {
        return convertFromJsonArray(object.getJSONArray(key), type);
    }

    public <T> List<T> convertFromJsonArray(JSONArray array, Class<T> type) {
        return gson.fromJson(array.toString(),
                TypeToken.getParameterized(java.util.ArrayList.class, type).getType());
    }

    public <T> T convertFromJsonObject(JSONObject object, Class<T> type) {
        return gson.fromJson(object.toString(), type);
    }

    public <T> T convertJsonToObject(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String GenerateJsonFromMode(Object object) {
        return gson.toJson(object);
    }
}
