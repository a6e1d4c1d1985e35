/*
 * Holds a name, a number and a list of DataEntity entries behind plain getters and setters.
 */
package com.nordevex.sld.Bean;

import java.util.List;

public class WuLiuBean {

    private String logistName;
    private String logistNumber;

    /**
     * Null until setData is called. getData hands back this same list object, so changes made
     * through it show here.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setLogistName(String logistName) {
        this.logistName = logistName;
    }

    public void setLogistNumber(String logistNumber) {
        this.logistNumber = logistNumber;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getLogistName() {
        return logistName;
    }

    public String getLogistNumber() {
        return logistNumber;
    }

    /**
     * A non-static inner class tied to an enclosing WuLiuBean. It keeps three strings, ftime,
     * context and time, as given, without parsing them.
     */
    public class DataEntity {
        private String ftime;
        private String context;
        private String time;

        public void setFtime(String ftime) {
            this.ftime = ftime;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getFtime() {
            return ftime;
        }

        public String getContext() {
            return context;
        }

        public String getTime() {
            return time;
        }
    }
}
