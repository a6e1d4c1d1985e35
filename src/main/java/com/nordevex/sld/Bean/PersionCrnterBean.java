/*
 * Wraps one user profile, UserEntity, which is reached through getUser and is null until setUser
 * is called. Every profile field is a String, including age, sex, type and isReceive, so codes and
 * numbers are stored as text with no parsing or checks. Every member is a plain getter or setter,
 * except that age has a getter only. UserEntity is a non-static inner class, so constructing it
 * with new needs an enclosing PersionCrnterBean instance.
 */
package com.nordevex.sld.Bean;

public class PersionCrnterBean {

    /**
     * user : {"code":"驿站编码","sicknessInfo":"病情简介","nickName":"nickName","roleId":"roleId","sex":"001","title":"title","userName":"userName","userId":"002","intelligence":"智能","businessArea":"0","field":"主治领域","company":"公司名称","department":"科室名称"}
     */

    private UserEntity user;

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public UserEntity getUser() {
        return user;
    }

    public class UserEntity {
        /**
         * code : 驿站编码
         * sicknessInfo : 病情简介
         * nickName : nickName
         * roleId : roleId
         * sex : 001
         * title : title
         * userName : userName
         * userId : 002
         * intelligence : 智能
         * businessArea : 0
         * field : 主治领域
         * company : 公司名称
         * department : 科室名称
         */

        private String age;
        private String code;
        private String sicknessInfo;
        private String nickName;
        private String roleId;
        /**
         * sex is kept as a String code, so it must be compared with equals rather than ==.
         */
        private String sex;

        /**
         * departmentName and department are separate fields, and setting one does not change the
         * other.
         */
        private String departmentName;

        /**
         * promoCode is stored and returned unchanged, with no format check.
         */
        private String promoCode;
        private String userPhone;

        private String userName;
        private String userId;
        private String intelligence;
        private String businessArea;
        private String userImage;
        private String field;

        private String company;
        private String department;
        /**
         * idCard is a String with no validation of length or characters.
         */
        private String idCard;
        /**
         * Held as text, so checks against a code must use equals. A null value is possible when it
         * was never set.
         */
        private String isReceive; //是否接收订单 目前只适用于渠道商身上
        /**
         * A String code like isReceive. The codes are compared as text, so "001" and "1" differ.
         */
        private String type; //是主治 副主治 还是主任  类型 001:主任 002:副主任 003主治

        public String getIsReceive() {
            return isReceive;
        }

        public void setIsReceive(String isReceive) {
            this.isReceive = isReceive;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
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

        public void setPromoCode(String promoCode) {
            this.promoCode = promoCode;
        }

        public void setDepartment(String department) {
            this.department = department;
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

        public String getPromoCode() {
            return promoCode;
        }

        public String getDepartment() {
            return department;
        }

        /**
         * title is declared among the methods, which has no effect on behaviour. It is written by
         * setTitle and read by getTitle.
         */
        private String title;

        /**
         * No method in this class assigns age, so getAge returns null unless the field is written
         * by some means other than these setters.
         */
        public String getAge() {
            return age;
        }


    }
}
