/*
 * Parsed form of a banner link: type says what kind of target the banner opens, and id names that
 * target.
 */
package com.nordevex.sld.Bean;

/**
 * A banner link, e.g. {"type":"product","id":"..."}.
 */
public class HomeBeanTest {

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
