/*
 * Carries an order as it is built: a flight id, an int trip type, a list of OrderTrip legs, a
 * chosen passenger and a chosen plane. The passenger and plane fields reuse the response beans
 * PassengerBean and PlaneBean. The trip list is the type PlaneListContract passes when loading
 * planes, so one instance can be filled step by step and handed on to ScheduleContract's
 * createOrder. OrderTrip fields marked transient live only in memory, and serializers that honor
 * that modifier leave them out.
 */
package com.melrenex.flyprimaair.model.request;

import com.melrenex.flyprimaair.model.response.PassengerResponseBean;
import com.melrenex.flyprimaair.model.response.PlaneResponseBean;

import java.util.List;

public class OrderRequestBean {

    private String flightId;

    /**
     * Order-level trip type, not transient, unlike OrderTrip's own tripType; this is the trip type
     * a serializer would include.
     */
    private int tripType;

    /**
     * Null until set; the getter returns the stored list itself, so callers that add or remove
     * legs change this bean's trips.
     */
    private List<OrderTrip> orderTripDTOS;

    /**
     * Same type that PassengerListContract.View.returnScheduleFragment delivers, so a picked
     * passenger can be stored as is; null until set.
     */
    private PassengerResponseBean.PassengerBean passengerDTO;

    /**
     * Same type that PlaneListContract's view lists; null until a plane is chosen.
     */
    private PlaneResponseBean.PlaneBean planeDTO;

    public String getFlightId() {
        return flightId;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public int getTripType() {
        return tripType;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    public List<OrderTrip> getOrderTripDTOS() {
        return orderTripDTOS;
    }

    public void setOrderTripDTOS(List<OrderTrip> orderTripDTOS) {
        this.orderTripDTOS = orderTripDTOS;
    }

    public PassengerResponseBean.PassengerBean getPassengerDTO() {
        return passengerDTO;
    }

    public void setPassengerDTO(PassengerResponseBean.PassengerBean passengerDTO) {
        this.passengerDTO = passengerDTO;
    }

    public PlaneResponseBean.PlaneBean getPlaneDTO() {
        return planeDTO;
    }

    public void setPlaneDTO(PlaneResponseBean.PlaneBean planeDTO) {
        this.planeDTO = planeDTO;
    }

    /**
     * One leg of the order. Each place is held as a display name plus an id, and the transient
     * markers below decide which of these a serializer includes.
     */
    public static class OrderTrip{

        private String id;

        private String orderId;

        private String fromCountry;

        /**
         * The country ids and fromCityId are transient, held only in memory and skipped by any
         * serializer that ignores transient fields.
         */
        private transient String fromCountryId;

        private String toCountry;

        private transient String toCountryId;

        private String fromCity;

        private transient String fromCityId;

        private String toCity;

        /**
         * Not transient, so it is serialized together with both airport ids and all the place
         * names.
         */
        private String toCityId;

        private String fromAirport;

        private String fromAirportId;

        private String toAirport;

        private String toAirportId;

        /**
         * Plain int that defaults to 0 when never set; no range check is applied here.
         */
        private int seat;

        /**
         * Serialized date field. Nothing in this class derives it from startDate or startTime, so
         * callers must set it themselves.
         */
        private String departureDate;

        /**
         * startDate and startTime are transient and exist only in memory.
         */
        private transient String startDate;

        private transient String startTime;

        /**
         * Mileage defaults to 0 when never set; flyTime is kept as a String with no format
         * enforced here.
         */
        private int mileage;

        private String flyTime;

        /**
         * Transient per-leg trip type, separate from the serialized order-level tripType; setting
         * one never updates the other.
         */
        private transient int tripType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getFromCountry() {
            return fromCountry;
        }

        public void setFromCountry(String fromCountry) {
            this.fromCountry = fromCountry;
        }

        public String getFromCountryId() {
            return fromCountryId;
        }

        public void setFromCountryId(String fromCountryId) {
            this.fromCountryId = fromCountryId;
        }

        public String getToCountry() {
            return toCountry;
        }

        public void setToCountry(String toCountry) {
            this.toCountry = toCountry;
        }

        public String getToCountryId() {
            return toCountryId;
        }

        public void setToCountryId(String toCountryId) {
            this.toCountryId = toCountryId;
        }

        public String getFromCity() {
            return fromCity;
        }

        public void setFromCity(String fromCity) {
            this.fromCity = fromCity;
        }

        public String getFromCityId() {
            return fromCityId;
        }

        public void setFromCityId(String fromCityId) {
            this.fromCityId = fromCityId;
        }

        public String getToCity() {
            return toCity;
        }

        public void setToCity(String toCity) {
            this.toCity = toCity;
        }

        public String getToCityId() {
            return toCityId;
        }

        public void setToCityId(String toCityId) {
            this.toCityId = toCityId;
        }

        public String getFromAirport() {
            return fromAirport;
        }

        public void setFromAirport(String fromAirport) {
            this.fromAirport = fromAirport;
        }

        public String getFromAirportId() {
            return fromAirportId;
        }

        public void setFromAirportId(String fromAirportId) {
            this.fromAirportId = fromAirportId;
        }

        public String getToAirport() {
            return toAirport;
        }

        public void setToAirport(String toAirport) {
            this.toAirport = toAirport;
        }

        public String getToAirportId() {
            return toAirportId;
        }

        public void setToAirportId(String toAirportId) {
            this.toAirportId = toAirportId;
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

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setDepartureDate(String departureDate) {
            this.departureDate = departureDate;
        }

        public int getMileage() {
            return mileage;
        }

        public void setMileage(int mileage) {
            this.mileage = mileage;
        }

        public String getFlyTime() {
            return flyTime;
        }

        public void setFlyTime(String flyTime) {
            this.flyTime = flyTime;
        }

        public int getTripType() {
            return tripType;
        }

        public void setTripType(int tripType) {
            this.tripType = tripType;
        }
    }
}
