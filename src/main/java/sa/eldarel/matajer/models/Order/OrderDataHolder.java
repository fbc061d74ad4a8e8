/*
 * Compares orders by value. Two holders are equal when the shipping method id, address id and
 * payment method all match, and Objects.equals and Objects.hash both accept a null payment method.
 * Equal holders, such as two built from (1, 4, "cash"), give the same hash, so they act as one key
 * in a map or set.
 */
package sa.eldarel.matajer.models.Order;

import java.util.Objects;

/**
 * The shipping method, address and payment method an order was placed with.
 */
public class OrderDataHolder {
    private final int shippingMethodId;
    private final int addressId;
    private final String paymentMethod;

    public OrderDataHolder(int shippingMethodId, int addressId, String paymentMethod) {
        this.shippingMethodId = shippingMethodId;
        this.addressId = addressId;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OrderDataHolder)) return false;
        OrderDataHolder other = (OrderDataHolder) o;
        return shippingMethodId == other.shippingMethodId && addressId == other.addressId
                && Objects.equals(paymentMethod, other.paymentMethod);
    }

    @Override
    public int hashCode() {
        return Objects.hash(shippingMethodId, addressId, paymentMethod);
    }
}
