package com.nordevex.sld.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's cart (getUserCarlist).
 */
public class GWCBean {

    private List<CarListBean> carList;

    public List<CarListBean> getCarList() {
        return carList;
    }

    /**
     * One cart line. The adapters read and write the public fields directly. isxz is local (the
     * row's check box) and starts false. Serializable, because the checked lines are handed to
     * PlaceOrderActivity.
     */
    public static class CarListBean implements Serializable {

        public String id;
        public String proName;
        public String unitName;
        public String unitPic;
        public double unitPrice;
        public int proNum;
        private Boolean isxz = false;

        public String getId() {
            return id;
        }

        public String getProName() {
            return proName;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getUnitPic() {
            return unitPic;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public int getProNum() {
            return proNum;
        }

        public Boolean getIsxz() {
            return isxz;
        }

        public void setIsxz(Boolean isxz) {
            this.isxz = isxz;
        }
    }
}
