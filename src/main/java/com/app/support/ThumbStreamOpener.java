/*
 * Finds a thumbnail's file path with a MediaStore query, checks that the file exists and is
 * non-empty, and opens it through the ContentResolver; it also reads image orientation with
 * Glide's header parsers. Failures in the path lookup or file check yield null, and orientation
 * failures yield UNKNOWN_ORIENTATION rather than throwing.
 */
package com.app.support;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ThumbStreamOpener {
  /**
   * Shared FileHelper used by the four-argument constructor.
   */
  public static final FileHelper defaultFileService = new FileHelper();
  public final BufferPool byteArrayPool;
  public final ContentResolver contentResolver;
  public final FileHelper fileService;
  public final List<ImageHeaderParser> parsers;
  public final MediaStoreQuery queryHelper;

  public ThumbStreamOpener(List<ImageHeaderParser> parsers, MediaStoreQuery queryHelper,
      BufferPool byteArrayPool, ContentResolver contentResolver) {
    this(parsers, defaultFileService, queryHelper, byteArrayPool, contentResolver);
  }

  public ThumbStreamOpener(List<ImageHeaderParser> parsers, FileHelper fileService,
      MediaStoreQuery queryHelper, BufferPool byteArrayPool, ContentResolver contentResolver) {
    this.fileService = fileService;
    this.queryHelper = queryHelper;
    this.byteArrayPool = byteArrayPool;
    this.contentResolver = contentResolver;
    this.parsers = parsers;
  }

  public int getOrientation(Uri uri) {
    InputStream is = null;
    try {
      is = contentResolver.openInputStream(uri);
      return ImageOrientation.getOrientation(parsers, is, byteArrayPool);
    } catch (IOException | NullPointerException e) {
      if (Log.isLoggable("ThumbStreamOpener", Log.DEBUG)) {
        Log.d("ThumbStreamOpener", "Failed to open uri: " + uri, e);
      }
    } finally {
      // The stream is closed on every path; a failure while closing is ignored because the result
      // is already decided.
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          // Do nothing.
        }
      }
    }

    return ImageHeaderParser.UNKNOWN_ORIENTATION;
  }

  /** Opens an {@link java.io.InputStream} for the thumbnail for the given Uri. */
  public InputStream openThumbnail(Uri uri) throws FileNotFoundException {
    // Returns null for a missing path or for an absent or zero-length file, so callers must check
    // for null.
    String path = getFilePath(uri);
    if (TextUtils.isEmpty(path)) {
      return null;
    }

    File file = fileService.getFile(path);
    if (!isUsable(file)) {
      return null;
    }

    Uri fileUri = Uri.fromFile(file);
    try {
      return contentResolver.openInputStream(fileUri);
    } catch (NullPointerException e) {
      throw (FileNotFoundException)
          new FileNotFoundException("NPE opening uri: " + uri + " -> " + fileUri).initCause(e);
    }
  }

  /** Returns true if the file exists and has length. */
  public final boolean isUsable(File file) {
    return fileService.exists(file) && 0 < fileService.length(file);
  }

  public final String getFilePath(Uri uri) {
    Cursor cursor = null;
    try {
      cursor = queryHelper.query(uri);
      if (cursor == null) {
        return null;
      }
      // Only column 0 of the first row is read; an empty cursor falls through to null, and finally
      // closes the cursor either way.
      if (cursor.moveToFirst()) {
        return cursor.getString(0);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }
}
