/*
 * A product as the cart and orders use it. The constructor fills only id, count and variant, as
 * DbOperation does for cart rows. Name, reservation date, reservation time and attached text have
 * no setter and stay null on such objects. Count is a boxed Integer and may be null.
 */
package sa.eldarel.matajer.models;

public class Product {
    private int id;
    private String name;
    private Integer count;
    private Variant variant;
    private String reservationDate;
    private String reservationTime;
    private String attached_text_value;

    public Product(int id, Integer count, Variant variant) {
        this.id = id;
        this.count = count;
        this.variant = variant;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getCount() {
        return count;
    }

    public Variant getVariant() {
        return variant;
    }

    /**
     * The chosen variant's id, 0 for a product without one.
     */
    public int getVarientId() {
        return variant == null ? 0 : variant.getId();
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public String getAttached_text_value() {
        return attached_text_value;
    }

    /**
     * A variant is identified by its id alone.
     */
    public static class Variant {
        private int id;

        public Variant(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
