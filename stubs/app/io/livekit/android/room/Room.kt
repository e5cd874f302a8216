// Stand-in for the LiveKit SDK's room (see io/livekit/android/LiveKit.kt).
package io.livekit.android.room

import io.livekit.android.ConnectOptions
import io.livekit.android.RoomOptions
import io.livekit.android.audio.AudioHandler
import io.livekit.android.events.EventListenable
import io.livekit.android.events.RoomEvent
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import java.util.Base64
import org.json.JSONObject

class Room(val options: RoomOptions, val audioHandler: AudioHandler) {
    enum class State { CONNECTING, CONNECTED, DISCONNECTED }

    var state = State.DISCONNECTED
        private set

    val events = EventListenable<RoomEvent>()

    var localParticipant = LocalParticipant(null, null)
        private set

    private val remotes = linkedMapOf<String, RemoteParticipant>()
    val remoteParticipants: Map<String, RemoteParticipant> get() = remotes

    /** Joins without a network: the access token (a JWT) names the local participant. */
    suspend fun connect(url: String, token: String, options: ConnectOptions = ConnectOptions()) {
        state = State.CONNECTING
        // url and options go unread; an undecodable token gives a nameless participant, not a
        // failed join.
        val claims = runCatching {
            JSONObject(String(Base64.getUrlDecoder().decode(token.split('.')[1])))
        }.getOrNull()
        localParticipant = LocalParticipant(
            claims?.optString("sub")?.takeIf { it.isNotEmpty() }?.let { Participant.Identity(it) },
            claims?.optString("name")?.takeIf { it.isNotEmpty() },
        )
        state = State.CONNECTED
    }

    fun disconnect() {
        // Posts no event, unlike the SDK's RoomEvent.Disconnected.
        state = State.DISCONNECTED
        remotes.clear()
    }

    fun initVideoRenderer(renderer: TextureViewRenderer) {
        // Only marks it initialised; the SDK also hands it an EGL context.
        renderer.init()
    }

    /** What the LiveKit server would report: the room follows it as the SDK does, then posts the event. */
    fun report(event: RoomEvent) {
        when (event) {
            is RoomEvent.ParticipantConnected -> remotes[event.participant.identity.value] = event.participant
            is RoomEvent.ParticipantDisconnected -> remotes.remove(event.participant.identity.value)
            else -> Unit
        }
        events.post(event)
    }
}
