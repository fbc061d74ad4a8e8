/*
 * A saved delivery address: title, region and details, latitude and longitude as doubles, a phone,
 * a type and a neighborhood string. isDefault is an int flag rather than a boolean. Order carries
 * one of these as its address. With no setters, each field holds only what is filled in
 * reflectively.
 */
package sa.eldarel.matajer.models;

public class DeliveryAddress {
    private int id;
    private String title;
    private int region;
    private String details;
    private double lat;
    private double lng;
    private String phone;
    private int isDefault;
    private String type;
    private int countryID;
    private String neighborhoodString;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getRegion() {
        return region;
    }

    public String getDetails() {
        return details;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPhone() {
        return phone;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getType() {
        return type;
    }

    public int getCountryID() {
        return countryID;
    }

    public String getNeighborhoodString() {
        return neighborhoodString;
    }
}
