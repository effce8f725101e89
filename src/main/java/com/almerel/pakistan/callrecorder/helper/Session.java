/*
 * Static helpers over two SharedPreferences stores: a private file named by SETTING_Quiz_PREF
 * holds the vibration, sound and music toggles, and the default preferences hold everything else,
 * including language, the key flag, text size and the logged-in user's profile. The class keeps no
 * state of its own; each call looks the preferences up again from the given Context.
 * saveUserDetail writes the profile fields and sets LOGIN to true in one batch, isLogin reads that
 * flag, and clearUserSession removes the same set of keys. Most writes use apply, which writes to
 * disk in the background, while setMusicEnableDisable uses commit, which writes synchronously.
 */
package com.almerel.pakistan.callrecorder.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.almerel.pakistan.callrecorder.model.RegisterCrate;

public class Session {

    /**
     * Boolean flag in the default preferences, read by isKey and written by setKey.
     */
    public static final String KEY = "useKey";


    public static final String USER_ID = "user_id";
    public static final String GROUP_CODE = "group_code";
    public static final String STATUS = "status";
    public static final String ADDRESS = "address";
    public static final String CITY = "city";
    public static final String GENDER = "gender";
    public static final String COUNTRY = "country";
    public static final String DATE_OF_BIRTH = "date_of_birth";
    public static final String EXPIRY_DATE = "expiry_date";
    public static final String LANG_MODE = "lang_mode";
    public static final String AUTHORIZED_BY = "authorized_by";
    public static final String ACTIVATION_DATE = "activation_date";
    public static final String PICTURE_FILE_NAME = "picture_file_name";
    public static final String LEVEL_NO = "level_no";
    public static final String USER_TYPE = "user_type";
    public static final String DESCRIPTION = "description";
    public static final String CREATED_AT = "created_at";
    public static final String NAME = "name";
    /**
     * A different key from USER_TYPE ("UserType" against "user_type"); saveUserDetail and
     * clearUserSession only touch USER_TYPE.
     */
    public static final String USER_Type = "UserType";
    public static final String EMAIL = "email";
    public static final String MOBILE = "mobile";
    public static final String LANGUAGE = "language";
    public static final String CREATEDDATE = "createdate";
    public static final String BRN_CODE = "brn_code";
    /**
     * Read by getNCount, which yields 0 when the key was never written.
     */
    public static final String N_COUNT = "n_count";
    public static final String USER_PICTURE = "user_picture";
    public static final String LOGIN = "login";
    public static final String PROFILE = "profile";
    /**
     * Name of the private preferences file for the three toggles, not a key inside the default
     * preferences.
     */
    public static final String SETTING_Quiz_PREF = "setting_quiz_pref";
    /**
     * Private keys, so the toggles can only be read and written through the paired methods below.
     */
    private static final String VIBRATION = "vibrate_status";
    private static final String SOUND_ONOFF = "sound_enable_disable";
    private static final String SHOW_MUSIC_ONOFF = "showmusic_enable_disable";

