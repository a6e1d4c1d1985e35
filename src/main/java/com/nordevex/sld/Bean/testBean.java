/*
 * Holds one boxed Boolean flag, false by default, with a getter and a setter.
 */
package com.nordevex.sld.Bean;

public class testBean {



    private Boolean isxz = false;


    public Boolean getIsxz() {
        return isxz;
    }

    public void setIsxz(Boolean isxz) {
        this.isxz = isxz;
    }
}
