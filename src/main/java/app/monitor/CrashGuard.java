/*
 * Decides whether crash handling is on and whether a given throwable on a given thread should be
 * handled.
 */
package app.monitor;

public interface CrashGuard {

   boolean isEnabled();

   boolean shouldHandle(Throwable t, Thread thread);
}
