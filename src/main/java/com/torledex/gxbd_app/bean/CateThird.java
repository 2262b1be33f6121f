package com.torledex.gxbd_app.bean;

/**
 * Third level of the category tree: a book. JSON: {"name":"..","bid":12}. check is local UI state.
 */
public class CateThird {
    private String name;
    private long bid;
    private boolean check;

    public String getName() {
        return name;
    }

    public long getBid() {
        return bid;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
