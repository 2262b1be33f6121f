// Stand-in for com.jph.takephoto.model.TResult (own code, written from the app's callers).
package com.jph.takephoto.model;

/**
 * The result of a pick: the image it produced.
 */
public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
