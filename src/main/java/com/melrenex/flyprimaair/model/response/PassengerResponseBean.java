/*
 * Wraps the passenger list. The nested PassengerBean doubles as the detail payload that
 * PassengerDetailContract.View receives on a successful get. Its four fields match
 * PassengerRequestBean, so values can be copied across before an update.
 */
package com.melrenex.flyprimaair.model.response;

import java.util.List;

/*
 *    类名：             PassengerResponseBean
 *    包名：             com.melrenex.flyprimaair.model.response
 *    类描述：           乘机人列表。
 */
public class PassengerResponseBean {

    /**
     * Null until set, which a caller must tell apart from an empty list before iterating.
     */
    private List<PassengerBean> list;

    public List<PassengerBean> getList() {
        return list;
    }

    public void setList(List<PassengerBean> list) {
        this.list = list;
    }

    /**
     * One passenger: list row, detail payload and the order's passengerDTO.
     */
    public static class PassengerBean {

        /**
         * The value to pass as passengerId to the contract's get, update and delete calls.
         */
        private String id;
        private String name;
        private String mobile;
        private String idNo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }
    }
}
