/*
 * Tests the JSON encoder built by JsonEncoderBuilder from a JsonConfig. The config registers an
 * object encoder that writes a Person field by field. The tests check string escaping, nested
 * objects, date format and null handling, and show that later registrations on the builder replace
 * earlier ones. A type with no encoder fails with an EncodingException.
 */
package app.json

import app.encoding.EncodingException
import app.encoding.ObjectEncoder
import app.encoding.ValueEncoder
import app.encoding.config.JsonConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class JsonEncoderBuilderTest {
    /**
     * friend is itself a Person, so encoding ann recurses into a nested object.
     */
    class Person(val name: String?, val friend: Person?, val active: Boolean, val age: Int, val born: Date)

    /**
     * The encoder adds the five fields in a fixed order, and the JSON keys appear in that same
     * order.
     */
    private val config = JsonConfig { registry ->
        registry.registerEncoder(Person::class.java, ObjectEncoder<Person> { person, context ->
            context.add("name", person.name).add("friend", person.friend)
                .add("active", person.active).add("age", person.age).add("born", person.born)
        })
    }

    private val ann = Person("Ann \"A\"\n\u0001", Person(null, null, false, 5, Date(1000)), true, 30, Date(0))

    @Test
    fun encodesRegisteredObjectsWithTheirFields() {
        // The friend's null name and null friend are left out by default. Dates are written as UTC
        // ISO-8601 with milliseconds, so Date(1000) becomes 1970-01-01T00:00:01.000Z.
        assertEquals(
            "{\"name\":\"Ann \\\"A\\\"\\n\\u0001\",\"friend\":{\"active\":false,\"age\":5," +
                "\"born\":\"1970-01-01T00:00:01.000Z\"},\"active\":true,\"age\":30,\"born\":\"1970-01-01T00:00:00.000Z\"}",
            JsonEncoderBuilder().configure(config).createEncoder().encodeToString(ann),
        )
        // With setSerializeNulls(true), the same nulls are written as JSON null instead of being
        // dropped.
        assertEquals(
            "{\"name\":null,\"friend\":null,\"active\":false,\"age\":5,\"born\":\"1970-01-01T00:00:01.000Z\"}",
            JsonEncoderBuilder().configure(config).setSerializeNulls(true).createEncoder().encodeToString(ann.friend),
        )
    }

    @Test
    fun laterRegistrationsReplaceEarlierOnes() {
        // The String writer and the Date encoder registered after configure replace what the
        // encoder would otherwise use for those types.
        val builder = JsonEncoderBuilder().configure(config)
            .registerWriter(String::class.java, ValueEncoder<String> { value, context -> context.add(value.uppercase()) })
            .registerEncoder(Date::class.java, ObjectEncoder<Date> { date, context -> context.add("time", date.time) })
        // Registering Person again replaces the config's encoder, so only name is written.
        builder.registerEncoder(Person::class.java, ObjectEncoder<Person> { person, context -> context.add("name", person.name) })
        // The name is upper-cased by the new String writer, and escaping still applies to its
        // output.
        assertEquals("{\"name\":\"ANN \\\"A\\\"\\n\\u0001\"}", builder.createEncoder().encodeToString(ann))
        assertEquals("{\"time\":1000}", builder.createEncoder().encodeToString(Date(1000)))
    }

    @Test
    fun unregisteredTypesThrowNamingTheClass() {
        val encoder = JsonEncoderBuilder().createEncoder()
        val error = assertThrows(EncodingException::class.java) { encoder.encodeToString(StringBuilder()) }
        // The message names the class that has no encoder.
        assertTrue(error.message!!.contains("java.lang.StringBuilder"))
    }
}
