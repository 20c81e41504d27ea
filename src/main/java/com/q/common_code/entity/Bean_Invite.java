/*
 * Holds the invite summary: a status int, the invite count and money as text, and a list of
 * invited users with avatar, nickname and invite time.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.invite_friend
public class Bean_Invite extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        /**
         * Reads 0 when the status was never set; no other status values are named here.
         */
        private int invite_status;
        /**
         * invite_num and money are text, so totals or comparisons need parsing; compared as
         * strings, "12" comes before "5".
         */
        private String invite_num;
        private String money;
        /**
         * Returned without copying and null when absent; its order is kept as given.
         */
        private List<ListBean> list;
        public int getInvite_status() { return invite_status; }
        public void setInvite_status(int invite_status) { this.invite_status = invite_status; }
        public String getInvite_num() { return invite_num; }
        public void setInvite_num(String invite_num) { this.invite_num = invite_num; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }
        public static class ListBean {
            private String headimg;
            private String nickname;
            private String invite_time;
            public String getHeadimg() { return headimg; }
            public void setHeadimg(String headimg) { this.headimg = headimg; }
            public String getNickname() { return nickname; }
            public void setNickname(String nickname) { this.nickname = nickname; }
            public String getInvite_time() { return invite_time; }
            public void setInvite_time(String invite_time) { this.invite_time = invite_time; }
        }
    }
}
