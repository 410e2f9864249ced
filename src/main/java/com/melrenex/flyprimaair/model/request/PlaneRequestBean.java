/*
 * Body of a paged plane search: paging fields, aircraft type, trip type and a list of legs, each
 * leg held by the nested TripBean. No field has a default, so page, pageSize, type and tripType
 * read 0 and tripDTOS reads null until set.
 */
package com.melrenex.flyprimaair.model.request;

import java.util.List;

/*
 *    类名：             PlaneRequestBean
 *    包名：             com.melrenex.flyprimaair.model.request
 *    类描述：           按行程分页查询飞机的请求参数，type为机型（Constant.MenuType.AIRCRAFT_MODEL_*）。
 */
public class PlaneRequestBean {

    /**
     * Page number and page size are sent as given; nothing here checks that they are positive.
     */
    private int page;
    private int pageSize;
    private int type;
    /**
     * Trip type code, kept apart from the aircraft type held in type.
     */
    private int tripType;
    /**
     * The setter stores the caller's list reference, so later edits to that list show up in this
     * request.
     */
    private List<TripBean> tripDTOS;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTripType() {
        return tripType;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    public List<TripBean> getTripDTOS() {
        return tripDTOS;
    }

    public void setTripDTOS(List<TripBean> tripDTOS) {
        this.tripDTOS = tripDTOS;
    }

    /**
     * One leg: city and airport ids and the seats wanted.
     */
    public static class TripBean {

        /**
         * Each end of the leg is a city and airport pair, both kept as plain strings.
         */
        private String fromCity;
        private String fromAirport;
        private String toCity;
        private String toAirport;
        /**
         * Seats wanted for this leg; reads 0 until set.
         */
        private int seat;

        public String getFromCity() {
            return fromCity;
        }

        public void setFromCity(String fromCity) {
            this.fromCity = fromCity;
        }

        public String getFromAirport() {
            return fromAirport;
        }

        public void setFromAirport(String fromAirport) {
            this.fromAirport = fromAirport;
        }

        public String getToCity() {
            return toCity;
        }

        public void setToCity(String toCity) {
            this.toCity = toCity;
        }

        public String getToAirport() {
            return toAirport;
        }

        public void setToAirport(String toAirport) {
            this.toAirport = toAirport;
        }

        public int getSeat() {
            return seat;
        }

        public void setSeat(int seat) {
            this.seat = seat;
        }
    }
}
