package app.encoding;

import java.io.IOException;

/**
 * Takes the named fields of the object being encoded.
 */
public interface ObjectEncoderContext {
    /**
     * Adds a field; its value is encoded as any other value. A null value is left out unless
     * nulls are serialized.
     */
    ObjectEncoderContext add(String name, Object value) throws IOException;
}
