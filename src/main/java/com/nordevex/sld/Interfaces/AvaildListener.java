package com.nordevex.sld.Interfaces;

/**
 * Result of a payment.
 */
public interface AvaildListener {
    void success();

    void error();
}
