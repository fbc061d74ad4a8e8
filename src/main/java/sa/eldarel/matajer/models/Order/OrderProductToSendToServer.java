/*
 * Quantity is a boxed Integer, so it can be null, and the variant id is kept as a string. The
 * reservation date, reservation time and attached text start null and are set only through the
 * three setters, whose names differ from the fields they fill.
 */
package sa.eldarel.matajer.models.Order;

/**
 * One product line of an order, as AddOrder sends it in its products JSON.
 */
public class OrderProductToSendToServer {
    private final int product_id;
    private final Integer quantity;
    private final String variant_id;
    private String reservation_date;
    private String reservation_time;
    private String attached_text;

    public OrderProductToSendToServer(int product_id, Integer quantity, String variant_id) {
        this.product_id = product_id;
        this.quantity = quantity;
        this.variant_id = variant_id;
    }

    public void setReservationDate(String reservationDate) {
        this.reservation_date = reservationDate;
    }

    public void setReservationTime(String reservationTime) {
        this.reservation_time = reservationTime;
    }

    public void setAttached_text(String attached_text) {
        this.attached_text = attached_text;
    }
}
