/*
 * One placed order as read back: its id, payment details kept as strings (the coupon value
 * included), a note, the DeliveryAddress, the shipping choice and the ordered products. Only
 * getters exist, so nothing here changes an order. The products use the same Product type as the
 * cart.
 */
package sa.eldarel.matajer.models.Order;

import java.util.ArrayList;

import sa.eldarel.matajer.models.DeliveryAddress;
import sa.eldarel.matajer.models.Product;

public class Order {
    private int id;
    private String paymentMethod;
    private String couponValue;
    private String tapId;
    private String payment_id;
    private String note;
    private DeliveryAddress address;
    private ShippingDetails shippingDetails;
    private ArrayList<Product> products;

    public int getId() {
        return id;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public String getTapId() {
        return tapId;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getNote() {
        return note;
    }

    public DeliveryAddress getAddress() {
        return address;
    }

    public ShippingDetails getShippingDetails() {
        return shippingDetails;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }

    /**
     * Only the chosen shipping method's id is kept.
     */
    public static class ShippingDetails {
        private int id;

        public int getId() {
            return id;
        }
    }
}
