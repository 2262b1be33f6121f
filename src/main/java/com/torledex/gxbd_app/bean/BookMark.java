/*
 * A plain holder of one bookmark or shelf entry, filled through its setters. Nothing here
 * validates the values.
 */
package com.torledex.gxbd_app.bean;

/**
 * A shelf or bookmark entry as the bookmark list shows it (built by hand, not parsed).
 */
public class BookMark {
    private int id;
    private int bid;
    /**
     * pid is a long while id and bid are ints, so callers passing a long bid must narrow it.
     */
    private long pid;
    private int type;
    private boolean ishas;
    private String signature;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIshas() {
        return ishas;
    }

    public void setIshas(boolean ishas) {
        this.ishas = ishas;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
