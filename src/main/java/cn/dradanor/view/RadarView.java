/*
 * Custom view that draws a translucent accent-coloured 60-degree pie slice. A linear animator
 * turns the slice's start angle once every 2 seconds. show starts the endless animator and hide or
 * detaching the view cancels it.
 */
package cn.dradanor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import cn.evdarex.apexbit.R;

/**
 * A sector sweeping round while the scan runs.
 */
public class RadarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator sweep = ValueAnimator.ofFloat(0f, 360f);
    private float angle;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        // Must come after setColor, because setColor replaces the alpha too; 80 of 255 gives
        // roughly 31% opacity.
        paint.setAlpha(80);
        sweep.setDuration(2000);
        sweep.setRepeatCount(ValueAnimator.INFINITE);
        sweep.setInterpolator(new LinearInterpolator());
        // Each frame stores the new angle and invalidates the view, so onDraw repaints the slice
        // at that angle.
        sweep.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void show() {
        setVisibility(VISIBLE);
        sweep.start();
    }

    public void hide() {
        sweep.cancel();
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side so the slice fits; for a 200×300 view, cx=100,
        // cy=150, r=100.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, angle, 60f, true, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator repeats forever, so it is cancelled here to stop it invalidating a view
        // that has been removed.
        sweep.cancel();
        super.onDetachedFromWindow();
    }
}
