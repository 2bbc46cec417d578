/*
 * Stand-in for the Volley library's VolleyLog: debug logging under the tag "Volley".
 */
package com.android.volley;

import android.util.Log;

public class VolleyLog {

    public static void d(String format, Object... args) {
        Log.d("Volley", String.format(format, args));
    }
}
