package app.http.call;

import java.io.IOException;

/**
 * Wraps an {@link IOException}, keeping the first and the latest one.
 */
public final class RouteException extends RuntimeException {
  public final IOException firstConnectException;
  public IOException lastConnectException;

  public RouteException(IOException cause) {
    super(cause);
    // Both start as the same exception, but only the latest one can be reassigned.
    firstConnectException = cause;
    lastConnectException = cause;
  }
}
