/*
 * Models the search-filter reply: data holds six option lists, and their row types all implement
 * Adapter_Pop_select_rcv.IBeanSelectRcv. Through that interface each row supplies a display text
 * and an id string, neither ever null, so one selection adapter can list any of the six. Four
 * lists start empty, while area and layout start null.
 */
package com.q.common_code.entity;

import com.q.common_code.popup.app.adapter.Adapter_Pop_select_rcv;
import java.util.ArrayList;
import java.util.List;

// answer of HttpMap.companySearch
public class Bean_Decorate_Search extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        /**
         * These four lists are initialized empty, so their getters return an empty list, not null,
         * when the reply omits them and no setter has run.
         */
        private List<StyleBean> style = new ArrayList<>();
        private List<HouseBean> house = new ArrayList<>();
        private List<SquareMetreBean> square_metre = new ArrayList<>();
        private List<CostBean> cost = new ArrayList<>();
        /**
         * area and layout have no initializer and stay null until set; check before iterating.
         */
        private List<AreaBean> area;
        private List<LayoutBean> layout;
        public List<StyleBean> getStyle() { return style; }
        public void setStyle(List<StyleBean> style) { this.style = style; }
        public List<HouseBean> getHouse() { return house; }
        public void setHouse(List<HouseBean> house) { this.house = house; }
        public List<SquareMetreBean> getSquare_metre() { return square_metre; }
        public void setSquare_metre(List<SquareMetreBean> square_metre) { this.square_metre = square_metre; }
        public List<CostBean> getCost() { return cost; }
        public void setCost(List<CostBean> cost) { this.cost = cost; }
        public List<AreaBean> getArea() { return area; }
        public void setArea(List<AreaBean> area) { this.area = area; }
        public List<LayoutBean> getLayout() { return layout; }
        public void setLayout(List<LayoutBean> layout) { this.layout = layout; }
        /**
         * Text comes from name and the id from the int id; the other int-id rows follow this same
         * pattern.
         */
        public static class StyleBean implements Adapter_Pop_select_rcv.IBeanSelectRcv {
            private int id;
            private String name;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            /**
             * Returns "" for a null name so the adapter never receives null text.
             */
            @Override public String getRcvShowText() { return name == null ? "" : name; }
            /**
             * String.valueOf turns the int id into text, e.g. 12 becomes "12"; an id never set
             * yields "0".
             */
            @Override public String getRcvShowId() { return String.valueOf(id); }
        }
        /**
         * Same pattern as StyleBean, but the display text comes from house_name.
         */
        public static class HouseBean implements Adapter_Pop_select_rcv.IBeanSelectRcv {
            private int id;
            private String house_name;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getHouse_name() { return house_name; }
            public void setHouse_name(String house_name) { this.house_name = house_name; }
            /**
             * An empty string stands in for a null house_name.
             */
            @Override public String getRcvShowText() { return house_name == null ? "" : house_name; }
            @Override public String getRcvShowId() { return String.valueOf(id); }
        }
        /**
         * Same int-id pattern as StyleBean, for the square_metre options.
         */
        public static class SquareMetreBean implements Adapter_Pop_select_rcv.IBeanSelectRcv {
            private int id;
            private String name;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            @Override public String getRcvShowText() { return name == null ? "" : name; }
            @Override public String getRcvShowId() { return String.valueOf(id); }
        }
        /**
         * Same int-id pattern as StyleBean, for the cost options.
         */
        public static class CostBean implements Adapter_Pop_select_rcv.IBeanSelectRcv {
            private int id;
            private String name;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            @Override public String getRcvShowText() { return name == null ? "" : name; }
            @Override public String getRcvShowId() { return String.valueOf(id); }
        }
        /**
         * The only row type whose id is already a String, so getRcvShowId passes it through
         * instead of converting it.
         */
        public static class AreaBean implements Adapter_Pop_select_rcv.IBeanSelectRcv {
            private String id;
            private String name;
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            @Override public String getRcvShowText() { return name == null ? "" : name; }
            /**
             * A null id maps to "", unlike the int-id rows, which map an unset id to "0".
             */
            @Override public String getRcvShowId() { return id == null ? "" : id; }
        }
        /**
         * Same int-id pattern as StyleBean, for the layout options.
         */
        public static class LayoutBean implements Adapter_Pop_select_rcv.IBeanSelectRcv {
            private int id;
            private String name;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            @Override public String getRcvShowText() { return name == null ? "" : name; }
            @Override public String getRcvShowId() { return String.valueOf(id); }
        }
    }
}
