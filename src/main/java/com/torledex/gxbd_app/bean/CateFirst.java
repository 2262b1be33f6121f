package com.torledex.gxbd_app.bean;

import java.util.List;

/**
 * First level of the category tree. JSON: {"name":"..","lev":1,"items":[CateSencond...]}. check is local UI state (absent from JSON).
 */
public class CateFirst {
    private String name;
    private int lev;
    private List<CateSencond> items;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLev() {
        return lev;
    }

    public void setLev(int lev) {
        this.lev = lev;
    }

    public List<CateSencond> getItems() {
        return items;
    }

    public void setItems(List<CateSencond> items) {
        this.items = items;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
