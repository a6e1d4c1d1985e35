/*
 * Holds three independent lists: bcategoryList, bannerList and categoryList. Each list has its own
 * inner entity class with a sort value. The lists are stored by reference and stay null until set,
 * and no method filters, orders or links them to one another.
 */
package com.nordevex.sld.Bean;

import java.util.List;

public class HomeGridBean {

    /**
     * Each list is kept exactly as passed, so a caller that later changes the list also changes
     * what the matching getter returns.
     */
    private List<BcategoryListEntity> bcategoryList;
    private List<BannerListEntity> bannerList;
    private List<CategoryListEntity> categoryList;

    public void setBcategoryList(List<BcategoryListEntity> bcategoryList) {
        this.bcategoryList = bcategoryList;
    }

    public void setBannerList(List<BannerListEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public void setCategoryList(List<CategoryListEntity> categoryList) {
        this.categoryList = categoryList;
    }

    public List<BcategoryListEntity> getBcategoryList() {
        return bcategoryList;
    }

    public List<BannerListEntity> getBannerList() {
        return bannerList;
    }

    public List<CategoryListEntity> getCategoryList() {
        return categoryList;
    }

    /**
     * Inner class, so creating one requires an existing HomeGridBean instance.
     */
    public class BcategoryListEntity {

        private String id;
        private String bCategoryName;
        /**
         * sort is stored as given, and no method here orders entries by it.
         */
        private int sort;
        private String bCategoryIcon;

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Because the name starts with two capitals, JavaBeans introspection sees this accessor
         * pair as property BCategoryName, not the field name bCategoryName. The same applies to
         * BCategoryIcon.
         */
        public void setBCategoryName(String bCategoryName) {
            this.bCategoryName = bCategoryName;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setBCategoryIcon(String bCategoryIcon) {
            this.bCategoryIcon = bCategoryIcon;
        }

        public String getId() {
            return id;
        }

        public String getBCategoryName() {
            return bCategoryName;
        }

        public int getSort() {
            return sort;
        }

        public String getBCategoryIcon() {
            return bCategoryIcon;
        }
    }

    /**
     * Banner entry whose id, picture and link are kept as plain strings, not parsed or checked.
     */
    public class BannerListEntity {

        private String bannerId;
        private String bannerPicture;
        private String bannerLinks;
        /**
         * Like the other entity classes, sort defaults to 0 when it is never set.
         */
        private int sort;

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public void setBannerPicture(String bannerPicture) {
            this.bannerPicture = bannerPicture;
        }

        public void setBannerLinks(String bannerLinks) {
            this.bannerLinks = bannerLinks;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getBannerId() {
            return bannerId;
        }

        public String getBannerPicture() {
            return bannerPicture;
        }

        public String getBannerLinks() {
            return bannerLinks;
        }

        public int getSort() {
            return sort;
        }
    }

    /**
     * Has the same fields as CateGoryListEntity in HomeBean2, but it is a separate class, so an
     * instance of one cannot be assigned to the other.
     */
    public class CategoryListEntity {

        private String categoryName;
        private String bCategoryName;
        private int sort;
        private String categoryIcon;
        private String categoryId;
        /**
         * bCategory and bCategoryName are stored independently. Nothing keeps them consistent with
         * any BcategoryListEntity in bcategoryList.
         */
        private String bCategory;

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setBCategoryName(String bCategoryName) {
            this.bCategoryName = bCategoryName;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setCategoryIcon(String categoryIcon) {
            this.categoryIcon = categoryIcon;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setBCategory(String bCategory) {
            this.bCategory = bCategory;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getBCategoryName() {
            return bCategoryName;
        }

        public int getSort() {
            return sort;
        }

        public String getCategoryIcon() {
            return categoryIcon;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getBCategory() {
            return bCategory;
        }
    }
}
