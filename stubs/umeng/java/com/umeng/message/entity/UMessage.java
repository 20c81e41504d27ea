// Stand-in for Umeng UMessage: a push message read from its JSON ({"body":{"title","text"},"extra":{..}}).
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String title, text;
    public Map<String, String> extra = new HashMap<>();
    private final JSONObject mRaw;

    public UMessage(JSONObject raw) {
        mRaw = raw;
        JSONObject body = raw.optJSONObject("body");
        if (body != null) {
            title = body.optString("title", null);
            text = body.optString("text", null);
        }
        JSONObject ex = raw.optJSONObject("extra");
        if (ex != null) for (Iterator<String> it = ex.keys(); it.hasNext(); ) {
            String k = it.next();
            extra.put(k, ex.optString(k));
        }
    }

    public JSONObject getRaw() {
        return mRaw;
    }
}
