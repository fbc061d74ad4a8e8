/*
 * Stand-in for Fast Android Networking's request (see AndroidNetworking): collects the body and
 * headers, sends them through Volley and answers the listener on the main thread.
 */
package com.androidnetworking.common;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest {
    private final RequestQueue queue;
    private final int method;
    private final String url;
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, String> params = new HashMap<>();
    private JSONObject jsonBody;
    private Request.Priority priority = Request.Priority.NORMAL;

    public ANRequest(RequestQueue queue, int method, String url) {
        this.queue = queue;
        this.method = method;
        this.url = url;
    }

    public ANRequest addJSONObjectBody(JSONObject body) {
        jsonBody = body;
        return this;
    }

    public ANRequest addBodyParameter(Map<String, String> parameters) {
        params.putAll(parameters);
        return this;
    }

    public ANRequest addHeaders(Map<String, String> headerMap) {
        headers.putAll(headerMap);
        return this;
    }

    public ANRequest setPriority(Priority p) {
        priority = Request.Priority.valueOf(p.name());
        return this;
    }

    public ANRequest build() {
        return this;
    }

    public void getAsString(StringRequestListener listener) {
        send(listener::onResponse, listener::onError);
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        send(response -> {
            try {
                listener.onResponse(new JSONObject(response));
            } catch (JSONException e) {
                listener.onError(new ANError(e));
            }
        }, listener::onError);
    }

    private void send(Response.Listener<String> onResponse, Consumer<ANError> onError) {
        // On failure the listener gets an ANError that only wraps Volley's error as its cause,
        // whereas the library's ANError also reports the response's status code and body.
        queue.add(new StringRequest(method, url, onResponse, error -> onError.accept(new ANError(error))) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public String getBodyContentType() {
                return jsonBody != null ? "application/json; charset=utf-8" : super.getBodyContentType();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return jsonBody != null ? jsonBody.toString().getBytes(StandardCharsets.UTF_8) : super.getBody();
            }

            @Override
            public Priority getPriority() {
                return priority;
            }
        });
    }
}
