/*
 * Builds JSON encoders from a registry that maps classes either to an ObjectEncoder or to a
 * ValueEncoder, with String, Boolean and Date value writers registered from the start. Registering
 * a type in one map removes it from the other, so a class has at most one handler. Each encode
 * call on an encoder from createEncoder hands both maps, the default encoder and the null setting
 * to a new JsonValueWriter, reading them from the builder at that moment, so later builder changes
 * reach encoders already created. The default encoder starts as one that throws EncodingException.
 */
package app.json;

import app.encoding.EncodingException;
import app.encoding.JsonEncoder;
import app.encoding.ObjectEncoder;
import app.encoding.ObjectEncoderContext;
import app.encoding.ValueEncoder;
import app.encoding.ValueEncoderContext;
import app.encoding.config.EncoderRegistry;
import app.encoding.config.JsonConfig;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A class for building JSON encoders.
 */
public final class JsonEncoderBuilder implements EncoderRegistry {
  private static final ObjectEncoder unsupportedEncoder =
      (object, eCtx) -> encodeUnsupported(object, (ObjectEncoderContext) eCtx);
  private static final ValueEncoder stringEncoder =
      (o, gCtx) -> encodeString((String) o, (ValueEncoderContext) gCtx);
  private static final ValueEncoder booleanEncoder =
      (o, gCtx) -> encodeBoolean((Boolean) o, (ValueEncoderContext) gCtx);
  /**
   * One shared instance writes dates as ISO 8601 text in UTC with milliseconds; for example, the
   * epoch becomes 1970-01-01T00:00:00.000Z.
   */
  private static final Iso8601DateEncoder dateEncoder = new Iso8601DateEncoder();

  private final Map encoders = new HashMap();
  private final Map writers = new HashMap();
  private ObjectEncoder defaultEncoder = unsupportedEncoder;
  /**
   * Off unless setSerializeNulls enables it; the value is passed to each JsonValueWriter.
   */
  private boolean serializeNulls = false;

  public JsonEncoderBuilder() {
    registerWriter(String.class, stringEncoder);
    registerWriter(Boolean.class, booleanEncoder);
    registerWriter(Date.class, dateEncoder);
  }

  private static void encodeUnsupported(Object object, ObjectEncoderContext  eCtx) {
    // Raised for any object that reaches the default encoder; the message carries its canonical
    // class name, which is null for anonymous and local classes.
    throw new EncodingException(
        "Couldn't find encoder for type " + object.getClass().getCanonicalName());
  }

  private static void encodeString(String value, ValueEncoderContext gCtx) throws IOException {
    gCtx.add(value);
  }

  private static void encodeBoolean(Boolean value, ValueEncoderContext gCtx) throws IOException {
    gCtx.add(value);
  }

  public JsonEncoder createEncoder() {
    return new JsonEncoder() {

      @Override
      public void encode(Object object, Writer writer) throws IOException {
        // A new writer per call, built from the builder's current maps and settings, so no writer
        // state carries over from earlier calls.
        JsonValueWriter gCtx = new JsonValueWriter(writer, encoders, writers, defaultEncoder, serializeNulls);
        gCtx.writeObject(object, false);
        gCtx.finish();
      }

      @Override
      public String encodeToString(Object object) {
        StringWriter writer = new StringWriter();
        try {
          encode(object, writer);
        } catch (IOException e) {
          // Shouldn't happen. Writing to a StringWriter doesn't throw.
        }
        return writer.toString();
      }
    };
  }

  public JsonEncoderBuilder configure(JsonConfig config) {
    // The config receives this builder as its EncoderRegistry and registers its handlers on it;
    // returning this allows chaining.
    config.configure(this);
    return this;
  }

  public JsonEncoderBuilder setSerializeNulls(boolean serializeNulls) {
    this.serializeNulls = serializeNulls;
    return this;
  }

  @Override
  public JsonEncoderBuilder registerEncoder(Class type, ObjectEncoder encoder) {
    // Removing the type from writers keeps each class in one map only, and registering the same
    // type again replaces the earlier handler.
    encoders.put(type, encoder);
    writers.remove(type);
    return this;
  }

  public JsonEncoderBuilder registerWriter(Class type, ValueEncoder writer) {
    writers.put(type, writer);
    // A writer likewise replaces any object encoder for the type, so the built-in String, Boolean
    // and Date writers can be overridden by either kind of registration.
    encoders.remove(type);
    return this;
  }

  private static final class Iso8601DateEncoder implements ValueEncoder {
    private static final DateFormat formatter =
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    static {
      // Without the UTC zone the literal Z suffix would be wrong, since SimpleDateFormat would
      // format in the default time zone.
      formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void encode(Object v, Object g) throws IOException {
      encodeDate((Date)v, (ValueEncoderContext) g);
    }

    public void encodeDate(Date date, ValueEncoderContext gCtx) throws IOException {
      gCtx.add(formatter.format(date));
    }
  }
}
