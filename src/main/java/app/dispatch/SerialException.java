/*
 * Unchecked serialization failure with a message and optional cause, built on kotlinx
 * SerializationException so kotlinx callers can catch it.
 */
package app.dispatch;

import kotlinx.serialization.SerializationException;

/**
 * [编解码异常]
 */
public final class SerialException extends SerializationException {
    /**
     * Message-only failures carry no cause.
     */
    public SerialException(String message) {
        super(message);
    }

    public SerialException(String message, Throwable cause) {
        super(message, cause);
    }
}
