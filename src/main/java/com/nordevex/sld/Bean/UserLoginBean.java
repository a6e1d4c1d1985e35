/*
 * Wraps a status code, an error message and one nested user record. The status and user go through
 * getters and setters, while errorMessage is read and written as a public field.
 */
package com.nordevex.sld.Bean;

public class UserLoginBean {

    private UserEntity user;
    private int status;
    /**
     * Unlike the two fields above, it has no accessor, so callers use the field directly.
     */
    public String errorMessage;


    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public UserEntity getUser() {
        return user;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing UserLoginBean. Its eight
     * private string fields are reached only through the paired getters and setters below, which
     * store and return values as given.
     */
    public class UserEntity {

        private String userId;
        private String userPhone;
        private String promoCode;
        private String roleId;
        private String userName;
        private String nickName;
        private String code;
        private String token;


        /**
         * Returns the stored token unchanged; it is null until setToken is called.
         */
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public void setPromoCode(String promoCode) {
            this.promoCode = promoCode;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCode() {
            return code;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getPromoCode() {
            return promoCode;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }
    }
}
