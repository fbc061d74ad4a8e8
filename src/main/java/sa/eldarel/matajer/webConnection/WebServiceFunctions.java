/*
 * Builds and sends every HTTP call the app makes to its backend, plus a few direct calls to
 * outside payment and checkout endpoints. Each static method first checks the context, and often
 * the signed-in MyApp.USER. It then fills a form parameter map or a raw body, starts from
 * getHeader for the language and currency headers, adds a bearer token when a user is present, and
 * hands the request to the UserOperations singleton. Replies come back as raw strings and pass
 * unchanged to the caller's OnFetchDataListener. On many success paths removeUserData runs first,
 * posting a sticky UserLogout event when the server reports a 401. The only shared state is read
 * here, never written: MyApp.USER for the token, Hawk for the currency and app preferences for the
 * language.
 */
package sa.eldarel.matajer.webConnection;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.volley.Request;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import sa.eldarel.matajer.Db.DbOperation;
import sa.eldarel.matajer.R;
import sa.eldarel.matajer.models.BankAccount;
import sa.eldarel.matajer.models.DeliveryAddress;
import sa.eldarel.matajer.models.Message;
import sa.eldarel.matajer.models.Order.Order;
import sa.eldarel.matajer.models.Order.OrderDataHolder;
import sa.eldarel.matajer.models.Order.OrderProductToSendToServer;
import sa.eldarel.matajer.models.Product;
import sa.eldarel.matajer.models.ProductDetails.OptionContent;
import sa.eldarel.matajer.models.ProductDetails.Review;
import sa.eldarel.matajer.models.User.User;
import sa.eldarel.matajer.utility.AppConst;
import sa.eldarel.matajer.utility.MyApp;
import sa.eldarel.matajer.utility.MyPreferences;
import sa.eldarel.matajer.utility.StringHelper;
import sa.eldarel.matajer.utility.language.Language;
import sa.eldarel.matajer.webConnection.interfaces.OnFetchDataListener;
import sa.eldarel.matajer.webConnection.interfaces.OnLoadFinished;

import timber.log.Timber;

/**
 * Every entry point is static. Each call builds its own header and parameter maps, so two calls in
 * flight never share a mutable map, and one call's Authorization entry cannot leak into another
 * request.
 */
public class WebServiceFunctions {

    @Inject
    MyPreferences  preferences;

    // Posts a sticky logout event when the server answers with an unauthorized (401) status.
    private  static  void removeUserData(String response,Context context){

        // The whole parse sits inside the try. A body that is not JSON, lacks a "status" key, or
        // holds a non-boolean status throws, and the exception is dropped without a trace. The
        // caller's onSuccess still runs afterwards, because every caller invokes this before
        // forwarding the response.
        try {
            JSONObject jsonObject=new JSONObject(response);
            boolean status=jsonObject.getBoolean("status");
            // Only a false status counts. {"status":true} ends here even if it carries a
            // status_code, so a success body can never trigger a logout.
            if (!status){
                if (jsonObject.has("status_code")){
                    // Worked cases: {"status":false,"status_code":401} posts the event,
                    // {"status":false,"status_code":422} does nothing, and {"status":false}
                    // without a code does nothing because of the has() check above.
                    if (jsonObject.getInt("status_code")==401){
                        // A sticky post keeps the last UserLogout in EventBus. A subscriber that
                        // registers later, such as a screen opened after the failing call, still
                        // receives it until the sticky event is removed.
                        EventBus.getDefault().postSticky(new UserLogout());
                    }
                }

            }
        }catch (Exception e){
        }
    }

