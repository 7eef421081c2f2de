// Stand-in for the TakePhoto library's result: the images of one pick.
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) { this.images = images; }

    public ArrayList<TImage> getImages() { return images; }
}
