/*
 * Holds a response with an int status, a public errorMessage and one nested UserConsultationEntity
 * record. That record has a star rating, a creation time and three id strings and is reached
 * through getUserConsultation. It is null until setUserConsultation is called, and status reads 0
 * when never set. All accessors simply store and return values.
 */
package com.nordevex.sld.Bean;

public class LiaoTianBean {

    /**
     * status : 200
     * userConsultation : {"star":5,"createTime":"2014-10-30 16:40:00","id":"49122b300cf3482b87921f1b54c0f04d","consultationId":"d99fb5607073420fa8fcb8b060acd243","userId":"002"}
     */

    private int status;
    /**
     * star : 5
     * createTime : 2014-10-30 16:40:00
     * id : 49122b300cf3482b87921f1b54c0f04d
     * consultationId : d99fb5607073420fa8fcb8b060acd243
     * userId : 002
     */

    private UserConsultationEntity userConsultation;

    public void setUserConsultation(UserConsultationEntity userConsultation) {
        this.userConsultation = userConsultation;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public UserConsultationEntity getUserConsultation() {
        return userConsultation;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A non-static inner class, so direct construction needs an enclosing LiaoTianBean. createTime
     * is kept as a plain String, so no date parsing or format check happens here.
     */
    public class UserConsultationEntity {
        /**
         * star is an int with no range check, and an unset rating reads 0.
         */
        private int star;
        private String createTime;
        private String id;
        private String consultationId;
        private String userId;

        public void setStar(int star) {
            this.star = star;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setConsultationId(String consultationId) {
            this.consultationId = consultationId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getStar() {
            return star;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getConsultationId() {
            return consultationId;
        }

        public String getUserId() {
            return userId;
        }
    }
    /**
     * errorMessage is public and has no accessors, so unlike the private fields it is read and
     * written directly. Declaring it after the inner class has no effect on behaviour.
     */
    public String errorMessage;//错误信息
}
