/*
 * Models the company-detail reply as one DataBeanXX that gathers several sections: company
 * figures, a case list, a team of designers and workers, comments, and three service lists. JSON
 * maps onto the setters, and the case section is renamed through fastjson because case is a Java
 * keyword. Case rows, team people and service entries implement Parcelable. Each writes its fields
 * in one fixed order that its Parcel constructor reads back. The sections hold plain data and call
 * nothing in each other.
 */
package com.q.common_code.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.annotation.JSONField;
import java.util.ArrayList;

// answer of HttpMap.companyDetail
public class Bean_Decorate_Detail extends BaseResponse {
    /**
     * Null until set; every section below is reached through it.
     */
    private DataBeanXX data;
    public DataBeanXX getData() { return data; }
    public void setData(DataBeanXX data) { this.data = data; }
    /**
     * Each section field is independent and may be null on its own when the reply omits it.
     */
    public static class DataBeanXX {
        private CompanyBean company;
        /**
         * Named caseX because case is reserved in Java; the annotations on its accessors map the
         * JSON key.
         */
        private CaseBean caseX;
        private TeamBean team;
        private CommentBean comment;
        /**
         * The three service sections share ServiceListBean, so each carries the same count and
         * list shape.
         */
        private ServiceListBean design_service;
        private ServiceListBean construction_service;
        private ServiceListBean special_service;
        public CompanyBean getCompany() { return company; }
        public void setCompany(CompanyBean company) { this.company = company; }
        /**
         * fastjson's JSONField maps the JSON key case onto this getter and the setter below;
         * without the annotations the property would be named caseX and the case key would be
         * missed.
         */
        @JSONField(name = "case")
        public CaseBean getCaseX() { return caseX; }
        /**
         * The setter carries its own annotation, since parsing goes through the setter while
         * serialising goes through the getter.
         */
        @JSONField(name = "case")
        public void setCaseX(CaseBean caseX) { this.caseX = caseX; }
        public TeamBean getTeam() { return team; }
        public void setTeam(TeamBean team) { this.team = team; }
        public CommentBean getComment() { return comment; }
        public void setComment(CommentBean comment) { this.comment = comment; }
        public ServiceListBean getDesign_service() { return design_service; }
        public void setDesign_service(ServiceListBean design_service) { this.design_service = design_service; }
        public ServiceListBean getConstruction_service() { return construction_service; }
        public void setConstruction_service(ServiceListBean construction_service) { this.construction_service = construction_service; }
        public ServiceListBean getSpecial_service() { return special_service; }
        public void setSpecial_service(ServiceListBean special_service) { this.special_service = special_service; }
        /**
         * Holds one company's figures: a float star, the doubles lat and lan, and eight strings;
         * the numeric fields read 0 when never set.
         */
        public static class CompanyBean {
            private float star;
            private double lat;
            private double lan;
            private String company_name;
            private String comment_count;
            /**
             * The three scores are strings, so averaging or comparing them requires parsing, e.g.
             * Float.parseFloat("4.8") gives 4.8f.
             */
            private String design_score;
            private String work_score;
            private String service_score;
            private String logo;
            private String address;
            private String phone;
            public float getStar() { return star; }
            public void setStar(float star) { this.star = star; }
            public double getLat() { return lat; }
            public void setLat(double lat) { this.lat = lat; }
            public double getLan() { return lan; }
            public void setLan(double lan) { this.lan = lan; }
            public String getCompany_name() { return company_name; }
            public void setCompany_name(String company_name) { this.company_name = company_name; }
            public String getComment_count() { return comment_count; }
            public void setComment_count(String comment_count) { this.comment_count = comment_count; }
            public String getDesign_score() { return design_score; }
            public void setDesign_score(String design_score) { this.design_score = design_score; }
            public String getWork_score() { return work_score; }
            public void setWork_score(String work_score) { this.work_score = work_score; }
            public String getService_score() { return service_score; }
            public void setService_score(String service_score) { this.service_score = service_score; }
            public String getLogo() { return logo; }
            public void setLogo(String logo) { this.logo = logo; }
            public String getAddress() { return address; }
            public void setAddress(String address) { this.address = address; }
            public String getPhone() { return phone; }
            public void setPhone(String phone) { this.phone = phone; }
        }
        public static class CaseBean {
            private ArrayList<DataBean> data;
            public ArrayList<DataBean> getData() { return data; }
            public void setData(ArrayList<DataBean> data) { this.data = data; }
            /**
             * A case row that can travel in a Parcel; its six fields cross in the order id, house,
             * style_name, sm, cost, main_image.
             */
            public static class DataBean implements Parcelable {
                private int id;
                private String house;
                private String style_name;
                private String sm;
                private String cost;
                private String main_image;
                /**
                 * Declaring the Parcel constructor removes Java's implicit no-arg one, so this
                 * explicit constructor keeps new DataBean() available to JSON parsers and callers.
                 */
                public DataBean() {}
                public int getId() { return id; }
                public void setId(int id) { this.id = id; }
                public String getHouse() { return house; }
                public void setHouse(String house) { this.house = house; }
                public String getStyle_name() { return style_name; }
                public void setStyle_name(String style_name) { this.style_name = style_name; }
                public String getSm() { return sm; }
                public void setSm(String sm) { this.sm = sm; }
                public String getCost() { return cost; }
                public void setCost(String cost) { this.cost = cost; }
                public String getMain_image() { return main_image; }
                public void setMain_image(String main_image) { this.main_image = main_image; }
                /**
                 * Reads fields in exactly the order writeToParcel wrote them; five are strings, so
                 * swapping two reads would silently swap their values rather than fail.
                 */
                protected DataBean(Parcel in) { id = in.readInt(); house = in.readString(); style_name = in.readString(); sm = in.readString(); cost = in.readString(); main_image = in.readString(); }
                @Override public int describeContents() { return 0; }
                /**
                 * This write order is the contract the Parcel constructor depends on; a new field
                 * must be added at the same position in both.
                 */
                @Override public void writeToParcel(Parcel dest, int flags) { dest.writeInt(id); dest.writeString(house); dest.writeString(style_name); dest.writeString(sm); dest.writeString(cost); dest.writeString(main_image); }
                /**
                 * Android's Parcelable contract finds this public static final CREATOR by name to
                 * rebuild instances and to size typed arrays.
                 */
                public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                    @Override public DataBean createFromParcel(Parcel in) { return new DataBean(in); }
                    @Override public DataBean[] newArray(int size) { return new DataBean[size]; }
                };
            }
        }
        /**
         * Groups two person lists, designer and worker, both typed DesignerBean, so both sides
         * share one shape.
         */
        public static class TeamBean {
            private DesignerBean designer;
            private DesignerBean worker;
            public DesignerBean getDesigner() { return designer; }
            public void setDesigner(DesignerBean designer) { this.designer = designer; }
            public DesignerBean getWorker() { return worker; }
            public void setWorker(DesignerBean worker) { this.worker = worker; }
            /**
             * Holds the person list for one side of the team; null until set.
             */
            public static class DesignerBean {
                private ArrayList<PersonBean> person;
                public ArrayList<PersonBean> getPerson() { return person; }
                public void setPerson(ArrayList<PersonBean> person) { this.person = person; }
                /**
                 * One team member as three strings, parcelled in the order team_name, seniority,
                 * image.
                 */
                public static class PersonBean implements Parcelable {
                    private String team_name;
                    private String seniority;
                    private String image;
                    /**
                     * Kept explicitly because the Parcel constructor would otherwise hide the
                     * implicit no-arg constructor.
                     */
                    public PersonBean() {}
                    public String getTeam_name() { return team_name; }
                    public void setTeam_name(String team_name) { this.team_name = team_name; }
                    public String getSeniority() { return seniority; }
                    public void setSeniority(String seniority) { this.seniority = seniority; }
                    public String getImage() { return image; }
                    public void setImage(String image) { this.image = image; }
                    /**
                     * Must read in the order writeToParcel writes; all three are strings, so a
                     * misordering would go unnoticed.
                     */
                    protected PersonBean(Parcel in) { team_name = in.readString(); seniority = in.readString(); image = in.readString(); }
                    @Override public int describeContents() { return 0; }
                    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeString(team_name); dest.writeString(seniority); dest.writeString(image); }
                    /**
                     * Rebuilds PersonBean from a Parcel through the protected constructor and
                     * allocates arrays for typed lists.
                     */
                    public static final Creator<PersonBean> CREATOR = new Creator<PersonBean>() {
                        @Override public PersonBean createFromParcel(Parcel in) { return new PersonBean(in); }
                        @Override public PersonBean[] newArray(int size) { return new PersonBean[size]; }
                    };
                }
            }
        }
        /**
         * Reuses the row type of Bean_Pinglun's comment list, so comments here have the same
         * fields as that reply's rows.
         */
        public static class CommentBean {
            private ArrayList<Bean_Pinglun.DataBeanX.DataBean> data;
            public ArrayList<Bean_Pinglun.DataBeanX.DataBean> getData() { return data; }
            public void setData(ArrayList<Bean_Pinglun.DataBeanX.DataBean> data) { this.data = data; }
        }
        public static class ServiceListBean {
            /**
             * count is a boxed Integer, so it stays null when the reply omits it; unboxing a null
             * into an int throws NullPointerException, so check it first.
             */
            private Integer count;
            /**
             * count and list are stored separately, and nothing here ties count to list.size().
             */
            private ArrayList<ServiceBean> list;
            public Integer getCount() { return count; }
            public void setCount(Integer count) { this.count = count; }
            public ArrayList<ServiceBean> getList() { return list; }
            public void setList(ArrayList<ServiceBean> list) { this.list = list; }
        }
        /**
         * A service name with its money text, parcelled in the order service, then money.
         */
        public static class ServiceBean implements Parcelable {
            private String service;
            private String money;
            public ServiceBean() {}
            public String getService() { return service; }
            public void setService(String service) { this.service = service; }
            public String getMoney() { return money; }
            public void setMoney(String money) { this.money = money; }
            /**
             * Reads service, then money, matching writeToParcel; both are strings, so swapping the
             * reads would swap the values without error.
             */
            protected ServiceBean(Parcel in) { service = in.readString(); money = in.readString(); }
            @Override public int describeContents() { return 0; }
            @Override public void writeToParcel(Parcel dest, int flags) { dest.writeString(service); dest.writeString(money); }
            /**
             * Looked up by name through the Parcelable contract to rebuild ServiceBean instances.
             */
            public static final Creator<ServiceBean> CREATOR = new Creator<ServiceBean>() {
                @Override public ServiceBean createFromParcel(Parcel in) { return new ServiceBean(in); }
                @Override public ServiceBean[] newArray(int size) { return new ServiceBean[size]; }
            };
        }
    }
}
