// Stand-in for NoHttp Headers: a multi-value map with case-insensitive names.
package com.yanzhenjie.nohttp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Headers {
    private final Map<String, List<String>> mMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public void add(String key, String value) {
        List<String> list = mMap.get(key);
        if (list == null) mMap.put(key, list = new ArrayList<>());
        list.add(value);
    }

    public void set(String key, String value) {
        mMap.remove(key);
        add(key, value);
    }

    public List<String> getValues(String key) {
        return mMap.get(key);
    }

    public String getValue(String key, int index) {
        List<String> list = mMap.get(key);
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public Map<String, List<String>> toMap() {
        return mMap;
    }
}
