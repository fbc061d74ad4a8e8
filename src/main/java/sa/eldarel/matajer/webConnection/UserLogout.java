package sa.eldarel.matajer.webConnection;

/**
 * Posted (sticky) when the server answers that the user's token is no longer accepted.
 */
public class UserLogout {
}
