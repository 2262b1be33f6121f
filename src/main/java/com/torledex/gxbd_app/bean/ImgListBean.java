/*
 * Holds the image-list reply as a list of Img records, which ImgListAdapter shows as a grid.
 */
package com.torledex.gxbd_app.bean;

import java.util.List;

/**
 * Reply of GET /a/u/img/list/{pid}: {"code":"0","message":"..","data":[{"id":1,"img":"http://..",
 * "title":".."}]}.
 */
public class ImgListBean {
    private List<Img> data;

    public List<Img> getData() {
        return data;
    }

    /**
     * One image: id, image URL and title.
     */
    public static class Img {
        /**
         * Reported by ImgListAdapter's TextCallback when the cell is tapped.
         */
        private int id;
        /**
         * An image URL, loaded by Glide in ImgListAdapter.
         */
        private String img;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
