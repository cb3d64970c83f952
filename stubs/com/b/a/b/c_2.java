// Stand-in for an image-loading library kept under short names, which no registry serves: display
// options, handing on to universal-image-loader's DisplayImageOptions.
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a_2 {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** Keeps loaded images in the disk cache. */
        public a_2 a() {
            builder.cacheOnDisk(true);
            return this;
        }

        public a_2 a(com.b.a.b.a.d scaleType) {
            builder.imageScaleType(scaleType.type);
            return this;
        }

        public a_2 a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public c_2 b() {
            return new c_2(builder.build());
        }
    }
}
