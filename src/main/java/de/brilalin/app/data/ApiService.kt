/*
 * Wraps the chat server's HTTP endpoints in suspend functions that return Gson-parsed models. Each
 * endpoint goes through request, which parses the text that call returns. call opens one
 * HttpURLConnection per request, adds the stored bearer token when one exists and sends any body
 * as JSON. The token is the shared state between calls: signIn writes it before asking for the
 * user, and logout and clearToken remove it, so the order of those steps decides which header
 * later calls send.
 */
package de.brilalin.app.data

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The chat server's REST API. The access token is kept in the app's shared preferences; every call
 * runs on the IO dispatcher and throws ApiException for an answer that is not 2xx.
 */
class ApiService(context: Context) {
    private val prefs = context.getSharedPreferences(ApiServiceKt.PREFS_NAME, Context.MODE_PRIVATE)

    /** BASE_URL, unless the setting [KEY_SERVER_URL] names another server. */
    private val baseUrl = prefs.getString(KEY_SERVER_URL, null) ?: ApiServiceKt.BASE_URL

    /**
     * Date fields in the models are parsed by DateDeserializer; every other type uses Gson's
     * reflective defaults.
     */
    private val gson: Gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()

    /**
     * Only the presence of a token is checked; whether the server still accepts it shows only on
     * the next call.
     */
    fun isLoggedIn(): Boolean = prefs.getString(ApiServiceKt.KEY_TOKEN, null) != null

    fun clearToken() = prefs.edit().remove(ApiServiceKt.KEY_TOKEN).apply()

    suspend fun me(): User = request("GET", "/users/@me")

    suspend fun login(email: String, password: String): Pair<User, AuthResponse> =
        signIn(request("POST", "/auth/login", mapOf("email" to email, "password" to password)))

    suspend fun register(username: String, email: String, password: String): Pair<User, AuthResponse> =
        signIn(request("POST", "/auth/register", mapOf("username" to username, "email" to email, "password" to password)))

    /**
     * The token has to be stored before me(), because call reads it from the preferences to build
     * the Authorization header; if me() throws, the exception reaches the caller with the token
     * already stored.
     */
    private suspend fun signIn(auth: AuthResponse): Pair<User, AuthResponse> {
        prefs.edit().putString(ApiServiceKt.KEY_TOKEN, auth.accessToken).apply()
        return me() to auth
    }

    /** Tells the server, if it can be reached, and always forgets the token. */
    suspend fun logout() {
        runCatching { call("POST", "/auth/logout") }
        clearToken()
    }

    suspend fun getGuilds(): List<Guild> = request("GET", "/guilds")

    suspend fun getChannels(guildId: String): List<Channel> = request("GET", "/guilds/$guildId/channels")

    suspend fun getMessages(channelId: String): List<Message> = request("GET", "/channels/$channelId/messages")

    suspend fun sendMessage(channelId: String, content: String): Message =
        request("POST", "/channels/$channelId/messages", mapOf("content" to content))

    suspend fun joinVoice(channelId: String, guildId: String): VoiceToken =
        request("POST", "/guilds/$guildId/voice/join", mapOf("channelId" to channelId))

    suspend fun leaveVoice(guildId: String) {
        call("POST", "/guilds/$guildId/voice/leave")
    }

    /** Sends only the flags that are given. */
    suspend fun updateVoiceState(guildId: String, muted: Boolean? = null, deafened: Boolean? = null) {
        // Gson without serializeNulls drops null map entries, so updateVoiceState(id, muted =
        // true) sends {"selfMute":true}, and with both flags null it sends {}.
        call("POST", "/guilds/$guildId/voice/state", mapOf("selfMute" to muted, "selfDeaf" to deafened))
    }

    suspend fun getVoiceStates(guildId: String): List<VoiceState> = request("GET", "/guilds/$guildId/voice/states")

    /**
     * The reified T inside an anonymous TypeToken keeps generic arguments, so a List<Guild> result
     * is parsed into Guild objects and not into raw maps.
     */
    private suspend inline fun <reified T> request(method: String, path: String, body: Any? = null): T =
        gson.fromJson(call(method, path, body), object : TypeToken<T>() {}.type)

    /**
     * The blocking socket work runs on Dispatchers.IO, and the calling coroutine suspends until
     * the text or an ApiException comes back.
     */
    private suspend fun call(method: String, path: String, body: Any? = null): String = withContext(Dispatchers.IO) {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            // The token is read again on every call, so a token stored or cleared between calls
            // applies to the next one.
            prefs.getString(ApiServiceKt.KEY_TOKEN, null)?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                // Writing the body sends the request, so the method and headers must be set before
                // this; toByteArray encodes UTF-8, which matches the declared charset.
                connection.outputStream.use { it.write(gson.toJson(body).toByteArray()) }
            }
            val code = connection.responseCode
            // For error codes inputStream throws, so errorStream is read instead; errorStream is
            // null when the server sent no body, which gives an empty text.
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            val text = stream?.use { it.readBytes().decodeToString() } ?: ""
            // The exception carries the status code and the raw body text, for example the
            // server's message for a refused login.
            if (code !in 200..299) throw ApiException(code, text)
            text
        } finally {
            // Runs on success and on failure alike, so every connection is released.
            connection.disconnect()
        }
    }

    companion object {
        /** The setting, in the same preferences as the token, that points the app at another server. */
        const val KEY_SERVER_URL = "server_url"
    }
}
