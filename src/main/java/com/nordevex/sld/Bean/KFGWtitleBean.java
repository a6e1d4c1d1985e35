/*
 * Holds the department list, each entry with an id, a code, a display value and a local selection
 * flag.
 */
package com.nordevex.sld.Bean;

import java.util.List;

/**
 * The departments (getDepartment).
 */
public class KFGWtitleBean {

    /**
     * The field name follows the response key, which is why the getter is named getP_department.
     */
    private List<PDepartmentBean> p_department;

    public List<PDepartmentBean> getP_department() {
        return p_department;
    }

    /**
     * One department. isxz is local (the selected row) and starts false.
     */
    public static class PDepartmentBean {

        private String id;
        private String code;
        private String value;
        /**
         * A boxed Boolean starting at false, so unboxing getIsxz() gives false unless
         * setIsxz(null) was called.
         */
        private Boolean isxz = false;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        /**
         * Setters let a screen change the code and value after parsing.
         */
        public void setCode(String code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Boolean getIsxz() {
            return isxz;
        }

        public void setIsxz(Boolean isxz) {
            this.isxz = isxz;
        }
    }
}
