package app.http.cache;

import java.io.IOException;

import okhttp3.internal.cache.DiskLruCache;
import okio.ForwardingSource;
import okio.Source;

public final class CloseTrackingSource extends ForwardingSource{

    public boolean closed;
    public final DiskLruCache pool;
    public final DiskLruCache.Entry connection;

    public CloseTrackingSource(Source delegate,DiskLruCache pool,DiskLruCache.Entry connection) {
        super(delegate);
        this.pool = pool;
        this.connection = connection;
    }

    @Override
    public final void close() throws IOException {
        // The delegate is closed on every call, but the bookkeeping below runs only once.
        super.close();
        if (!this.closed) {
            this.closed = true;
            DiskLruCache lock = this.pool;

            // The entry's source count and zombie flag are read and changed only under the cache lock.
            synchronized(lock) {
                DiskLruCache.Entry current = this.connection;
                current.setLockingSourceCount$okhttp(current.getLockingSourceCount$okhttp() - 1);
                DiskLruCache.Entry released = this.connection;
                // A zombie entry (removed while it was read) is dropped only after its last source
                // closes.
                if (released.getLockingSourceCount$okhttp() == 0) {
                    boolean noNewExchanges = released.getZombie$okhttp();
                    if (noNewExchanges) {
                        this.pool.removeEntry$okhttp(released);
                    }
                }

            }
        }
    }
}
