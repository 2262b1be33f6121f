// Stand-in for com.jph.takephoto.model.TImage (own code, written from the app's callers).
package com.jph.takephoto.model;

/**
 * A picked image: the path of the file it was written to.
 */
public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
