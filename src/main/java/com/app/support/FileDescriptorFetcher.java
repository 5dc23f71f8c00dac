/*
 * Opens a content URI read-only through the ContentResolver and returns the ParcelFileDescriptor
 * inside the resulting AssetFileDescriptor. It fills the LocalUriFetcher hooks for loading,
 * closing and naming the data class.
 */
package com.app.support;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileDescriptorFetcher extends LocalUriFetcher<ParcelFileDescriptor> {
    public FileDescriptorFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }

    @Override
    public ParcelFileDescriptor loadResource(Uri uri, ContentResolver contentResolver)
        throws FileNotFoundException {
        // FileNotFoundException being thrown if the uri cannot be opened.
        AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        if (descriptor != null) {
            return descriptor.getParcelFileDescriptor();
        } else {
            // The resolver can return null instead of throwing; this turns that case into the same
            // FileNotFoundException callers already handle for unopenable URIs.
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
    }

    /**
     * Closes the descriptor that loadResource handed out.
     */
    @Override
    public void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        parcelFileDescriptor.close();
    }

    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }
}
