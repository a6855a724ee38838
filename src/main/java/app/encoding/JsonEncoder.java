/*
 * Streams to a Writer, which may throw IOException, or returns a String.
 */
package app.encoding;

import java.io.IOException;
import java.io.Writer;

/**
 * Encodes objects as JSON.
 */
public interface JsonEncoder {
    void encode(Object object, Writer writer) throws IOException;

    String encodeToString(Object object);
}
