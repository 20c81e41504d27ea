// Stand-in for the citypicker fork's AbsCustomLvBean: an entry of a two-level choice list (group or child).
package com.lljjcoder.style.custome_citythreelist;

import java.util.List;

public abstract class AbsCustomLvBean {
    private boolean isHead;
    private String lvShowId, lvShowName, parentId;
    private List<AbsCustomLvBean> lvShowList;

    public boolean isHead() { return isHead; }
    public void setHead(boolean head) { isHead = head; }
    public String getLvShowId() { return lvShowId; }
    public void setLvShowId(String id) { lvShowId = id; }
    public String getLvShowName() { return lvShowName; }
    public void setLvShowName(String name) { lvShowName = name; }
    public List<AbsCustomLvBean> getLvShowList() { return lvShowList; }
    public void setLvShowList(List<AbsCustomLvBean> list) { lvShowList = list; }
    public String getParentId() { return parentId; }
    public void setParentId(String id) { parentId = id; }
}
