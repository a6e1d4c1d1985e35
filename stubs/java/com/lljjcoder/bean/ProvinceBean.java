// Stand-in for the city picker's ProvinceBean (com.lljjcoder.bean): a named province entry of the picker's data.
package com.lljjcoder.bean;

public class ProvinceBean {
    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
