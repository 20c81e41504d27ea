/*
 * Wraps the banner list; getData returns the stored list itself, or null when no list was ever
 * set.
 */
package com.q.common_code.entity;

import java.util.List;

// answer of HttpMap.companyBanner
public class Bean_GeneralBanner extends BaseResponse {
    private List<Bean_GeneralBannerBean> data;
    public List<Bean_GeneralBannerBean> getData() { return data; }
    public void setData(List<Bean_GeneralBannerBean> data) { this.data = data; }
}
