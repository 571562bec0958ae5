// Stand-in for Azoft's CarouselLayoutManager, which no registry here serves: written for this
// project from its callers.
package com.azoft.carousellayoutmanager;

import android.view.View;

/** Draws the centre item at full size and the others smaller the farther they stand from it. */
public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public void transformChild(View child, float offset) {
        float scale = 1f - Math.min(0.4f, Math.abs(offset) * 0.5f);
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
