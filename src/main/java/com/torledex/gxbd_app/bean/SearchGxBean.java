package com.torledex.gxbd_app.bean;

/**
 * A tool (seal) hit of a search (built by hand). id and type are int: CollectionToolActivity reads them with getInt.
 */
public class SearchGxBean {
    private int id;
    private int type;
    private String title;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
