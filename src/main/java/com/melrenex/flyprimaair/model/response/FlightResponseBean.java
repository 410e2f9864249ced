/*
 * Describes the payload of a flight list response: an outer wrapper holding a list of FlightBean
 * records, each a plain mutable holder for one flight's route, pricing and seat fields.
 * IApiService returns this wrapper from the preferential, regular and commerce list calls, and a
 * single FlightBean from the detail call, so the response deserializer fills these field names. No
 * field is validated or derived, and every getter returns whatever was last set.
 */
package com.melrenex.flyprimaair.model.response;

import java.math.BigDecimal;
import java.util.List;

public class FlightResponseBean {

    /**
     * Stays null until setList is called or the deserializer fills it, so callers iterating it
     * should expect null as well as an empty list.
     */
    private List<FlightBean> list;

    public List<FlightBean> getList() {
        return list;
    }

    public void setList(List<FlightBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be built and deserialized without an outer instance, which is how
     * getFlightDetail returns it on its own.
     */
    public static class FlightBean {

        private String id;
        /**
         * type, isRecommend and isSale are plain ints with no range check, and they stay 0 until
         * set.
         */
        private int type;
        private String planeId;
        private int isRecommend;
        /**
         * City and airport each come as two independent strings, one with a Name suffix, and
         * nothing here keeps a pair consistent.
         */
        private String fromCity;
        private String fromCityName;
        private String toCity;
        private String toCityName;
        private String fromAirport;
        private String fromAirportName;
        private String toAirport;
        private String toAirportName;
        private int isSale;
        /**
         * price, salePrice and seat are whole ints, while orderPrice and downPayment below are
         * BigDecimal, so mixing them in arithmetic needs an explicit conversion such as
         * BigDecimal.valueOf(price).
         */
        private int price;
        private int salePrice;
        private int seat;
        /**
         * Kept as raw text, and nothing here parses or checks its format.
         */
        private String departureDate;
        private String flyModel;
        private String planeTypeName;
        /**
         * Both BigDecimal amounts start as null rather than zero, so callers should check them
         * before calling add or compareTo.
         */
        private BigDecimal orderPrice;
        private BigDecimal downPayment;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPlaneId() {
            return planeId;
        }

        public void setPlaneId(String planeId) {
            this.planeId = planeId;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getFromCity() {
            return fromCity;
        }

        public void setFromCity(String fromCity) {
            this.fromCity = fromCity;
        }

        public String getFromCityName() {
            return fromCityName;
        }

        public void setFromCityName(String fromCityName) {
            this.fromCityName = fromCityName;
        }

        public String getToCity() {
            return toCity;
        }

        public void setToCity(String toCity) {
            this.toCity = toCity;
        }

        public String getToCityName() {
            return toCityName;
        }

        public void setToCityName(String toCityName) {
            this.toCityName = toCityName;
        }

        public String getFromAirport() {
            return fromAirport;
        }

        public void setFromAirport(String fromAirport) {
            this.fromAirport = fromAirport;
        }

        public String getFromAirportName() {
            return fromAirportName;
        }

        public void setFromAirportName(String fromAirportName) {
            this.fromAirportName = fromAirportName;
        }

        public String getToAirport() {
            return toAirport;
        }

        public void setToAirport(String toAirport) {
            this.toAirport = toAirport;
        }

        public String getToAirportName() {
            return toAirportName;
        }

        public void setToAirportName(String toAirportName) {
            this.toAirportName = toAirportName;
        }

        public int getIsSale() {
            return isSale;
        }

        public void setIsSale(int isSale) {
            this.isSale = isSale;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(int salePrice) {
            this.salePrice = salePrice;
        }

        public int getSeat() {
            return seat;
        }

        public void setSeat(int seat) {
            this.seat = seat;
        }

        public String getDepartureDate() {
            return departureDate;
        }

        public void setDepartureDate(String departureDate) {
            this.departureDate = departureDate;
        }

        public String getFlyModel() {
            return flyModel;
        }

        public void setFlyModel(String flyModel) {
            this.flyModel = flyModel;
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

        public String getPlaneTypeName() {
            return planeTypeName;
        }

        public void setPlaneTypeName(String planeTypeName) {
            this.planeTypeName = planeTypeName;
        }
    }
}
