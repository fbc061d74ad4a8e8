/*
 * One message: the User it belongs to and its text content.
 */
package sa.eldarel.matajer.models;

import sa.eldarel.matajer.models.User.User;

public class Message {
    private User user;
    private String content;

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }
}
