// Stand-in for Azoft's CarouselLayoutManager, which no registry here serves: written for this
// project from its callers. It hands the layout on to RecyclerView's LinearLayoutManager.
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A row of items whose post-layout listener is told, after each layout or scroll, where each item stands. */
public class CarouselLayoutManager extends LinearLayoutManager {
    private PostLayoutListener postLayoutListener;

    /** Circular lists are not supported: the row ends at its first and last item. */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        super(null, orientation, false);
    }

    public void setPostLayoutListener(PostLayoutListener listener) {
        postLayoutListener = listener;
        requestLayout();
    }

    public int getHeightNoPadding() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    private void transformChildren() {
        if (postLayoutListener == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float offset = getWidth() == 0 ? 0 : (childCenter - center) / getWidth();
            postLayoutListener.transformChild(child, offset);
        }
    }

    /** Changes an item by its distance from the centre: offset is in widths of the list, 0 at the centre. */
    public interface PostLayoutListener {
        void transformChild(View child, float offset);
    }
}
