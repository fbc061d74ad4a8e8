/*
 * Wraps the push token carried in a user's profile.
 */
package sa.eldarel.matajer.models.User;

public class UserFcmToken {
    private String fcmToken;

    public String getFcmToken() {
        return fcmToken;
    }
}
