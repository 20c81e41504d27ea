/*
 * Popup_Select_rcv2 passes two selected ids and true through it.
 */
package com.q.jack_util.callback;

/**
 * Java interface so Kotlin callers may override with String or String? and use the SAM form.
 */
public interface SimpleStringCallback3 {
    void onCallback(String content, String id, boolean ok);
}
