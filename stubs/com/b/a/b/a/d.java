// Stand-in for an image-loading library kept under short names, which no registry serves: image
// scale types, handing on to universal-image-loader's ImageScaleType.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum d {
    e(ImageScaleType.EXACTLY);

    public final ImageScaleType type;

    d(ImageScaleType type) {
        this.type = type;
    }
}
