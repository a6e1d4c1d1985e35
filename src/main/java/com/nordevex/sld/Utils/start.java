/*
 * Rating bar drawn as five stars, each in an equal slot of the padded width. mark holds the
 * rating. onDraw paints every star grey, then paints it again in the on colour, clipped to the
 * part of it that mark covers. onTouchEvent turns the finger's x position into a new mark through
 * setMark and reports it.
 */
package com.nordevex.sld.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five-star rating view. The mark runs from 0 to 5 and may be fractional: a touch or drag sets it
 * from the finger's position (a finger on the middle of the third star gives 2.5), and the stars
 * are filled up to the mark. Each change made by touch is reported to the OnStarChangeListener.
 */
public class start extends View {
    private static final int COUNT = 5;
    /**
     * The integer part counts full stars and the fraction fills the next one; setMark clamps it to
     * 0–5.
     */
    private float mark;
    private OnStarChangeListener starChangeListener;
    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public interface OnStarChangeListener {
        void onStarChange(Float mark);
    }

    public start(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(0xFFFFA000);
        offPaint.setColor(0xFFDDDDDD);
    }

    public void setMark(float mark) {
        this.mark = Math.max(0f, Math.min(COUNT, mark));
        invalidate();
    }

    public float getMark() {
        return mark;
    }

    public void setStarChangeLister(OnStarChangeListener listener) {
        this.starChangeListener = listener;
    }

    private float slot() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COUNT;
    }

    private float starSize() {
        // The star is the smaller of the slot width and the padded height, shrunk to 90% so
        // neighbouring stars keep a gap.
        return Math.min(slot(), getHeight() - getPaddingTop() - getPaddingBottom()) * 0.9f;
    }

    private float starLeft(int i) {
        // Centres the star in its slot: a width of 500 with no padding and a height of at least
        // 100 gives slots of 100 and size 90, so star 2 starts at 200 + 5 = 205.
        return getPaddingLeft() + i * slot() + (slot() - starSize()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) return;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < COUNT; i++) {
            float left = starLeft(i);
            makeStar(left, top, size);
            canvas.drawPath(star, offPaint);
            // A mark of 2.5 gives a fill of 1 for stars 0 and 1, 0.5 for star 2 and 0 beyond, so
            // only the left half of star 2 is painted.
            float fill = Math.max(0f, Math.min(1f, mark - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(star, onPaint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star inside the square (left, top, size). */
    private void makeStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2f, cy = top + size / 2f;
        float outer = size / 2f, inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points alternate between the outer and inner radius every 36 degrees, starting
            // straight up at 90 degrees; y is subtracted because screen y grows downward.
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (k == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || slot() <= 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // There is no break, so the down event falls through and sets the mark like a move
                // or a release.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                // The slot index comes from x and is clamped, so touches in the padding map to the
                // first or last star.
                int i = (int) Math.max(0, Math.min(COUNT - 1, (x - getPaddingLeft()) / slot()));
                // The fraction is measured across the star itself, so a touch in the gap before a
                // star gives 0 and one after it gives 1.
                float frac = Math.max(0f, Math.min(1f, (x - starLeft(i)) / starSize()));
                float newMark = i + frac;
                // The listener hears only real changes, so repeated moves on the same spot send
                // nothing.
                if (newMark != mark) {
                    setMark(newMark);
                    if (starChangeListener != null) starChangeListener.onStarChange(mark);
                }
                return true;
            default:
                return true;
        }
    }
}
