/*
 * Picks a folder for cached images, a hidden folder on external storage when that is mounted and
 * the app's private cache directory otherwise, and creates it if it is missing.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ImageCacheDirectory
{
  private File cacheDir;

  public ImageCacheDirectory(Context context)
  {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      cacheDir = new File(Environment.getExternalStorageDirectory(), ".Android_Card");
    } else {
      cacheDir = context.getCacheDir();
    }
    if (!this.cacheDir.exists()) {
      this.cacheDir.mkdirs();
    }
  }
}
