/*
 * Sets up process-wide services once, before any activity starts: Hawk storage, Firebase, the
 * networking library and an EventBus subscription. It then loads the saved profile into USER.
 * Volley's queue is created when the first request is added and reused after that.
 */
package sa.eldarel.matajer.utility;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.AndroidNetworking;
import com.google.firebase.FirebaseApp;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sa.eldarel.matajer.models.User.User;
import sa.eldarel.matajer.webConnection.UserLogout;

public class MyApp extends Application {
    private static MyApp instance;
    /**
     * The user whose profile MyPreferences loaded; null until then.
     */
    public static User USER;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance works for anything onCreate triggers. Before onCreate it
        // returns null.
        instance = this;
        Hawk.init(this).build();
        // Firebase throws when the default app is initialized twice, so it is initialized only if
        // none exists yet.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        AndroidNetworking.initialize(getApplicationContext());
        EventBus.getDefault().register(this);
        new MyPreferences(this).getUserProfile();
    }

    public static synchronized MyApp getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    /**
     * The server no longer accepts the user's token: log the user out.
     */
    @Subscribe(sticky = true)
    public void onUserLogout(UserLogout event) {
        new MyPreferences(this).userLogout();
        // The sticky event is removed after logging out. Otherwise every later registration would
        // receive it and log out again.
        EventBus.getDefault().removeStickyEvent(event);
    }
}
