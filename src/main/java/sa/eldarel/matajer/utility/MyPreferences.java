/*
 * Persists the session and app settings in one private SharedPreferences file, and rebuilds the
 * in-memory user from it. setUserProfile marks the session logged in. isUserLogin reloads the
 * profile into MyApp.USER and resyncs the push topic before it answers. userLogout resets both the
 * flag and the profile. Writes tied to login and notifications use commit, so they are on disk
 * when the call returns, while settings and tokens use apply.
 */
package sa.eldarel.matajer.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Inject;
import javax.inject.Singleton;

import sa.eldarel.matajer.injection.ApplicationContext;
import sa.eldarel.matajer.models.StoreContent;
import sa.eldarel.matajer.models.User.User;
import sa.eldarel.matajer.utility.language.Language;

@Singleton
public class MyPreferences {
    private static Context context;
    public static final String PREFS = "PREFS18";
    private final String IS_LOG_IN = "IS_LOG_IN";
    private final String IS_ACTIVE = "IS_ACTIVE";
    private final String ACCESS_TOKEN = "ACCESS_TOKEN";
    private final String REFRESH_TOKEN = "refresh_token";
    private final String UserLogedInNumber = "UserLogedInNumber";
    private final String USER_PROFILE = "USER_PROFILE";
    private final String NOTIFICATION_ENABLED = "NOTIFICATION_ENABLED";

    private final String USER_ID = "user_id";
    private final String USER_FNAME = "fname";
    private final String USER_EMAIL = "email";
    private final String USER_MOBILE = "mobile";
    private final String USER_PASSWORD = "password";
    private final String USER_LNAME = "lname";
    private final String APP_SETTING_CONTENT = "APP_SETTING_CONTENT";
    Gson gson = new GsonBuilder().create();

    private SharedPreferences sp;
    private final String first_run = "first_run";

    @Inject
    public MyPreferences(@ApplicationContext Context context) {

        // The PREFS name fixes which file holds every key, so changing it makes every user start
        // again from the defaults.
        sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void clear() {
        // Removes every key in the file, including the login flag, the notification toggle,
        // first_run and the saved token, so each getter then returns its default.
        sp.edit().clear().apply();
    }

    private SharedPreferences.Editor getEditor() {
        return sp.edit();
    }


    public void setUserProfile(String userProfile) {
        // Storing a profile always counts as logging in, and the flag is written first.
        setUserLogin(true);
        getEditor().putString(USER_PROFILE, userProfile).commit();

    }

    public void getUserProfile() {
        if (sp.contains(USER_PROFILE)) {
            // A profile whose gender is null gets "male" in MyApp.USER only; the stored JSON is
            // not rewritten.
            MyApp.USER = gson.fromJson(sp.getString(USER_PROFILE, ""), User.class);
            if (MyApp.USER != null && MyApp.USER.getGender() == null) {
                MyApp.USER.setGender("male");
            }
        }

        // Runs on every call, even when no profile is stored, so each isUserLogin call also
        // subscribes the device to the topic or unsubscribes it to match the toggle.
        if (getNotificationEnabled()) {
            FirebaseMessaging.getInstance().subscribeToTopic("androidArTopic-YOUR_STORE_KEY");

        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("androidArTopic-YOUR_STORE_KEY");

        }


    }

    public void setNotificationEnabled(boolean enabled) {
        getEditor().putBoolean(NOTIFICATION_ENABLED, enabled).commit();
    }

    public boolean getNotificationEnabled() {

        // Defaults to true, so a fresh install subscribes.
        return sp.getBoolean(NOTIFICATION_ENABLED, true);
    }

    public void setAppSettingContent(StoreContent appSettingContent) {
        String json = gson.toJson(appSettingContent);
        getEditor().putString(APP_SETTING_CONTENT, json).apply();
    }

    public StoreContent getAppSettingContent() {
        String json = sp.getString(APP_SETTING_CONTENT, ""); //json is a string variable that holds the JSON
        // With nothing stored the JSON is "", which Gson turns into null, so callers must handle a
        // null result.
        return gson.fromJson(json, StoreContent.class);
    }


    public void setUserLogin(boolean login) {
        getEditor().putBoolean(IS_LOG_IN, login).commit();
    }

    public boolean isUserLogin() {
        // Called for its side effects: it refreshes MyApp.USER and the topic subscription before
        // the flag is read.
        getUserProfile();
        return sp.getBoolean(IS_LOG_IN, false);
    }

    public void userLogout() {
        MyApp.USER = new User();
        setUserLogin(false);
        // In SharedPreferences, putting null is the same as removing the key, so a later
        // getUserProfile finds nothing and leaves the empty User in place.
        getEditor().putString(USER_PROFILE, null).commit();
    }

    public void addWithKey(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    public String getWithKey(String key) {
        // Any missing key, not only a language key, reads back as Language.ARABIC().
        return sp.getString(key, Language.ARABIC());
    }


    public void setCanShow(boolean canShow) {
        getEditor().putBoolean(first_run, canShow).apply();
    }

    public boolean isCanShow() {
        // Reads true until setCanShow(false) has been stored under "first_run".
        return sp.getBoolean(first_run, true);
    }

    private String NotificationToken = "NotificationToken";

    public void setNotificationToken(String notificationToken) {
        getEditor().putString(NotificationToken, notificationToken).apply();
    }

    public String getNotificationToken() {
        return sp.getString(NotificationToken, null);
    }

}
