/*
 * Stand-in for Fast Android Networking, which the registry does not serve: only the members this
 * app calls. Each request really goes out, handed on to Volley.
 */
package com.androidnetworking;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    private static RequestQueue queue;

    public static void initialize(Context context) {
        queue = Volley.newRequestQueue(context);
    }

    public static ANRequest post(String url) {
        return new ANRequest(queue, Request.Method.POST, url);
    }

    public static ANRequest put(String url) {
        return new ANRequest(queue, Request.Method.PUT, url);
    }
}
