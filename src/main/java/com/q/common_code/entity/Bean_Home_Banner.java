/*
 * Holds the home banner list in the same slide type used by the other banner replies.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.homeBanner
public class Bean_Home_Banner extends BaseResponse {
    private List<Bean_GeneralBannerBean> data;
    public List<Bean_GeneralBannerBean> getData() { return data; }
    public void setData(List<Bean_GeneralBannerBean> data) { this.data = data; }
}