    /**
     * Returns a new HashMap on every call, so callers may freely put an Authorization entry into
     * it. Accept-Language is "ar" when AppConst.IsArabicLanguage reports Arabic for this context,
     * and "en" in every other case.
     */
    protected static Map<String, String> getHeader(Context context ) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Accept-Language", AppConst.IsArabicLanguage(context) ? "ar":"en");
        // The currency header is sent only after a value has been stored in Hawk under
        // "Currency-En". Until then requests go out with just Accept and Accept-Language.
        if (Hawk.contains("Currency-En")) {
            headers.put("Currency-En", Hawk.get("Currency-En"));
        }
        return headers;
    }

    /**
     * When context or user is null the method returns without calling the listener, so the caller
     * gets neither onSuccess nor onFail and must not wait on a callback. Email, mobile and
     * password are optional and left out when null. The remaining fields are always sent, and no
     * bearer token is attached.
     */
    public static void Register(final Context context, User user, final OnFetchDataListener onFetchData_listener){

        if (context == null || user == null)
            return;
        Map<String, String> param = new HashMap<>();
        if (user.getEmail() != null)
            param.put("email", user.getEmail());
        if (user.getMobile() != null)
            param.put("mobile", user.getMobile());
        if (user.getPassword() != null)
            param.put("password", user.getPassword());
        param.put("operation_type", user.getOperationType());
        param.put("name", user.getFirstName());
        // The user must carry a non-null UserFcmToken object, because its token is read without a
        // check. A null token string inside it becomes the text "null" through the string
        // concatenation.
        param.put("fcm_token", "" + user.getUserFcmToken().getFcmToken());
        param.put("device_type", "android");
        // Concatenation turns a null country id into the text "null" rather than leaving the field
        // out, unlike the optional fields above.
        param.put("country_id", "" + user.getCountryID());

        Map<String, String> headers = getHeader(context);

        UserOperations userOperations = UserOperations.getInstance(context);

        // Registration is a POST of form parameters. Both outcomes are forwarded untouched, and
        // removeUserData is not run, since no session exists yet.
        userOperations.sendRequestWithHeader(Request.Method.POST, URL.REGISTER_URL, param, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * Only a null context is guarded. The user and its email must be non-null, because both are
     * read without checks, and the FCM token object must exist too. No bearer token is attached.
     */
    public static void Login(final Context context, final User user, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        Map<String, String> params = new HashMap<>();

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        Log.e("||||| ","username" +user.getEmail());
        // The email field carries whatever identifier the user typed, sent under the key
        // "username".
        params.put("username", user.getEmail());
        params.put("password", user.getPassword());
        params.put("fcm_token", "" + user.getUserFcmToken().getFcmToken());
        params.put("device_type", "android");
        if (!user.getEmail().contains("@")) {
            params.put("country_id", "" + user.getCountryID());
        }

        userOperations.sendRequestWithHeader(Request.Method.POST, URL.LOGIN_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * A null countryID leaves country_id out of the request entirely. The login string is always
     * sent under "username", even when null. The request carries no bearer token.
     */
    public static void checkUserAccount(final Context context, final String login, Integer countryID, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        Map<String, String> params = new HashMap<>();
        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        params.put("username", login);
        if (countryID != null)
            params.put("country_id", "" + countryID);

        userOperations.sendRequestWithHeader(Request.Method.POST, URL.Check_User_Account, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * This writes device_type into the caller's own map rather than into a copy, so the caller
     * sees the added key afterwards. The map must also be mutable; an immutable map would throw
     * UnsupportedOperationException here.
     */
    public static void checkMobileCode(final Context context, final Map<String, String> param, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        param.put("device_type", "android");

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        userOperations.sendRequestWithHeader(Request.Method.POST, URL.Check_Mobile_Code, param, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * The caller's map is sent as the POST body exactly as given, with no extra keys and no bearer
     * token.
     */
    public static void completeUserProfile(final Context context, final Map<String, String> param, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        userOperations.sendRequestWithHeader(Request.Method.POST, URL.CompleteUserProfile, param, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * Sends a PUT with the caller's map and a bearer token. MyApp.USER must be non-null, because
     * this method reads its token without the null check used elsewhere.
     */
    public static void updateMobile(final Context context, final Map<String, String> param, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);

        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        userOperations.sendRequestWithHeader(Request.Method.PUT, URL.updateMobile, param, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * This is the only call that uses AndroidNetworking directly instead of UserOperations. The
     * library parses the reply into a JSONObject, which is turned back into a string for the
     * listener. MyApp.USER must be non-null, since its token is read unchecked.
     */
    public static void verifyCodeUpdateMobile(final Context context, final Map<String, String> param, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        Map<String, String> headers = getHeader(context);

        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        // addBodyParameter sends the caller's map as form fields of the PUT. HIGH priority lets
        // the library queue it ahead of lower-priority requests.
        AndroidNetworking.put(URL.verifyCodeUpdateMobile)
                .addBodyParameter(param)
                .setPriority(Priority.HIGH)
                .addHeaders(headers)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.e("verifyCodeUpdateMobile");
                        Logger.json(response.toString());
                        // A reply that is not a JSON object does not arrive here. The library
                        // reports it through onError instead.
                        onFetchData_listener.onSuccess(response.toString());
                    }

                    @Override
                    public void onError(ANError error) {
                        error.printStackTrace();
                        // The server's own error detail is dropped. The listener always receives
                        // the localized errorFromServer string, whatever the failure was.
                        onFetchData_listener.onFail(context.getString(R.string.errorFromServer));
                    }
                });

    }

    /**
     * A PUT carrying only country_id and no bearer token, so it works the same for guests and
     * signed-in users. Any header change that follows from the new currency is left to whoever
     * handles the response.
     */
    public static void setCurrency(final Context context, final int country_id, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        Map<String, String> params = new HashMap<>();

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        params.put("country_id", "" + country_id);
        userOperations.sendRequestWithHeader(Request.Method.PUT, URL.SetCurrency, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * Returns silently when no user is signed in, so the listener is never called in that case.
     * Otherwise it sends a GET with the current token and an empty parameter map.
     */
    public static void Logout(final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        Map<String, String> params = new HashMap<>();

        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        userOperations.sendRequestWithHeader(Request.Method.GET, URL.LOGOUT_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {


                // removeUserData runs before the listener, so any UserLogout event is already
                // posted by the time the caller handles the reply.
                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * Uses the same flow as Logout but with a DELETE to the account endpoint. The token is read
     * after the null check on MyApp.USER, so it cannot throw.
     */
    public static void DeleteAccount(final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        Map<String, String> params = new HashMap<>();

        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        userOperations.sendRequestWithHeader(Request.Method.DELETE, URL.Destroy_Account_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * The email is sent unchecked; a null email is stored as a null map value. No bearer token is
     * attached, since the user is not signed in.
     */
    public static void ForgetPassword(final Context context, final String email, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);

        params.put("email", email);
        UserOperations userOperations = UserOperations.getInstance(context);
        userOperations.sendRequestWithHeader(Request.Method.POST, URL.FORGET_PASSWORD_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * All four fields are sent as given in a PUT. The client does not check that password and
     * password_confirmation match; that comparison happens on the server side of the call.
     */
    public static void ResetPassword(final Context context, final String email, final String code, final String password, final String password_confirmation, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);

        params.put("email", email);
        params.put("code", code);
        params.put("password", password);
        params.put("password_confirmation", password_confirmation);
        UserOperations userOperations = UserOperations.getInstance(context);
        userOperations.sendRequestWithHeader(Request.Method.PUT, URL.RESET_PASSWORD_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * The token is attached only when a user is signed in, so guests hit the same endpoint without
     * Authorization. The page number goes in the query string.
     */
    public static void getHome(final Context context, int pageId, final OnFetchDataListener onFetchData_listener) {
        if (context == null) return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);

        if (MyApp.USER!=null){
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        }

        // The body map is empty because the only parameter, page, already travels in the URL, e.g.
        // page 2 gives HOME_TAB_URL + "?page=2".
        userOperations.sendRequestWithHeader(Request.Method.GET, URL.HOME_TAB_URL + "?page=" + pageId, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * No separator is inserted between PRODUCT_URL and the id, so product 15 requests exactly
     * PRODUCT_URL + "15". The token is optional here, as in getHome.
     */
    public static void getProductDetails(final Context context, int product_id, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers =getHeader(context);
        if (MyApp.USER!=null){
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        }

        userOperations.sendRequestWithHeader(Request.Method.GET, URL.PRODUCT_URL + product_id, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * The time parameter must be non-null, since isEmpty() is called on it directly. An empty time
     * is left out, while date is always sent; a null date becomes the text "null".
     */
    public static void getReservationDayPeriod(final Context context, int product_id,String date,String time, final OnFetchDataListener onFetchDataListener) {
        if (context == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);

        params.put("date", "" + date);
        if (!time.isEmpty())
            params.put("time", "" + time);

        // The URL ends in "?" but the parameters still travel in the POST body. For product 15 the
        // path is PRODUCT_URL + "15/getReservationDayPeriod?".
        userOperations.sendRequestWithHeader(Request.Method.POST, URL.PRODUCT_URL + product_id + "/getReservationDayPeriod?", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchDataListener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchDataListener.onFail(err_message);
            }
        });
    }

    /**
     * The order parameter must be non-null. For example, order "price" with page 2 yields
     * "?orderBy=price&page=2", while an empty order yields "?page=2". category_id is joined
     * straight onto HOME_PRODUCT_URL with no separator.
     */
    public static void getHomeProducts(Context context, String category_id, String order, int page, OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        String parameters = "";
        if (!order.isEmpty())
            parameters = "?orderBy=" + order + "&page=" + page;
        else
            parameters = "?page=" + page;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);

        if (MyApp.USER!=null){
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        }
        userOperations.sendRequestWithHeader(Request.Method.GET, URL.HOME_PRODUCT_URL + category_id + parameters, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * Requires a signed-in user and otherwise returns silently. It sends a DELETE to PRODUCT_URL +
     * id + "/favorite", so product 15 hits PRODUCT_URL + "15/favorite".
     */
    public static void removeFromFavorites(final Context context, int productId, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        if (MyApp.USER == null)
            return;
        HashMap<String, String> params = new HashMap<>();
        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        Log.e("////0**before", "removeFromFavorites_" + URL.PRODUCT_URL + productId + "/" + "favorite");
        userOperations.sendRequestWithHeader(Request.Method.DELETE, URL.PRODUCT_URL + productId + "/" + "favorite", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * Uses the same path as removeFromFavorites. Only the HTTP verb differs, POST here against
     * DELETE there, so the verb alone decides whether the favorite is added or removed.
     */
    public static void addToFavorites(final Context context, int productId, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        if (MyApp.USER == null)
            return;

        HashMap<String, String> params = new HashMap<>();

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        Log.e("////0**before", "AddToFavorites" + URL.PRODUCT_URL + productId + "/" + "favorite");
        userOperations.sendRequestWithHeader(Request.Method.POST, URL.PRODUCT_URL + productId + "/" + "favorite", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * Trade marks are fetched page by page with no token and no guard on the page value. The query
     * string is built as "?page=" + page.
     */
    public static void getTradeMarks(final Context context, int page, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);

        userOperations.sendRequestWithHeader(Request.Method.GET, URL.TRADE_MARKS_URL + "?page=" + page, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * Builds PRODUCTS_URL + main_category + "/" + trade_mark_id + "?" and then the query. For
     * example, ("3", 7, orderBy "", page 1) gives ".../3/7?page=1", and orderBy "new" gives
     * ".../3/7?orderBy=new&page=1". orderBy must be non-null.
     */
    public static void getProducts(final Context context, int trade_mark_id, String main_category, int page, String orderBy, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);

        if (MyApp.USER!=null){
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        }
        HashMap<String, String> params = new HashMap<>();
        String localURl = URL.PRODUCTS_URL + main_category + "/" + trade_mark_id + "?";
        if (!orderBy.isEmpty())
            localURl = localURl + "orderBy=" + orderBy + "&";
        localURl += "page=" + page;

        // Only the label is logged here, not the final URL.
        Timber.d("////0**before %s", "TRADE_MARK_PRODUCT_URL");
        userOperations.sendRequestWithHeader(Request.Method.GET, localURl, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * A GET with an empty body that attaches the token only when a user is signed in. The reply is
     * forwarded without removeUserData.
     */
    public static void getMainCategories(final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        if (MyApp.USER!=null){
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        }
        HashMap<String, String> params = new HashMap<>();

        userOperations.sendRequestWithHeader(Request.Method.GET, URL.MAIN_CATEGORIES_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * This call sends no token and passes both outcomes straight through.
     */
    public static void getStoreContents(final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        userOperations.sendRequestWithHeader(Request.Method.GET, URL.STORE_CONTENTS_URL, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * Requires a signed-in user and otherwise returns silently. The order must have a non-null
     * products list. The gift string must be non-null, since equals is called on it. The payload
     * is a set of flat form fields, while the line items travel as one JSON string under
     * "products".
     */
    public static void AddOrder(final Context context, Order order, OrderDataHolder orderDataHolder, final String giftRecipientData, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        if (MyApp.USER == null)
            return;


        HashMap<String, String> params = new HashMap<>();
        if (orderDataHolder != null) {
            // This runs only when a holder is passed. It rebuilds a holder from the order's
            // current shipping id, address id and payment method, so getShippingDetails() and
            // getAddress() must be non-null here, even though later lines check them for null.
            OrderDataHolder oldOrderDataHolder = new OrderDataHolder(order.getShippingDetails().getId(),
                    order.getAddress().getId(), order.getPaymentMethod());
            // When the holder built from the order equals the caller's holder, judged by
            // OrderDataHolder.equals, the existing order id is sent as old_order_id. Any
            // difference in shipping, address or payment method sends no old_order_id.
            if (oldOrderDataHolder.equals(orderDataHolder)) {
                params.put("old_order_id", "" + order.getId());
            }
        }

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        params.put("payment_method", order.getPaymentMethod());
        params.put("device_type", "android");

        // A coupon value of exactly "0" counts as no coupon, the same as null. Any other string,
        // even an empty one, is sent as coupon_id.
        if (order.getCouponValue() != null && !order.getCouponValue().equals("0"))
            params.put("coupon_id", order.getCouponValue());

        if (order.getAddress() != null)
            params.put("user_address_id", "" + order.getAddress().getId());
        if (order.getShippingDetails() != null)
            params.put("shipping_method_id", "" + order.getShippingDetails().getId());
        if (order.getTapId() != null)
            params.put("tap_id", "" + order.getTapId());

        // Any non-empty gift string marks the order as a gift: is_gift becomes "1" and the string
        // is sent as given. An empty string sends neither field.
        if (!giftRecipientData.equals("")) {
            params.put("is_gift", "1");
            params.put("gift_recipient_data", giftRecipientData);
        }

        Gson gson = new Gson();
        List<OrderProductToSendToServer> orderProductToSendToServers = new ArrayList<>();
        for (int i = 0; i < order.getProducts().size(); i++) {
            Product currentproduct = order.getProducts().get(i);
            Timber.d("currentProduct %s", currentproduct);
            OrderProductToSendToServer currentOrderProductToSendToServer;
            // A variant id of 0 or below means no variant, and null is passed instead. A positive
            // id is sent as its decimal string, e.g. 12 becomes "12".
            if (currentproduct.getVarientId() > 0)
                currentOrderProductToSendToServer = new OrderProductToSendToServer(currentproduct.getId(), currentproduct.getCount(),
                        String.valueOf(currentproduct.getVarientId()));

            else
                currentOrderProductToSendToServer = new OrderProductToSendToServer(currentproduct.getId(), currentproduct.getCount(), null);

            // The reservation fields are copied only when a reservation date is present. The time
            // is copied alongside the date without its own check, so it may be null or empty.
            if (!TextUtils.isEmpty(currentproduct.getReservationDate()))
            {
                currentOrderProductToSendToServer.setReservationDate(currentproduct.getReservationDate());
                currentOrderProductToSendToServer.setReservationTime(currentproduct.getReservationTime());
            }

            Log.e("++++++ ","getAttached_text_value: "+ currentproduct.getAttached_text_value());
            // Attached text is kept only on gift orders. Every other case sets "" rather than
            // null, so the field is present for every product; for example, a gift product with no
            // text still gets "".
            if (!giftRecipientData.equals("")){
                if (currentproduct.getAttached_text_value() != null){
                    currentOrderProductToSendToServer.setAttached_text(currentproduct.getAttached_text_value());
                }else {
                    currentOrderProductToSendToServer.setAttached_text("");
                }
            }else {
                currentOrderProductToSendToServer.setAttached_text("");
            }
            orderProductToSendToServers.add(currentOrderProductToSendToServer);
        }
        // Gson turns the list into one JSON array string, sent as a single form field. With Gson's
        // default settings null fields are omitted, so a product without a variant carries no
        // variant value in the array.
        String orderProductToSendToServerJson = gson.toJson(orderProductToSendToServers);

        Logger.json(orderProductToSendToServerJson);
        params.put("products", "" + orderProductToSendToServerJson);

        // The note is sent as is, including null.
        params.put("notes", order.getNote());

        userOperations.sendRequestWithHeader(Request.Method.POST, URL.ORDER_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * Requires a signed-in user. order_id and payment_method are always sent, and concatenation
     * turns a null into the text "null". tap_id and payment_id are added only when present.
     */
    public static void AddConfirmPayment(final Context context, Order order, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        if (MyApp.USER == null)
            return;


        HashMap<String, String> params = new HashMap<>();


        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        params.put("device_type", "android");

        params.put("order_id", "" + order.getId());

        params.put("payment_method", "" + order.getPaymentMethod());

        if (order.getTapId() != null)
            params.put("tap_id", "" + order.getTapId());
        if (order.getPayment_id() != null)
            params.put("payment_id", "" + order.getPayment_id());

        Gson gson = new Gson();

        Log.e("**** ", "params: " + gson.toJson(params));
        // Unlike AddOrder, this success path runs removeUserData before forwarding, so a 401 here
        // also posts UserLogout.
        userOperations.sendRequestWithHeader(Request.Method.POST, URL.CONFIRM_PAYMENT_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                Log.e("**** ", "response: " + "AddConfirmPayment" + " \n " + response);
                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * This works for guests, since no token is attached. message.getUser() must be non-null,
     * because five fields are read from it. Null name, phone, email or content values are stored
     * as null, while the country id becomes the text "null" when absent.
     */
    public static void contactUs(final Context context, Message message, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        params.put("full_name", message.getUser().getFullName());
        params.put("phone", message.getUser().getMobile());
        params.put("email", message.getUser().getEmail());
        params.put("content", message.getContent());
        params.put("country_id", "" + message.getUser().getCountryID());

        UserOperations userOperations = UserOperations.getInstance(context);

        userOperations.sendRequestWithHeader(Request.Method.POST, URL.CONTACT_US_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * Every parameter, and the token, is added only when MyApp.USER is non-null. With no user, the
     * PUT still goes out with an empty body and no Authorization. Each string field is sent only
     * when it is non-null and non-empty, so blank fields are simply left out.
     */
    public static void updateProfile(final Context context, final User user, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = getHeader(context);
        if (MyApp.USER != null) {
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            if (user.getFirstName() != null && !user.getFirstName().isEmpty()) {
                params.put("name", user.getFirstName());
            }

            if (user.getGender() != null && !user.getGender().isEmpty()) {
                params.put("gender", user.getGender());
            }
            if (user.getCountryID() != null) {
                params.put("country_id", "" + user.getCountryID());
            }

            if (user.getMobile() != null && !user.getMobile().isEmpty()) {
                params.put("mobile", user.getMobile());
            }
            if (user.getEmail() != null && !user.getEmail().isEmpty()) {
                params.put("email", user.getEmail());
            }
            if (user.getBirthday() != null && !user.getBirthday().isEmpty()) {
                params.put("birthday", user.getBirthday());
            }

            // A password change is sent only when the previous password is supplied. The new
            // password is then sent twice, as password and as password_confirmation, so the two
            // always match.
            if (user.getLast_password() != null && !user.getLast_password().isEmpty()) {
                params.put("old_password", user.getLast_password());
                params.put("password", user.getPassword());
                params.put("password_confirmation", user.getPassword());

            }
            // fcm_token and device_type travel together and only when the token object exists. A
            // null token string inside that object is stored as a null value.
            if (user.getUserFcmToken() != null) {
                params.put("fcm_token", user.getUserFcmToken().getFcmToken());
                params.put("device_type", "android");

            }
            // allow_notifi is sent only for a non-null, non-empty value, and is passed through as
            // a string.
            if (user.getAllowNotifi()!=null){
                if (!user.getAllowNotifi().isEmpty()){
                    params.put("allow_notifi",""+user.getAllowNotifi());
                }
            }
            // The stored language under Language.KEY() is sent as lang, and a missing or empty
            // value falls back to "ar". The second read's default "ar" only matters if the value
            // changes between the two reads.
            if (TextUtils.isEmpty(AppConst.getPreferences(context).getString(Language.KEY(), ""))) {
                params.put("lang","ar");
            }else{
                params.put("lang",AppConst.getPreferences(context).getString(Language.KEY(),"ar"));
            }

        }

        UserOperations userOperations = UserOperations.getInstance(context);
        userOperations.sendRequestWithHeader(Request.Method.PUT , URL.UPDATE_PROFILE_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * Requires a signed-in user. Every address field is concatenated with "", so a null value
     * travels as the text "null" rather than being left out. Note that city_id comes from
     * getRegion().
     */
    public static void addDeliveryAddresses(final Context context, final DeliveryAddress deliveryAddress, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        if (MyApp.USER == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        params.put("title", "" + deliveryAddress.getTitle());
        params.put("city_id", "" + deliveryAddress.getRegion());
        params.put("details", "" + deliveryAddress.getDetails());
        params.put("lat", "" + deliveryAddress.getLat());
        params.put("lng", "" + deliveryAddress.getLng());
        params.put("phone", "" + deliveryAddress.getPhone());
        params.put("is_default", "" + deliveryAddress.getIsDefault());
        params.put("type", "" + deliveryAddress.getType());
        params.put("country_id", "" + deliveryAddress.getCountryID());
        // neighborhood_id is the only optional field. It is added only when the neighborhood
        // string is non-empty.
        if (!TextUtils.isEmpty(deliveryAddress.getNeighborhoodString())) {
            params.put("neighborhood_id", "" + deliveryAddress.getNeighborhoodString());
        }

        userOperations.sendRequestWithHeader(Request.Method.POST, URL.DELIVERY_ADDRESSES_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * Sends the same fields as addDeliveryAddresses with a PUT to DELIVERY_ADDRESSES_URL + "/" +
     * id, e.g. address 42 hits ".../42". The field list must be changed in both methods together.
     */
    public static void updateDeliveryAddresses(final Context context, DeliveryAddress deliveryAddress, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        if (MyApp.USER == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        params.put("title", "" + deliveryAddress.getTitle());
        params.put("city_id", "" + deliveryAddress.getRegion());
        params.put("details", "" + deliveryAddress.getDetails());
        params.put("lat", "" + deliveryAddress.getLat());
        params.put("lng", "" + deliveryAddress.getLng());
        params.put("phone", "" + deliveryAddress.getPhone());
        params.put("is_default", "" + deliveryAddress.getIsDefault());
        params.put("type", "" + deliveryAddress.getType());
        params.put("country_id", "" + deliveryAddress.getCountryID());
        if (!TextUtils.isEmpty(deliveryAddress.getNeighborhoodString())) {
            params.put("neighborhood_id", "" + deliveryAddress.getNeighborhoodString());
        }
        userOperations.sendRequestWithHeader(Request.Method.PUT, URL.DELIVERY_ADDRESSES_URL + "/" + deliveryAddress.getId(), params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * Only the address id is used, in the path of a DELETE with an empty body. The other fields of
     * the object are ignored.
     */
    public static void deleteDeliveryAddresses(final Context context, DeliveryAddress deliveryAddress, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        if (MyApp.USER == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        userOperations.sendRequestWithHeader(Request.Method.DELETE, URL.DELIVERY_ADDRESSES_URL + "/" + deliveryAddress.getId(), params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * Returns silently when no user is signed in, so the token below is always attached. The page
     * number goes in the query string.
     */
    public static void getDeliveryAddresses(final Context context, int page, final OnFetchDataListener onFetchData_listener) {
        if (context == null || MyApp.USER == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);

        if (MyApp.USER != null) {
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        }
        userOperations.sendRequestWithHeader(Request.Method.GET, URL.DELIVERY_ADDRESSES_URL + "?page=" + page, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * The order id is a string joined onto ORDER_URL after a "/". It is not encoded, so it must
     * already be safe for use in a URL path.
     */
    public static void getOrderDetails(final Context context, String orderId, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        if (MyApp.USER == null)
            return;


        HashMap<String, String> params = new HashMap<>();
        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        userOperations.sendRequestWithHeader(Request.Method.GET, URL.ORDER_URL + "/" + orderId, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * Requires a signed-in user. The transfer fields are sent as given, and the path is built from
     * the order id, e.g. order 9 posts to ORDER_URL + "/9/base64BankTransfer".
     */
    public static void addBankTransfer(final Context context, BankAccount bankAccount, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        if (MyApp.USER == null)
            return;


        HashMap<String, String> params = new HashMap<>();
        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        params.put("bank_account_id", bankAccount.getBank_account_id());
        params.put("number", bankAccount.getNumber());
        params.put("amount", bankAccount.getAmount());
        params.put("account_owner_name", bankAccount.getAccount_owner_name());
        params.put("date", bankAccount.getDate());
        // photo is the fixed data-URI text joined directly to bankAccount.getImg(), with nothing
        // added in between.
        params.put("photo", "data:image/png;base64" + bankAccount.getImg());

        userOperations.sendRequestWithHeader(Request.Method.POST, URL.ORDER_URL + "/" + bankAccount.getOrderId() + "/base64BankTransfer", params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * A token-only GET for the data the order screen needs. The listener is skipped entirely when
     * no user is signed in.
     */
    public static void getAddOrderRequiredData(final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        if (MyApp.USER == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        userOperations.sendRequestWithHeader(Request.Method.GET, URL.ADD_ORDER_REQUIRED_DATA_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    public static void shippingMethodsByCity(final Context context, String cityId, String neighborhoodId, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        if (MyApp.USER == null)
            return;


        HashMap<String, String> params = new HashMap<>();
        String baseUrl = URL.shippingMethodsByCity_URL + "/" + cityId;
        // cityId "4" with neighborhoodId "9" gives shippingMethodsByCity_URL +
        // "/4?neighborhood_id=9", and a null neighborhoodId gives ".../4". An empty neighborhoodId
        // is still appended, as "?neighborhood_id=".
        baseUrl = neighborhoodId!= null ? URL.shippingMethodsByCity_URL + "/" + cityId +"?neighborhood_id="+ neighborhoodId : baseUrl;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        userOperations.sendRequestWithHeader(Request.Method.GET, baseUrl, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * The page comes first in the argument list here, unlike most list calls. Guests are skipped
     * silently.
     */
    public static void getFavorites(int page,final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        if (MyApp.USER == null)
            return;


        HashMap<String, String> params = new HashMap<>();

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        userOperations.sendRequestWithHeader(Request.Method.GET, URL.ALL_FAVORITES_URL + "?page=" + page, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    public static void getOrder(final Context context, int page, int order_status, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        if (MyApp.USER == null)
            return;


        HashMap<String, String> params = new HashMap<>();


        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        String Order_URL;
        // Maps the status to a path segment: 1 is "/new", 2 is "/processing", 3 is "/completed",
        // and any other value, such as 0 or 4, falls through to "/rejected".
        if (order_status == 1)
            Order_URL = URL.ORDERS_URL + "/new";
        else if (order_status == 2)
            Order_URL = URL.ORDERS_URL + "/processing";
        else if (order_status == 3)
            Order_URL = URL.ORDERS_URL + "/completed";
        else
            Order_URL = URL.ORDERS_URL + "/rejected";

        userOperations.sendRequestWithHeader(Request.Method.GET, Order_URL + "?page=" + page, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * Requires a signed-in user, attaches the token, and uses an empty GET body. The reply passes
     * through removeUserData before it is forwarded.
     */
    public static void getRatings(final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        if (MyApp.USER == null)
            return;


        HashMap<String, String> params = new HashMap<>();

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        userOperations.sendRequestWithHeader(Request.Method.GET, URL.RATINGS_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {

                onFetchData_listener.onFail(err_message);
            }
        });

    }

    public static void getSearchResults(final Context context, String query, String orderBy, final int page, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        String getProduct_URl;
        String parameters = "";
        // The pieces start with "&", so SEARCH_URL must end inside an already open query. For
        // example, query "red shoe" with an empty orderBy and page 2 gives SEARCH_URL +
        // "red%20shoe&page=2". orderBy must be non-null.
        parameters = !orderBy.isEmpty() ? "&orderBy=" + orderBy + "&page=" + page : "&page=" + page;
        // Uri.encode escapes the query, e.g. spaces become %20 and "&" becomes %26, so user input
        // cannot break into a separate parameter.
        getProduct_URl = URL.SEARCH_URL + Uri.encode(query) + parameters;
        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        if (MyApp.USER != null) {
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        }
        userOperations.sendRequestWithHeader(Request.Method.GET, getProduct_URl , new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    public static void getFavsSearchResults(final Context context, String query, String orderBy, final int page, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        String getProduct_URl;
        String parameters = "&";
        // The "&" set just above is always replaced here. URL building follows getSearchResults
        // exactly, only against SEARCH_FAVS_URL.
        parameters = !orderBy.isEmpty() ? "&orderBy=" + orderBy + "&page=" + page : "&page=" + page;
        getProduct_URl = URL.SEARCH_FAVS_URL + Uri.encode(query) + parameters;
        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        if (MyApp.USER != null) {
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        }
        userOperations.sendRequestWithHeader(Request.Method.GET, getProduct_URl , new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * The bank account list is fetched without a token, so it works for guests.
     */
    public static void getBanksAccounts(final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);

        userOperations.sendRequestWithHeader(Request.Method.GET, URL.BANKS_ACCOUNTS_URL, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * There is no guard on MyApp.USER, so a signed-in user is a precondition. For example, order
     * "9" gives ORDER_URL + "/9" + MY_BANKS_ACCOUNTS_URL, with whatever leading separator that
     * constant holds.
     */
    public static void getMyBanksAccounts(final Context context,String orderId, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        String fullUrl=URL.ORDER_URL + "/" + orderId + URL.MY_BANKS_ACCOUNTS_URL;
        userOperations.sendRequestWithHeader(Request.Method.GET, fullUrl , new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * Cities are requested without a token, with an empty GET body.
     */
    public static void getCities(final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;


        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        userOperations.sendRequestWithHeader(Request.Method.GET, URL.CITIES_URL, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * The country id becomes a path segment, e.g. 2 gives Country_Cities_URL + "/2".
     */
    public static void getCountryCities(final int countryId,final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        String finalURL= URL.Country_Cities_URL + "/"+countryId;
        userOperations.sendRequestWithHeader(Request.Method.GET, finalURL, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }
    /**
     * Unlike the country lookup, the city id goes in the query string: 5 gives Neighborhoods_URL +
     * "?city_id=5".
     */
    public static void getNeighborhoods(int cityId,final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;


        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        userOperations.sendRequestWithHeader(Request.Method.GET, URL.Neighborhoods_URL+"?city_id="+cityId, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * Requires a signed-in user. The rate value and the comment are concatenated with "", so a
     * null comment is sent as the text "null". The review goes to the store rating endpoint, not
     * to a product.
     */
    public static void addReview(final Context context, Review review, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        if (MyApp.USER == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        params.put("rate", "" + review.getRateValue());
        params.put("comment", "" + review.getComment());

        userOperations.sendRequestWithHeader(Request.Method.POST, URL.RATE_STORE_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * Requires a signed-in user. The code and the price total are passed as strings without
     * parsing, so checking the number format is left to the server.
     */
    public static void checkCoupon(final Context context, final String coupon, final String grand_products_prices, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        if (MyApp.USER == null)
            return;

        Map<String, String> params = new HashMap<>();
        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        params.put("promo_code", coupon);
        params.put("grand_products_prices", grand_products_prices);

        userOperations.sendRequestWithHeader(Request.Method.POST, URL.CHECK_COUPON_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }


    public static void getCategoriesTradeMarks(final List<Integer> main_categories, final Context context, final OnFetchDataListener onFetchData_listener) {

        if (context == null)
            return;
        Map<String, String> headers = getHeader(context);
        Map<String, String> params = new HashMap<>();
        Timber.d("main_categories %s", main_categories);

        // The id list is sent as one JSON array string, e.g. [1, 4] becomes "[1,4]". An empty list
        // sends "[]".
        params.put("main_categories", new Gson().toJson(main_categories));

        UserOperations userOperations = UserOperations.getInstance(context);
        userOperations.sendRequestWithHeader(Request.Method.POST, URL.getCategoriesTradeMarks_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }


    public static void getFilterItems(final int mainCategoryId, final Context context, final OnFetchDataListener onFetchData_listener) {

        if (context == null)
            return;
        Map<String, String> headers = getHeader(context);
        String fullUrl;
        // Only a positive id adds mainCategoryId to the query. For 0 or a negative id the
        // unfiltered FILTER_ITEMS_URL is requested.
        if (mainCategoryId>0){
            fullUrl=URL.FILTER_ITEMS_URL + "?mainCategoryId="+mainCategoryId;
        }else {
            fullUrl=URL.FILTER_ITEMS_URL;
        }
        UserOperations userOperations = UserOperations.getInstance(context);
        userOperations.sendRequestWithHeader(Request.Method.GET, fullUrl, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {

                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * The caller's filter map becomes the POST body unchanged, while the page goes in the query
     * string. The token is attached only for signed-in users.
     */
    public static void getProductsFromFilter(final Context context, final int pageNumber, final Map<String, String> params, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        Map<String, String> headers = getHeader(context);

        if (MyApp.USER != null) {
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        }
        UserOperations userOperations = UserOperations.getInstance(context);
        userOperations.sendRequestWithHeader(Request.Method.POST, URL.PRODUCTS_FILTER_URL + "?page=" + pageNumber , params , headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }


    public static void Test(final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        HashMap<String, String> params = new HashMap<>();


        UserOperations userOperations = UserOperations.getInstance(context);
        // Uses sendPostRequest, which takes no header map, so none of the getHeader values are
        // passed.
        userOperations.sendPostRequest(URL.TEST_URL, params, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });


    }

    /**
     * Requires a signed-in user. productId must hold at least one id: with an empty list the
     * substring below gets an end index of -1 and throws. variantId may be empty.
     */
    public static void reorder(final Context context, ArrayList<Integer> productId, ArrayList<Integer> variantId, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        if (MyApp.USER == null)
            return;

        Map<String, String> params = new HashMap<>();
        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        if (MyApp.USER != null)
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        // Build comma separated id lists and drop the trailing comma
        String variantsId = "";
        String productsId = "";
        for (int i = 0; i < productId.size(); i++) {
            productsId += String.valueOf(productId.get(i)) + ",";
        }
        // This trims the final comma, e.g. ids 5 and 8 give "5,8,", which becomes "5,8".
        productsId = productsId.substring(0, productsId.length() - 1);
        for (int i = 0; i < variantId.size(); i++) {
            variantsId += String.valueOf(variantId.get(i)) + ",";
        }
        // The variants are optional: an empty list leaves variants_ids out, while [2, 6] sends
        // "[2,6]".
        if (!variantsId.isEmpty())
            variantsId = variantsId.substring(0, variantsId.length() - 1);
        if (!variantsId.isEmpty())
            params.put("variants_ids", "[" + variantsId + "]");

        // The products always go out as a bracketed list, e.g. "[5,8]", in the form of a JSON
        // array of numbers.
        params.put("products_ids", "[" + productsId + "]");

        userOperations.sendRequestWithHeader(Request.Method.POST, URL.REORDER_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });


    }

    /**
     * There is no up-front guard on the user, so guests can fetch notifications too. The token is
     * attached only when preferences say the user is signed in and MyApp.USER is set.
     */
    public static void getAllNotifications(final MyPreferences preferences, final Context context, int page, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        Map<String, String> params = new HashMap<>();
        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        if (preferences.isUserLogin()) {

            if (MyApp.USER != null)
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        }
        userOperations.sendRequestWithHeader(Request.Method.GET, URL.GET_ALL_NOTIFICATIONS_URL + "?page=" + page, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * Marks one notification through a PUT to NOTIFICATION_URL + "/" + id with an empty body.
     * Guests return early, before the preference check.
     */
    public static void readNotifications(final MyPreferences preferences, final Context context, int notification_id, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        if (MyApp.USER == null)
            return;

        HashMap<String, String> params = new HashMap<>();

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);

        if (preferences.isUserLogin()) {
            if (MyApp.USER != null)
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        }
        userOperations.sendRequestWithHeader(Request.Method.PUT, URL.NOTIFICATION_URL + "/" + notification_id, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * Returns early when no user is signed in. The token is then added only if preferences also
     * report a signed-in user.
     */
    public static void getUnreadNotifications(final MyPreferences preferences, final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;
        if (MyApp.USER == null)
            return;

        HashMap<String, String> params = new HashMap<>();

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);
        if (preferences.isUserLogin()) {
            if (MyApp.USER != null)
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        }
        userOperations.sendRequestWithHeader(Request.Method.GET, URL.UNREAD_NOTIFICATIONS_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                removeUserData(response,context);
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    public static void getOptionsContents(final Context context, int product_id, final List<OptionContent> optionContents, final OnFetchDataListener onFetchDataListener) {
        if (context == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> params = new HashMap<>();

        Map<String, String> headers = getHeader(context);

        // Only the ids are sent, as a JSON array string, e.g. contents 3 and 7 give "[3,7]". The
        // list must be non-null; an empty one sends "[]".
        List<Integer> optionContentsIds= new ArrayList<>();
        for (OptionContent optionContent : optionContents){
            optionContentsIds.add(optionContent.getId());
        }
        params.put("options_contents_ids", "" + new Gson().toJson(optionContentsIds));

        // The path is PRODUCT_URL + id + "/" + OPTION_CONTENT_URL, e.g. product 15 gives
        // PRODUCT_URL + "15/" followed by that constant.
        userOperations.sendRequestWithHeader(Request.Method.POST, URL.PRODUCT_URL + product_id + "/" + URL.OPTION_CONTENT_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchDataListener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchDataListener.onFail(err_message);
            }
        });
    }

    /**
     * Store shipping and payment data is requested without a token, with an empty body.
     */
    public static void getStoreShippingAndPayments(final Context context,  final OnFetchDataListener onFetchDataListener) {
        if (context == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> params = new HashMap<>();

        Map<String, String> headers = getHeader(context);

        userOperations.sendRequestWithHeader(Request.Method.GET, URL.storeShippingAndPayments_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchDataListener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchDataListener.onFail(err_message);
            }
        });
    }

    public static void getFreeShippingMethod(MyPreferences preferences,final Context context, final OnFetchDataListener onFetchDataListener) {
        if (context == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> params = new HashMap<>();

        Map<String, String> headers = getHeader(context);
        // A true isUserLogin() is taken to mean that MyApp.USER is set, because the token is read
        // here without a null check.
        if (preferences.isUserLogin())
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        userOperations.sendRequestWithHeader(Request.Method.GET, URL.freeShippingMethod_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchDataListener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchDataListener.onFail(err_message);
            }
        });
    }

    /**
     * The page goes straight into the storeRatings query. No token is attached.
     */
    public static void getAllReviews( int page, final Context context,  final OnFetchDataListener onFetchDataListener) {
        if (context == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> params = new HashMap<>();

        Map<String, String> headers = getHeader(context);

        userOperations.sendRequestWithHeader(Request.Method.GET, URL.storeRatings+ "?page="+page, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchDataListener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchDataListener.onFail(err_message);
            }
        });

    }

    /**
     * The country list is requested without a token and forwarded unchanged.
     */
    public static void getCountries(final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);

        userOperations.sendRequestWithHeader(Request.Method.GET, URL.countries_URL, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    public static void checkoutTabbyPayment(final Context context, String token,String body, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        // The headers do not come from getHeader. Only Authorization is sent, built from the
        // passed token rather than from MyApp.USER.
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Authorization", "Bearer " + token);

        Logger.e("Json Body");
        Logger.json(body);
        UserOperations userOperations = UserOperations.getInstance(context);

        // The caller's body string is posted unchanged, so it must already be valid for the
        // checkout endpoint.
        userOperations.sendPostBodyWithHeader(URL.tabby_checkout_URL, headersMap, body, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });
    }

    /**
     * The content pages are requested without a token, with an empty body.
     */
    public static void getPages(final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context == null)
            return;

        UserOperations userOperations = UserOperations.getInstance(context);
        Map<String, String> headers = getHeader(context);

        userOperations.sendRequestWithHeader(Request.Method.GET, URL.pages_URL, new HashMap<>(), headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });

    }

    /**
     * This is a fire-and-forget call: there is no listener, and both outcomes are only logged.
     * Each LEFT_LOCATION constant maps to a fixed Arabic label sent as "section". A constant not
     * listed in the switch sends no section.
     */
    public static void setWhereUserLeft(final Context context, LEFT_LOCATION location) {
        if (context == null)
            return;

        Map<String, String> params = new HashMap<>();
        Map<String, String> header = getHeader(context);
        if (MyApp.USER!=null)
            header.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
        switch (location){
            case CART:
                params.put("section","سلة المشتريات");
                break;
            case ADDRESS:
                params.put("section","إختيار العنوان");
                break;
            case DELIVERY:
                params.put("section","طريقة التوصيل");
                break;
            case PAYMENT:
                params.put("section","طريقة الدفع");
                break;
        }
        UserOperations userOperations = UserOperations.getInstance(context);

        userOperations.sendRequestWithHeader(Request.Method.POST, URL.LEFT_AT_URL, params,header, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                Logger.json(response);
            }

            @Override
            public void onFail(String err_message) {
                Logger.e(err_message);
            }
        });
    }

    public static void sendCartData(final Context context) {
        if (context == null)
            return;

        Map<String, String> header = getHeader(context);
        if (MyApp.USER!=null)
            header.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

        String body;
        // The cart comes from the local database, not from memory, so it reflects whatever
        // DbOperation has stored.
        ArrayList<Product> allCartProducts = new DbOperation(context).getCartProducts();

        // Build a {"card":[...]} JSON body from the cart products by hand
        if (!allCartProducts.isEmpty()) {
            String params = "";
            for (Product product : allCartProducts) {
                // product_id is written as a quoted string, while quantity and variant_id are bare
                // numbers. getCount() must be non-null. A product with no variant sends variant_id
                // 0.
                if (product.getVariant() != null) {
                    params = params.concat("{" + "\n        \"product_id\": \"" + product.getId() + "\",\n" +
                            "        \"quantity\": " + product.getCount().intValue() +
                            ",\n" + "        \"variant_id\": " + product.getVariant().getId() + "\n" +
                            "    },\n");
                } else {
                    params = params.concat("{" + "\n        \"product_id\": \"" + product.getId() + "\",\n" +
                            "        \"quantity\": " + product.getCount().intValue() +
                            ",\n" + "        \"variant_id\": 0 \n" +
                            "    },\n");
                }
            }
            // Every piece ends in "}," plus whitespace. Stripping every whitespace character
            // leaves the last comma directly before the closing bracket, where the next line
            // removes it, e.g. "[{…},{…},]" becomes "[{…},{…}]".
            params = StringHelper.Companion.addStartEnd(params, "[", "]").replaceAll("\\s", "");
            params = params.replace(",]", "]");
            params = StringHelper.Companion.addStartEnd(params, "\"card\":", " ");
            params = StringHelper.Companion.addStartEnd(params, "{", "}").trim();
            body = params;
        } else {
            // An empty cart sends "card" as JSON null rather than an empty array.
            body = "{\"card\": null}";
        }
        Logger.json(body);
        Log.d("TAG", "json \n: " + body);

        UserOperations userOperations = UserOperations.getInstance(context);

        // The raw JSON body goes out with the app headers. The result is only logged and never
        // reported to a caller.
        userOperations.sendPostBodyWithHeader(URL.LEFT_AT_CARD_URL, header, body, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {
                Logger.e("SUCCESS");
                Logger.json(response);

            }

            @Override
            public void onFail(String err_message) {
                Logger.e("FAIL");
                Logger.e(err_message);

            }
        });

    }
    public static void CreateMoyasarInvoice(final Context context,String orderId,Order order, String amount, String currency, final String secretKey, User userCheckout, final OnFetchDataListener onFetchData_listener) {
        // Returns silently for guests. The order must have a non-null product list, and
        // userCheckout must be non-null, since both are read directly.
        if (context == null || MyApp.USER==null)
            return;

        Map<String, String> params = new HashMap<>();
        params.put("amount",amount);
        params.put("currency",currency);
        // Each product name is followed by ", ", so names "Tea" and "Cup" give the description
        // "Tea, Cup, ".
        StringBuilder product_names_sb = new StringBuilder();
        for (Product product : order.getProducts()) {
            product_names_sb.append(product.getName());
            product_names_sb.append(", ");
        }

        params.put("description", product_names_sb.toString());

        // The metadata fields use bracketed form keys, each sent as its own form field. The key
        // names are sent exactly as written.
        params.put("metadata[oder_id]", orderId);
        params.put("metadata[name]", userCheckout.getFirstName());
        params.put("metadata[mobile]", userCheckout.getMobile());
        params.put("metadata[email]", userCheckout.getEmail());
        params.put("metadata[language]", "ar");

        // Builds a new header map instead of calling getHeader, so no language, currency or user
        // bearer header is sent on this call.
        Map<String, String> headers = new HashMap<>();
        // Basic credentials are the secret key joined with a fixed suffix after ":",
        // Base64-encoded. NO_WRAP keeps the encoded value on one line, since a header value cannot
        // contain line breaks.
        headers.put("Authorization","Basic "+ Base64.encodeToString((secretKey + ":12345").getBytes(), Base64.NO_WRAP));

        Timber.tag("moyasar api params ").d(params.toString());

        UserOperations userOperations = UserOperations.getInstance(context);
        // The invoice parameters go out as a form POST. The reply is forwarded without
        // removeUserData, since it does not come from the app's own backend.
        userOperations.sendRequestWithHeader(Request.Method.POST , URL.moyasar_invoices_URL, params, headers, new OnLoadFinished() {
            @Override
            public void onSuccess(String response) {

                onFetchData_listener.onSuccess(response);
            }

            @Override
            public void onFail(String err_message) {
                onFetchData_listener.onFail(err_message);
            }
        });


    }




}
