package com.valvotra.newsdailyhunt.webserrvice;

import android.net.Uri;

public class Url {

    /**
     * Makes the user's text in the URL safe (spaces and the like percent-encoded), keeping the
     * URL's own ":/?&=" as they are.
     */
    public static String GetUrl(String url) {
        return Uri.encode(url, ":/?&=");
    }
}
