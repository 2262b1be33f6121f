package com.torledex.gxbd_app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the text two strings have in common.
 */
public class UniqueCharacters {

    /**
     * The pieces of line that also occur in longText, longest first; a piece inside a longer
     * piece already found is left out. The first entry equals line when longText holds all of it.
     */
    public List<String> findRepeatStr(String line, String longText) {
        List<String> result = new ArrayList<>();
        for (int len = line.length(); len > 0; len--) {
            for (int start = 0; start + len <= line.length(); start++) {
                String piece = line.substring(start, start + len);
                if (longText.contains(piece) && !insideFound(result, piece)) {
                    result.add(piece);
                }
            }
        }
        return result;
    }

    private boolean insideFound(List<String> found, String piece) {
        for (String s : found) {
            if (s.contains(piece)) {
                return true;
            }
        }
        return false;
    }
}
