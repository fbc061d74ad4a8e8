/*
 * Holds the endpoint addresses used by the app's web calls. Almost every constant is SERVER_URL
 * plus a path, and each is computed once when the class loads. The matajer.server property must
 * therefore be set before first use, or the derived values keep the default base. Entries that end
 * in "/" or "=" take a segment or a query value appended after them. A few addresses lie outside
 * SERVER_URL, and the public fields that are not final can be reassigned at run time.
 */
package sa.eldarel.matajer.webConnection;

@SuppressWarnings("unused")
public class URL {



    public static final String IMAGES_URL = "";

    /**
     * Must end with "/", because paths are appended without a leading slash. For example,
     * SERVER_URL + "login" gives ".../YOUR_STORE_KEY/login". The JVM system property
     * matajer.server, where set, takes its place (a run or a test points it at this machine).
     */
    public static final String SERVER_URL = System.getProperty("matajer.server", "https://api.shop.example/api/v9.1/YOUR_STORE_KEY/");
    /**
     * UserOperations.sendRequestWithHeader sends any URL ending in "login" as a JSON body instead
     * of form fields. Renaming this path, or adding another endpoint that ends in "login", changes
     * how that request is sent.
     */
    protected static final String LOGIN_URL = SERVER_URL + "login";
    protected static final String REGISTER_URL = SERVER_URL + "register";
    public static final String CONFIRM_PAYMENT_URL = SERVER_URL + "confirmOrderPayment";
    public static final String RATE_STORE_URL = SERVER_URL + "storeRate";
    /**
     * Not final, so any code can point this at another address while the app runs; the other
     * non-final fields below behave the same way.
     */
    public static String countries_URL = SERVER_URL + "countries";
    public static String pages_URL = SERVER_URL + "pages";
    public static String Neighborhoods_URL = SERVER_URL + "getCityNeighborhoods";

    protected static final String Check_Mobile_Code = SERVER_URL + "check-mobile-code";
    protected static final String Destroy_Account_URL = SERVER_URL + "account/destroy";
    protected static final String LOGOUT_URL = SERVER_URL + "logout";
    protected static final String UPDATE_PROFILE_URL = SERVER_URL + "profile";
    protected static final String TEST_URL = SERVER_URL + "test";
    /**
     * The trailing slash leaves room for a path segment, e.g. TRADE_MARKS_URL + "7" gives
     * ".../tradeMarks/7".
     */
    protected static final String TRADE_MARKS_URL = SERVER_URL + "tradeMarks/";

    protected static final String Check_User_Account = SERVER_URL + "check-user-account";


    protected static final String ORDERS_URL = SERVER_URL + "orders";
    protected static final String STORE_CONTENTS_URL = SERVER_URL + "storeContents";

    protected static final String MAIN_CATEGORIES_URL = SERVER_URL + "mainCategories/";
    protected static final String ALL_FAVORITES_URL = SERVER_URL + "favorites";
    protected static final String BANKS_ACCOUNTS_URL = SERVER_URL + "banksAccounts";
    /**
     * Unlike its neighbours, this has no SERVER_URL prefix and starts with "/", so it only works
     * when joined to some base.
     */
    protected static final String MY_BANKS_ACCOUNTS_URL = "/bankTransfer";
    protected static final String CONTACT_US_URL = SERVER_URL + "contactUs";
    protected static final String ADD_ORDER_REQUIRED_DATA_URL = SERVER_URL + "addOrderRequiredData";
    protected static final String PRODUCTS_URL = SERVER_URL + "products/";

    protected static final String CHECK_COUPON_URL = SERVER_URL + "coupon";
    /**
     * The same string as PRODUCTS_URL, so the two names are interchangeable.
     */
    protected static final String HOME_PRODUCT_URL = SERVER_URL + "products/";
    protected static final String HOME_TAB_URL = SERVER_URL + "home";

    protected static final String SHIPPING_METHODS_URL = SERVER_URL + "shippingMethods";
    public static final String shippingMethodsByCity_URL = SERVER_URL + "shippingMethodsByCity";
    public static String freeShippingMethod_URL = SERVER_URL + "freeShippingMethod";

    protected static final String PUBLIC_NOTIFICATIONS_URL = SERVER_URL + "publicNotifications";
    /**
     * Ends with "q=", so the search term goes straight after it, URL-encoded by its callers.
     */
    protected static final String SEARCH_URL = SERVER_URL + "search?q=";
    /**
     * Uses the favorites path of ALL_FAVORITES_URL but leaves the q parameter open, so the term is
     * appended directly.
     */
    protected static final String SEARCH_FAVS_URL = SERVER_URL + "favorites?q=";
    protected static final String DELIVERY_ADDRESSES_URL = SERVER_URL + "deliveryAddresses";
    protected static final String FILTER_ITEMS_URL = SERVER_URL + "filterItems";
    protected static final String PRODUCTS_FILTER_URL = SERVER_URL + "productsFilter";
    public static final String PRODUCT_URL = SERVER_URL + "product/";
    /**
     * Holds only a bare path with no base and no slash, so it must be joined to another URL before
     * use.
     */
    public static final String OPTION_CONTENT_URL = "getOptionsContents";
    public static final String ORDER_URL = SERVER_URL + "order";

    protected static final String REORDER_URL = SERVER_URL + "reorder";
    protected static final String NOTIFICATIONS_URL = SERVER_URL + "notifications";
    protected static final String UNREAD_NOTIFICATIONS_URL = SERVER_URL + "unreadNotifications";
    protected static final String GET_ALL_NOTIFICATIONS_URL = SERVER_URL + "allNotifications";
    protected static final String NOTIFICATION_URL = SERVER_URL + "notification";

    protected static final String Country_Cities_URL = SERVER_URL + "countryCities";
    protected static final String CITIES_URL = SERVER_URL + "cities";
    protected static final String RATINGS_URL = SERVER_URL + "ratings";
    protected static final String SetCurrency = SERVER_URL + "currency";

    protected static final String RESET_PASSWORD_URL = SERVER_URL + "password/reset";
    protected static final String CompleteUserProfile = SERVER_URL + "complete-user-profile";
    protected static final String FORGET_PASSWORD_URL = SERVER_URL + "password/forgot";
    public static String LEFT_AT_CARD_URL = SERVER_URL + "card-andriod";
    public static String LEFT_AT_URL = SERVER_URL + "card/left-at";
    public static String storeRatings = SERVER_URL + "storeRatings";
    public static String getCategoriesTradeMarks_URL = SERVER_URL + "getCategoriesTradeMarks";
    public static String storeShippingAndPayments_URL = SERVER_URL + "storeShippingAndPayments";
    /**
     * These three are absolute addresses, so setting matajer.server does not move them.
     */
    public static String tabby_checkout_URL = "https://api.tabby.ai/api/v2/checkout";
    public static String moyasar_invoices_URL = "https://api.moyasar.com/v1/invoices";
    public static String tabby_info_dialog = "https://checkout.tabby.ai/promos/product-page/installments/";

    protected static final String updateMobile = SERVER_URL + "updateMobile";
    protected static final String verifyCodeUpdateMobile = SERVER_URL + "verifyCodeUpdateMobile";


    /**
     * Fixed web pages that also ignore SERVER_URL.
     */
    public static final String Website1_URL = "https://company-site.example/";
    public static final String Website2_URL = "https://company-site.example/services";
    public static final String Website3_URL = "https://company-site.example/CustomerPortal#login";

}
