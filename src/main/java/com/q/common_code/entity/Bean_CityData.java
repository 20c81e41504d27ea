/*
 * Nodes nest through list, so one type serves every level of the tree, and the picker view library
 * reads each node's label from getPickerViewText.
 */
package com.q.common_code.entity;

import com.contrarywind.interfaces.IPickerViewData;
import java.util.ArrayList;

// a province/city/district of assets/city.json (name, id, children)
public class Bean_CityData implements IPickerViewData {
    private String name;
    private String id;
    /**
     * Starts as an empty list, so getList never returns null unless setList(null) is called.
     */
    private ArrayList<Bean_CityData> list = new ArrayList<>();
    public Bean_CityData() {}
    public Bean_CityData(String name, String id) { this.name = name; this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public ArrayList<Bean_CityData> getList() { return list; }
    public void setList(ArrayList<Bean_CityData> list) { this.list = list; }
    /**
     * Returns name as stored, so a node whose name was never set shows null text.
     */
    @Override public String getPickerViewText() { return name; }
}
