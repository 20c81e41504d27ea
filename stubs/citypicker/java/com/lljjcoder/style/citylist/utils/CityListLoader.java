// Stand-in for citypicker's CityListLoader: reads the provinces (with their cities and areas) from a JSON asset:
// [{"id":..,"name":..,"cityList":[{"id":..,"name":..,"cityList":[..]}]}].
package com.lljjcoder.style.citylist.utils;

import android.content.Context;
import android.util.Log;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListLoader {
    private static final CityListLoader INSTANCE = new CityListLoader();
    private final ArrayList<CityInfoBean> proList = new ArrayList<>();

    public static CityListLoader getInstance() { return INSTANCE; }

    public void loadProData(Context context, String assetJsonName) {
        try (InputStream in = context.getAssets().open(assetJsonName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            proList.clear();
            read(new JSONArray(out.toString("UTF-8")), proList);
        } catch (IOException | JSONException e) {
            Log.e("CityListLoader", "cannot read " + assetJsonName, e);
        }
    }

    private static void read(JSONArray array, List<CityInfoBean> into) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            CityInfoBean bean = new CityInfoBean(o.optString("id"), o.optString("name"));
            JSONArray children = o.optJSONArray("cityList");
            if (children != null) read(children, bean.getCityList());
            into.add(bean);
        }
    }

    public ArrayList<CityInfoBean> getProListData() { return proList; }
}
