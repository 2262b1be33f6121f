package com.torledex.gxbd_app.view;

/**
 * Holds the value type of the image category tree's nodes.
 */
public class IconTreeItemHolder {

    /**
     * One category: its icon (a drawable id), its title and its pid (the image list to open).
     */
    public static class IconTreeItem {
        public int icon;
        public String text;
        public String pid;

        public IconTreeItem(int icon, String text, String pid) {
            this.icon = icon;
            this.text = text;
            this.pid = pid;
        }
    }
}
