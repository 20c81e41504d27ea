/*
 * Models the order-list reply in two levels: the response's data is a DataBeanX, and that object's
 * own data is the list of DataBean rows. A caller reaches one row as getData().getData().get(i).
 * Both levels are null until set, so each step needs a check. Rows carry two ints and twelve
 * strings and have no logic of their own.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.magongorderList
public class Bean_CanDoOrderList extends BaseResponse {
    private DataBeanX data;
    public DataBeanX getData() { return data; }
    public void setData(DataBeanX data) { this.data = data; }
    /**
     * Wrapper between the response and the rows; it holds only the inner list.
     */
    public static class DataBeanX {
        private List<DataBean> data;
        public List<DataBean> getData() { return data; }
        public void setData(List<DataBean> data) { this.data = data; }
        public static class DataBean {
            /**
             * The two int fields hold 0 when never set, so a 0 cannot be told apart from a missing
             * value.
             */
            private int id;
            private int appoint_num;
            /**
             * service_time, order_time and work_day are plain strings, so no date format is
             * checked here.
             */
            private String service_time;
            private String order_time;
            private String skill;
            private String role_type;
            private String work_day;
            private String nickname;
            private String headimg;
            private String house_number;
            private String address;
            /**
             * total_pay, single_budget and quantities are kept as text. Any sum or comparison must
             * parse them first, and Integer.parseInt or Double.parseDouble throw
             * NumberFormatException on empty or non-numeric text.
             */
            private String total_pay;
            private String single_budget;
            private String quantities;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public int getAppoint_num() { return appoint_num; }
            public void setAppoint_num(int appoint_num) { this.appoint_num = appoint_num; }
            public String getService_time() { return service_time; }
            public void setService_time(String service_time) { this.service_time = service_time; }
            public String getOrder_time() { return order_time; }
            public void setOrder_time(String order_time) { this.order_time = order_time; }
            public String getSkill() { return skill; }
            public void setSkill(String skill) { this.skill = skill; }
            public String getRole_type() { return role_type; }
            public void setRole_type(String role_type) { this.role_type = role_type; }
            public String getWork_day() { return work_day; }
            public void setWork_day(String work_day) { this.work_day = work_day; }
            public String getNickname() { return nickname; }
            public void setNickname(String nickname) { this.nickname = nickname; }
            public String getHeadimg() { return headimg; }
            public void setHeadimg(String headimg) { this.headimg = headimg; }
            public String getHouse_number() { return house_number; }
            public void setHouse_number(String house_number) { this.house_number = house_number; }
            public String getAddress() { return address; }
            public void setAddress(String address) { this.address = address; }
            public String getTotal_pay() { return total_pay; }
            public void setTotal_pay(String total_pay) { this.total_pay = total_pay; }
            public String getSingle_budget() { return single_budget; }
            public void setSingle_budget(String single_budget) { this.single_budget = single_budget; }
            public String getQuantities() { return quantities; }
            public void setQuantities(String quantities) { this.quantities = quantities; }
        }
    }
}
