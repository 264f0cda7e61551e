package app.http.call;

import okio.AsyncTimeout;

public final class CallTimeout extends AsyncTimeout {
    public final StateToggleLambda call;

    public CallTimeout(StateToggleLambda call) {
        super();
        this.call = call;
    }

    @Override
    public final void timedOut() {
        // Expiry cancels the whole call, not just the pending read.
        this.call.cancel();
    }
}
