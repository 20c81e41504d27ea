/*
 * Plain holder for the workType string; subscribers read the public field directly.
 */
package com.cy.decorate.umeng;

/**
 * EventBus:收到新消息,显示workType对应的红点
 */
public class MsgRefreshEvent {
    public String workType;

    public MsgRefreshEvent(String workType) {
        this.workType = workType;
    }
}
