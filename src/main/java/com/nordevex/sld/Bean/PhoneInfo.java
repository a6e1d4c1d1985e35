/*
 * Holds two public string fields; the Parcel constructor leaves both null.
 */
package com.nordevex.sld.Bean;

import android.os.Parcel;

public class PhoneInfo {


    public String userName;

    public String userImage;


    public PhoneInfo(Parcel in) {
    }
}
