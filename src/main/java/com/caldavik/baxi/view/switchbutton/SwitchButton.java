/*
 * Draws a CompoundButton as a pill-shaped track with a white round thumb, coloured and placed
 * according to isChecked, at a default size of 48 by 28 dp. It keeps its own copy of the
 * checked-change listener. That copy lets setCheckedNoEvent detach the listener, change state
 * silently and reattach it.
 */
package com.caldavik.baxi.view.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/** Stand-in on/off switch: a rounded track and a round thumb in two colours, toggled by click. */
public class SwitchButton extends CompoundButton {
    private static final int ON_COLOR = 0xFFEA5555;
    private static final int OFF_COLOR = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    /**
     * Copy of the listener given to setOnCheckedChangeListener, kept so it can be restored after a
     * silent change.
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedNoEvent(boolean checked) {
        // With the listener detached, setChecked fires no callback. The saved copy is put back
        // right after.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps 48 by 28 dp unless the parent's spec is EXACTLY or its AT_MOST limit
        // is smaller. At density 3 that asks for 144 by 84 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the inner height makes both track ends full semicircles, and it also sets the
        // thumb's size.
        float radius = height / 2;
        trackRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setColor(isChecked() ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        // The thumb's centre sits one radius in from the checked side, so the thumb fills that end
        // of the track.
        float thumbX = isChecked() ? trackRect.right - radius : trackRect.left + radius;
        paint.setColor(Color.WHITE);
        // The thumb's radius is 2 dp smaller than the track end's, which leaves a coloured rim
        // around it.
        canvas.drawCircle(thumbX, trackRect.centerY(), radius - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
