/*
 * Holds the category reply, whose data list is the tree of CateFirst entries that the category
 * adapters display.
 */
package com.torledex.gxbd_app.bean;

import java.util.List;

/**
 * Reply of GET /a/u/category: {"code":"0","message":"..","data":[CateFirst...]}.
 */
public class CategoryBean {
    private List<CateFirst> data;

    public List<CateFirst> getData() {
        return data;
    }
}