    /**
     * result is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static void setVibration(Context context, Boolean result) {
        SharedPreferences settings = context.getSharedPreferences(
                SETTING_Quiz_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.putBoolean(VIBRATION, result);
        // apply updates memory at once, so a following getVibration sees the new value before the
        // disk write ends.
        prefEditor.apply();

    }

    /**
     * Returns true when the flag was never set and also when reading throws, since the catch keeps
     * the initial true.
     */
    public static boolean getVibration(Context ctx) {
        boolean result = true;
        try {
            SharedPreferences settings = ctx.getSharedPreferences(SETTING_Quiz_PREF, Context.MODE_PRIVATE);
            result = settings.getBoolean(VIBRATION, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static void setSoundEnableDisable(Context context, Boolean result) {
        SharedPreferences settings = context.getSharedPreferences(
                SETTING_Quiz_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.putBoolean(SOUND_ONOFF, result);
        prefEditor.apply();
    }

    /**
     * Same pattern as getVibration: defaults to true, and any exception is printed and true is
     * returned.
     */
    public static boolean getSoundEnableDisable(Context ctx) {
        boolean result = true;
        try {
            SharedPreferences settings = ctx.getSharedPreferences(
                    SETTING_Quiz_PREF, Context.MODE_PRIVATE);
            result = settings.getBoolean(SOUND_ONOFF, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setMusicEnableDisable(Context context, Boolean result) {
        SharedPreferences settings = context.getSharedPreferences(
                SETTING_Quiz_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.putBoolean(SHOW_MUSIC_ONOFF, result);
        // commit blocks until the write is on disk; its success result is ignored.
        prefEditor.commit();
    }

    /**
     * Defaults to false, unlike vibration and sound, and has no try/catch, so exceptions reach the
     * caller.
     */
    public static boolean getMusicEnableDisable(Context ctx) {
        boolean result;
        SharedPreferences settings = ctx.getSharedPreferences(
                SETTING_Quiz_PREF, Context.MODE_PRIVATE);
        result = settings.getBoolean(SHOW_MUSIC_ONOFF, false);
        return result;
    }

    /**
     * Stored in the default preferences, not in the toggle file.
     */
    public static void setCurrentLanguage(String value, Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LANGUAGE, value);
        editor.apply();
    }

    public static String getCurrentLanguage(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Returns "-1" when no language has been saved.
        return preferences.getString(LANGUAGE, "-1");
    }

    /**
     * Works on any key in the default preferences, including LOGIN or KEY; missing keys read as
     * false.
     */
    public static boolean getBoolean(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean isKey(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(KEY, false);
    }

    public static void setKey(Context context, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY, value);
        editor.apply();
    }

    /**
     * Reads the "token" key; returns null when it is absent.
     */
    public static String getDeviceToken(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("token", null);
    }

    public static int getNCount(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(N_COUNT, 0);
    }


    /**
     * The size is stored as a string, so callers must parse it themselves.
     */
    public static void saveTextSize(Context context, String textSize) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("fontSizePref", textSize);
        editor.apply();
    }

    public static String getSavedTextSize(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Falls back to "15" when no size has been saved.
        return preferences.getString("fontSizePref", "15");
    }

    /**
     * Returns null for any key not present, such as a profile field after clearUserSession.
     */
    public static String getUserData(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, null);
    }

    public static boolean isLogin(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(LOGIN, false);
    }

    /**
     * All fields go through one editor and one apply, so they appear together with LOGIN. A getter
     * returning null makes putString remove that key instead of storing an empty value.
     */
    public static void saveUserDetail(Context context, RegisterCrate detailsBean) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(BRN_CODE, detailsBean.getBrn_code());
        editor.putString(USER_ID, detailsBean.getUser_id());
        editor.putString(EMAIL, detailsBean.getEmail());
        editor.putString(NAME, detailsBean.getName());
        editor.putString(MOBILE, detailsBean.getMobile());
        editor.putString(STATUS, detailsBean.getStatus());
        editor.putString(ADDRESS, detailsBean.getAddress());
        editor.putString(GENDER, detailsBean.getGender());
        editor.putString(COUNTRY, detailsBean.getCountry());
        editor.putString(CITY, detailsBean.getCity());
        editor.putString(DATE_OF_BIRTH, detailsBean.getDate_of_birth());
        editor.putString(EXPIRY_DATE, detailsBean.getExpiry_date());
        editor.putString(AUTHORIZED_BY, detailsBean.getAuthorized_by());
        editor.putString(ACTIVATION_DATE, detailsBean.getActivation_date());
        editor.putString(PICTURE_FILE_NAME, detailsBean.getPicture_file_name());
        editor.putString(USER_PICTURE, detailsBean.getUser_picture());
        editor.putString(LEVEL_NO, detailsBean.getLevel_no());
        editor.putString(USER_TYPE, detailsBean.getUser_type());
        editor.putString(GROUP_CODE, detailsBean.getGroup_code());
        editor.putString(DESCRIPTION, detailsBean.getDescription());
        editor.putString(CREATED_AT, detailsBean.getCreated_at());

        // In the same batch as the fields, so isLogin turns true only together with the saved
        // profile.
        editor.putBoolean(LOGIN, true);
        editor.apply();
    }

    /**
     * A null Context does nothing. Each key is removed by its own edit and apply, so a reader
     * running in the middle may see some fields gone and others still present. LANGUAGE, KEY,
     * token and fontSizePref are not touched and survive logout.
     */
    public static void clearUserSession(Context mContext) {
        if (mContext != null) {
            SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            if (mSharedPreferences != null) {
                mSharedPreferences.edit().remove(BRN_CODE).apply();
                mSharedPreferences.edit().remove(USER_ID).apply();
                mSharedPreferences.edit().remove(EMAIL).apply();
                mSharedPreferences.edit().remove(NAME).apply();
                mSharedPreferences.edit().remove(MOBILE).apply();
                mSharedPreferences.edit().remove(STATUS).apply();
                mSharedPreferences.edit().remove(ADDRESS).apply();
                mSharedPreferences.edit().remove(GENDER).apply();
                mSharedPreferences.edit().remove(COUNTRY).apply();
                mSharedPreferences.edit().remove(CITY).apply();
                mSharedPreferences.edit().remove(DATE_OF_BIRTH).apply();
                mSharedPreferences.edit().remove(EXPIRY_DATE).apply();
                mSharedPreferences.edit().remove(AUTHORIZED_BY).apply();
                mSharedPreferences.edit().remove(ACTIVATION_DATE).apply();
                mSharedPreferences.edit().remove(PICTURE_FILE_NAME).apply();
                mSharedPreferences.edit().remove(USER_PICTURE).apply();
                mSharedPreferences.edit().remove(LEVEL_NO).apply();
                mSharedPreferences.edit().remove(USER_TYPE).apply();
                mSharedPreferences.edit().remove(GROUP_CODE).apply();
                mSharedPreferences.edit().remove(DESCRIPTION).apply();
                mSharedPreferences.edit().remove(CREATED_AT).apply();
                // Once LOGIN is removed, isLogin falls back to its default of false.
                mSharedPreferences.edit().remove(LOGIN).apply();
            }
        }
    }

    /**
     * Writes any string key, so it can overwrite a single profile field that saveUserDetail
     * stored.
     */
    public static void setUserData(String key, String value, Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
