/*
 * Serves reads from an in-memory byte array as a DataSource: open selects a window of the array
 * from a DataSpec, read copies out of that window while advancing a cursor, and close only clears
 * the URI.
 */
package com.app.support;

import android.net.Uri;

import java.io.IOException;

public final class ByteArrayDataSource implements DataSource {
    public final byte[] data;
    public int bytesRemaining;
    public int readPosition;
    public Uri uri;

    public ByteArrayDataSource(byte[] data) {
        if (data == null) {
            // Rejects null by throwing NullPointerException; an empty array is rejected by the
            // next check.
            throw null;
        }
        Assertions.checkArgument(data.length > 0);
        this.data = data;
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) {
        if (readLength == 0) {
            return 0;
        }
        if (this.bytesRemaining == 0) {
            return -1;
        }
        // Copies at most the bytes left in the window; read returns -1 once the window is used up,
        // including before any open.
        int bytesToRead = Math.min(readLength, this.bytesRemaining);
        System.arraycopy(this.data, this.readPosition, buffer, offset, bytesToRead);
        this.readPosition += bytesToRead;
        this.bytesRemaining -= bytesToRead;
        return bytesToRead;
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        this.uri = dataSpec.uri;
        this.readPosition = (int) dataSpec.position;
        // A length of -1 means read to the end: with 100 bytes and position 30, 70 bytes remain.
        this.bytesRemaining = (int) (dataSpec.length == -1 ? this.data.length - dataSpec.position : dataSpec.length);
        // Throws when the window is empty or runs past the array end, e.g. position 90 with length
        // 20 on 100 bytes.
        if (this.bytesRemaining <= 0 || this.readPosition + this.bytesRemaining > this.data.length) {
            int position = this.readPosition;
            long requestedLength = dataSpec.length;
            int length = this.data.length;
            StringBuilder sb = new StringBuilder(77);
            sb.append("Unsatisfiable range: [");
            sb.append(position);
            sb.append(", ");
            sb.append(requestedLength);
            sb.append("], length: ");
            sb.append(length);
            throw new IOException(sb.toString());
        }
        return this.bytesRemaining;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final void close() {
        this.uri = null;
    }
}
