/*
 * Models a VIP list reply whose data pairs a list of MemberBean levels with one ArticleBean
 * holding text content. Each level has a numeric id, while its name, valid month and money are
 * strings, so the months and money need parsing before any arithmetic.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.getVipList
public class Bean_VipList extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        /**
         * Null until set, so code that iterates over it must check first.
         */
        private List<MemberBean> member;
        private ArticleBean article;
        public List<MemberBean> getMember() { return member; }
        public void setMember(List<MemberBean> member) { this.member = member; }
        public ArticleBean getArticle() { return article; }
        public void setArticle(ArticleBean article) { this.article = article; }
        public static class MemberBean {
            private int id;
            private String level_name;
            private String valid_month;
            private String level_money;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getLevel_name() { return level_name; }
            public void setLevel_name(String level_name) { this.level_name = level_name; }
            public String getValid_month() { return valid_month; }
            public void setValid_month(String valid_month) { this.valid_month = valid_month; }
            public String getLevel_money() { return level_money; }
            public void setLevel_money(String level_money) { this.level_money = level_money; }
        }
        /**
         * Holds only a content string, which is null when absent.
         */
        public static class ArticleBean {
            private String content;
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
        }
    }
}
