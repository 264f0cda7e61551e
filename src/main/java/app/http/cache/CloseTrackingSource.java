package app.http.cache;

import java.io.IOException;

import okio.ForwardingSource;
import okio.Source;

public final class CloseTrackingSource extends ForwardingSource{

    public boolean closed;
    public final Lock pool;
    public final PooledConnection connection;

    public CloseTrackingSource(Source delegate,Lock pool,PooledConnection connection) {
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
            Lock lock = this.pool;

            // allocationCount and noNewExchanges are read and changed only under the pool lock.
            synchronized(lock) {
                PooledConnection current = this.connection;
                current.allocationCount--;
                PooledConnection released = this.connection;
                // The connection goes back to the pool only after its last user closes and it
                // accepts no new exchanges.
                if (released.allocationCount == 0) {
                    boolean noNewExchanges = released.noNewExchanges;
                    if (noNewExchanges) {
                        this.pool.release(released);
                    }
                }

            }
        }
    }
}
