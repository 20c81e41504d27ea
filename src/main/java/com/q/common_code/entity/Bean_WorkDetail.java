/*
 * Models a worker detail reply. DataBean gathers profile text fields, a float level, and four
 * lists: comments, certificate image strings, a two-level skill tree and a recursive range tree.
 * Only CommentBean is Parcelable, so a single comment can be parceled on its own, while DataBean,
 * SkillBean and RangeBean cannot.
 */
package com.q.common_code.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

// answer of HttpMap.black_add, workerDetail
public class Bean_WorkDetail extends BaseResponse {
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private int master_id;
        /**
         * A float, so an absent level reads as 0.0f. Age, seniority and rate stay text and need
         * parsing before any arithmetic.
         */
        private float level;
        private String type;
        private String name;
        private String age;
        private String sex;
        private String seniority;
        private String rate;
        private List<CommentBean> comment;
        /**
         * One plain string per image; the list is null when absent, not empty.
         */
        private List<String> certificate_img;
        private List<SkillBean> skill;
        private List<RangeBean> range;
        public int getMaster_id() { return master_id; }
        public void setMaster_id(int master_id) { this.master_id = master_id; }
        public float getLevel() { return level; }
        public void setLevel(float level) { this.level = level; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getAge() { return age; }
        public void setAge(String age) { this.age = age; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
        public String getSeniority() { return seniority; }
        public void setSeniority(String seniority) { this.seniority = seniority; }
        public String getRate() { return rate; }
        public void setRate(String rate) { this.rate = rate; }
        public List<CommentBean> getComment() { return comment; }
        public void setComment(List<CommentBean> comment) { this.comment = comment; }
        public List<String> getCertificate_img() { return certificate_img; }
        public void setCertificate_img(List<String> certificate_img) { this.certificate_img = certificate_img; }
        public List<SkillBean> getSkill() { return skill; }
        public void setSkill(List<SkillBean> skill) { this.skill = skill; }
        public List<RangeBean> getRange() { return range; }
        public void setRange(List<RangeBean> range) { this.range = range; }
        public static class CommentBean implements Parcelable {
            private String headimg;
            private String nickname;
            private String time;
            private String content;
            private String star;
            private List<String> image;
            /**
             * Lets code build a comment directly. It must be declared because the Parcel
             * constructor below replaces Java's implicit default constructor.
             */
            public CommentBean() {}
            public String getHeadimg() { return headimg; }
            public void setHeadimg(String headimg) { this.headimg = headimg; }
            public String getNickname() { return nickname; }
            public void setNickname(String nickname) { this.nickname = nickname; }
            public String getTime() { return time; }
            public void setTime(String time) { this.time = time; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public String getStar() { return star; }
            public void setStar(String star) { this.star = star; }
            public List<String> getImage() { return image; }
            public void setImage(List<String> image) { this.image = image; }
            /**
             * Reads five strings in the order headimg, nickname, time, content, star, then the
             * image list, and must match writeToParcel exactly or values shift into the wrong
             * fields. createStringArrayList returns null when a null list was written, so image
             * can still be null after a round trip.
             */
            protected CommentBean(Parcel in) { headimg = in.readString(); nickname = in.readString(); time = in.readString(); content = in.readString(); star = in.readString(); image = in.createStringArrayList(); }
            @Override public int describeContents() { return 0; }
            /**
             * writeStringList writes a count followed by each string. Star is text here, unlike
             * DataBean's float level.
             */
            @Override public void writeToParcel(Parcel dest, int flags) { dest.writeString(headimg); dest.writeString(nickname); dest.writeString(time); dest.writeString(content); dest.writeString(star); dest.writeStringList(image); }
            /**
             * The static CREATOR field Android requires to rebuild a CommentBean; newArray only
             * allocates an array of nulls.
             */
            public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
                @Override public CommentBean createFromParcel(Parcel in) { return new CommentBean(in); }
                @Override public CommentBean[] newArray(int size) { return new CommentBean[size]; }
            };
        }
        /**
         * Skill tree of fixed depth: each SkillBean has an id, a pid and a son list of SonBean
         * children. The children carry the same three fields but no son list of their own, so the
         * tree stops at two levels.
         */
        public static class SkillBean {
            private int id;
            private int pid;
            private String skill;
            private List<SonBean> son;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public int getPid() { return pid; }
            public void setPid(int pid) { this.pid = pid; }
            public String getSkill() { return skill; }
            public void setSkill(String skill) { this.skill = skill; }
            public List<SonBean> getSon() { return son; }
            public void setSon(List<SonBean> son) { this.son = son; }
            public static class SonBean {
                private int id;
                private int pid;
                private String skill;
                public int getId() { return id; }
                public void setId(int id) { this.id = id; }
                public int getPid() { return pid; }
                public void setPid(int pid) { this.pid = pid; }
                public String getSkill() { return skill; }
                public void setSkill(String skill) { this.skill = skill; }
            }
        }
        /**
         * Recursive tree: son holds more RangeBean nodes, so only the data decides its depth.
         * Walking it needs recursion, and a leaf may have son null or empty.
         */
        public static class RangeBean {
            /**
             * codeid and parentid default to 0. Nothing here checks that a child's parentid
             * matches its parent's codeid.
             */
            private int codeid;
            private int parentid;
            private String name;
            private List<RangeBean> son;
            public int getCodeid() { return codeid; }
            public void setCodeid(int codeid) { this.codeid = codeid; }
            public int getParentid() { return parentid; }
            public void setParentid(int parentid) { this.parentid = parentid; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public List<RangeBean> getSon() { return son; }
            public void setSon(List<RangeBean> son) { this.son = son; }
        }
    }
}
