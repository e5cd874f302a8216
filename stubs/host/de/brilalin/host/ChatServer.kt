// Stand-in for the Brilalin chat server, which can't be had here: a real HTTP server on this
// machine's loopback, in memory, seeded from chat-seed.json. It speaks the REST API that ApiService
// calls: accounts and bearer tokens, guilds and their channels, messages, and voice states with
// LiveKit access tokens.
package de.brilalin.host

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class ChatServer(private val liveKitUrl: String = "ws://localhost:7880") : AutoCloseable {
    private class Account(val id: String, val username: String, val discriminator: String, val email: String, val password: String)

    private class Channel(val id: String, val type: Int, val name: String, val position: Int, val parentId: String?)

    private class Guild(val id: String, val name: String, val ownerId: String, val channels: List<Channel>)

    private class Message(val id: String, val channelId: String, val authorId: String, val content: String, val createdAt: String)

    private class VoiceState(val userId: String, val channelId: String, val sessionId: String, var selfMute: Boolean, var selfDeaf: Boolean)

    private class Failure(val code: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val accounts = ConcurrentHashMap<String, Account>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val guilds = linkedMapOf<String, Guild>()
    private val messages = ConcurrentHashMap<String, MutableList<Message>>()
    private val voiceStates = ConcurrentHashMap<String, MutableMap<String, VoiceState>>()
    private val tokenKey = SecretKeySpec(UUID.randomUUID().toString().toByteArray(), "HmacSHA256")
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        val seed = gson.fromJson(javaClass.getResource("/chat-seed.json")!!.readText(), JsonObject::class.java)
        seed.getAsJsonArray("users").map { it.asJsonObject }.forEach {
            val account = Account(it.str("id")!!, it.str("username")!!, it.str("discriminator")!!, it.str("email")!!, it.str("password")!!)
            accounts[account.id] = account
        }
        seed.getAsJsonArray("guilds").map { it.asJsonObject }.forEach { g ->
            val channels = g.getAsJsonArray("channels").map { it.asJsonObject }.map {
                Channel(it.str("id")!!, it.get("type").asInt, it.str("name")!!, it.get("position").asInt, it.str("parentId"))
            }
            guilds[g.str("id")!!] = Guild(g.str("id")!!, g.str("name")!!, g.str("ownerId")!!, channels)
            g.getAsJsonArray("messages").map { it.asJsonObject }.forEach {
                val message = Message(newId(), it.str("channelId")!!, it.str("authorId")!!, it.str("content")!!, it.str("createdAt")!!)
                messages.getOrPut(message.channelId) { mutableListOf() }.add(message)
            }
        }
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
    }

    /** The base address that the app's server setting takes. */
    val url: String get() = "http://127.0.0.1:${http.address.port}"

    override fun close() = http.stop(0)

    private fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

    private fun newId() = UUID.randomUUID().toString()

    private fun handle(exchange: HttpExchange) {
        val (code, answer) = try {
            val body = exchange.requestBody.readBytes().decodeToString()
            val json = if (body.isBlank()) JsonObject() else gson.fromJson(body, JsonObject::class.java)
            route(exchange.requestMethod, exchange.requestURI.path.split('/').filter { it.isNotEmpty() }, json, exchange)
        } catch (failure: Failure) {
            failure.code to mapOf("error" to failure.message)
        } catch (e: Exception) {
            400 to mapOf("error" to "Ungültige Anfrage")
        }
        val bytes = if (answer == null) ByteArray(0) else gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: List<String>, json: JsonObject, exchange: HttpExchange): Pair<Int, Any?> {
        when ("$method ${path.joinToString("/")}") {
            "POST auth/register" -> return 201 to register(json)
            "POST auth/login" -> return 200 to login(json)
        }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val me = tokens[token]?.let { accounts[it] } ?: throw Failure(401, "Nicht angemeldet")
        return when {
            method == "POST" && path == listOf("auth", "logout") -> 204.also { tokens.remove(token) } to null
            method == "GET" && path == listOf("users", "@me") -> 200 to user(me)
            method == "GET" && path == listOf("guilds") -> 200 to guilds.values.map { guild(it) }
            method == "GET" && path.size == 3 && path[0] == "guilds" && path[2] == "channels" ->
                200 to guildOf(path[1]).channels.map { channel(it, path[1]) }
            path.size == 3 && path[0] == "channels" && path[2] == "messages" -> when (method) {
                "GET" -> 200 to messagesOf(path[1]).sortedBy { Instant.parse(it.createdAt) }.map { message(it) }
                "POST" -> 201 to message(send(me, path[1], json.str("content")))
                else -> throw Failure(405, "Methode nicht erlaubt")
            }
            method == "POST" && path.size == 4 && path[0] == "guilds" && path[2] == "voice" -> when (path[3]) {
                "join" -> 200 to joinVoice(me, guildOf(path[1]), json.str("channelId"))
                "leave" -> 204.also { voiceStates[path[1]]?.remove(me.id) } to null
                "state" -> 204.also { updateVoice(me, path[1], json) } to null
                else -> throw Failure(404, "Nicht gefunden")
            }
            method == "GET" && path.size == 4 && path[0] == "guilds" && path[2] == "voice" && path[3] == "states" ->
                200 to (voiceStates[guildOf(path[1]).id]?.values?.map { voiceState(it, path[1]) } ?: emptyList())
            else -> throw Failure(404, "Nicht gefunden")
        }
    }

    private fun register(json: JsonObject): Any {
        val username = json.str("username")?.trim().orEmpty()
        val email = json.str("email")?.trim().orEmpty()
        val password = json.str("password").orEmpty()
        if (username.isEmpty() || email.isEmpty() || password.isEmpty()) {
            throw Failure(400, "Benutzername, E-Mail und Passwort werden benötigt")
        }
        synchronized(accounts) {
            if (accounts.values.any { it.email.equals(email, ignoreCase = true) }) {
                throw Failure(409, "Diese E-Mail ist bereits registriert")
            }
            val account = Account(newId(), username, "%04d".format(accounts.size + 1), email, password)
            accounts[account.id] = account
            return session(account)
        }
    }

    private fun login(json: JsonObject): Any {
        val email = json.str("email")?.trim().orEmpty()
        val account = accounts.values.firstOrNull { it.email.equals(email, ignoreCase = true) }
        if (account == null || account.password != json.str("password")) {
            throw Failure(401, "E-Mail oder Passwort ist falsch")
        }
        return session(account)
    }

    private fun session(account: Account): Any {
        val token = newId()
        tokens[token] = account.id
        return mapOf("accessToken" to token, "userId" to account.id)
    }

    private fun guildOf(id: String) = guilds[id] ?: throw Failure(404, "Server nicht gefunden")

    private fun messagesOf(channelId: String): MutableList<Message> {
        if (guilds.values.none { g -> g.channels.any { it.id == channelId && (it.type == 0 || it.type == 5) } }) {
            throw Failure(404, "Kanal nicht gefunden")
        }
        return messages.getOrPut(channelId) { mutableListOf() }
    }

    private fun send(author: Account, channelId: String, content: String?): Message {
        val text = content?.trim().orEmpty()
        if (text.isEmpty()) throw Failure(400, "Die Nachricht ist leer")
        val message = Message(newId(), channelId, author.id, text, Instant.now().toString())
        val list = messagesOf(channelId)
        synchronized(list) { list.add(message) }
        return message
    }

    private fun joinVoice(me: Account, guild: Guild, channelId: String?): Any {
        val channel = guild.channels.firstOrNull { it.id == channelId && it.type == 2 }
            ?: throw Failure(400, "Kein Sprachkanal in diesem Server")
        val state = VoiceState(me.id, channel.id, newId(), selfMute = false, selfDeaf = false)
        voiceStates.getOrPut(guild.id) { ConcurrentHashMap() }[me.id] = state
        return mapOf("token" to liveKitToken(me, channel), "url" to liveKitUrl, "sessionId" to state.sessionId, "channelId" to channel.id)
    }

    private fun updateVoice(me: Account, guildId: String, json: JsonObject) {
        val state = voiceStates[guildOf(guildId).id]?.get(me.id) ?: throw Failure(404, "Nicht im Sprachkanal")
        json.get("selfMute")?.let { state.selfMute = it.asBoolean }
        json.get("selfDeaf")?.let { state.selfDeaf = it.asBoolean }
    }

    /** A LiveKit access token: a JWT signed with HS256 that names the user and grants the room. */
    private fun liveKitToken(me: Account, channel: Channel): String {
        // Unlike the access tokens that LiveKit's server SDKs issue, this one carries no iss claim
        // naming an API key and no exp or nbf, and it is signed with tokenKey, which is drawn
        // fresh for each ChatServer instance, so a LiveKit server would not accept it.
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val claims = mapOf("sub" to me.id, "name" to me.username, "video" to mapOf("room" to channel.id, "roomJoin" to true))
        val payload = encoder.encodeToString(gson.toJson(claims).toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(tokenKey) }
        return "$header.$payload." + encoder.encodeToString(mac.doFinal("$header.$payload".toByteArray()))
    }

    private fun user(a: Account) = mapOf("id" to a.id, "username" to a.username, "discriminator" to a.discriminator, "email" to a.email, "status" to "online")

    private fun guild(g: Guild) = mapOf("id" to g.id, "name" to g.name, "ownerId" to g.ownerId)

    private fun channel(c: Channel, guildId: String) =
        mapOf("id" to c.id, "guildId" to guildId, "type" to c.type, "name" to c.name, "position" to c.position, "parentId" to c.parentId)

    private fun message(m: Message) = mapOf(
        "id" to m.id, "channelId" to m.channelId, "authorId" to m.authorId, "content" to m.content,
        "author" to accounts[m.authorId]?.let { user(it) }, "createdAt" to m.createdAt,
    )

    private fun voiceState(s: VoiceState, guildId: String) = mapOf(
        "userId" to s.userId, "guildId" to guildId, "channelId" to s.channelId, "sessionId" to s.sessionId,
        "selfMute" to s.selfMute, "selfDeaf" to s.selfDeaf, "username" to accounts[s.userId]?.username,
    )
}
