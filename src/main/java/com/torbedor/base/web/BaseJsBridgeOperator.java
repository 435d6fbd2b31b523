package com.torbedor.base.web;

/** What a page calls through the jsBridgeOperator object. */
public interface BaseJsBridgeOperator {
    void messageFromWeb(String json_data);
}
