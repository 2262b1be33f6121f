package com.torledex.gxbd_app.bean;

import java.util.List;

/**
 * Reply of GET /a/u/search/record: {"code":"0","message":"..","data":[{"key":".."}]}.
 */
public class SearchKeyBean {
    private List<SearchKey> data;

    public List<SearchKey> getData() {
        return data;
    }

    /**
     * One past search keyword.
     */
    public static class SearchKey {
        private String key;

        public String getKey() {
            return key;
        }
    }
}
