/*
 * Models a reply whose data is a list of named groups. Each group has its own check flag and a
 * list of SkillBean entries, and each entry carries an id, a name and a check flag. Every flag
 * starts false until set.
 */
package com.q.common_code.entity;

import java.io.Serializable;
import java.util.List;

// answer of HttpMap.skillList, toolskillList, unskillList
public class Bean_SkillList extends BaseResponse {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    /**
     * Serializing a group also serializes its skill list, so that list object and every SkillBean
     * in it must be serializable too, or writing throws NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String name;
        private boolean check;
        private List<SkillBean> skill;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public boolean isCheck() { return check; }
        public void setCheck(boolean check) { this.check = check; }
        public List<SkillBean> getSkill() { return skill; }
        public void setSkill(List<SkillBean> skill) { this.skill = skill; }
        public static class SkillBean implements Serializable {
            private int id;
            private String name;
            private boolean check;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public boolean isCheck() { return check; }
            public void setCheck(boolean check) { this.check = check; }
        }
    }
}
