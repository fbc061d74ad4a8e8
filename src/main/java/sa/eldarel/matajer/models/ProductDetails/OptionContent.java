/*
 * One product option, identified only by its id.
 */
package sa.eldarel.matajer.models.ProductDetails;

public class OptionContent {
    private int id;

    public int getId() {
        return id;
    }
}
