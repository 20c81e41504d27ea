/*
 * Holds a list of cities whose entries plug straight into the selection popup's adapter through
 * the IBeanSelectRcv interface, supplying the text and the id that adapter asks for.
 */
package com.q.common_code.entity;

import com.q.common_code.popup.app.adapter.Adapter_Pop_select_rcv;
import java.util.List;

// answer of HttpMap.getHomeCity, homeCity
public class Bean_Home_City extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private List<CityBean> city;
        public List<CityBean> getCity() { return city; }
        public void setCity(List<CityBean> city) { this.city = city; }
        public static class CityBean implements Adapter_Pop_select_rcv.IBeanSelectRcv {
            private String codeid;
            private String city_name;
            private String citycode;
            public String getCodeid() { return codeid; }
            public void setCodeid(String codeid) { this.codeid = codeid; }
            public String getCity_name() { return city_name; }
            public void setCity_name(String city_name) { this.city_name = city_name; }
            public String getCitycode() { return citycode; }
            public void setCitycode(String citycode) { this.citycode = citycode; }
            /**
             * Turns a null name into an empty string, so this never returns null; a city named
             * "Paris" returns "Paris".
             */
            @Override public String getRcvShowText() { return city_name == null ? "" : city_name; }
            /**
             * Uses codeid, not citycode, as the id, and also falls back to "" when it is null.
             */
            @Override public String getRcvShowId() { return codeid == null ? "" : codeid; }
        }
    }
}
