// Stand-in for the Zoomy library, which no registry here serves: written for this project from
// its callers.
package com.ablanco.zoomy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

/** Zooms a view while it is touched and lets it go back when the touch ends. */
public class Zoomy {
    private static final float ZOOM = 1.6f;

    public static class Builder {
        private View target;
        private Interpolator interpolator;

        public Builder(Activity activity) {
        }

        public Builder target(View view) {
            target = view;
            return this;
        }

        public Builder interpolator(Interpolator value) {
            interpolator = value;
            return this;
        }

        @SuppressLint("ClickableViewAccessibility")
        public void register() {
            final View view = target;
            final Interpolator zoomInterpolator = interpolator;
            view.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(ZOOM).scaleY(ZOOM).setInterpolator(zoomInterpolator).setDuration(200);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setInterpolator(zoomInterpolator).setDuration(200);
                        break;
                }
                // a view that takes no clicks keeps the touch here, so that its end comes back
                return !v.isClickable() && !v.isLongClickable();
            });
        }
    }
}
