package com.valvotra.newsdailyhunt.webserrvice;

/**
 * Addresses of the web service. RootIp comes from the system property newsdailyhunt.rootip and
 * defaults to this machine's loopback. Each name is joined to RootIp and then to its parameters,
 * either "&name=value" or "name=value".
 */
public class ServiceList {

    public static String RootIp = System.getProperty("newsdailyhunt.rootip", "http://127.0.0.1:8080/");

    public static final String getcategory = "getcategory?";
    public static final String getsubcategory = "getsubcategory?";
    public static final String getsearchvideo = "getsearchvideo?";
    public static final String getpostbysubcategory = "getpostbysubcategory?";
    public static final String getpostbycategory = "getpostbycategory?";
    public static final String add_suggestion = "add_suggestion?";
    public static final String updatedevicetoken = "updatedevicetoken?";
}
