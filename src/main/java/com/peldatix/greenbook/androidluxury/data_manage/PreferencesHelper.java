/*
 * Keeps the signed-in user's id, secure number, UUID, "sup" value and terms-of-use value as
 * strings in the app's default SharedPreferences. Each getter/setter pair passes its fixed key to
 * the static getDefaults/setDefaults helpers. Those helpers reopen the default preferences on
 * every call, so all instances on the same app share the same stored values.
 */
package com.peldatix.greenbook.androidluxury.data_manage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesHelper {

    private final static String PREF_KEY_USER_UUID = "user_uuid";
    private final static String PREF_KEY_USER_SUP = "user_sup";
    private final static String PREF_KEY_USER_SECURE_NUMBER = "user_secure";
    private final static String PREF_KEY_USER_ID = "user_id";
    private final static String Terms_of_use = "Terms_of_use";

    /**
     * Used only to locate the default preferences; nothing is cached in this object, so a value
     * written elsewhere is seen on the next get.
     */
    private final Context context;

    public PreferencesHelper(Context context) {
        this.context = context;
    }


    public String getUserID() {// get
        return getDefaults(PREF_KEY_USER_ID, context);
    }
    public void setUserID(String user_id) {// set
        setDefaults(PREF_KEY_USER_ID, user_id, context);
    }


    public String getTerms_of_use() {// get
        return getDefaults(Terms_of_use, context);
    }
    public void setTerms_of_use(String user_id) {// set
        setDefaults(Terms_of_use, user_id, context);
    }


    public String getUserSecureNumber() {// get
        return getDefaults(PREF_KEY_USER_SECURE_NUMBER, context);
    }
    public void setUserSecureNumber(String UserSecureNumber) {// set
        setDefaults(PREF_KEY_USER_SECURE_NUMBER, UserSecureNumber, context);
    }


    public String getUserUUID() {// get
        return getDefaults(PREF_KEY_USER_UUID, context);
    }
    public void setUserUUID(String UserUUID) {// set
        setDefaults(PREF_KEY_USER_UUID, UserUUID, context);
    }

    public String getUserSup() {// get
        return getDefaults(PREF_KEY_USER_SUP, context);
    }
    public void setUserSup(String UserSup) {// set
        setDefaults(PREF_KEY_USER_SUP, UserSup, context);
    }


    /**
     * A key that was never written comes back as "", not null, so URL builders get empty segments
     * instead of a NullPointerException.
     */
    public static String getDefaults(String key, Context context) {// get SharedPreferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, "");
    }

    public static void setDefaults(String key, String value, Context context) {// set SharedPreferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after a set already sees the new value; a null value removes the key.
        editor.apply();
    }

}
