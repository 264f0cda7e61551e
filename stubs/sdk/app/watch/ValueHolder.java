// Stand-in for the crash-monitor SDK's value holder, which app/monitor uses; the SDK can't be had.
package app.watch;

public final class ValueHolder {
    /** The holder of the SDK's monitor, made once (LogInitTask). */
    public static volatile ValueHolder shared;
    public Object value;

    public ValueHolder(int unused) {
    }
}
