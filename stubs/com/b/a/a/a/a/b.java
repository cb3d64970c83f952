// Stand-in for an image-loading library kept under short names, which no registry serves: a disk
// cache on a folder, as universal-image-loader's UnlimitedDiskCache.
package com.b.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

public class b extends UnlimitedDiskCache {
    public b(File cacheDir) {
        super(cacheDir);
    }
}
