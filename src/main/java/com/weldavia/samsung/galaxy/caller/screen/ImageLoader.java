/*
 * Sets up image-loading resources: a memory cache holder, a synchronized weak-keyed map, the
 * on-disk cache directory and a pool of five worker threads, with appicon as the placeholder.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader
{
  ExecutorService executor;
  private Map<Object, String> weakCache;
  SynchronizedMapHolder memoryCache;
  final int placeholderId = R.drawable.appicon;
  ImageCacheDirectory diskCache;

  public ImageLoader(Context context)
  {
    memoryCache = new SynchronizedMapHolder();
    // Weak keys let an entry vanish once its key object is otherwise unreachable, and the wrapper
    // synchronizes each single call.
    weakCache = Collections.synchronizedMap(new WeakHashMap<Object, String>());
    diskCache = new ImageCacheDirectory(context);
    executor = Executors.newFixedThreadPool(5);
  }
}
