// Stand-in for the crash-monitor SDK's monitor launcher (app/monitor/LogInitTask); the SDK can't be
// had, so launching starts nothing.
package app.watch;

public final class MonitorLauncher {
    public MonitorLauncher(Monitor monitor) {
    }
}
