/*
 * Buffers writes in an array borrowed from an ArrayPool and passes them to the wrapped stream when
 * the buffer fills, on flush, or directly for large writes. count is the number of pending bytes
 * at the front of buffer. close flushes, closes the wrapped stream, then returns the array to the
 * pool.
 */
package com.app.support;

import java.io.IOException;
import java.io.OutputStream;

/** Writes to an underlying stream using a pooled buffer when possible. */
public final class PooledOutputStream extends OutputStream {

  public final OutputStream out;

  public ArrayPool pool;
  public byte[] buffer;

  public int count;

  public PooledOutputStream(OutputStream out, ArrayPool pool) {
    this(out, pool, 64 * 1024);
  }

  public PooledOutputStream(OutputStream out, ArrayPool pool, int bufferSize) {
    this.out = out;
    this.pool = pool;
    this.buffer = pool.get(bufferSize, byte[].class);
  }

  @Override
  public void write(int b) throws IOException {
    buffer[count++] = (byte) b;
    flushIfFull();
  }

  @Override
  public void write(byte[] bytes) throws IOException {
    write(bytes, 0, bytes.length);
  }

  @Override
  public void write(byte[] bytes, int offset, int length) throws IOException {
    int copied = 0;
    do {
      int remaining = length - copied;
      int batchOffset = offset + copied;
      // If we have no buffered work and the source is bigger than ours, skip the copy.
      if (count == 0 && remaining >= buffer.length) {
        out.write(bytes, batchOffset, remaining);
        return;
      }

      // Fills only the free space; for example, with 10 bytes pending in a 65536-byte buffer and
      // 100000 to write, 65526 are copied and flushed, then the other 34474 stay buffered.
      int batchLength = Math.min(remaining, buffer.length - count);
      System.arraycopy(bytes, batchOffset, buffer, count, batchLength);
      count += batchLength;
      copied += batchLength;

      flushIfFull();
    } while (copied < length);
  }

  @Override
  public void flush() throws IOException {
    flushBuffer();

    out.flush();
  }

  @Override
  public void close() throws IOException {
    try {
      flush();
    } finally {
      out.close();
    }

    releaseBuffer();
  }

  /**
   * The null check means a second call does not return the same array to the pool twice.
   */
  public void releaseBuffer() {
    if (buffer != null) {
      pool.put(buffer);
      buffer = null;
    }
  }

  public void flushIfFull() throws IOException {
    if (count == buffer.length) {
      flushBuffer();
    }
  }

  public void flushBuffer() throws IOException {
    if (count > 0) {
      out.write(buffer, 0, count);
      count = 0;
    }
  }
}
