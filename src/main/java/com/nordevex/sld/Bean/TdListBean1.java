/*
 * Holds two independent parts: income holds a money total and its per-order lines, and team holds
 * a head count, an integral total and the per-person lines.
 */
package com.nordevex.sld.Bean;

import java.util.List;

/**
 * incomeDetails fills income; getJSList fills team.
 */
public class TdListBean1 {

    /**
     * Each call fills only its own part, so after incomeDetails team is null, and after getJSList
     * income is null.
     */
    private IncomeBean income;
    private TeamBean team;

    public IncomeBean getIncome() {
        return income;
    }

    public TeamBean getTeam() {
        return team;
    }

    public static class IncomeBean {

        /**
         * A total sent with the list; it is not summed from incomeList here.
         */
        private double totalMoney;
        private List<IncomeListBean> incomeList;

        public double getTotalMoney() {
            return totalMoney;
        }

        public List<IncomeListBean> getIncomeList() {
            return incomeList;
        }

        public static class IncomeListBean {

            private String userName;
            private double money;
            /**
             * Links each income line to the order that produced it.
             */
            private String orderId;

            public String getUserName() {
                return userName;
            }

            public double getMoney() {
                return money;
            }

            public String getOrderId() {
                return orderId;
            }
        }
    }

    public static class TeamBean {

        /**
         * Sent by the server, so it can differ from personList.size() when the list is one page of
         * a longer one.
         */
        private int totalPerson;
        private double totalIntegral;
        private List<PersonListBean> personList;

        public int getTotalPerson() {
            return totalPerson;
        }

        public double getTotalIntegral() {
            return totalIntegral;
        }

        public List<PersonListBean> getPersonList() {
            return personList;
        }

        public static class PersonListBean {

            private String personName;
            private String personPhone;
            /**
             * A double, so a missing value reads as 0.0.
             */
            private double integral;

            public String getPersonName() {
                return personName;
            }

            public String getPersonPhone() {
                return personPhone;
            }

            public double getIntegral() {
                return integral;
            }
        }
    }
}
