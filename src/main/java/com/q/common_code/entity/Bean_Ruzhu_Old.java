/*
 * Holds a response whose data contains one StoreInfoBean under store_info, describing a single
 * store. It has a numeric id and store_type, then name, hours, contact, address, introduction,
 * operator and applicant details, a city id, several document strings and three management type
 * levels. Every getter returns the field as stored and every setter replaces it, with no
 * validation, trimming or defaults. An absent value therefore reads as null for strings and 0 for
 * ints.
 */
package com.q.common_code.entity;

// answer of HttpMap.indexpage
public class Bean_Ruzhu_Old extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        /**
         * store_info is the only content of DataBean. If it is missing, getStore_info() returns
         * null, and every caller must check for that before reading store fields.
         */
        private StoreInfoBean store_info;
        public StoreInfoBean getStore_info() { return store_info; }
        public void setStore_info(StoreInfoBean store_info) { this.store_info = store_info; }
        public static class StoreInfoBean {
            /**
             * id and store_type are the only primitive fields. An unset value reads as 0, which
             * callers cannot tell apart from a real 0.
             */
            private int id;
            private int store_type;
            private String store_name;
            /**
             * business_hours is one free-form string. Nothing here splits it into separate times,
             * so any such parsing lives with the caller.
             */
            private String business_hours;
            /**
             * phone, operator_phone and applicant_phone are plain strings with no format check.
             * Digits, separators and empty text all pass through unchanged.
             */
            private String phone;
            private String address;
            private String introduce;
            private String operator;
            private String operator_phone;
            private String applicant;
            private String applicant_phone;
            /**
             * city_id is a string even though id is an int. Its type matches the string city_id of
             * Bean_Ruzhu_Index.DataBean.OpenCityBean, so the two can be compared with equals
             * without conversion.
             */
            private String city_id;
            private String store_logo;
            private String business_license;
            private String operator_idcard_front;
            private String operator_idcard_reverse;
            /**
             * The three management type levels are independent strings. Nothing here checks that
             * second belongs under first or third under second.
             */
            private String management_type_first;
            private String management_type_second;
            private String management_type_third;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public int getStore_type() { return store_type; }
            public void setStore_type(int store_type) { this.store_type = store_type; }
            public String getStore_name() { return store_name; }
            public void setStore_name(String store_name) { this.store_name = store_name; }
            public String getBusiness_hours() { return business_hours; }
            public void setBusiness_hours(String business_hours) { this.business_hours = business_hours; }
            public String getPhone() { return phone; }
            public void setPhone(String phone) { this.phone = phone; }
            public String getAddress() { return address; }
            public void setAddress(String address) { this.address = address; }
            public String getIntroduce() { return introduce; }
            public void setIntroduce(String introduce) { this.introduce = introduce; }
            public String getOperator() { return operator; }
            public void setOperator(String operator) { this.operator = operator; }
            public String getOperator_phone() { return operator_phone; }
            public void setOperator_phone(String operator_phone) { this.operator_phone = operator_phone; }
            public String getApplicant() { return applicant; }
            public void setApplicant(String applicant) { this.applicant = applicant; }
            public String getApplicant_phone() { return applicant_phone; }
            public void setApplicant_phone(String applicant_phone) { this.applicant_phone = applicant_phone; }
            public String getCity_id() { return city_id; }
            public void setCity_id(String city_id) { this.city_id = city_id; }
            public String getStore_logo() { return store_logo; }
            public void setStore_logo(String store_logo) { this.store_logo = store_logo; }
            public String getBusiness_license() { return business_license; }
            public void setBusiness_license(String business_license) { this.business_license = business_license; }
            public String getOperator_idcard_front() { return operator_idcard_front; }
            public void setOperator_idcard_front(String operator_idcard_front) { this.operator_idcard_front = operator_idcard_front; }
            public String getOperator_idcard_reverse() { return operator_idcard_reverse; }
            public void setOperator_idcard_reverse(String operator_idcard_reverse) { this.operator_idcard_reverse = operator_idcard_reverse; }
            public String getManagement_type_first() { return management_type_first; }
            public void setManagement_type_first(String management_type_first) { this.management_type_first = management_type_first; }
            public String getManagement_type_second() { return management_type_second; }
            public void setManagement_type_second(String management_type_second) { this.management_type_second = management_type_second; }
            public String getManagement_type_third() { return management_type_third; }
            public void setManagement_type_third(String management_type_third) { this.management_type_third = management_type_third; }
        }
    }
}
