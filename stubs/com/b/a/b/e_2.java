// Stand-in for an image-loading library kept under short names, which no registry serves: the
// loader's configuration, handing on to universal-image-loader's ImageLoaderConfiguration.
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {
    final ImageLoaderConfiguration configuration;

    e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class a_2 {
        private final ImageLoaderConfiguration.Builder builder;

        public a_2(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public a_2 a(c_2 options) {
            builder.defaultDisplayImageOptions(options.options);
            return this;
        }

        public a_2 a(com.b.a.a.a.a.b diskCache) {
            builder.diskCache(diskCache);
            return this;
        }

        public a_2 a(com.b.a.a.b.a.c memoryCache) {
            builder.memoryCache(memoryCache);
            return this;
        }

        public e_2 a() {
            return new e_2(builder.build());
        }
    }
}
