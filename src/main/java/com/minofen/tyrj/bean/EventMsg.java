package com.minofen.tyrj.bean;

/**
 * A message posted on EventBus: code says what it is about, data carries its value.
 */
public class EventMsg {
    private final int code;
    private final String data;

    public EventMsg(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
