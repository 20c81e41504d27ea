/*
 * Models the honor reply, whose data holds two string lists, business_img and honor_img, with no
 * logic beyond getters and setters.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.compamyHonor
public class Bean_Company_vp2 extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        /**
         * Both lists are null, not empty, until a setter runs.
         */
        private List<String> business_img;
        private List<String> honor_img;
        public List<String> getBusiness_img() { return business_img; }
        public void setBusiness_img(List<String> business_img) { this.business_img = business_img; }
        public List<String> getHonor_img() { return honor_img; }
        public void setHonor_img(List<String> honor_img) { this.honor_img = honor_img; }
    }
}
