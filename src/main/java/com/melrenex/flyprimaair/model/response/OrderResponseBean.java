/*
 * Models one page of orders: list holds the rows and total the full match count, so with 20 rows
 * per page and total 45, pages 1 to 3 cover every order. The nested OrderBean describes one order.
 * It reuses OrderRequestBean.OrderTrip for its legs and nests FlyOrderPay for the pay record,
 * whose id fills PayRequestBean's orderPayId.
 */
package com.melrenex.flyprimaair.model.response;

import com.melrenex.flyprimaair.model.request.OrderRequestBean;

import java.math.BigDecimal;
import java.util.List;

/*
 *    类名：             OrderResponseBean
 *    包名：             com.melrenex.flyprimaair.model.response
 *    类描述：           订单分页列表，total为符合条件的订单总数。
 */
public class OrderResponseBean {

    /**
     * Null until set.
     */
    private List<OrderBean> list;
    /**
     * Counts all matching orders, not only the rows in this page.
     */
    private int total;

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One order: a list row and also the whole payload of order detail.
     */
    public static class OrderBean {

        private String id;
        /**
         * Order number kept apart from the record id.
         */
        private String orderNo;
        /** 订单状态，取Constant.OrderType中的UNPAID、DEPOSIT或FULL_PAYMENT */
        private int status;
        /**
         * Flying mode arrives as a string, unlike the int type codes used elsewhere.
         */
        private String flyMode;
        /**
         * Seat count of the order; 0 if unset.
         */
        private int seat;
        private String contactUser;
        private String contactMobile;
        /**
         * Price and deposit are BigDecimal so sums and comparisons stay exact; 30000.50 keeps its
         * cents.
         */
        private BigDecimal realPrice;
        private BigDecimal downPayment;
        /**
         * Creation date is kept as the server's string, unparsed.
         */
        private String createDate;
        /**
         * Legs reuse the request-side OrderTrip type, so changing that class also changes how
         * order responses map.
         */
        private List<OrderRequestBean.OrderTrip> orderTripDTOS;
        /**
         * May be null when absent, in which case getFlyOrderPay().getId() throws a
         * NullPointerException.
         */
        private FlyOrderPay flyOrderPay;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Any int is accepted; nothing here restricts it to the three known statuses.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getFlyMode() {
            return flyMode;
        }

        public void setFlyMode(String flyMode) {
            this.flyMode = flyMode;
        }

        public int getSeat() {
            return seat;
        }

        public void setSeat(int seat) {
            this.seat = seat;
        }

        public String getContactUser() {
            return contactUser;
        }

        public void setContactUser(String contactUser) {
            this.contactUser = contactUser;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
        }

        public BigDecimal getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(BigDecimal realPrice) {
            this.realPrice = realPrice;
        }

        public BigDecimal getDownPayment() {
            return downPayment;
        }

        public void setDownPayment(BigDecimal downPayment) {
            this.downPayment = downPayment;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public List<OrderRequestBean.OrderTrip> getOrderTripDTOS() {
            return orderTripDTOS;
        }

        public void setOrderTripDTOS(List<OrderRequestBean.OrderTrip> orderTripDTOS) {
            this.orderTripDTOS = orderTripDTOS;
        }

        public FlyOrderPay getFlyOrderPay() {
            return flyOrderPay;
        }

        public void setFlyOrderPay(FlyOrderPay flyOrderPay) {
            this.flyOrderPay = flyOrderPay;
        }

        /**
         * The order's pay record; its id is sent when paying.
         */
        public static class FlyOrderPay {

            /**
             * Only the id has a field here, so no other pay data is kept.
             */
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
