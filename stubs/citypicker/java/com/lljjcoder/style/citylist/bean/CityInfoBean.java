// Stand-in for citypicker's CityInfoBean: a province, city or area (id, name, the places under it), Parcelable.
package com.lljjcoder.style.citylist.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public class CityInfoBean implements Parcelable {
    private final String id, name;
    private final ArrayList<CityInfoBean> cityList = new ArrayList<>();

    public CityInfoBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    protected CityInfoBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        in.readTypedList(cityList, CREATOR);
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public ArrayList<CityInfoBean> getCityList() { return cityList; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(cityList);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<CityInfoBean> CREATOR = new Creator<CityInfoBean>() {
        @Override public CityInfoBean createFromParcel(Parcel in) { return new CityInfoBean(in); }

        @Override public CityInfoBean[] newArray(int size) { return new CityInfoBean[size]; }
    };
}
