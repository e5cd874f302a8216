/*
 * Builds an HTTP error exception whose message is taken from the reply body.
 */
package de.brilalin.app.data

import com.google.gson.Gson

data class ApiException(val code: Int, val body: String) : Exception(errorMessage(code, body))

private fun errorMessage(code: Int, body: String): String = try {
    val m = Gson().fromJson(body, Map::class.java)
    m?.get("error")?.toString() ?: "HTTP $code"
} catch (_: Exception) {
    // If the body is not JSON, its first 120 characters become the message, and a blank body falls
    // back to the status code.
    body.takeIf { it.isNotBlank() }?.take(120) ?: "HTTP $code"
}
