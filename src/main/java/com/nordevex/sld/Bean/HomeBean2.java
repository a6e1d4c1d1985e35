/*
 * Two-level category tree. categoryList holds CategoryListEntity groups, each with a name, an id
 * and a cateGoryList of CateGoryListEntity children that carry icon, sort, name and id values. All
 * classes are plain accessors with no validation, sorting or copying of lists.
 */
package com.nordevex.sld.Bean;

import java.util.List;

public class HomeBean2 {
    private List<CategoryListEntity> categoryList;

    public void setCategoryList(List<CategoryListEntity> categoryList) {
        this.categoryList = categoryList;
    }

    public List<CategoryListEntity> getCategoryList() {
        return categoryList;
    }

    /**
     * CategoryListEntity and CateGoryListEntity differ only in the capital G, as do the fields
     * categoryList and cateGoryList. Both are inner classes, so a child needs an existing parent
     * instance to be created.
     */
    public class CategoryListEntity {
        private List<CateGoryListEntity> cateGoryList;
        private String bigCategoryName;
        private String bigCateGoryId;

        public void setCateGoryList(List<CateGoryListEntity> cateGoryList) {
            this.cateGoryList = cateGoryList;
        }

        public void setBigCategoryName(String bigCategoryName) {
            this.bigCategoryName = bigCategoryName;
        }

        public void setBigCateGoryId(String bigCateGoryId) {
            this.bigCateGoryId = bigCateGoryId;
        }

        public List<CateGoryListEntity> getCateGoryList() {
            return cateGoryList;
        }

        public String getBigCategoryName() {
            return bigCategoryName;
        }

        public String getBigCateGoryId() {
            return bigCateGoryId;
        }

        public class CateGoryListEntity {

            private String bCategoryName;
            private String categoryIcon;
            /**
             * sort is stored as given. The children keep list order, and nothing here reorders
             * them by this value.
             */
            private int sort;
            private String categoryName;
            private String categoryId;
            private String bCategory;

            /**
             * Under the JavaBeans naming rule, a name whose first two letters are capitals keeps
             * its case. This setter and getBCategoryName therefore give the property
             * BCategoryName, while the field is bCategoryName; the same applies to BCategory.
             */
            public void setBCategoryName(String bCategoryName) {
                this.bCategoryName = bCategoryName;
            }

            public void setCategoryIcon(String categoryIcon) {
                this.categoryIcon = categoryIcon;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public void setBCategory(String bCategory) {
                this.bCategory = bCategory;
            }

            public String getBCategoryName() {
                return bCategoryName;
            }

            public String getCategoryIcon() {
                return categoryIcon;
            }

            public int getSort() {
                return sort;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public String getBCategory() {
                return bCategory;
            }
        }
    }
}
