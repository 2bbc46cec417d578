package com.valvotra.newsdailyhunt.webserrvice;

import android.net.Uri;

public class Url {

    /**
     * Makes the URL safe (spaces and the like percent-encoded), keeping its own ":/?&=" and the
     * "%" escapes of values that callers have already encoded with Uri.encode.
     */
    public static String GetUrl(String url) {
        return Uri.encode(url, ":/?&=%");
    }
}
