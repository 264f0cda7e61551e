/*
 * Exposes a body Sink to write into and an abort method for giving up on the write.
 */
package app.http.cache;

import okio.Sink;

public interface RequestSink {
    void abort();
    Sink body();
}
