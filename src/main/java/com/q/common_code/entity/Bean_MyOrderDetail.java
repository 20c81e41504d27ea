/*
 * Models an order's full detail: DataBean carries the order's ids, state strings, money amounts,
 * times, address and coordinates, plus four lists for attached images, uploaded files, assigned
 * masters and money applications. Reading goes through getData() and then a getter on DataBean,
 * and each list getter returns the stored list or null. Most values stay as text, with only ids, a
 * few flags and lat/lng typed as numbers, so a caller parses before arithmetic. Of the nested
 * types, only ApplyListBean implements Serializable.
 */
package com.q.common_code.entity;

import java.io.Serializable;
import java.util.List;

// answer of HttpMap.getOrderDetail
public class Bean_MyOrderDetail extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    /**
     * All int flags read 0 and all strings and lists read null when unset, so 0 can't be told from
     * a missing value.
     */
    public static class DataBean {
        private int id;
        /**
         * code is an int on the order and in MasterListBean but a String in ApplyListBean, so
         * comparing them needs a conversion.
         */
        private int code;
        private int uid;
        /**
         * appoint_num and the is_tool, is_appoint and is_contain flags are ints, but is_employer
         * and is_seize below are Strings, so flag checks differ by field.
         */
        private int appoint_num;
        private int is_tool;
        private int is_appoint;
        private int is_contain;
        /**
         * lat and lng are doubles and read 0.0 when absent, which is a real coordinate, so 0.0
         * can't by itself mark a missing location.
         */
        private double lat;
        private double lng;
        /**
         * order_id is a String separate from the int id above, and nothing here links the two.
         */
        private String order_id;
        /**
         * status is text; no state values are named in this class, so callers compare strings.
         */
        private String status;
        private String work_type;
        private String is_employer;
        private String is_seize;
        private String be_select;
        private String evaluate;
        private String employer_evaluate;
        private String phone;
        private String employer;
        private String headimg;
        private String nickname;
        /**
         * skill and skill_id are both strings; skill_id isn't an int like the other ids.
         */
        private String skill;
        private String skill_id;
        /**
         * role_type, is_employer, be_select and employer are text flags with no values named here.
         */
        private String role_type;
        /**
         * total_pay, total_budget, single_budget, coupon_price and apply_money_rest are text; to
         * sum them a caller parses each, so "100.00" and "20.50" give 120.5 only after
         * Double.parseDouble, while string + gives "100.0020.50".
         */
        private String total_pay;
        private String total_budget;
        private String single_budget;
        private String work_day;
        private String taking_num;
        private String visit;
        /**
         * service_time, order_time, pay_time and start_time are kept as given; nothing here parses
         * or orders them, so sorting them as text only works if every value shares one layout.
         */
        private String service_time;
        private String order_time;
        private String pay_time;
        private String start_time;
        /**
         * house_number, address and area are separate strings; nothing joins them into one line.
         */
        private String house_number;
        private String address;
        private String area;
        private String mark;
        private String info_desc;
        private String info_file;
        private String coupon_price;
        /**
         * quantities is text and is never combined with the money fields here.
         */
        private String quantities;
        private String apply_money_rest;
        /**
         * Several reason fields sit on the order and again on each master entry; the order-level
         * ones here are separate objects and don't change the master ones.
         */
        private String confirm_reason;
        private String fire_reason;
        private String cancel_reason;
        private String display_reason;
        /**
         * display_title and display_reason are stored as given, with no fallback when null.
         */
        private String display_title;
        /**
         * The stored list of image strings, returned without copying and null when absent.
         */
        private List<String> info_image;
        /**
         * Entries use FileListBean, with id, name and url as strings, not Bean_FilePath.
         */
        private List<FileListBean> file;
        /**
         * Each master's own code, evaluate values and times, kept apart from the order-level
         * values.
         */
        private List<MasterListBean> master_list;
        /**
         * Its ApplyListBean entries are the only nested type here that can go through Java
         * serialization.
         */
        private List<ApplyListBean> apply_detail;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getCode() { return code; }
        public void setCode(int code) { this.code = code; }
        public int getUid() { return uid; }
        public void setUid(int uid) { this.uid = uid; }
        public int getAppoint_num() { return appoint_num; }
        public void setAppoint_num(int appoint_num) { this.appoint_num = appoint_num; }
        public int getIs_tool() { return is_tool; }
        public void setIs_tool(int is_tool) { this.is_tool = is_tool; }
        public int getIs_appoint() { return is_appoint; }
        public void setIs_appoint(int is_appoint) { this.is_appoint = is_appoint; }
        public int getIs_contain() { return is_contain; }
        public void setIs_contain(int is_contain) { this.is_contain = is_contain; }
        public double getLat() { return lat; }
        public void setLat(double lat) { this.lat = lat; }
        public double getLng() { return lng; }
        public void setLng(double lng) { this.lng = lng; }
        public String getOrder_id() { return order_id; }
        public void setOrder_id(String order_id) { this.order_id = order_id; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getWork_type() { return work_type; }
        public void setWork_type(String work_type) { this.work_type = work_type; }
        public String getIs_employer() { return is_employer; }
        public void setIs_employer(String is_employer) { this.is_employer = is_employer; }
        public String getIs_seize() { return is_seize; }
        public void setIs_seize(String is_seize) { this.is_seize = is_seize; }
        public String getBe_select() { return be_select; }
        public void setBe_select(String be_select) { this.be_select = be_select; }
        public String getEvaluate() { return evaluate; }
        public void setEvaluate(String evaluate) { this.evaluate = evaluate; }
        public String getEmployer_evaluate() { return employer_evaluate; }
        public void setEmployer_evaluate(String employer_evaluate) { this.employer_evaluate = employer_evaluate; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getEmployer() { return employer; }
        public void setEmployer(String employer) { this.employer = employer; }
        public String getHeadimg() { return headimg; }
        public void setHeadimg(String headimg) { this.headimg = headimg; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getSkill() { return skill; }
        public void setSkill(String skill) { this.skill = skill; }
        public String getSkill_id() { return skill_id; }
        public void setSkill_id(String skill_id) { this.skill_id = skill_id; }
        public String getRole_type() { return role_type; }
        public void setRole_type(String role_type) { this.role_type = role_type; }
        public String getTotal_pay() { return total_pay; }
        public void setTotal_pay(String total_pay) { this.total_pay = total_pay; }
        public String getTotal_budget() { return total_budget; }
        public void setTotal_budget(String total_budget) { this.total_budget = total_budget; }
        public String getSingle_budget() { return single_budget; }
        public void setSingle_budget(String single_budget) { this.single_budget = single_budget; }
        public String getWork_day() { return work_day; }
        public void setWork_day(String work_day) { this.work_day = work_day; }
        public String getTaking_num() { return taking_num; }
        public void setTaking_num(String taking_num) { this.taking_num = taking_num; }
        public String getVisit() { return visit; }
        public void setVisit(String visit) { this.visit = visit; }
        public String getService_time() { return service_time; }
        public void setService_time(String service_time) { this.service_time = service_time; }
        public String getOrder_time() { return order_time; }
        public void setOrder_time(String order_time) { this.order_time = order_time; }
        public String getPay_time() { return pay_time; }
        public void setPay_time(String pay_time) { this.pay_time = pay_time; }
        public String getStart_time() { return start_time; }
        public void setStart_time(String start_time) { this.start_time = start_time; }
        public String getHouse_number() { return house_number; }
        public void setHouse_number(String house_number) { this.house_number = house_number; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getArea() { return area; }
        public void setArea(String area) { this.area = area; }
        public String getMark() { return mark; }
        public void setMark(String mark) { this.mark = mark; }
        public String getInfo_desc() { return info_desc; }
        public void setInfo_desc(String info_desc) { this.info_desc = info_desc; }
        public String getInfo_file() { return info_file; }
        public void setInfo_file(String info_file) { this.info_file = info_file; }
        public String getCoupon_price() { return coupon_price; }
        public void setCoupon_price(String coupon_price) { this.coupon_price = coupon_price; }
        public String getQuantities() { return quantities; }
        public void setQuantities(String quantities) { this.quantities = quantities; }
        public String getApply_money_rest() { return apply_money_rest; }
        public void setApply_money_rest(String apply_money_rest) { this.apply_money_rest = apply_money_rest; }
        public String getConfirm_reason() { return confirm_reason; }
        public void setConfirm_reason(String confirm_reason) { this.confirm_reason = confirm_reason; }
        public String getFire_reason() { return fire_reason; }
        public void setFire_reason(String fire_reason) { this.fire_reason = fire_reason; }
        public String getCancel_reason() { return cancel_reason; }
        public void setCancel_reason(String cancel_reason) { this.cancel_reason = cancel_reason; }
        public String getDisplay_reason() { return display_reason; }
        public void setDisplay_reason(String display_reason) { this.display_reason = display_reason; }
        public String getDisplay_title() { return display_title; }
        public void setDisplay_title(String display_title) { this.display_title = display_title; }
        public List<String> getInfo_image() { return info_image; }
        public void setInfo_image(List<String> info_image) { this.info_image = info_image; }
        public List<FileListBean> getFile() { return file; }
        public void setFile(List<FileListBean> file) { this.file = file; }
        public List<MasterListBean> getMaster_list() { return master_list; }
        public void setMaster_list(List<MasterListBean> master_list) { this.master_list = master_list; }
        public List<ApplyListBean> getApply_detail() { return apply_detail; }
        public void setApply_detail(List<ApplyListBean> apply_detail) { this.apply_detail = apply_detail; }
        /**
         * One assigned master: master_id, code and the two evaluate values are ints reading 0 when
         * unset, while name, rate, phone and the times stay text.
         */
        public static class MasterListBean {
            private int master_id;
            private int code;
            /**
             * evaluate and employer_evaluate are ints here but Strings on the order itself, so
             * comparing the two levels needs a parse.
             */
            private int evaluate;
            private int employer_evaluate;
            private String headimg;
            private String name;
            private String rate;
            /**
             * finish_time, fire_time and complete_time are kept as given; any left unset reads
             * null.
             */
            private String finish_time;
            private String fire_time;
            private String complete_time;
            private String phone;
            /**
             * reason sits beside the refuse, fire and cancel reasons; this class doesn't say which
             * one applies to a given code.
             */
            private String reason;
            private String refuse_reason;
            private String fire_reason;
            private String cancel_reason;
            public int getMaster_id() { return master_id; }
            public void setMaster_id(int master_id) { this.master_id = master_id; }
            public int getCode() { return code; }
            public void setCode(int code) { this.code = code; }
            public int getEvaluate() { return evaluate; }
            public void setEvaluate(int evaluate) { this.evaluate = evaluate; }
            public int getEmployer_evaluate() { return employer_evaluate; }
            public void setEmployer_evaluate(int employer_evaluate) { this.employer_evaluate = employer_evaluate; }
            public String getHeadimg() { return headimg; }
            public void setHeadimg(String headimg) { this.headimg = headimg; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getRate() { return rate; }
            public void setRate(String rate) { this.rate = rate; }
            public String getFinish_time() { return finish_time; }
            public void setFinish_time(String finish_time) { this.finish_time = finish_time; }
            public String getFire_time() { return fire_time; }
            public void setFire_time(String fire_time) { this.fire_time = fire_time; }
            public String getComplete_time() { return complete_time; }
            public void setComplete_time(String complete_time) { this.complete_time = complete_time; }
            public String getPhone() { return phone; }
            public void setPhone(String phone) { this.phone = phone; }
            public String getReason() { return reason; }
            public void setReason(String reason) { this.reason = reason; }
            public String getRefuse_reason() { return refuse_reason; }
            public void setRefuse_reason(String refuse_reason) { this.refuse_reason = refuse_reason; }
            public String getFire_reason() { return fire_reason; }
            public void setFire_reason(String fire_reason) { this.fire_reason = fire_reason; }
            public String getCancel_reason() { return cancel_reason; }
            public void setCancel_reason(String cancel_reason) { this.cancel_reason = cancel_reason; }
        }
        /**
         * One attached file: id, display name and url, all strings, with no check that the url is
         * well formed.
         */
        public static class FileListBean {
            private String id;
            private String file_name;
            private String file_url;
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getFile_name() { return file_name; }
            public void setFile_name(String file_name) { this.file_name = file_name; }
            public String getFile_url() { return file_url; }
            public void setFile_url(String file_url) { this.file_url = file_url; }
        }
        /**
         * Implements Serializable so an entry can be written with Java serialization, and since
         * every field is a String the whole entry serializes; the enclosing DataBean doesn't
         * implement it, so an order can't be passed the same way. No serialVersionUID is declared,
         * so one is computed from the class shape, and adding or renaming a field changes it,
         * after which older serialized entries no longer read back.
         */
        public static class ApplyListBean implements Serializable {
            private String id;
            private String code;
            private String type;
            /**
             * apply_money is text; parse before summing, since "50" + "30" as strings gives "5030"
             * rather than 80.
             */
            private String apply_money;
            private String apply_mes;
            /**
             * apply_type, apply_status and type are strings with no values named here, so checks
             * on them compare text.
             */
            private String apply_type;
            private String apply_time;
            private String apply_status;
            private String apply_number;
            /**
             * This pay_time belongs to the application and is separate from the order's own
             * pay_time.
             */
            private String pay_time;
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getCode() { return code; }
            public void setCode(String code) { this.code = code; }
            public String getType() { return type; }
            public void setType(String type) { this.type = type; }
            public String getApply_money() { return apply_money; }
            public void setApply_money(String apply_money) { this.apply_money = apply_money; }
            public String getApply_mes() { return apply_mes; }
            public void setApply_mes(String apply_mes) { this.apply_mes = apply_mes; }
            public String getApply_type() { return apply_type; }
            public void setApply_type(String apply_type) { this.apply_type = apply_type; }
            public String getApply_time() { return apply_time; }
            public void setApply_time(String apply_time) { this.apply_time = apply_time; }
            public String getApply_status() { return apply_status; }
            public void setApply_status(String apply_status) { this.apply_status = apply_status; }
            public String getApply_number() { return apply_number; }
            public void setApply_number(String apply_number) { this.apply_number = apply_number; }
            public String getPay_time() { return pay_time; }
            public void setPay_time(String pay_time) { this.pay_time = pay_time; }
        }
    }
}
