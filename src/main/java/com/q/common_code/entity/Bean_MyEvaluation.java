/*
 * Shapes one page of evaluations: getData() gives DataBeanX, whose getData() gives the list of
 * reviews, each with avatars, nickname, star, time, text and image strings. Both levels are null
 * until set, so readers check each before looping.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.getPingjiaMy, getPingjiaWorker
public class Bean_MyEvaluation extends BaseResponse {
    private DataBeanX data;
    public DataBeanX getData() { return data; }
    public void setData(DataBeanX data) { this.data = data; }
    public static class DataBeanX {
        private List<DataBean> data;
        public List<DataBean> getData() { return data; }
        public void setData(List<DataBean> data) { this.data = data; }
        public static class DataBean {
            /**
             * c_headimg and headimg are two separate avatar fields; nothing here chooses between
             * them.
             */
            private String c_headimg;
            private String headimg;
            private String nickname;
            /**
             * star and time are text; a star of "4.5" must be parsed before any rating maths.
             */
            private String star;
            private String time;
            private String content;
            /**
             * Returned as the stored list, null when a review has no images set.
             */
            private List<String> image;
            public String getC_headimg() { return c_headimg; }
            public void setC_headimg(String c_headimg) { this.c_headimg = c_headimg; }
            public String getHeadimg() { return headimg; }
            public void setHeadimg(String headimg) { this.headimg = headimg; }
            public String getNickname() { return nickname; }
            public void setNickname(String nickname) { this.nickname = nickname; }
            public String getStar() { return star; }
            public void setStar(String star) { this.star = star; }
            public String getTime() { return time; }
            public void setTime(String time) { this.time = time; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public List<String> getImage() { return image; }
            public void setImage(List<String> image) { this.image = image; }
        }
    }
}
