// Stand-in for an image-loading library kept under short names, which no registry serves: a memory
// cache, as universal-image-loader's WeakMemoryCache.
package com.b.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class c extends WeakMemoryCache {
}
