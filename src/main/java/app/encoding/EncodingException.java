/*
 * Unchecked, so encoders may throw it without declaring it.
 */
package app.encoding;

/**
 * Thrown when a value can't be encoded, such as a type with no registered encoder.
 */
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
