/*
 * Gson maps the server's JSON onto these fields. Annotated fields take the key named in
 * @SerializedName, and the others use their own field name, so last_password and userFcmToken keep
 * those spellings as keys.
 */
package sa.eldarel.matajer.models.User;

import com.google.gson.annotations.SerializedName;

/**
 * The user's profile, stored by MyPreferences as the JSON the server gives it.
 */
public class User {
    @SerializedName("api_token")
    private String apiToken;
    private String email;
    private String mobile;
    private String password;
    /**
     * The JSON key "name" goes into firstName, while "full_name" fills the separate fullName.
     */
    @SerializedName("name")
    private String firstName;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("operation_type")
    private String operationType;
    /**
     * A nested object, read from the key userFcmToken.
     */
    private UserFcmToken userFcmToken;
    /**
     * Boxed, so it stays null when the key is absent.
     */
    @SerializedName("country_id")
    private Integer countryID;
    private String gender;
    private String birthday;
    private String last_password;
    @SerializedName("allow_notifi")
    private String allowNotifi;

    public String getApiToken() {
        return apiToken;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getOperationType() {
        return operationType;
    }

    public UserFcmToken getUserFcmToken() {
        return userFcmToken;
    }

    public Integer getCountryID() {
        return countryID;
    }

    public String getGender() {
        return gender;
    }

    /**
     * The only setter. Every other field changes only when the JSON is parsed again.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getLast_password() {
        return last_password;
    }

    public String getAllowNotifi() {
        return allowNotifi;
    }
}
