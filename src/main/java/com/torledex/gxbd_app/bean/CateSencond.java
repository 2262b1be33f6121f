package com.torledex.gxbd_app.bean;

import java.util.List;

/**
 * Second level of the category tree. JSON: {"name":"..","kind":3,"items":[CateThird...]}; kind goes into a search's range. check is local UI state.
 */
public class CateSencond {
    private String name;
    private int kind;
    private List<CateThird> items;
    private boolean check;

    public String getName() {
        return name;
    }

    public int getKind() {
        return kind;
    }

    public List<CateThird> getItems() {
        return items;
    }

    public void setItems(List<CateThird> items) {
        this.items = items;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
