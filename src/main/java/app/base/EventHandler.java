/*
 * Base for handlers that register their listeners on a given StateObserver.
 */
package app.base;

public abstract class EventHandler {
    public abstract void handle(StateObserver stateObserver);
}
