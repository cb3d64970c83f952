// Stand-in for an image-loading library kept under short names, which no registry serves: the
// own-cache-folder helper, handing on to universal-image-loader's StorageUtils.
package com.b.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class e {
    public static File a(Context context, String cacheDir) {
        return StorageUtils.getOwnCacheDirectory(context, cacheDir);
    }
}
