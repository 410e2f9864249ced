/*
 * Plain holder for one airport search hit. Because instances are also stored as JSON history,
 * field names act as keys under name-based mapping, and renaming one would leave earlier saved
 * entries without that value.
 */
package com.melrenex.flyprimaair.model.response;

/*
 *    类名：             AirportResponseBean
 *    包名：             com.melrenex.flyprimaair.model.response
 *    类描述：           机场搜索结果，也以JSON形式保存为搜索历史。
 */
public class AirportResponseBean {

    private String id;
    private String cityId;
    /** 城市名称 */
    private String city;
    /** 机场名称 */
    private String name;
    /**
     * Airport code from the IATA standard, as sent by the server.
     */
    private String iataCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIataCode() {
        return iataCode;
    }

    public void setIataCode(String iataCode) {
        this.iataCode = iataCode;
    }
}
