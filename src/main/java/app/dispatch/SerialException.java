package app.dispatch;

/**
 * [编解码异常]
 */
public final class SerialException extends ValidationException {
    /**
     * Message-only failures pass zero as the second superclass argument.
     */
    public SerialException(String message) {
        super(message, 0);
    }

    public SerialException(String message, Throwable cause) {
        super(message, cause);
    }
}
