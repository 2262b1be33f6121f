package com.torledex.gxbd_app.bean;

/**
 * A book hit of a search (built by hand from the search reply). bookid is long: it goes into the "bookRange" extra read with getLong.
 */
public class SearchBookBean {
    private long bookid;
    private String title;
    private String author;
    private String count;
    private String ty;

    public long getBookid() {
        return bookid;
    }

    public void setBookid(long bookid) {
        this.bookid = bookid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }
}
