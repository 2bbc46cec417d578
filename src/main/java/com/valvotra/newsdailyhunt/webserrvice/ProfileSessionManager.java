package com.valvotra.newsdailyhunt.webserrvice;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's stored values (device token, last loaded lists, login fields) and its network check.
 */
public class ProfileSessionManager {

    private static final String PREF_NAME = "newsdailyhunt";

    Context context;
    SharedPreferences pref;

    public ProfileSessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void SetSharedPreferences(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    /** The stored value, or "" for a key never set. */
    public String GetSharedPreferences(String key) {
        return pref.getString(key, "");
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
