package com.nordevex.sld.Interfaces;

/**
 * Reports the new total price of the checked cart rows after a row changed.
 */
public interface OnItemJiageClickListener {
    void onItemJiageClick(double price, int position, Boolean isChecked);
}
