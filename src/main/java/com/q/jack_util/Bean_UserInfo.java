/*
 * Plain holder for the user response: a code and a msg plus one DataBean. fastjson fills it
 * through the setters, so every property name must keep matching its JSON key; code is a String,
 * so compare it as text.
 */
package com.q.jack_util;

/**
 * 用户信息(HttpMap.userInfo 的返回)，由 fastjson 解析；data 存于 Const.userInfo
 */
public class Bean_UserInfo {
    private String code;
    private String msg;
    /**
     * Null when the response carries no data object.
     */
    private DataBean data;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /**
     * Static so that fastjson can create it without an instance of the outer class, which a
     * non-static inner class would need.
     */
    public static class DataBean {
        /**
         * An absent id reads as 0, so a missing key cannot be told apart from a real 0.
         */
        private int id;
        private String nickname;
        private String realname;
        /**
         * sex and birthday stay raw strings; nothing here parses or checks them.
         */
        private String sex;
        private String birthday;
        private String sign;
        private String phone;
        private String headimg;
        private String province;
        private String city;
        private String area;
        private String job_number;
        private String seniority;
        private String rate;
        /**
         * level is a float while vip_level is a String, so the two need converting before they can
         * be compared; a missing level reads as 0.0.
         */
        private float level;
        private String vip_level;
        /**
         * Both VIP times are kept as the strings received; any date parsing is up to the caller.
         */
        private String vip_start_time;
        private String vip_end_time;
        /**
         * is_apply, is_ali and pay_password are ints, so each one reads as 0 when its key is
         * absent.
         */
        private int is_apply;
        private int is_ali;
        private int pay_password;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getRealname() { return realname; }
        public void setRealname(String realname) { this.realname = realname; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
        public String getBirthday() { return birthday; }
        public void setBirthday(String birthday) { this.birthday = birthday; }
        public String getSign() { return sign; }
        public void setSign(String sign) { this.sign = sign; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getHeadimg() { return headimg; }
        public void setHeadimg(String headimg) { this.headimg = headimg; }
        public String getProvince() { return province; }
        public void setProvince(String province) { this.province = province; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
        public String getArea() { return area; }
        public void setArea(String area) { this.area = area; }
        /**
         * fastjson derives the key from the accessor name by lowercasing its first letter, so
         * getJob_number and setJob_number map to job_number; renaming an accessor to camel case
         * would change the key.
         */
        public String getJob_number() { return job_number; }
        public void setJob_number(String job_number) { this.job_number = job_number; }
        public String getSeniority() { return seniority; }
        public void setSeniority(String seniority) { this.seniority = seniority; }
        public String getRate() { return rate; }
        public void setRate(String rate) { this.rate = rate; }
        public float getLevel() { return level; }
        public void setLevel(float level) { this.level = level; }
        public String getVip_level() { return vip_level; }
        public void setVip_level(String vip_level) { this.vip_level = vip_level; }
        public String getVip_start_time() { return vip_start_time; }
        public void setVip_start_time(String vip_start_time) { this.vip_start_time = vip_start_time; }
        public String getVip_end_time() { return vip_end_time; }
        public void setVip_end_time(String vip_end_time) { this.vip_end_time = vip_end_time; }
        public int getIs_apply() { return is_apply; }
        public void setIs_apply(int is_apply) { this.is_apply = is_apply; }
        public int getIs_ali() { return is_ali; }
        public void setIs_ali(int is_ali) { this.is_ali = is_ali; }
        public int getPay_password() { return pay_password; }
        public void setPay_password(int pay_password) { this.pay_password = pay_password; }
    }
}
