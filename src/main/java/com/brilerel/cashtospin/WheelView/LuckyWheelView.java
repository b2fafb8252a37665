/*
 * Draws a wheel whose slots (labels and colors) come from setData, and spins it so that a chosen
 * slot stops under a fixed pointer at the top. The spin animation writes the shared angle field
 * and calls invalidate on each frame, so onDraw repaints every slot at the new turn. The listener
 * is read only when the animation ends.
 */
package com.brilerel.cashtospin.WheelView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.brilerel.cashtospin.WheelView.model.LuckyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of colored slots, first slot clockwise from the pointer at the top; children (such as
 * the spin button image) are drawn over its center.
 */
public class LuckyWheelView extends FrameLayout {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<LuckyItem> data = new ArrayList<>();
    private int round = 1;
    /** Clockwise turn of the wheel, in degrees. */
    private float angle;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this the slots and pointer would never
        // be painted; children are still drawn after onDraw, which puts them over the wheel.
        setWillNotDraw(false);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<LuckyItem> data) {
        this.data = data;
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Turns round full turns and stops with slot index (1-based) under the pointer, then reports
     * index to the listener set at that moment.
     */
    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / data.size();
        // Slot k (1-based) has its middle at angle + (k - 0.5) * sweep from the top, so the end
        // value stops that middle under the pointer. Example: 12 slots (sweep 30), index 5, round
        // 3 gives 1080 + 360 - 135 = 1305, which is 225 modulo 360, and 225 + 135 = 360. Starting
        // from angle % 360, which is below 360, keeps the spin clockwise whenever round is at
        // least 1.
        ValueAnimator animator = ValueAnimator.ofFloat(angle % 360, round * 360 + 360 - (index - 0.5f) * sweep);
        // One second per full turn, so round 3 lasts 3000 ms.
        animator.setDuration(round * 1000L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // The listener field is read here at the end rather than at the start, so a listener set
        // after this call is still told.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        // With empty data sweep becomes infinite and the loop draws nothing, so only the pointer
        // appears.
        float sweep = 360f / data.size();
        paint.setTextSize(r / 6);
        for (int i = 0; i < data.size(); i++) {
            paint.setColor(data.get(i).color);
            // drawArc counts from three o'clock; the pointer is at twelve
            canvas.drawArc(oval, angle + i * sweep - 90, sweep, true, paint);
            canvas.save();
            // Rotating about the center by the slot's middle angle lets the label be drawn
            // straight up, at 0.7 r, and still land centered in its slot.
            canvas.rotate(angle + (i + 0.5f) * sweep, cx, cy);
            paint.setColor(Color.WHITE);
            canvas.drawText(data.get(i).text, cx, cy - r * 0.7f, paint);
            canvas.restore();
        }
        // A triangle from the rim down to 0.8 r, drawn last so it lies over the slots.
        Path pointer = new Path();
        pointer.moveTo(cx - r / 10, cy - r);
        pointer.lineTo(cx + r / 10, cy - r);
        pointer.lineTo(cx, cy - r * 0.8f);
        pointer.close();
        paint.setColor(Color.BLACK);
        canvas.drawPath(pointer, paint);
    }
}
