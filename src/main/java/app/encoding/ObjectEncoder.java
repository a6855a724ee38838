package app.encoding;

/**
 * Encodes a value as an object: it adds the value's named fields to the context.
 */
public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {
}
