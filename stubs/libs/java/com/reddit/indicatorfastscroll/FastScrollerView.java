// Stands in for indicator-fast-scroll's FastScrollerView (com.reddit:indicator-fast-scroll, not served
// by Maven Central): a vertical column of indicators (e.g. letters) built from a RecyclerView's items;
// touching or dragging over an indicator reports it to the callbacks and, unless useDefaultScroller is
// off, scrolls the list to the first item with that indicator.
package com.reddit.indicatorfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FastScrollerView extends LinearLayout {

    public interface ItemIndicatorSelectedCallback {
        void onItemIndicatorSelected(@NonNull FastScrollItemIndicator indicator, int indicatorCenterY, int itemPosition);
    }

    /** Gives the indicator of the item at an adapter position, or null for none. */
    public interface ItemIndicatorProvider {
        @Nullable
        FastScrollItemIndicator getItemIndicator(int position);
    }

    private final List<ItemIndicatorSelectedCallback> itemIndicatorSelectedCallbacks = new ArrayList<>();
    private boolean useDefaultScroller = true;

    @Nullable
    private RecyclerView recyclerView;
    @Nullable
    private ItemIndicatorProvider itemIndicatorProvider;
    // Shown indicators, and for each the adapter position of its first item.
    private final List<FastScrollItemIndicator> indicators = new ArrayList<>();
    private final List<Integer> indicatorPositions = new ArrayList<>();
    private int selectedIndex = -1;
    @Nullable
    FastScrollerThumbView thumbView;

    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateIndicators();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateIndicators();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateIndicators();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateIndicators();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateIndicators();
        }
    };

    public FastScrollerView(@NonNull Context context) {
        this(context, null);
    }

    public FastScrollerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /** Follows the recycler view's current adapter: the indicators are rebuilt whenever its data changes. */
    public void setupWithRecyclerView(@NonNull RecyclerView recyclerView, @NonNull ItemIndicatorProvider getItemIndicator) {
        // The library also takes an optional filter that decides which indicators to show. This
        // stub has none, so every distinct indicator gets a label.
        this.recyclerView = recyclerView;
        this.itemIndicatorProvider = getItemIndicator;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        updateIndicators();
    }

    @NonNull
    public List<ItemIndicatorSelectedCallback> getItemIndicatorSelectedCallbacks() {
        return itemIndicatorSelectedCallbacks;
    }

    public boolean getUseDefaultScroller() {
        return useDefaultScroller;
    }

    public void setUseDefaultScroller(boolean useDefaultScroller) {
        this.useDefaultScroller = useDefaultScroller;
    }

    private void updateIndicators() {
        indicators.clear();
        indicatorPositions.clear();
        selectedIndex = -1;
        removeAllViews();
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null || itemIndicatorProvider == null) {
            return;
        }
        for (int position = 0; position < adapter.getItemCount(); position++) {
            FastScrollItemIndicator indicator = itemIndicatorProvider.getItemIndicator(position);
            if (indicator != null && !indicators.contains(indicator)) {
                indicators.add(indicator);
                indicatorPositions.add(position);
            }
        }
        for (FastScrollItemIndicator indicator : indicators) {
            TextView label = new TextView(getContext());
            // Labels are text only: a non-text indicator gets an empty label, where the library
            // draws icon indicators.
            label.setText(indicator instanceof FastScrollItemIndicator.Text
                    ? ((FastScrollItemIndicator.Text) indicator).getText() : "");
            label.setGravity(Gravity.CENTER);
            // Label styling is fixed here at 12sp, and no custom XML attribute is read, whereas
            // the library styles its indicators from the view's attributes.
            label.setTextSize(12f);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                select((int) event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                if (thumbView != null) {
                    thumbView.hideThumb();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(int y) {
        if (indicators.isEmpty()) {
            return;
        }
        int index = indicators.size() - 1;
        for (int i = 0; i < getChildCount(); i++) {
            if (y < getChildAt(i).getBottom()) {
                index = i;
                break;
            }
        }
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        View label = getChildAt(index);
        int centerY = (label.getTop() + label.getBottom()) / 2;
        int position = indicatorPositions.get(index);
        if (useDefaultScroller && recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
        for (ItemIndicatorSelectedCallback callback : new ArrayList<>(itemIndicatorSelectedCallbacks)) {
            callback.onItemIndicatorSelected(indicators.get(index), centerY, position);
        }
    }
}
