/*
 * Holds one page of a paged list of people. The outer object keeps pageNo, pageSize and total, and
 * data keeps the page's rows as DataEntity objects. Each row carries profile, organisation and
 * contact fields. Every member is a plain getter or setter with no checks, so fields hold exactly
 * what was assigned: ints read 0 and references read null until set. DataEntity is a non-static
 * inner class, so creating one with new needs an existing KFGWListBean instance, as in outer.new
 * DataEntity().
 */
package com.nordevex.sld.Bean;

import java.util.List;

public class KFGWListBean {

    /**
     * Rows of the current page. The field stays null until setData runs, so code that iterates
     * getData() has to allow for null as well as an empty list.
     */
    private List<DataEntity> data;
    /**
     * 当前第几页
     * type: Number
     */
    private int pageNo;
    /**
     * 每页条数
     * type: Number
     */
    private int pageSize;
    /**
     * 记录条数
     * type: Number
     */
    private int total;

    /**
     * total is stored separately from data, and nothing here keeps it equal to data.size() or to
     * any count derived from pageNo and pageSize.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later additions or removals on
     * that list are visible through getData.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * No range check is made, so zero, negative or out-of-range page numbers are stored as given.
     * The same holds for setPageSize.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * One row of the page. Every field is independent, and no accessor derives one value from
     * another.
     */
    public class DataEntity {
        /**
         * 主治领域
         */
        private String field;
        /**
         * 集团
         * type: String
         */
        private String company;
        /**
         * 机构
         * type:String
         */
        private String department;
        /**
         * 年龄
         * type:Number
         */
        private int age;

        private String code;

        /**
         * 病情简介
         * type:String
         */
        private String sicknessInfo;
        /**
         * 昵称
         * type: String
         */
        private String nickName;
        /**
         * 角色Id
         * type: String
         */
        private String roleId;
        /**
         * 性别
         * type:String 001男 002女
         */
        private String sex;
        /**
         * 手机号
         * type:String
         */
        private String userPhone;
        /**
         * 职称
         * type:String
         */
        private String title;
        /**
         * 用户名
         * type:String
         */
        private String userName;
        /**
         * 用户id
         */
        private String userId;
        /**
         * 绩效
         */
        private String intelligence;
        /**
         * 业务领域
         */
        private String businessArea;
        /**
         * 用户图像
         * type:String
         */
        private String userImage;
        /**
         * 门店
         * type: String
         */
        private String departmentName;

        /**
         * No method in this class assigns consFee. getConsFee therefore returns null unless the
         * field is written by some means other than these setters.
         */
        private String consFee;

        /**
         * departmentName and department are separate fields, so setting one leaves the other
         * unchanged.
         */
        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getConsFee() {
            return consFee;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setSicknessInfo(String sicknessInfo) {
            this.sicknessInfo = sicknessInfo;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        /**
         * The value is stored verbatim, with no check against the codes documented on the field,
         * so any other string or null passes through.
         */
        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setIntelligence(String intelligence) {
            this.intelligence = intelligence;
        }

        public void setBusinessArea(String businessArea) {
            this.businessArea = businessArea;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public void setField(String field) {
            this.field = field;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        /**
         * age is a primitive int, so a row whose age was never set reads 0 and cannot be told
         * apart from a real 0.
         */
        public void setAge(int age) {
            this.age = age;
        }

        public String getCode() {
            return code;
        }

        public String getSicknessInfo() {
            return sicknessInfo;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getSex() {
            return sex;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getTitle() {
            return title;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getIntelligence() {
            return intelligence;
        }

        public String getBusinessArea() {
            return businessArea;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getField() {
            return field;
        }

        public String getCompany() {
            return company;
        }

        public String getDepartment() {
            return department;
        }

        public int getAge() {
            return age;
        }
    }
}
