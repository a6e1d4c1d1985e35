/*
 * Carries a status code, an error message and many numeric and text values as plain public fields,
 * with toString to print most of them.
 */
package com.nordevex.sld.Bean;

public class SuccOrErrorBean {

    public int status;
    public String errorMessage;
    public String yzm;
    public String sum;
    public double yugujifen;
    public String total;
    public double shouyi;
    public String forzen;
    public String kysum;

    public String service_wechat;
    /**
     * A boxed Boolean, so it stays null unless set, and toString then prints null.
     */
    public Boolean certification;

    public double totalSum;
    public String team;
    public double kymoney;
    public double waitSum;
    public String totalSales;

    public String data;

    public String id;
    public String groupId;
    public String userId;
    public String discussionName;



    /**
     * Covers status through data only: id, groupId, userId and discussionName are left out, and
     * the double fields are printed inside single quotes like the strings.
     */
    @Override
    public String toString() {
        return "SuccOrErrorBean{" +
                "status=" + status +
                ", errorMessage='" + errorMessage + '\'' +
                ", yzm='" + yzm + '\'' +
                ", sum='" + sum + '\'' +
                ", yugujifen='" + yugujifen + '\'' +
                ", total='" + total + '\'' +
                ", shouyi='" + shouyi + '\'' +
                ", forzen='" + forzen + '\'' +
                ", kysum='" + kysum + '\'' +
                ", service_wechat='" + service_wechat + '\'' +
                ", certification=" + certification +
                ", totalSum='" + totalSum + '\'' +
                ", team='" + team + '\'' +
                ", kymoney='" + kymoney + '\'' +
                ", waitSum='" + waitSum + '\'' +
                ", totalSales='" + totalSales + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
