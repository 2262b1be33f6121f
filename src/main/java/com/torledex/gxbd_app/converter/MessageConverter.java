package com.torledex.gxbd_app.converter;

import java.util.Map;

/**
 * Turns a raw reply body into a map of its top-level keys.
 */
public interface MessageConverter {

    Map<String, Object> convertStringToMap(String text);
}
