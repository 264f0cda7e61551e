/*
 * An AsyncTimeout that cancels its RealCall when the timeout fires, so a stalled call is stopped.
 */
package app.http.call;

import okhttp3.internal.connection.RealCall;
import okio.AsyncTimeout;

public final class CallTimeout extends AsyncTimeout {
    public final RealCall call;

    public CallTimeout(RealCall call) {
        super();
        this.call = call;
    }

    @Override
    public final void timedOut() {
        this.call.cancel();
    }
}
