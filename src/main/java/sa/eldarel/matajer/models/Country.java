/*
 * One entry of the country list. The id is what setCurrency is sent, currency is the code compared
 * with the saved one, and img is an image address.
 */
package sa.eldarel.matajer.models;

public class Country {
    private int id;
    private String name;
    private String currency;
    private String img;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCurrency() {
        return currency;
    }

    public String getImg() {
        return img;
    }
}
