package com.nordevex.sld.Interfaces;

/**
 * Reports the spec picked in a spec list: its price and its picture.
 */
public interface AdapterUpdateXZGG {
    void upDataUi(double price, String pic);
}
