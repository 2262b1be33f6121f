package com.torledex.gxbd_app.bean;

/**
 * Reply of GET /a/u/book/chapter/{pid}: {"code":"0","message":"..","data":{"title":"..","content":".."}}.
 */
public class ReadBean {
    private Read data;

    public Read getData() {
        return data;
    }

    /**
     * A chapter: title and text.
     */
    public static class Read {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
