/*
 * Models a case detail reply as one flat DataBean: a list of banner image strings, a company id,
 * twelve text fields, and a list of ImageBean entries that pair a name with an image string. There
 * is no logic; every getter returns the stored value as is, so lists and strings are null until
 * set and company_id is 0.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.caseDetail
public class Bean_Xiaoguotu extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        /**
         * Kept separate from image below: these are bare strings, while image holds named
         * ImageBean pairs.
         */
        private List<String> banner_image;
        /**
         * An int defaulting to 0, so a reply with no company id reads the same as an id of 0.
         */
        private int company_id;
        private String company_name;
        private String logo;
        private String house_name;
        private String description;
        private String case_name;
        /**
         * Area, work_time, cost and the other detail fields are all strings, so no unit or numeric
         * range is enforced, and numbers must be parsed before use.
         */
        private String area;
        private String work_time;
        private String sm;
        private String cost;
        private String city;
        private String style_name;
        private String type;
        private List<ImageBean> image;
        public List<String> getBanner_image() { return banner_image; }
        public void setBanner_image(List<String> banner_image) { this.banner_image = banner_image; }
        public int getCompany_id() { return company_id; }
        public void setCompany_id(int company_id) { this.company_id = company_id; }
        public String getCompany_name() { return company_name; }
        public void setCompany_name(String company_name) { this.company_name = company_name; }
        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
        public String getHouse_name() { return house_name; }
        public void setHouse_name(String house_name) { this.house_name = house_name; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getCase_name() { return case_name; }
        public void setCase_name(String case_name) { this.case_name = case_name; }
        public String getArea() { return area; }
        public void setArea(String area) { this.area = area; }
        public String getWork_time() { return work_time; }
        public void setWork_time(String work_time) { this.work_time = work_time; }
        public String getSm() { return sm; }
        public void setSm(String sm) { this.sm = sm; }
        public String getCost() { return cost; }
        public void setCost(String cost) { this.cost = cost; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
        public String getStyle_name() { return style_name; }
        public void setStyle_name(String style_name) { this.style_name = style_name; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public List<ImageBean> getImage() { return image; }
        public void setImage(List<ImageBean> image) { this.image = image; }
        /**
         * Pairs a name string with an image string; either one may be null on its own.
         */
        public static class ImageBean {
            private String name;
            private String image;
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getImage() { return image; }
            public void setImage(String image) { this.image = image; }
        }
    }
}
