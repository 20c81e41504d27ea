/*
 * Models the company-profile reply: data holds one DataBean with four strings and two string
 * lists. It has no logic; getters return exactly what setters stored.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.compamyMessage
public class Bean_Company_Message extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        /**
         * build_time, scale and business_hours are kept as free text, so no format is enforced
         * here.
         */
        private String build_time;
        private String scale;
        private String business_hours;
        private String depict;
        /**
         * style and service_area have no initializer, so each is null rather than empty when never
         * set; check before iterating.
         */
        private List<String> style;
        private List<String> service_area;
        public String getBuild_time() { return build_time; }
        public void setBuild_time(String build_time) { this.build_time = build_time; }
        public String getScale() { return scale; }
        public void setScale(String scale) { this.scale = scale; }
        public String getBusiness_hours() { return business_hours; }
        public void setBusiness_hours(String business_hours) { this.business_hours = business_hours; }
        public String getDepict() { return depict; }
        public void setDepict(String depict) { this.depict = depict; }
        public List<String> getStyle() { return style; }
        public void setStyle(List<String> style) { this.style = style; }
        public List<String> getService_area() { return service_area; }
        public void setService_area(List<String> service_area) { this.service_area = service_area; }
    }
}
