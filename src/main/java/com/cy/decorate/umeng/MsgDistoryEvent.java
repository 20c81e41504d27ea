/*
 * Plain holder for the workType string; the public field is read and written directly.
 */
package com.cy.decorate.umeng;

/**
 * EventBus:消息已查看,去掉workType对应的红点
 */
public class MsgDistoryEvent {
    public String workType;

    public MsgDistoryEvent(String workType) {
        this.workType = workType;
    }
}
