/*
 * Models a company-list reply in two levels: data is a DataBeanX whose own data is the list of
 * company rows. Each row has an int id, a float star and six strings.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.evaluation_zhuangxiu, getCompanyList
public class Bean_Decorate extends BaseResponse {
    private DataBeanX data;
    public DataBeanX getData() { return data; }
    public void setData(DataBeanX data) { this.data = data; }
    public static class DataBeanX {
        /**
         * Null, not empty, until set; callers go through getData().getData() and must check both
         * steps.
         */
        private List<DataBean> data;
        public List<DataBean> getData() { return data; }
        public void setData(List<DataBean> data) { this.data = data; }
        public static class DataBean {
            private int id;
            /**
             * star is a float, so it can carry fractions such as 4.5; it reads 0.0 if never set.
             */
            private float star;
            private String logo;
            private String company_name;
            /**
             * distance, comment_count and cost are text, so sorting or summing them needs parsing;
             * sorted as strings, "10" would come before "9".
             */
            private String distance;
            private String comment_count;
            private String sign;
            private String cost;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public float getStar() { return star; }
            public void setStar(float star) { this.star = star; }
            public String getLogo() { return logo; }
            public void setLogo(String logo) { this.logo = logo; }
            public String getCompany_name() { return company_name; }
            public void setCompany_name(String company_name) { this.company_name = company_name; }
            public String getDistance() { return distance; }
            public void setDistance(String distance) { this.distance = distance; }
            public String getComment_count() { return comment_count; }
            public void setComment_count(String comment_count) { this.comment_count = comment_count; }
            public String getSign() { return sign; }
            public void setSign(String sign) { this.sign = sign; }
            public String getCost() { return cost; }
            public void setCost(String cost) { this.cost = cost; }
        }
    }
}
