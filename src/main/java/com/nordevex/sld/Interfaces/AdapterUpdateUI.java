package com.nordevex.sld.Interfaces;

/**
 * Lets an adapter or screen ask its owner to reload.
 */
public interface AdapterUpdateUI {
    void upDataUi();
}
