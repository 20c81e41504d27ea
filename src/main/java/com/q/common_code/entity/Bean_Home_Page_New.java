/*
 * Gathers everything one home page request returns into DataBeanX: a recommend block, a master
 * list, top and bottom banner lists and a module list. The banners reuse the shared slide bean, so
 * code that handles banners from the other replies can take these lists as they are. Recommend
 * items pack several kinds of card into one flat DataBean, with a type int beside case, company,
 * product and store fields; which fields carry values for a given type is not fixed here. Every
 * list is returned without copying and is null when absent.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.HomePage
public class Bean_Home_Page_New extends BaseResponse {
    private DataBeanX data;
    public DataBeanX getData() { return data; }
    public void setData(DataBeanX data) { this.data = data; }
    /**
     * Each getter returns its stored reference, so every section needs a null check before use; a
     * DataBeanX that was never filled has all five null.
     */
    public static class DataBeanX {
        /**
         * Recommend is wrapped in its own object rather than being a list, so reaching a card
         * takes getRecommend().getData() and two null checks.
         */
        private RecommendBean recommend;
        private List<MasterBean> master;
        /**
         * Same slide type as the banner replies, so a slide's slide_type and slide_value are read
         * here the same way.
         */
        private List<Bean_GeneralBannerBean> banner_top;
        private List<Bean_GeneralBannerBean> banner_bottom;
        /**
         * Entries of this list are the ModuleBean nested below, not the one in Bean_Home_Module.
         */
        private List<ModuleBean> module;
        public RecommendBean getRecommend() { return recommend; }
        public void setRecommend(RecommendBean recommend) { this.recommend = recommend; }
        public List<MasterBean> getMaster() { return master; }
        public void setMaster(List<MasterBean> master) { this.master = master; }
        public List<Bean_GeneralBannerBean> getBanner_top() { return banner_top; }
        public void setBanner_top(List<Bean_GeneralBannerBean> banner_top) { this.banner_top = banner_top; }
        public List<Bean_GeneralBannerBean> getBanner_bottom() { return banner_bottom; }
        public void setBanner_bottom(List<Bean_GeneralBannerBean> banner_bottom) { this.banner_bottom = banner_bottom; }
        public List<ModuleBean> getModule() { return module; }
        public void setModule(List<ModuleBean> module) { this.module = module; }
        /**
         * Holds only the card list; its getData returns that list itself, or null when absent.
         */
        public static class RecommendBean {
            private List<DataBean> data;
            public List<DataBean> getData() { return data; }
            public void setData(List<DataBean> data) { this.data = data; }
            /**
             * One card of the recommend feed; all id fields are ints and read 0 when unset, so an
             * id of 0 can't be told from a missing one.
             */
            public static class DataBean {
                /**
                 * Selects the kind of card; no constants for its values are defined in this class.
                 */
                private int type;
                private int case_id;
                private int company_id;
                private int product_id;
                private int store_id;
                /**
                 * star, distance, comment_count, cost and visit are held as text, so any sorting
                 * or maths needs parsing first; as strings, "10" sorts before "9".
                 */
                private String star;
                private String store_name;
                private String distance;
                private String m_range;
                /**
                 * Three logo fields are kept apart, store_logo, company_logo and logo, and nothing
                 * here picks one for display.
                 */
                private String store_logo;
                private String case_name;
                private String house;
                private String sm;
                private String style_name;
                private String company_logo;
                private String company_name;
                private String main_image;
                private String comment_count;
                private String sign;
                private String cost;
                private String logo;
                private String product_name;
                private String ot_price;
                private String image;
                private String visit;
                private String source;
                public int getType() { return type; }
                public void setType(int type) { this.type = type; }
                public int getCase_id() { return case_id; }
                public void setCase_id(int case_id) { this.case_id = case_id; }
                public int getCompany_id() { return company_id; }
                public void setCompany_id(int company_id) { this.company_id = company_id; }
                public int getProduct_id() { return product_id; }
                public void setProduct_id(int product_id) { this.product_id = product_id; }
                public int getStore_id() { return store_id; }
                public void setStore_id(int store_id) { this.store_id = store_id; }
                public String getStar() { return star; }
                public void setStar(String star) { this.star = star; }
                public String getStore_name() { return store_name; }
                public void setStore_name(String store_name) { this.store_name = store_name; }
                public String getDistance() { return distance; }
                public void setDistance(String distance) { this.distance = distance; }
                public String getM_range() { return m_range; }
                public void setM_range(String m_range) { this.m_range = m_range; }
                public String getStore_logo() { return store_logo; }
                public void setStore_logo(String store_logo) { this.store_logo = store_logo; }
                public String getCase_name() { return case_name; }
                public void setCase_name(String case_name) { this.case_name = case_name; }
                public String getHouse() { return house; }
                public void setHouse(String house) { this.house = house; }
                public String getSm() { return sm; }
                public void setSm(String sm) { this.sm = sm; }
                public String getStyle_name() { return style_name; }
                public void setStyle_name(String style_name) { this.style_name = style_name; }
                public String getCompany_logo() { return company_logo; }
                public void setCompany_logo(String company_logo) { this.company_logo = company_logo; }
                public String getCompany_name() { return company_name; }
                public void setCompany_name(String company_name) { this.company_name = company_name; }
                public String getMain_image() { return main_image; }
                public void setMain_image(String main_image) { this.main_image = main_image; }
                public String getComment_count() { return comment_count; }
                public void setComment_count(String comment_count) { this.comment_count = comment_count; }
                public String getSign() { return sign; }
                public void setSign(String sign) { this.sign = sign; }
                public String getCost() { return cost; }
                public void setCost(String cost) { this.cost = cost; }
                public String getLogo() { return logo; }
                public void setLogo(String logo) { this.logo = logo; }
                public String getProduct_name() { return product_name; }
                public void setProduct_name(String product_name) { this.product_name = product_name; }
                public String getOt_price() { return ot_price; }
                public void setOt_price(String ot_price) { this.ot_price = ot_price; }
                public String getImage() { return image; }
                public void setImage(String image) { this.image = image; }
                public String getVisit() { return visit; }
                public void setVisit(String visit) { this.visit = visit; }
                public String getSource() { return source; }
                public void setSource(String source) { this.source = source; }
            }
        }
        /**
         * A master entry with every field as text, including age, rate and seniority, so numeric
         * use needs parsing and an unset field stays null.
         */
        public static class MasterBean {
            /**
             * Kept as text, unlike the int ids in the recommend cards.
             */
            private String uid;
            private String name;
            private String age;
            private String rate;
            private String seniority;
            /**
             * One string; nothing here splits it into parts.
             */
            private String skill;
            private String headimg;
            public String getUid() { return uid; }
            public void setUid(String uid) { this.uid = uid; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getAge() { return age; }
            public void setAge(String age) { this.age = age; }
            public String getRate() { return rate; }
            public void setRate(String rate) { this.rate = rate; }
            public String getSeniority() { return seniority; }
            public void setSeniority(String seniority) { this.seniority = seniority; }
            public String getSkill() { return skill; }
            public void setSkill(String skill) { this.skill = skill; }
            public String getHeadimg() { return headimg; }
            public void setHeadimg(String headimg) { this.headimg = headimg; }
        }
        public static class ModuleBean {
        }
    }
}
