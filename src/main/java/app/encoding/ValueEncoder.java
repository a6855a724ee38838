package app.encoding;

/**
 * Encodes a value as one plain value: a string or a boolean added to the context.
 */
public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {
}
