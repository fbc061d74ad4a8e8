/*
 * The values are listed in checkout order, so the ordinal grows as the user progresses.
 */
package sa.eldarel.matajer.webConnection;

/**
 * The checkout step at which the user left.
 */
public enum LEFT_LOCATION {
    CART, ADDRESS, DELIVERY, PAYMENT
}
