/*
 * One product review: a float rating value and a comment.
 */
package sa.eldarel.matajer.models.ProductDetails;

public class Review {
    private float rateValue;
    private String comment;

    public float getRateValue() {
        return rateValue;
    }

    public String getComment() {
        return comment;
    }
}
