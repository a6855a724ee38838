/*
 * Acts as both encoder contexts, so object encoders and value encoders write through one Writer.
 * writeObject picks a path in a fixed order: null, Number, value writer, object encoder, then the
 * default encoder. add writes one field and recurses into writeObject for its value. firstField is
 * the only state; it is saved and restored around each nested object so that commas land
 * correctly. finish must be called to flush.
 */
package app.json;

import app.encoding.ObjectEncoder;
import app.encoding.ObjectEncoderContext;
import app.encoding.ValueEncoder;
import app.encoding.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * Writes one JSON value, and the fields of the objects inside it, to a Writer.
 */
final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    private final Writer writer;
    private final Map encoders;
    private final Map writers;
    private final ObjectEncoder defaultEncoder;
    private final boolean serializeNulls;
    /** True until the object being written has its first field. */
    private boolean firstField = true;

    JsonValueWriter(Writer writer, Map encoders, Map writers, ObjectEncoder defaultEncoder,
            boolean serializeNulls) {
        this.writer = writer;
        this.encoders = encoders;
        this.writers = writers;
        this.defaultEncoder = defaultEncoder;
        this.serializeNulls = serializeNulls;
    }

    /**
     * Writes null, a number, a value through its registered writer, or an object through its
     * registered encoder (else the default encoder). nested is true for a field's value, whose
     * object has to leave the enclosing object's field state as it found it.
     */
    @SuppressWarnings("unchecked")
    void writeObject(Object value, boolean nested) throws IOException {
        if (value == null) {
            writer.write("null");
            return;
        }
        // toString gives the text, e.g. 42 or 1.5.
        if (value instanceof Number) {
            writer.write(value.toString());
            return;
        }
        // Lookups use the exact runtime class, so a subclass falls to the default encoder; a class
        // in both maps is written as a plain value.
        ValueEncoder valueWriter = (ValueEncoder) writers.get(value.getClass());
        if (valueWriter != null) {
            valueWriter.encode(value, this);
            return;
        }
        ObjectEncoder encoder = (ObjectEncoder) encoders.get(value.getClass());
        boolean outerFirstField = firstField;
        // Example {"a":{},"c":2}: the empty inner object leaves firstField true, and restoring the
        // saved false puts the comma before "c".
        firstField = true;
        writer.write('{');
        (encoder != null ? encoder : defaultEncoder).encode(value, this);
        writer.write('}');
        if (nested) {
            firstField = outerFirstField;
        }
    }

    @Override
    public ObjectEncoderContext add(String name, Object value) throws IOException {
        // A skipped null writes nothing, not even its name or a comma.
        if (value == null && !serializeNulls) {
            return this;
        }
        if (!firstField) {
            writer.write(',');
        }
        firstField = false;
        // Names are escaped the same way as string values.
        writeString(name);
        writer.write(':');
        writeObject(value, true);
        return this;
    }

    @Override
    public ValueEncoderContext add(String value) throws IOException {
        writeString(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        writer.write(value ? "true" : "false");
        return this;
    }

    void finish() throws IOException {
        // Flushes only; the writer stays open for its owner to close.
        writer.flush();
    }

    /** Quotes the string, escaping quotes, backslashes and control characters. */
    private void writeString(String value) throws IOException {
        writer.write('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"': writer.write("\\\""); break;
                case '\\': writer.write("\\\\"); break;
                case '\n': writer.write("\\n"); break;
                case '\r': writer.write("\\r"); break;
                case '\t': writer.write("\\t"); break;
                default:
                    if (c < 0x20) {
                        writer.write(String.format("\\u%04x", (int) c));
                    } else {
                        writer.write(c);
                    }
            }
        }
        writer.write('"');
    }
}
