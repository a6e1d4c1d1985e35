/*
 * Draws a looping wheel of strings and handles the drag that turns it. selected indexes data, and
 * offset is the pixel shift of the wheel from rest. onTouchEvent adds drag distance to offset;
 * each time offset passes half an item height, it moves selected by one and pulls offset back.
 * onDraw lays the items out around selected, shifted by offset, with each row a seventh of the
 * view height.
 */
package com.nordevex.sld.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Wheel picker: a vertical list of texts that loops round, with the selected item in the middle
 * between two lines. A drag turns the wheel; on release it settles on the nearest item. Whenever
 * the selected item is set (setInitPosition) or changed by a drag, the LoopScrollListener hears
 * of it. setData keeps the selected index where it fits the new list, and tells no one.
 */
public class LoopView extends View {
    /**
     * The height is split into this many rows, which leaves three items above and three below the
     * middle one.
     */
    private static final int SHOWN = 7;
    private ArrayList<String> data = new ArrayList<>();
    private int selected;
    /**
     * Pixel shift of the wheel during a drag. The touch loops keep it between minus and plus half
     * an item height, and it goes back to 0 when the drag ends.
     */
    private float offset;
    private float lastY;
    /**
     * Holds selected as it was at ACTION_DOWN, so on release the listener fires only if the drag
     * changed the item.
     */
    private int downSelected;
    private LoopScrollListener loopListener;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public interface LoopScrollListener {
        void onItemSelect(LoopView loopView, int item);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF333333);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize * 0.9f);
        outerPaint.setColor(0xFFAFAFAF);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
    }

    public void setData(ArrayList<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        // An empty list clamps selected to 0, because max(0, min(selected, -1)) is 0.
        selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setLoopListener(LoopScrollListener listener) {
        this.loopListener = listener;
    }

    public int getSize() {
        return data.size();
    }

    public void setInitPosition(int position) {
        selected = Math.max(0, Math.min(position, data.size() - 1));
        offset = 0;
        invalidate();
        notifySelected();
    }

    public int getSelectedItem() {
        return selected;
    }

    private void notifySelected() {
        if (loopListener != null) loopListener.onItemSelect(this, selected);
    }

    private float itemHeight() {
        return getHeight() / (float) SHOWN;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Gives each of the 7 rows 2.2 times the text size: 16sp at density 2 is 32px, and 32 ×
        // 2.2 × 7 gives 492px.
        int wanted = (int) (centerPaint.getTextSize() * 2.2f * SHOWN);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        int n = data.size();
        // The two centre lines are drawn even with no data; text needs at least one item and a
        // laid-out height.
        if (n == 0 || h <= 0) return;
        // k runs from -4 to 4, one row beyond the three visible on each side, so a row sliding in
        // from the edge is already drawn.
        for (int k = -SHOWN / 2 - 1; k <= SHOWN / 2 + 1; k++) {
            // The double modulo wraps negative indexes: with 5 items and selected 1, k = -3 gives
            // (-2 % 5 + 5) % 5 = 3.
            String text = data.get(((selected + k) % n + n) % n);
            float y = centerY + k * h + offset;
            Paint paint = Math.abs(y - centerY) < h / 2 ? centerPaint : outerPaint;
            // Subtracting half of descent plus ascent centres the glyphs vertically on y instead
            // of sitting them on the baseline.
            canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = data.size();
        float h = itemHeight();
        if (n == 0 || h <= 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downSelected = selected;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Each item height dragged down brings the previous item to the middle.
                while (offset > h / 2) { offset -= h; selected = (selected - 1 + n) % n; }
                // Dragging up works the other way: with h = 100, an offset of -130 becomes -30 and
                // selected advances by one.
                while (offset < -h / 2) { offset += h; selected = (selected + 1) % n; }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The wheel jumps straight to rest on the current selected row.
                offset = 0;
                invalidate();
                if (selected != downSelected) notifySelected();
                return true;
            default:
                return true;
        }
    }
}
