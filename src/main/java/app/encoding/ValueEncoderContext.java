/*
 * Each add returns the context for chaining; JsonValueWriter quotes strings and writes booleans as
 * literals.
 */
package app.encoding;

import java.io.IOException;

/**
 * Takes the single value that a value encoder produces.
 */
public interface ValueEncoderContext {
    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}
