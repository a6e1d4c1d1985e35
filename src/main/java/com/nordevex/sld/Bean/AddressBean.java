/*
 * Holds a list of address entries, each giving the receiver's name and phone, the area, the street
 * address and whether it is the default one, read through getters only.
 */
package com.nordevex.sld.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's delivery addresses (getAddressListByUser).
 */
public class AddressBean {

    /**
     * Stays null if the response carries no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, because an address is handed to AddressActivity as an Intent extra.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String acceptPerson;
        private String acceptPhone;
        private String acceptArea;
        private String acceptAddress;
        /**
         * The getter for this flag is named isIsDefault; a boolean left unset reads as false.
         */
        private boolean isDefault;

        public String getId() {
            return id;
        }

        public String getAcceptPerson() {
            return acceptPerson;
        }

        public String getAcceptPhone() {
            return acceptPhone;
        }

        public String getAcceptArea() {
            return acceptArea;
        }

        public String getAcceptAddress() {
            return acceptAddress;
        }

        public boolean isIsDefault() {
            return isDefault;
        }
    }
}
