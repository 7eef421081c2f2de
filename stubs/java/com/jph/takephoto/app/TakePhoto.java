// Stand-in for the TakePhoto library's picker API.
package com.jph.takephoto.app;

public interface TakePhoto {
    /** Lets the user pick up to max images from the gallery; the host activity gets takeSuccess/takeFail/takeCancel. */
    void onPickMultiple(int max);
}
