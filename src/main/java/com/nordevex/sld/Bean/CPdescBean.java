/*
 * Serializable holder for a product detail. CPdescBean wraps one ProductInfoEntity, which carries
 * scalar product fields plus three lists of evaluation, unit and user entries. Every class in the
 * tree implements Serializable, so the whole object graph can be written out in one piece, as long
 * as the list objects passed to the setters are serializable too. All members are plain accessors
 * with no validation, so unset references read as null and numbers as 0.
 */
package com.nordevex.sld.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Product detail wrapper, marked Serializable along with every entity it holds.
 */
public class CPdescBean implements Serializable{

    public ProductInfoEntity getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfoEntity productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * Null until setProductInfo is called. The getter returns the very object that was set.
     */
    private ProductInfoEntity productInfo;


    /**
     * Static nested, so it can be created and serialized without a CPdescBean instance.
     */
    public static class ProductInfoEntity implements Serializable{

        private int evalTotal;
        /**
         * marktPrice, singlePrice, maxPrice and minPrice are separate doubles. Nothing here keeps
         * minPrice at or below maxPrice, or singlePrice between them.
         */
        private double marktPrice;
        private int orderNum;
        private String productId;
        private String productName;
        /**
         * This productInfo is a String field of the nested class. It is distinct from the
         * ProductInfoEntity field of the same name in CPdescBean.
         */
        private String productInfo;
        private double singlePrice;
        private double maxPrice;
        private double minPrice;
        /**
         * productVideo and productPics are each a single String, returned exactly as set.
         */
        private String productVideo;
        private String productPics;
        /**
         * The three lists are kept by reference. Java serialization requires their runtime classes
         * to be serializable as well: this holds for ArrayList, while a non-serializable list
         * makes writing fail with NotSerializableException.
         */
        private List<EvalListEntity> evalList;
        private List<UnitListEntity> unitList;
        private List<UserListEntity> userList;

        public double getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(double maxPrice) {
            this.maxPrice = maxPrice;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public String getProductVideo() {
            return productVideo;
        }

        public void setProductVideo(String productVideo) {
            this.productVideo = productVideo;
        }

        public double getSinglePrice() {
            return singlePrice;
        }

        public void setSinglePrice(double singlePrice) {
            this.singlePrice = singlePrice;
        }

        public void setEvalTotal(int evalTotal) {
            this.evalTotal = evalTotal;
        }

        public void setMarktPrice(double marktPrice) {
            this.marktPrice = marktPrice;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductInfo(String productInfo) {
            this.productInfo = productInfo;
        }

        public void setProductPics(String productPics) {
            this.productPics = productPics;
        }

        public void setEvalList(List<EvalListEntity> evalList) {
            this.evalList = evalList;
        }

        public void setUnitList(List<UnitListEntity> unitList) {
            this.unitList = unitList;
        }

        public void setUserList(List<UserListEntity> userList) {
            this.userList = userList;
        }

        public int getEvalTotal() {
            return evalTotal;
        }

        public double getMarktPrice() {
            return marktPrice;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductInfo() {
            return productInfo;
        }

        public String getProductPics() {
            return productPics;
        }

        public List<EvalListEntity> getEvalList() {
            return evalList;
        }

        public List<UnitListEntity> getUnitList() {
            return unitList;
        }

        public List<UserListEntity> getUserList() {
            return userList;
        }

        /**
         * Inner (non-static) and Serializable. Serializing an entry also writes the enclosing
         * ProductInfoEntity it refers to, which works because that class is Serializable too.
         * Creating one needs an existing ProductInfoEntity.
         */
        public class EvalListEntity implements Serializable{

            private String userId;
            private String id;
            private String content;
            /**
             * service, logistics and descs are ints, stored without any range check.
             */
            private int service;
            private String orderId;
            private int logistics;
            private String userImage;
            private String createTime;
            private String userName;
            private int descs;
            private String evalPics;
            private String unitName;

            /**
             * unitName has only a getter, so other classes cannot change it through this class's
             * methods.
             */
            public String getUnitName() {
                return unitName;
            }

            public int getDescs() {
                return descs;
            }

            public void setDescs(int descs) {
                this.descs = descs;
            }

            public String getEvalPics() {
                return evalPics;
            }

            public void setEvalPics(String evalPics) {
                this.evalPics = evalPics;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setService(int service) {
                this.service = service;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setLogistics(int logistics) {
                this.logistics = logistics;
            }

            public void setUserImage(String userImage) {
                this.userImage = userImage;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserId() {
                return userId;
            }

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public int getService() {
                return service;
            }

            public String getOrderId() {
                return orderId;
            }

            public int getLogistics() {
                return logistics;
            }

            public String getUserImage() {
                return userImage;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUserName() {
                return userName;
            }

        }

        /**
         * Also an inner class, so each unit carries a reference to its ProductInfoEntity when it
         * is serialized.
         */
        public class UnitListEntity implements Serializable{

            /**
             * The only field with an explicit start value, so a new unit reports false. Because
             * the type is the boxed Boolean, the setter accepts null. getIscheck then returns
             * null, and unboxing that into a boolean throws NullPointerException.
             */
            private Boolean ischeck  = false;

            public Boolean getIscheck() {
                return ischeck;
            }

            public void setIscheck(Boolean ischeck) {
                this.ischeck = ischeck;
            }

            /**
             * The prices are doubles and productStore is an int. Nothing checks that productStore
             * is non-negative.
             */
            private double buyPrice;
            private String unitName;
            private double doublePrice;
            private String unitId;
            private int productStore;
            private String unitPic;

            public void setBuyPrice(double buyPrice) {
                this.buyPrice = buyPrice;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public void setDoublePrice(double doublePrice) {
                this.doublePrice = doublePrice;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public void setProductStore(int productStore) {
                this.productStore = productStore;
            }

            public void setUnitPic(String unitPic) {
                this.unitPic = unitPic;
            }

            public double getBuyPrice() {
                return buyPrice;
            }

            public String getUnitName() {
                return unitName;
            }

            public double getDoublePrice() {
                return doublePrice;
            }

            public String getUnitId() {
                return unitId;
            }

            public int getProductStore() {
                return productStore;
            }

            public String getUnitPic() {
                return unitPic;
            }

        }

        /**
         * Static nested, unlike the other two entity classes, so it holds no link to a
         * ProductInfoEntity and serializes on its own.
         */
        public static class UserListEntity implements Serializable{

            private String userId;
            private String orderId;
            private String orderTime;
            /**
             * orderTime is text while usertime is a long, and this class does not convert between
             * them.
             */
            private long usertime;
            private int usernum;
            /**
             * userImage is an int here, while the evaluation and order classes hold userImage as a
             * String. Copying between them therefore needs a conversion.
             */
            private int userImage;
            private String nickName;

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public int getUserImage() {
                return userImage;
            }

            public void setUserImage(int userImage) {
                this.userImage = userImage;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public long getUsertime() {
                return usertime;
            }

            public int getUsernum() {
                return usernum;
            }

            public void setUsertime(long usertime) {
                this.usertime = usertime;
            }

            public void setUsernum(int usernum) {
                this.usernum = usernum;
            }
        }
    }
}
