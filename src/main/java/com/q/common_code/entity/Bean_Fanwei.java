/*
 * Models a reply whose data is a list of tree nodes. Each node has an int id, an int fatherId, a
 * name and a list of child nodes of the same type. Nodes are Parcelable, and a node carries its
 * whole subtree through a Parcel by recursion.
 */
package com.q.common_code.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

// answer of HttpMap.fanwei
public class Bean_Fanwei extends BaseResponse {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    public static class DataBean implements Parcelable {
        private int id;
        private int fatherId;
        private String name;
        /**
         * Has no initializer, so a leaf may hold null children rather than an empty list.
         */
        private ArrayList<DataBean> children;
        public DataBean() {}
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getFatherId() { return fatherId; }
        public void setFatherId(int fatherId) { this.fatherId = fatherId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public ArrayList<DataBean> getChildren() { return children; }
        public void setChildren(ArrayList<DataBean> children) { this.children = children; }
        /**
         * Reads id, fatherId, name, then children, in the order writeToParcel writes them.
         * createTypedArrayList calls CREATOR for each child, which recurses into that child's own
         * children, and a list written as null comes back null.
         */
        protected DataBean(Parcel in) { id = in.readInt(); fatherId = in.readInt(); name = in.readString(); children = in.createTypedArrayList(DataBean.CREATOR); }
        @Override public int describeContents() { return 0; }
        /**
         * writeTypedList writes each child through its own writeToParcel; a root with two children
         * that each have three leaves writes nine nodes in all.
         */
        @Override public void writeToParcel(Parcel dest, int flags) { dest.writeInt(id); dest.writeInt(fatherId); dest.writeString(name); dest.writeTypedList(children); }
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override public DataBean createFromParcel(Parcel in) { return new DataBean(in); }
            @Override public DataBean[] newArray(int size) { return new DataBean[size]; }
        };
    }
}
