/*
 * Local item type for the select list, built from one state string.
 */
package com.q.common_code.entity;

import com.q.common_code.popup.app.adapter.Adapter_Pop_select_rcv;

// local placeholder items of AddView_rcv / Adapter_OrderDetail_Image
public class Bean_Test {
    public static class DataBean implements Adapter_Pop_select_rcv.IBeanSelectRcv {
        private String stateStr;
        public String getStateStr() { return stateStr; }
        public void setStateStr(String stateStr) { this.stateStr = stateStr; }
        /**
         * Returns "" instead of null. The id below uses the same string, so two items with equal
         * text share an id.
         */
        @Override public String getRcvShowText() { return stateStr == null ? "" : stateStr; }
        @Override public String getRcvShowId() { return stateStr == null ? "" : stateStr; }
    }
}
