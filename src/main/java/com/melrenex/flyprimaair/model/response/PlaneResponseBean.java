/*
 * Wraps one page of planes, where each PlaneBean serves both as a list row and as the plane held
 * in an order. The select flag is transient, so it exists only on the client: serialisation that
 * honours transient skips it, and a bean built that way starts with select false.
 */
package com.melrenex.flyprimaair.model.response;

import java.math.BigDecimal;
import java.util.List;

/*
 *    类名：             PlaneResponseBean
 *    包名：             com.melrenex.flyprimaair.model.response
 *    类描述：           飞机分页列表。
 */
public class PlaneResponseBean {

    private List<PlaneBean> list;

    public List<PlaneBean> getList() {
        return list;
    }

    public void setList(List<PlaneBean> list) {
        this.list = list;
    }

    /**
     * One plane: list row and the order's planeDTO.
     */
    public static class PlaneBean {

        private String id;
        private String name;
        private String typeName;
        /**
         * Seat count the plane offers.
         */
        private int seat;
        /**
         * Order price and deposit are exact decimals, so values like 50000.00 and 15000.00 keep
         * both places.
         */
        private BigDecimal orderPrice;
        private BigDecimal downPayment;
        /** 列表中的选中状态，仅本地使用，不写入JSON */
        private transient boolean select;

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

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getSeat() {
            return seat;
        }

        public void setSeat(int seat) {
            this.seat = seat;
        }

        public BigDecimal getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(BigDecimal orderPrice) {
            this.orderPrice = orderPrice;
        }

        public BigDecimal getDownPayment() {
            return downPayment;
        }

        public void setDownPayment(BigDecimal downPayment) {
            this.downPayment = downPayment;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Changing the flag affects only this object; other beans describing the same plane keep
         * their own state.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
