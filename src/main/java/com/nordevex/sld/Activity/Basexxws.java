package com.nordevex.sld.Activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One labelled row of the profile forms: a required-field mark (iv1), the label (tv1) and the
 * input (et1). The screens set the label text, fill and read et1, and hide iv1 on the rows that
 * need no input. The children are built in code, so no layout file is needed.
 */
public class Basexxws extends LinearLayout {
    public ImageView iv1;
    public TextView tv1;
    public EditText et1;

    public Basexxws(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(dp(48));
        setPadding(dp(12), 0, dp(15), 0);

        // A small red dot marks the row as required.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFE53935);
        dot.setSize(dp(6), dp(6));
        iv1 = new ImageView(context);
        iv1.setImageDrawable(dot);
        LayoutParams ivParams = new LayoutParams(dp(6), dp(6));
        ivParams.rightMargin = dp(4);
        addView(iv1, ivParams);

        tv1 = new TextView(context);
        tv1.setTextColor(0xFF333333);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv1.setSingleLine(true);
        addView(tv1, new LayoutParams(dp(96), LayoutParams.WRAP_CONTENT));

        et1 = new EditText(context);
        et1.setBackground(null);
        et1.setTextColor(0xFF333333);
        et1.setHintTextColor(0xFFB4B4B4);
        et1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        et1.setSingleLine(true);
        et1.setGravity(Gravity.CENTER_VERTICAL);
        addView(et1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
