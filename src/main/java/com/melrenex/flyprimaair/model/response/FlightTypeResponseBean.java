package com.melrenex.flyprimaair.model.response;

import java.util.List;

/*
 *    类名：             FlightTypeResponseBean
 *    包名：             com.melrenex.flyprimaair.model.response
 *    类描述：           航班类型列表。
 */
public class FlightTypeResponseBean {

    private List<FlightTypeBean> list;

    public List<FlightTypeBean> getList() {
        return list;
    }

    public void setList(List<FlightTypeBean> list) {
        this.list = list;
    }

    /**
     * One flight type: tab name and the type value sent with the flight list.
     */
    public static class FlightTypeBean {

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
