/*
 * Wraps an OkHttp ResponseBody so that reading its body reports progress. Content type and length
 * come from the wrapped body, and source() hands out a buffered okio stream that counts the bytes
 * read. Each read posts a ProgressInfo with the running total and the content length to a
 * ProgressHandler. That handler exists only when a listener was given.
 */
package com.app.support;

public class ProgressSource extends ResponseBody {
    public final ResponseBody upstream;

    public BufferedSource cachedSource;

    public ProgressHandler listener;

    public ProgressSource(ResponseBody responseBody, ProgressListener progressListener) {
        this.upstream = responseBody;
        if (progressListener != null) {
            this.listener = new ProgressHandler(progressListener);
        }
    }

    @Override
    public MediaType contentType() {
        return this.upstream.contentType();
    }

    @Override
    public long contentLength() {
        return this.upstream.contentLength();
    }

    public final Source wrapWithProgress(Source source) {
        return new ForwardingSource(source) {

            public long bytesRead;

            @Override
            public long read(Buffer sink, long byteCount) {
                long count = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing to the total, but a message is
                // still posted carrying the final total.
                this.bytesRead += count != -1 ? count : 0;
                if (ProgressSource.this.listener != null) {
                    // The reported length comes straight from the upstream body, so it is -1
                    // whenever that body does not know its length.
                    ProgressSource.this.listener.obtainMessage(1, new ProgressInfo(this.bytesRead, ProgressSource.this.upstream.contentLength())).sendToTarget();
                }
                return count;
            }
        };
    }

    @Override
    public BufferedSource source() {
        // The stream is built once and cached, so every caller shares one stream and one byte
        // counter.
        if (this.cachedSource == null) {
            this.cachedSource = Okio.buffer(wrapWithProgress(this.upstream.source()));
        }
        return this.cachedSource;
    }
}
