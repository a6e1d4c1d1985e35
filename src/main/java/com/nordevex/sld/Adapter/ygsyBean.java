/*
 * Holds one page of records: a total count, the page size, the page number and a list of
 * DataEntity rows. The class has only plain field access and does no paging arithmetic or
 * validation. Values are read back exactly as they were set.
 */
package com.nordevex.sld.Adapter;

import java.util.List;

public class ygsyBean {

    private int total;
    /**
     * data stays null until setData is called. getData returns the stored list reference itself,
     * so changes made through it affect this object.
     */
    private List<DataEntity> data;
    private int pageSize;
    private int pageNo;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotal() {
        return total;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    /**
     * DataEntity is a non-static inner class, so creating one with new requires an enclosing
     * ygsyBean instance.
     */
    public class DataEntity {

        private String op;
        private String createTime;
        /**
         * integral and forzen are primitive ints, so they read 0 until they are set.
         */
        private int integral;
        private int forzen;
        private String integralId;
        private String userId;
        private String integralType;
        private String mark;

        public void setOp(String op) {
            this.op = op;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public void setForzen(int forzen) {
            this.forzen = forzen;
        }

        public void setIntegralId(String integralId) {
            this.integralId = integralId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setIntegralType(String integralType) {
            this.integralType = integralType;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getOp() {
            return op;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIntegral() {
            return integral;
        }

        public int getForzen() {
            return forzen;
        }

        public String getIntegralId() {
            return integralId;
        }

        public String getUserId() {
            return userId;
        }

        public String getIntegralType() {
            return integralType;
        }

        public String getMark() {
            return mark;
        }
    }
}
