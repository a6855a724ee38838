/*
 * Generic contract; ObjectEncoder and ValueEncoder fix its context type.
 */
package app.encoding;

import java.io.IOException;

/**
 * Writes one value of type T through a context of type C.
 */
public interface Encoder<T, C> {
    void encode(T value, C context) throws IOException;
}
