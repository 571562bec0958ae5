// Stand-in for Azoft's CarouselLayoutManager, which no registry here serves: written for this
// project from its callers.
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** When a scroll stops, scrolls on so that the item nearest the centre stands at the centre. */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || manager == null) {
            return;
        }
        int center = recyclerView.getWidth() / 2;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            int distance = (manager.getDecoratedLeft(child) + manager.getDecoratedRight(child)) / 2 - center;
            if (Math.abs(distance) < Math.abs(best)) {
                best = distance;
            }
        }
        if (best != Integer.MAX_VALUE && best != 0) {
            recyclerView.smoothScrollBy(best, 0);
        }
    }
}
