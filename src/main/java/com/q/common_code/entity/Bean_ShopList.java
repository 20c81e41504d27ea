/*
 * Holds one response type shared by several requests. DataBean gathers every list any of them may
 * return (slides, classes, recommended products and stores, city trees, auto search entries,
 * management entries and a store list) plus a store_id. A given response fills only the fields it
 * sends, so the rest stay null, or 0 for store_id, and callers must null-check each list they
 * read. The nested bean classes are plain value holders with no logic between them.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.classes, hotShop, shop_class, shopList
public class Bean_ShopList extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        /**
         * store_id is a primitive int, so a response that omits it yields 0, which cannot be told
         * apart from a real 0.
         */
        private int store_id;
        /**
         * slide_up and slide_down share SlideUpBean, so both slide lists have the same shape and
         * can be handled by one code path.
         */
        private List<SlideUpBean> slide_up;
        private List<SlideUpBean> slide_down;
        private List<ArrayClassesBean> array_classes;
        private List<RecommendProductsBean> recommend_products;
        private List<RecommendStoresBean> recommend_stores;
        /**
         * open_city and search_city share SearchCityBean, a recursive tree type. Bean_Ruzhu_Index
         * has its own OpenCityBean of identical shape, but the two types cannot be swapped without
         * copying field by field.
         */
        private List<SearchCityBean> open_city;
        private List<SearchCityBean> search_city;
        private List<SearchAutoBean> search_auto;
        private List<SearchManagementBean> search_management;
        /**
         * list reuses Bean_ShopList2.DataBean.ListBean instead of a type declared here, so any
         * change to that class changes what this field can hold.
         */
        private List<Bean_ShopList2.DataBean.ListBean> list;
        public int getStore_id() { return store_id; }
        public void setStore_id(int store_id) { this.store_id = store_id; }
        public List<SlideUpBean> getSlide_up() { return slide_up; }
        public void setSlide_up(List<SlideUpBean> slide_up) { this.slide_up = slide_up; }
        public List<SlideUpBean> getSlide_down() { return slide_down; }
        public void setSlide_down(List<SlideUpBean> slide_down) { this.slide_down = slide_down; }
        public List<ArrayClassesBean> getArray_classes() { return array_classes; }
        public void setArray_classes(List<ArrayClassesBean> array_classes) { this.array_classes = array_classes; }
        public List<RecommendProductsBean> getRecommend_products() { return recommend_products; }
        public void setRecommend_products(List<RecommendProductsBean> recommend_products) { this.recommend_products = recommend_products; }
        public List<RecommendStoresBean> getRecommend_stores() { return recommend_stores; }
        public void setRecommend_stores(List<RecommendStoresBean> recommend_stores) { this.recommend_stores = recommend_stores; }
        public List<SearchCityBean> getOpen_city() { return open_city; }
        public void setOpen_city(List<SearchCityBean> open_city) { this.open_city = open_city; }
        public List<SearchCityBean> getSearch_city() { return search_city; }
        public void setSearch_city(List<SearchCityBean> search_city) { this.search_city = search_city; }
        public List<SearchAutoBean> getSearch_auto() { return search_auto; }
        public void setSearch_auto(List<SearchAutoBean> search_auto) { this.search_auto = search_auto; }
        public List<SearchManagementBean> getSearch_management() { return search_management; }
        public void setSearch_management(List<SearchManagementBean> search_management) { this.search_management = search_management; }
        public List<Bean_ShopList2.DataBean.ListBean> getList() { return list; }
        public void setList(List<Bean_ShopList2.DataBean.ListBean> list) { this.list = list; }
        public static class SlideUpBean {
            /**
             * slide_type is a primitive int, so an entry without it reads as 0. slide_value is
             * kept as text and is not interpreted here.
             */
            private int slide_type;
            private String pic;
            private String slide_value;
            public int getSlide_type() { return slide_type; }
            public void setSlide_type(int slide_type) { this.slide_type = slide_type; }
            public String getPic() { return pic; }
            public void setPic(String pic) { this.pic = pic; }
            public String getSlide_value() { return slide_value; }
            public void setSlide_value(String slide_value) { this.slide_value = slide_value; }
        }
        /**
         * ArrayClassesBean and SearchManagementBean have the same id, name and img fields but are
         * separate classes, so a list of one cannot be assigned to a list of the other.
         */
        public static class ArrayClassesBean {
            private int id;
            private String name;
            private String img;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getImg() { return img; }
            public void setImg(String img) { this.img = img; }
        }
        public static class RecommendProductsBean {
            private int id;
            private String image;
            private String store_name;
            /**
             * price and price_max are separate strings. Nothing here parses or compares them, so
             * any code that shows a price range must handle either one being null.
             */
            private String price;
            private String price_max;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getImage() { return image; }
            public void setImage(String image) { this.image = image; }
            public String getStore_name() { return store_name; }
            public void setStore_name(String store_name) { this.store_name = store_name; }
            public String getPrice() { return price; }
            public void setPrice(String price) { this.price = price; }
            public String getPrice_max() { return price_max; }
            public void setPrice_max(String price_max) { this.price_max = price_max; }
        }
        /**
         * RecommendStoresBean holds only id, store_logo and store_name, a subset of
         * Bean_Search_Shop.DataBean.ListBean. There is no conversion between the two.
         */
        public static class RecommendStoresBean {
            private int id;
            private String store_logo;
            private String store_name;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getStore_logo() { return store_logo; }
            public void setStore_logo(String store_logo) { this.store_logo = store_logo; }
            public String getStore_name() { return store_name; }
            public void setStore_name(String store_name) { this.store_name = store_name; }
        }
        public static class SearchCityBean {
            private String city_id;
            private String city_name;
            /**
             * child nests SearchCityBean with no depth limit, so recursive code should stop on a
             * null or empty child list.
             */
            private List<SearchCityBean> child;
            public String getCity_id() { return city_id; }
            public void setCity_id(String city_id) { this.city_id = city_id; }
            public String getCity_name() { return city_name; }
            public void setCity_name(String city_name) { this.city_name = city_name; }
            public List<SearchCityBean> getChild() { return child; }
            public void setChild(List<SearchCityBean> child) { this.child = child; }
        }
        public static class SearchAutoBean {
            /**
             * auto_type is a primitive int, so an entry without it reads as 0. The class does not
             * limit which values appear.
             */
            private int auto_type;
            private String auto_title;
            public int getAuto_type() { return auto_type; }
            public void setAuto_type(int auto_type) { this.auto_type = auto_type; }
            public String getAuto_title() { return auto_title; }
            public void setAuto_title(String auto_title) { this.auto_title = auto_title; }
        }
        public static class SearchManagementBean {
            private int id;
            private String name;
            private String img;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getImg() { return img; }
            public void setImg(String img) { this.img = img; }
        }
    }
}
