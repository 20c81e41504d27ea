/*
 * Nests the help items two levels deep: getData() gives DataBeanX, whose own getData() gives the
 * list of title and content pairs.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.helpList
public class Bean_HelpCenter2 extends BaseResponse {
    private DataBeanX data;
    public DataBeanX getData() { return data; }
    public void setData(DataBeanX data) { this.data = data; }
    /**
     * Either level may be null, so code reaching an item checks the outer data first and then the
     * inner list.
     */
    public static class DataBeanX {
        private List<DataBean> data;
        public List<DataBean> getData() { return data; }
        public void setData(List<DataBean> data) { this.data = data; }
        public static class DataBean {
            private String help_title;
            private String help_content;
            public String getHelp_title() { return help_title; }
            public void setHelp_title(String help_title) { this.help_title = help_title; }
            public String getHelp_content() { return help_content; }
            public void setHelp_content(String help_content) { this.help_content = help_content; }
        }
    }
}
