/*
 * Builds a GET to the device-token service from the token stored in preferences and the given
 * flag. It then drops any cached response for that exact URL and queues the request on the shared
 * queue. The reply and any error are only logged.
 */
package com.valvotra.newsdailyhunt.webserrvice;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.valvotra.newsdailyhunt.app.MyApplication;

import org.json.JSONObject;

/**
 * Sends the stored device token, with the given flag, to the device-token service as soon as it
 * is constructed.
 */
public class UpdateDevicetoken {

    public UpdateDevicetoken(Context context, String flag) {
        ProfileSessionManager profsession = new ProfileSessionManager(context);
        // A token that was never stored reads as "", so the URL then carries
        // "devicetoken=&flag=...". Url.GetUrl encodes spaces and similar characters but keeps the
        // separators.
        final String urlweb = Url.GetUrl(ServiceList.RootIp + ServiceList.updatedevicetoken + "devicetoken=" + profsession.GetSharedPreferences("devicetoken") + "&flag=" + flag);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlweb, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("devicetoken", response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("devicetoken", "Error: " + error.getMessage());
            }
        });
        // Removing the cache entry first means a repeated call with the same token and flag is not
        // answered from Volley's cache.
        MyApplication.getInstance().getRequestQueue().getCache().remove(urlweb);
        MyApplication.getInstance().addToRequestQueue(jsonObjReq, "jobj_req");
    }
}
