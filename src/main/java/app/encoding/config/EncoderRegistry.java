package app.encoding.config;

import app.encoding.ObjectEncoder;

/**
 * Where a JsonConfig registers its encoders.
 */
public interface EncoderRegistry {
    /**
     * Encodes values of exactly this type with the encoder, replacing any earlier handler.
     */
    <T> EncoderRegistry registerEncoder(Class<T> type, ObjectEncoder<? super T> encoder);
}
