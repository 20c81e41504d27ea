/*
 * Holds a response whose data wraps a list of DataBean entries. Each entry has an int id, a case
 * name and time string, a province/city/area/address location and an image list. DataBean
 * implements Serializable, so entries can go through Java serialization.
 */
package com.q.common_code.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// answer of HttpMap.workerCase
public class Bean_Project_List extends BaseResponse {
    private DataBeanX data;
    public DataBeanX getData() { return data; }
    public void setData(DataBeanX data) { this.data = data; }
    public static class DataBeanX {
        private List<DataBean> data;
        public List<DataBean> getData() { return data; }
        public void setData(List<DataBean> data) { this.data = data; }
        /**
         * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
         * removing a field changes that value, and data serialized before the change will then
         * fail to read.
         */
        public static class DataBean implements Serializable {
            private int id;
            private String case_name;
            private String case_time;
            private String province;
            private String city;
            private String area;
            private String address;
            /**
             * The field is declared as ArrayList rather than List, so the whole value is always
             * Serializable. For the same reason, the setter accepts only an ArrayList.
             */
            private ArrayList<String> image;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getCase_name() { return case_name; }
            public void setCase_name(String case_name) { this.case_name = case_name; }
            public String getCase_time() { return case_time; }
            public void setCase_time(String case_time) { this.case_time = case_time; }
            public String getProvince() { return province; }
            public void setProvince(String province) { this.province = province; }
            public String getCity() { return city; }
            public void setCity(String city) { this.city = city; }
            public String getArea() { return area; }
            public void setArea(String area) { this.area = area; }
            public String getAddress() { return address; }
            public void setAddress(String address) { this.address = address; }
            public ArrayList<String> getImage() { return image; }
            public void setImage(ArrayList<String> image) { this.image = image; }
        }
    }
}
