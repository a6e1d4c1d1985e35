/*
 * Click callback that reports the clicked view and its position.
 */
package com.nordevex.sld.listener;

import android.view.View;

public interface MyItemLinstener {

    void onItemClick(View view, int position);
}
