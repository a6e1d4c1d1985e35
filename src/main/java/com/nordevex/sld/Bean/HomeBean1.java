/*
 * Groups the home screen lists, each holding its own nested entity type and read through getters.
 * The big-category and category entities also have setters, so a screen can rename them, change
 * the icon or track a selected tab after parsing.
 */
package com.nordevex.sld.Bean;

import java.util.List;

/**
 * The home page: indexData fills the banners, the big categories (title strip) and the category
 * grid; hotSales fills productList; getCategoryListBybigId fills categoryList.
 */
public class HomeBean1 {

    /**
     * A list that a response does not fill stays null, so a screen must check the list it reads.
     */
    private List<BannerListEntity> bannerList;
    private List<BcategoryListEntity> bcategoryList;
    private List<CategoryListEntity> categoryList;
    private List<ProductListBean> productList;

    public List<BannerListEntity> getBannerList() {
        return bannerList;
    }

    public List<BcategoryListEntity> getBcategoryList() {
        return bcategoryList;
    }

    public List<CategoryListEntity> getCategoryList() {
        return categoryList;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    /**
     * One banner: its picture path, plus a link string that has to be parsed again as JSON to
     * learn what the banner opens.
     */
    public static class BannerListEntity {

        private String bannerId;
        private String bannerPicture;
        /** A HomeBeanTest as JSON text. */
        private String bannerLinks;

        public String getBannerId() {
            return bannerId;
        }

        public String getBannerPicture() {
            return bannerPicture;
        }

        public String getBannerLinks() {
            return bannerLinks;
        }
    }

    /**
     * A big category. isxz is local (the selected tab) and starts false.
     */
    public static class BcategoryListEntity {

        private String id;
        private String bCategoryName;
        /**
         * A boxed Boolean starting at false, so unboxing getIsxz() gives false unless
         * setIsxz(null) was called.
         */
        private Boolean isxz = false;

        public String getId() {
            return id;
        }

        public String getBCategoryName() {
            return bCategoryName;
        }

        public void setBCategoryName(String bCategoryName) {
            this.bCategoryName = bCategoryName;
        }

        public Boolean getIsxz() {
            return isxz;
        }

        public void setIsxz(Boolean isxz) {
            this.isxz = isxz;
        }
    }

    /**
     * One entry of the category grid, with its id, name and icon path.
     */
    public static class CategoryListEntity {

        private String categoryId;
        private String categoryName;
        private String categoryIcon;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryIcon() {
            return categoryIcon;
        }

        public void setCategoryIcon(String categoryIcon) {
            this.categoryIcon = categoryIcon;
        }
    }

    /**
     * One product card. HomeXFLBean and SearchBean entries extend this class, so a field added
     * here also appears in their results.
     */
    public static class ProductListBean {

        private String productId;
        private String productName;
        /** Comma-separated picture paths, relative to UrlAddress.HTTPIP. */
        private String productPics;
        /**
         * Primitive fields left out of a response keep the Java default of 0, while the String
         * fields stay null.
         */
        private double minPrice;
        private int orderNum;
        /** "product_level_1" .. "product_level_5". */
        private String productLevel;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPics() {
            return productPics;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public String getProductLevel() {
            return productLevel;
        }
    }
}
