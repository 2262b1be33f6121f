package com.torledex.gxbd_app.bean;

import java.util.List;

/**
 * Bookmarks of one book, shown as a group in the bookmark list (built by hand).
 */
public class BookMarkGroup {
    private String name;
    private List<BookMark> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BookMark> getList() {
        return list;
    }

    public void setList(List<BookMark> list) {
        this.list = list;
    }
}
