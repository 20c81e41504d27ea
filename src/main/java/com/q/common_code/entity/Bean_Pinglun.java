/*
 * Holds a response whose data field wraps a list of DataBean entries. Each entry carries a
 * nickname, two score strings, content, reply content, a headimg string and a list of image
 * strings. DataBean implements Parcelable, so entries can be written to a Parcel and rebuilt from
 * one through CREATOR.
 */
package com.q.common_code.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

// answer of HttpMap.getPingjia
public class Bean_Pinglun extends BaseResponse {
    private DataBeanX data;
    public DataBeanX getData() { return data; }
    public void setData(DataBeanX data) { this.data = data; }
    public static class DataBeanX {
        private List<DataBean> data;
        public List<DataBean> getData() { return data; }
        public void setData(List<DataBean> data) { this.data = data; }
        public static class DataBean implements Parcelable {
            private String nickname;
            private String design_score;
            private String work_score;
            private String content;
            private String reply_content;
            private String headimg;
            private List<String> image;
            /**
             * The public no-argument constructor leaves every field null. It sits beside the
             * Parcel constructor so an entry can also be built empty and then filled through the
             * setters.
             */
            public DataBean() {}
            public String getNickname() { return nickname; }
            public void setNickname(String nickname) { this.nickname = nickname; }
            public String getDesign_score() { return design_score; }
            public void setDesign_score(String design_score) { this.design_score = design_score; }
            public String getWork_score() { return work_score; }
            public void setWork_score(String work_score) { this.work_score = work_score; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public String getReply_content() { return reply_content; }
            public void setReply_content(String reply_content) { this.reply_content = reply_content; }
            public String getHeadimg() { return headimg; }
            public void setHeadimg(String headimg) { this.headimg = headimg; }
            public List<String> getImage() { return image; }
            public void setImage(List<String> image) { this.image = image; }
            /**
             * Reads the fields in exactly the order writeToParcel writes them: six strings, then a
             * string list. Parcel values carry no names, so reordering either side without the
             * other shifts every value; for example, nickname would receive design_score.
             */
            protected DataBean(Parcel in) { nickname = in.readString(); design_score = in.readString(); work_score = in.readString(); content = in.readString(); reply_content = in.readString(); headimg = in.readString(); image = in.createStringArrayList(); }
            @Override public int describeContents() { return 0; }
            /**
             * The image list goes out through writeStringList and comes back through
             * createStringArrayList, so the rebuilt list is an ArrayList whatever List type was
             * set.
             */
            @Override public void writeToParcel(Parcel dest, int flags) { dest.writeString(nickname); dest.writeString(design_score); dest.writeString(work_score); dest.writeString(content); dest.writeString(reply_content); dest.writeString(headimg); dest.writeStringList(image); }
            /**
             * CREATOR is the static field Android looks up to unparcel a DataBean. newArray only
             * allocates an array of the given size, filled with nulls.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override public DataBean createFromParcel(Parcel in) { return new DataBean(in); }
                @Override public DataBean[] newArray(int size) { return new DataBean[size]; }
            };
        }
    }
}
