/*
 * A slider page that loads its image with Glide, stretches it to fill the page and sends taps to
 * the listener given at construction.
 */
package sa.eldarel.matajer.utility.nested_recyclerview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import sa.eldarel.matajer.R;

public class GlideSliderView extends DefaultSliderView {
    private OnSlideClickListener onSlideClickListener;

    public GlideSliderView(Context context, OnSlideClickListener onSlideClickListener) {
        super(context);
        this.onSlideClickListener = onSlideClickListener;

    }

    @Override
    protected void bindEventAndShow(View v, ImageView targetImageView) {
        final View loadingBar = v.findViewById(R.id.loading_bar);

        if (loadingBar != null) {
            // Hidden at once, because no load callback here would hide it later.
            loadingBar.setVisibility(View.GONE);
        }

        targetImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        v.setClickable(true);
        v.setFocusable(true);
        // The listener is called without a null check, so it must be non-null for any page that
        // can be tapped.
        v.setOnClickListener(v1 -> onSlideClickListener.onSliderClick(v1));
        // ".gif" anywhere in the URL, the query included, selects animated decoding; every other
        // URL loads as a still image.
        if (getUrl().contains(".gif"))
            Glide.with(getContext())
                    .asGif()
                    .load(getUrl())
                    .into(targetImageView);
        else
            Glide.with(getContext())
                    .load(getUrl())
                    .into(targetImageView);
    }

    public interface OnSlideClickListener {
        void onSliderClick(View v);

    }

}
