/*
 * Callback that is handed an EncoderRegistry to add its encoders to.
 */
package app.encoding.config;

/**
 * A set of encoders to register on a builder at once.
 */
public interface JsonConfig {
    void configure(EncoderRegistry registry);
}
