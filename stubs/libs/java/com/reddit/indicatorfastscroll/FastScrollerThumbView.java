// Stands in for indicator-fast-scroll's FastScrollerThumbView (com.reddit:indicator-fast-scroll, not
// served by Maven Central): a bubble beside a FastScrollerView that shows the indicator being touched,
// level with it, and hides when the touch ends.
package com.reddit.indicatorfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FastScrollerThumbView extends TextView {

    public FastScrollerThumbView(@NonNull Context context) {
        this(context, null);
    }

    public FastScrollerThumbView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollerThumbView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setVisibility(INVISIBLE);
    }

    public void setupWithFastScroller(@NonNull final FastScrollerView fastScrollerView) {
        fastScrollerView.thumbView = this;
        fastScrollerView.getItemIndicatorSelectedCallbacks().add(new FastScrollerView.ItemIndicatorSelectedCallback() {
            @Override
            public void onItemIndicatorSelected(@NonNull FastScrollItemIndicator indicator, int indicatorCenterY, int itemPosition) {
                // Only text indicators appear in the bubble. Any other indicator leaves it blank,
                // whereas the library also shows icon indicators.
                setText(indicator instanceof FastScrollItemIndicator.Text
                        ? ((FastScrollItemIndicator.Text) indicator).getText() : "");
                int[] scrollerLocation = new int[2];
                int[] thumbLocation = new int[2];
                fastScrollerView.getLocationInWindow(scrollerLocation);
                getLocationInWindow(thumbLocation);
                float thumbTop = thumbLocation[1] - getTranslationY();
                setTranslationY(scrollerLocation[1] + indicatorCenterY - thumbTop - getHeight() / 2f);
                setVisibility(VISIBLE);
            }
        });
    }

    void hideThumb() {
        setVisibility(INVISIBLE);
    }
}
