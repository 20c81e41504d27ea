/*
 * Models a store detail reply whose DataBean bundles a collect id, a store id, an InfoBean
 * profile, a MesBean message, category entries and product entries. Only DataBean and its nested
 * beans are Parcelable, so the data block can be flattened into an Android Parcel and rebuilt,
 * while the outer reply object cannot. Each Parcelable writes its fields in a fixed order in
 * writeToParcel, and its Parcel constructor reads them back in that same order. The nested beans
 * travel inside DataBean's parcel through writeParcelable and writeTypedList and come back through
 * their own CREATOR fields.
 */
package com.q.common_code.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

// answer of HttpMap.store_home, store_Home
public class Bean_Store_Detail extends BaseResponse {
    /**
     * Not parcelable itself; only the DataBean it points to can be parceled, so pass getData()
     * along rather than this object.
     */
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean implements Parcelable {
        private int collect_id;
        /**
         * The field has a capital I, so its accessors are getStore_Id and setStore_Id, unlike the
         * lower-case names used elsewhere.
         */
        private int store_Id;
        private InfoBean info;
        private MesBean mes;
        private List<ArrayCateBean> array_cate;
        private List<ArrayProductBean> array_product;
        /**
         * Lets code build an empty DataBean with ints at 0 and references at null. It must be
         * declared explicitly because declaring the Parcel constructor below removes Java's
         * implicit default constructor.
         */
        public DataBean() {}
        public int getCollect_id() { return collect_id; }
        public void setCollect_id(int collect_id) { this.collect_id = collect_id; }
        public int getStore_Id() { return store_Id; }
        public void setStore_Id(int store_Id) { this.store_Id = store_Id; }
        public InfoBean getInfo() { return info; }
        public void setInfo(InfoBean info) { this.info = info; }
        public MesBean getMes() { return mes; }
        public void setMes(MesBean mes) { this.mes = mes; }
        public List<ArrayCateBean> getArray_cate() { return array_cate; }
        public void setArray_cate(List<ArrayCateBean> array_cate) { this.array_cate = array_cate; }
        public List<ArrayProductBean> getArray_product() { return array_product; }
        public void setArray_product(List<ArrayProductBean> array_product) { this.array_product = array_product; }
        /**
         * Reads in exactly the order writeToParcel writes: two ints, two Parcelables, then two
         * typed lists. Adding, removing or reordering a field on one side only shifts every later
         * read and corrupts the result. readParcelable is given the nested class's loader so it
         * can find InfoBean and MesBean. A null written for either comes back as null, and a list
         * written as null comes back from createTypedArrayList as null rather than empty.
         */
        protected DataBean(Parcel in) { collect_id = in.readInt(); store_Id = in.readInt(); info = in.readParcelable(InfoBean.class.getClassLoader()); mes = in.readParcelable(MesBean.class.getClassLoader()); array_cate = in.createTypedArrayList(ArrayCateBean.CREATOR); array_product = in.createTypedArrayList(ArrayProductBean.CREATOR); }
        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override public int describeContents() { return 0; }
        /**
         * The flags value is passed unchanged into the nested writeParcelable calls.
         * writeTypedList writes each element through its own writeToParcel, and the read side
         * rebuilds the elements with the matching CREATOR.
         */
        @Override public void writeToParcel(Parcel dest, int flags) { dest.writeInt(collect_id); dest.writeInt(store_Id); dest.writeParcelable(info, flags); dest.writeParcelable(mes, flags); dest.writeTypedList(array_cate); dest.writeTypedList(array_product); }
        /**
         * Android looks up a static field named CREATOR to rebuild a DataBean. createFromParcel
         * delegates to the protected constructor, and newArray only allocates an array of nulls.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override public DataBean createFromParcel(Parcel in) { return new DataBean(in); }
            @Override public DataBean[] newArray(int size) { return new DataBean[size]; }
        };
        /**
         * Store profile block. Location is stored as two doubles and star as text.
         */
        public static class InfoBean implements Parcelable {
            private int store_type;
            /**
             * lat and lon default to 0.0 when unset, and by value alone that cannot be told apart
             * from a real zero coordinate.
             */
            private double lat;
            private double lon;
            private String store_logo;
            private String store_name;
            private String star;
            private String management_type;
            private String business_hours;
            private String operator_phone;
            private String operator;
            private String address_info;
            private String introduce;
            private String business_license;
            public InfoBean() {}
            public int getStore_type() { return store_type; }
            public void setStore_type(int store_type) { this.store_type = store_type; }
            public double getLat() { return lat; }
            public void setLat(double lat) { this.lat = lat; }
            public double getLon() { return lon; }
            public void setLon(double lon) { this.lon = lon; }
            public String getStore_logo() { return store_logo; }
            public void setStore_logo(String store_logo) { this.store_logo = store_logo; }
            public String getStore_name() { return store_name; }
            public void setStore_name(String store_name) { this.store_name = store_name; }
            public String getStar() { return star; }
            public void setStar(String star) { this.star = star; }
            public String getManagement_type() { return management_type; }
            public void setManagement_type(String management_type) { this.management_type = management_type; }
            public String getBusiness_hours() { return business_hours; }
            public void setBusiness_hours(String business_hours) { this.business_hours = business_hours; }
            public String getOperator_phone() { return operator_phone; }
            public void setOperator_phone(String operator_phone) { this.operator_phone = operator_phone; }
            public String getOperator() { return operator; }
            public void setOperator(String operator) { this.operator = operator; }
            public String getAddress_info() { return address_info; }
            public void setAddress_info(String address_info) { this.address_info = address_info; }
            public String getIntroduce() { return introduce; }
            public void setIntroduce(String introduce) { this.introduce = introduce; }
            public String getBusiness_license() { return business_license; }
            public void setBusiness_license(String business_license) { this.business_license = business_license; }
            /**
             * Makes thirteen reads matching writeToParcel one for one: an int, two doubles, then
             * ten strings from store_logo to business_license. Because all ten strings share one
             * type, swapping two of them on one side would not fail; it would silently put values
             * into the wrong fields.
             */
            protected InfoBean(Parcel in) { store_type = in.readInt(); lat = in.readDouble(); lon = in.readDouble(); store_logo = in.readString(); store_name = in.readString(); star = in.readString(); management_type = in.readString(); business_hours = in.readString(); operator_phone = in.readString(); operator = in.readString(); address_info = in.readString(); introduce = in.readString(); business_license = in.readString(); }
            @Override public int describeContents() { return 0; }
            /**
             * This order is the contract for the constructor above, so a new field must be added
             * to both methods at the same position.
             */
            @Override public void writeToParcel(Parcel dest, int flags) { dest.writeInt(store_type); dest.writeDouble(lat); dest.writeDouble(lon); dest.writeString(store_logo); dest.writeString(store_name); dest.writeString(star); dest.writeString(management_type); dest.writeString(business_hours); dest.writeString(operator_phone); dest.writeString(operator); dest.writeString(address_info); dest.writeString(introduce); dest.writeString(business_license); }
            /**
             * Used by DataBean's readParcelable call to rebuild the profile.
             */
            public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
                @Override public InfoBean createFromParcel(Parcel in) { return new InfoBean(in); }
                @Override public InfoBean[] newArray(int size) { return new InfoBean[size]; }
            };
        }
        /**
         * Single-string message block; writeString and readString carry a null content through
         * unchanged.
         */
        public static class MesBean implements Parcelable {
            private String content;
            public MesBean() {}
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            protected MesBean(Parcel in) { content = in.readString(); }
            @Override public int describeContents() { return 0; }
            @Override public void writeToParcel(Parcel dest, int flags) { dest.writeString(content); }
            public static final Creator<MesBean> CREATOR = new Creator<MesBean>() {
                @Override public MesBean createFromParcel(Parcel in) { return new MesBean(in); }
                @Override public MesBean[] newArray(int size) { return new MesBean[size]; }
            };
        }
        /**
         * Category entry with an id and a name, rebuilt inside DataBean through
         * createTypedArrayList(ArrayCateBean.CREATOR).
         */
        public static class ArrayCateBean implements Parcelable {
            private int cate_id;
            private String cate_name;
            public ArrayCateBean() {}
            public int getCate_id() { return cate_id; }
            public void setCate_id(int cate_id) { this.cate_id = cate_id; }
            public String getCate_name() { return cate_name; }
            public void setCate_name(String cate_name) { this.cate_name = cate_name; }
            /**
             * Reads cate_id first and cate_name second, mirroring writeToParcel.
             */
            protected ArrayCateBean(Parcel in) { cate_id = in.readInt(); cate_name = in.readString(); }
            @Override public int describeContents() { return 0; }
            @Override public void writeToParcel(Parcel dest, int flags) { dest.writeInt(cate_id); dest.writeString(cate_name); }
            public static final Creator<ArrayCateBean> CREATOR = new Creator<ArrayCateBean>() {
                @Override public ArrayCateBean createFromParcel(Parcel in) { return new ArrayCateBean(in); }
                @Override public ArrayCateBean[] newArray(int size) { return new ArrayCateBean[size]; }
            };
        }
        /**
         * Product entry. Price and sales are text, so any arithmetic on them needs parsing, and an
         * absent product_id reads as 0.
         */
        public static class ArrayProductBean implements Parcelable {
            private int product_id;
            private String image;
            private String store_name;
            private String price;
            private String sales;
            private String unit_name;
            public ArrayProductBean() {}
            public int getProduct_id() { return product_id; }
            public void setProduct_id(int product_id) { this.product_id = product_id; }
            public String getImage() { return image; }
            public void setImage(String image) { this.image = image; }
            public String getStore_name() { return store_name; }
            public void setStore_name(String store_name) { this.store_name = store_name; }
            public String getPrice() { return price; }
            public void setPrice(String price) { this.price = price; }
            public String getSales() { return sales; }
            public void setSales(String sales) { this.sales = sales; }
            public String getUnit_name() { return unit_name; }
            public void setUnit_name(String unit_name) { this.unit_name = unit_name; }
            /**
             * Reads one int followed by five strings in the order product_id, image, store_name,
             * price, sales, unit_name, and must stay in step with writeToParcel.
             */
            protected ArrayProductBean(Parcel in) { product_id = in.readInt(); image = in.readString(); store_name = in.readString(); price = in.readString(); sales = in.readString(); unit_name = in.readString(); }
            @Override public int describeContents() { return 0; }
            @Override public void writeToParcel(Parcel dest, int flags) { dest.writeInt(product_id); dest.writeString(image); dest.writeString(store_name); dest.writeString(price); dest.writeString(sales); dest.writeString(unit_name); }
            /**
             * Passed to createTypedArrayList in DataBean's Parcel constructor to rebuild each
             * product.
             */
            public static final Creator<ArrayProductBean> CREATOR = new Creator<ArrayProductBean>() {
                @Override public ArrayProductBean createFromParcel(Parcel in) { return new ArrayProductBean(in); }
                @Override public ArrayProductBean[] newArray(int size) { return new ArrayProductBean[size]; }
            };
        }
    }
}
