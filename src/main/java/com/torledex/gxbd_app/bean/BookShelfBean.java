package com.torledex.gxbd_app.bean;

/**
 * A book on the shelf (built by hand). bid is long: it goes into the "bid" extra read with getLong.
 */
public class BookShelfBean {
    private int id;
    private long bid;
    private String name;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
