// Stand-in for the FancyShowCaseView library, which no registry here serves: written for this
// project from its callers. It has no focus animation: the ring stands focusAnimationStep pixels
// off the focused view.
package me.toptas.fancyshowcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.toptas.fancyshowcase.listener.DismissListener;

/**
 * An overlay over the whole activity: a coloured veil that leaves the focused view clear inside
 * a ring, and a title. A tap anywhere dismisses it.
 */
@SuppressLint("ViewConstructor")
public class FancyShowCaseView extends FrameLayout {
    private final Activity activity;
    private final Builder builder;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect focus = new Rect();
    private Runnable onGone;

    private FancyShowCaseView(Activity activity, Builder builder) {
        super(activity);
        this.activity = activity;
        this.builder = builder;
        setWillNotDraw(false);
        TextView title = new TextView(activity);
        if (builder.titleStyle != 0) {
            title.setTextAppearance(builder.titleStyle);
        }
        if (builder.typeface != null) {
            title.setTypeface(builder.typeface);
        }
        title.setText(builder.title);
        title.setGravity(builder.titleGravity);
        int pad = 24 * (int) activity.getResources().getDisplayMetrics().density;
        title.setPadding(pad, pad, pad, pad);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts the overlay over the activity; whenGone runs once it has been dismissed. */
    void show(Runnable whenGone) {
        onGone = whenGone;
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        hide();
        return true;
    }

    private void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(this);
        if (builder.dismissListener != null) {
            builder.dismissListener.onDismiss(null);
        }
        if (onGone != null) {
            onGone.run();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        focus.setEmpty();
        View target = builder.focusOn;
        if (target != null && target.isShown()) {
            int[] at = new int[2], me = new int[2];
            target.getLocationInWindow(at);
            getLocationInWindow(me);
            int step = builder.focusAnimationStep;
            focus.set(at[0] - me[0] - step, at[1] - me[1] - step,
                    at[0] - me[0] + target.getWidth() + step, at[1] - me[1] + target.getHeight() + step);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(withAlpha(color(builder.backgroundColor), 0xDD));
        if (focus.isEmpty()) {
            canvas.drawRect(0, 0, w, h, paint);
            return;
        }
        // The clear hole is always a rectangle in this stub, while the library's default focus
        // shape is a circle.
        canvas.drawRect(0, 0, w, focus.top, paint);
        canvas.drawRect(0, focus.bottom, w, h, paint);
        canvas.drawRect(0, focus.top, focus.left, focus.bottom, paint);
        canvas.drawRect(focus.right, focus.top, w, focus.bottom, paint);
        if (builder.focusBorderSize > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(builder.focusBorderSize);
            paint.setColor(color(builder.focusBorderColor));
            canvas.drawRect(focus, paint);
        }
    }

    /** Callers pass colour resources; a value that is no resource is taken as a colour. */
    private int color(int value) {
        try {
            return activity.getResources().getColor(value, null);
        } catch (Resources.NotFoundException e) {
            return value;
        }
    }

    private static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    public static class Builder {
        private final Activity activity;
        private View focusOn;
        private String title;
        private int titleStyle;
        private int titleGravity = Gravity.CENTER;
        private int backgroundColor = 0xFF000000;
        private int focusBorderSize;
        private int focusBorderColor = 0xFFFFFFFF;
        private int focusAnimationStep;
        private Typeface typeface;
        private DismissListener dismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder focusOn(View view) {
            focusOn = view;
            return this;
        }

        public Builder title(String text) {
            title = text;
            return this;
        }

        public Builder titleStyle(int style, int gravity) {
            titleStyle = style;
            titleGravity = gravity;
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder focusBorderSize(int size) {
            focusBorderSize = size;
            return this;
        }

        public Builder focusBorderColor(int color) {
            focusBorderColor = color;
            return this;
        }

        public Builder focusAnimationStep(int step) {
            focusAnimationStep = step;
            return this;
        }

        public Builder typeface(Typeface face) {
            typeface = face;
            return this;
        }

        public Builder dismissListener(DismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(activity, this);
        }
    }
}
