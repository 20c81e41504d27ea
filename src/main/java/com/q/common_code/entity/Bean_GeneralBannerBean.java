/*
 * Plain holder for one slide, a picture plus a type and value pair, with no checks and no defaults
 * beyond Java's.
 */
package com.q.common_code.entity;

// a banner slide; slide_type tells what slide_value opens
public class Bean_GeneralBannerBean {
    /**
     * Defaults to 0 when never set, so an absent type can't be told apart from a sent 0.
     */
    private int slide_type;
    private String pic;
    private String slide_value;
    public int getSlide_type() { return slide_type; }
    public void setSlide_type(int slide_type) { this.slide_type = slide_type; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getSlide_value() { return slide_value; }
    public void setSlide_value(String slide_value) { this.slide_value = slide_value; }
}
