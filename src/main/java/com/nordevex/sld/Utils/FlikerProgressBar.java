package com.nordevex.sld.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Progress bar type held by the mine tab (HomeFragment5 declares a field of it and calls nothing
 * on it); a plain horizontal ProgressBar.
 */
public class FlikerProgressBar extends ProgressBar {

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
