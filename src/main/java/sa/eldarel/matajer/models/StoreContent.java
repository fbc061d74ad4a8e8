/*
 * Gson fills this from the "data" object of the store reply, and each slide becomes a slider page.
 */
package sa.eldarel.matajer.models;

import java.util.List;

/**
 * The store's contents as the app keeps them: the home slider's image addresses.
 */
public class StoreContent {
    private List<String> slides;

    public List<String> getSlides() {
        return slides;
    }
}
