/*
 * The fields are public and mutable, so one subscriber can change them before the next subscriber
 * reads them.
 */
package com.cy.decorate.event;

/**
 * EventBus:选择了工种,content为显示的名字,id为工种id
 */
public class SelectEvent {
    public String content;
    public String id;

    public SelectEvent(String content, String id) {
        this.content = content;
        this.id = id;
    }
}
