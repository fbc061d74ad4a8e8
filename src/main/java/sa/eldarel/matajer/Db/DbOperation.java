/*
 * Stores the cart in one SQLite table, version 1, and reads it back as Product objects. A variant
 * id of 0, the column's default, means no variant: getCartProducts turns it into a null Variant,
 * and Product.getVarientId turns null back into 0.
 */
package sa.eldarel.matajer.Db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import sa.eldarel.matajer.models.Product;

/**
 * The cart, kept in SQLite: one row per product, with its quantity and variant (0 for none).
 */
public class DbOperation extends SQLiteOpenHelper {
    private static final String DB_NAME = "matajer.db";

    public DbOperation(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cart (product_id INTEGER NOT NULL, quantity INTEGER NOT NULL, variant_id INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<Product> getCartProducts() {
        ArrayList<Product> products = new ArrayList<>();
        // Try-with-resources closes the cursor even if building a Product throws. Column indexes
        // 0, 1 and 2 follow the SELECT order.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT product_id, quantity, variant_id FROM cart", null)) {
            while (cursor.moveToNext()) {
                int variantId = cursor.getInt(2);
                // Only a positive id makes a Variant. Row (5, 2, 0) gives product 5 with count 2
                // and no variant, and row (5, 2, 7) gives variant 7. An empty table returns an
                // empty list.
                products.add(new Product(cursor.getInt(0), cursor.getInt(1), variantId > 0 ? new Product.Variant(variantId) : null));
            }
        }
        return products;
    }
}
