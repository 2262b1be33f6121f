package com.torledex.gxbd_app.bean;

/**
 * A passage hit of a search (built by hand). pid is long: it goes into the "pid" extra read with getLong.
 */
public class SearchContentBean {
    private long pid;
    private long bid;
    private String title;
    private String content;

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
