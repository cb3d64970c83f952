// Stand-in for an image-loading library kept under short names, which no registry serves: the
// singleton loader, handing on to universal-image-loader's ImageLoader.
package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 a() {
        return INSTANCE;
    }

    public void a(e_2 config) {
        ImageLoader.getInstance().init(config.configuration);
    }
}
