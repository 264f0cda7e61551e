/*
 * Keeps failed routes in a set that preserves insertion order and starts empty.
 */
package app.http.call;

import java.util.LinkedHashSet;

public final class RouteDatabase {
  public final LinkedHashSet failedRoutes = new LinkedHashSet<>();
}
