/*
 * Carries the fields of one push payload, and is Serializable so it can travel in an Intent extra.
 */
package com.cy.decorate.umeng;

import java.io.Serializable;

public class UmengBean implements Serializable {
    public String message,file,order_type,title,text,work_type;
    public boolean isClick=false;

    public boolean isRead=true;
}
