/*
 * Sends the app's HTTP calls and reports each outcome to an OnLoadFinished listener, as the
 * response string or as one fixed error message. The public entry points choose between form-field
 * string requests, a JSON-body POST and a separate login path. The Volley requests go through
 * MyApp's shared queue, and each one's retry count is set from its HTTP method. The single
 * instance keeps the Context from its first creation and uses it only to read the error string.
 */
package sa.eldarel.matajer.webConnection;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sa.eldarel.matajer.R;
import sa.eldarel.matajer.utility.MyApp;
import sa.eldarel.matajer.webConnection.interfaces.OnLoadFinished;

import timber.log.Timber;

public class UserOperations {

    private static UserOperations instance;
    /**
     * Timeout for the first attempt. A GET is then retried up to 5 more times; other methods are
     * sent once, so an order or payment never reaches the server twice.
     */
    private final int SOCKET_TIMEOUT = 60000;
    private Context context;


    private UserOperations(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so two first calls cannot create two instances; the Context from the first
     * call is kept for the whole process, and later ones are ignored.
     */
    public static synchronized UserOperations getInstance(Context context) {
        if (instance == null) {
            instance = new UserOperations(context);
        }
        return instance;
    }


    public void sendGetRequest(String seviceURL, OnLoadFinished listener) {
        // No params are passed, because Volley only reads body params for methods that carry a
        // body; GET parameters must already be in the URL.
        sendStringRequest(Request.Method.GET, seviceURL, null, listener);
    }

    public void sendPostRequest(String seviceURL, Map<String, String> params, OnLoadFinished listener) {
        try {
            // A null params map throws here, and the catch only prints it, so no request is sent
            // and the listener is never called.
            Log.e("sendPostRequest", params.keySet().toString());
            sendStringRequest(Request.Method.POST, seviceURL, params, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendRequestWithHeader(int type, String seviceURL, Map<String, String> params, Map<String, String> header, OnLoadFinished listener) {
        try {
            Timber.d("url %s", "" + seviceURL);
            Timber.d("sendRequest_params %s", params.keySet().toString());
            Timber.d("sendRequest_header %s", header.keySet().toString());
            // Routes by suffix: only URLs ending in "login" take the JSON login path, and "logout"
            // and every other URL use the form-field path.
            if (seviceURL.endsWith("login")) {
                sendLoginJSONRequst(seviceURL, params, header, listener);
            } else {
                sendStringRequestWithHeader(type, seviceURL, params, header, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendPostBodyWithHeader(String seviceURL, Map<String, String> header, String jsonBody, OnLoadFinished listener) {
        try {
            Timber.d("url %s", "" + seviceURL);
            Timber.d("sendRequest_jsonBody %s", jsonBody);
            Timber.d("sendRequest_header %s", header.keySet().toString());
            // A malformed jsonBody throws JSONException here; the catch below swallows it, and the
            // listener gets no callback.
            JSONObject jsonObject = new JSONObject(jsonBody);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, seviceURL, jsonObject, response -> {
                Logger.json(response.toString());
                Log.e(">>", "onResponse: " + response.toString());
                listener.onSuccess(response.toString());
            }, error -> {
                error.printStackTrace();
                listener.onFail(parseVolleyError(error));
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return header;
                }


            };
            // Zero retries, so this JSON POST is sent once, even after a timeout.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, 0, 1.0f));
            MyApp.getInstance().addToRequestQueue(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void sendStringRequest(int method, String seviceURL,
                                   final Map<String, String> params, OnLoadFinished listener) {


        // Volley delivers both callbacks on the main thread, so listeners can update views
        // directly.
        StringRequest stringRequest = new StringRequest(method, seviceURL,
                response -> {
                    listener.onSuccess(response);
                }, e -> {
            e.printStackTrace();
            Timber.d("error %s", e.getStackTrace().toString());
            listener.onFail(parseVolleyError(e));
        }) {

            @Override
            protected Map<String, String> getParams() {
                return params;
            }


        };

        // A backoff multiplier of 1.0 doubles the timeout after each failed try. A GET can wait
        // 60, 120, 240, 480, 960 and then 1920 seconds, about 63 minutes in all, before onFail.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, method == Request.Method.GET ? 5 : 0, 1.0f));

        MyApp.getInstance().addToRequestQueue(stringRequest);
    }

    private void sendStringRequestWithHeader(int method, String seviceURL, final Map<String, String> params, Map<String, String> header, OnLoadFinished listener) {
        StringRequest stringRequest;
        // The GET branch has no getParams override because Volley sends no body for GET, so params
        // is ignored here.
        if (method == Request.Method.GET) {
            stringRequest = new StringRequest(method, seviceURL,
                    response -> {

                        Logger.json(response);
                        listener.onSuccess(response);
                    }, e -> {
                e.printStackTrace();
                Timber.d("error %s", e.getStackTrace().toString());
                // Only on this GET branch, a failed logout that got an HTTP response has its
                // status appended to the message, e.g. "..._code401".
                if (seviceURL.contains("logout") && e.networkResponse != null)
                    listener.onFail(parseVolleyError(e) + "_code" + e.networkResponse.statusCode);
                else
                    listener.onFail(parseVolleyError(e));
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return header;
                }


            };
        } else {
            stringRequest = new StringRequest(method, seviceURL,
                    response -> {

                        Logger.json(response);
                        listener.onSuccess(response);
                    }, e -> {
                e.printStackTrace();
                listener.onFail(parseVolleyError(e));
            }) {

                @Override
                protected Map<String, String> getParams() {
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() {
                    return header;
                }


            };
        }

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, method == Request.Method.GET ? 5 : 0, 1.0f));
        MyApp.getInstance().addToRequestQueue(stringRequest);
    }

    public String parseVolleyError(VolleyError error) {
        error.printStackTrace();
        // Timeouts and connection failures carry no network response
        if (error.networkResponse != null) {
            Log.d(">>> ", "VolleyError statusCode: " + error.networkResponse.statusCode);
            try {
                // The body is decoded only for the log and never reaches the caller.
                String responseBody = new String(error.networkResponse.data, "UTF-8");
                Log.d(">>> ", "VolleyError body: " + responseBody);

            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
        // Every failure, whatever its status or body, ends up as this one localized message.
        return context.getString(R.string.errorFromServer);
    }


    private void sendLoginJSONRequst(String serviceURL, Map<String, String> params, Map<String, String> header, OnLoadFinished listener) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // String.valueOf turns a missing username or country_id into the text "null" instead of
        // failing. A missing password throws NullPointerException at trim, which
        // sendRequestWithHeader catches, so nothing is sent.
        jsonObject.put("username", String.valueOf(params.get("username")));
        // trim drops leading and trailing spaces, e.g. " abc " becomes "abc".
        jsonObject.put("password", params.get("password").trim());
        jsonObject.put("country_id", String.valueOf(params.get("country_id")));
        // No timeout or retry count is set here, so SOCKET_TIMEOUT does not apply to login.
        AndroidNetworking.post(serviceURL)
                .addJSONObjectBody(jsonObject) // posting json
                .setPriority(Priority.HIGH)
                .addHeaders(header)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        Logger.json(response);
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        error.printStackTrace();
                        // Login errors also collapse into the same server-error message, with no
                        // status.
                        listener.onFail(context.getString(R.string.errorFromServer));
                    }
                });
    }


}
