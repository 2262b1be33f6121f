/*
 * Parses a reply body with Gson into a map of its top-level keys, returning null for null text,
 * for JSON that is not an object (such as an array) or on any parse failure.
 */
package com.torledex.gxbd_app.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * MessageConverter for JSON bodies (Gson). Text that is not a JSON object gives null.
 */
public class JsonMessageConverter implements MessageConverter {

    private static final Gson gson = new Gson();

    @Override
    public Map<String, Object> convertStringToMap(String text) {
        if (text == null) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            if (!element.isJsonObject()) {
                return null;
            }
            // Gson turns JSON numbers in an untyped map into Double, so a value 1 comes back as
            // 1.0.
            return gson.fromJson(element, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
