// Stand-in for the crash-monitor SDK's in-memory log cache (app/monitor/LogInitTask); the SDK can't be
// had. Plain: it holds nothing.
package app.logging;

public final class LogCache {
}
