/*
 * Inflates one currency row and looks up its four views once, so code showing a country reads
 * these fields instead of searching the row each time.
 */
package sa.eldarel.matajer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import sa.eldarel.matajer.R;

/**
 * View binding for layout row_currency, written as the build would generate it.
 */
public final class RowCurrencyBinding {
    private final LinearLayout rootView;
    public final ImageView image;
    public final LinearLayout item;
    public final TextView lblTitle;
    public final RadioButton radioButton;

    private RowCurrencyBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.image = rootView.findViewById(R.id.image);
        this.item = rootView.findViewById(R.id.item);
        this.lblTitle = rootView.findViewById(R.id.lblTitle);
        this.radioButton = rootView.findViewById(R.id.radioButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RowCurrencyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachment off returns the row itself. Inflating attached would return
        // the parent instead, which the cast below could not take.
        View root = inflater.inflate(R.layout.row_currency, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires row_currency's root to be a LinearLayout. A view missing from the
        // layout leaves its field null.
        return new RowCurrencyBinding((LinearLayout) root);
    }
}
