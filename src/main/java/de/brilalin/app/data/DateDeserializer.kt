/*
 * Gson deserializer that turns epoch milliseconds or ISO-8601 instant strings into a Date and
 * never throws.
 */
package de.brilalin.app.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type
import java.time.Instant
import java.util.Date

internal class DateDeserializer : JsonDeserializer<Date> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date {
        return try {
            // A numeric value is read as milliseconds since the epoch.
            if (json is JsonPrimitive && json.isNumber) {
                Date(json.asLong)
            } else if (json is JsonPrimitive) {
                // A string goes through Instant.parse, so it must be in ISO-8601 instant form.
                Date.from(Instant.parse(json.asString))
            } else {
                Date()
            }
        } catch (_: Exception) {
            // Any value that cannot be parsed becomes the current time instead of failing the
            // whole reply.
            Date()
        }
    }
}
