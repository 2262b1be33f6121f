package com.torledex.gxbd_app.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to bean with Gson.
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    /** The bean parsed from json, or null when json is not valid for it. */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
