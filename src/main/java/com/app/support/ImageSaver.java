/*
 * Writes a level's bitmap as PNG to one or two files. save checks its inputs and always writes
 * DailyImageCache's image file. While the cache does not report the entry completed, it also
 * writes a copy to the public Downloads Incomplete folder. Both writes go through write, which
 * creates missing parent folders and renames a temporary file into place.
 */
package com.app.support;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the picture of a level as the player has coloured it so far, as PNG:
 * <ul>
 * <li>to DailyImageCache's file of the level (what the grids show for it), and</li>
 * <li>while the level is not completed, to Downloads/Incomplete/{name}, the folder the "My
 * images" list shows (the game deletes that file when the picture is finished).</li>
 * </ul>
 */
public class ImageSaver {

    public void save(CategoryEntry entry, Bitmap bitmap) {
        // A null or recycled bitmap is skipped, since compressing a recycled bitmap throws.
        if (entry == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        DailyImageCache cache = DailyImageCache.getInstance();
        write(bitmap, cache.getImageFile(entry));
        if (!cache.isCompleted(entry)) {
            // The entry's name is used unchanged as the file name in that folder.
            File incomplete = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Incomplete/" + entry.getName());
            write(bitmap, incomplete);
        }
    }

    /** Writes through a temporary file, so a reader never sees half a picture. */
    public final void write(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // For example, a target named a.png is first written as a.png.temp and then renamed.
        File temp = new File(file.getPath() + ".temp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.d("ImageSaver", "cannot write " + file + ": " + e);
            temp.delete();
            return;
        }
        // A failed rename is logged and the temporary file is deleted, so no .temp file is left
        // behind.
        if (!temp.renameTo(file)) {
            Log.d("ImageSaver", "cannot rename " + temp + " to " + file);
            temp.delete();
        }
    }
}
