/*
 * Wraps one LiveKit room for a voice call and exposes its video streams and active speakers as
 * state flows. connect() tears down any earlier room, starts collecting the new room's events,
 * waits for the CONNECTED state, routes audio to the speakerphone and turns on the microphone
 * before storing the room. Room events go through handleEvent, which rebuilds the stream list or
 * the speaker set. The isDeafened flag is shared with handleEvent so that audio subscribed later
 * stays off. disconnect() clears the room, the flag and both flows.
 */
package de.brilalin.app.voice

import android.content.Context
import android.media.AudioManager
import com.twilio.audioswitch.AudioDevice
import io.livekit.android.ConnectOptions
import io.livekit.android.LiveKit
import io.livekit.android.RoomOptions
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.events.RoomEvent
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.RemoteTrackPublication
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import livekit.org.webrtc.RendererCommon

class VoiceManager(context: Context) {
    private val appContext = context.applicationContext
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var room: Room? = null
    private var eventJob: Job? = null
    /**
     * Read by handleEvent for every new audio subscription; disconnect() resets it to false.
     */
    private var isDeafened = false

    private val _streams = MutableStateFlow<List<VoiceStreamItem>>(emptyList())
    val streams: StateFlow<List<VoiceStreamItem>> = _streams.asStateFlow()

    private val _speakingIds = MutableStateFlow<Set<String>>(emptySet())
    val speakingIds: StateFlow<Set<String>> = _speakingIds.asStateFlow()

    suspend fun connect(url: String, token: String) {
        // Only one room at a time: the previous room's event job, audio switch and flows are
        // released before a new room is created.
        disconnect()
        withContext(Dispatchers.Main) {
            val newRoom = LiveKit.create(
                appContext = appContext,
                options = RoomOptions(
                    adaptiveStream = true,
                    dynacast = true
                )
            )

            // Collection starts before connect(), so events emitted while connecting already reach
            // handleEvent and refreshStreams.
            eventJob = scope.launch {
                newRoom.events.events.collect { event ->
                    handleEvent(event, newRoom)
                }
            }

            // A failed connect also cancels event collection and disconnects the room, because
            // `room` is not assigned yet and disconnect() could not release them.
            try {
                newRoom.connect(
                    url = url,
                    token = token,
                    options = ConnectOptions(autoSubscribe = true)
                )
            } catch (e: Exception) {
                eventJob?.cancel()
                newRoom.disconnect()
                throw e
            }

            // Wait up to 120 x 50 ms for the CONNECTED state
            var waited = 0
            // At most 120 polls of 50 ms, so about 6000 ms plus scheduling time before giving up.
            while (newRoom.state != Room.State.CONNECTED && waited < 120) {
                delay(50)
                waited++
            }
            if (newRoom.state != Room.State.CONNECTED) {
                eventJob?.cancel()
                newRoom.disconnect()
                throw IllegalStateException("Voice-Verbindung konnte nicht hergestellt werden")
            }

            routeAudioToSpeaker(newRoom)
            newRoom.localParticipant.setMicrophoneEnabled(true)

            // The room is stored only after it is connected, so isConnected, setMuted and
            // setDeafened never see a half-open room. refreshStreams then publishes the tracks
            // that already exist.
            room = newRoom
            refreshStreams(newRoom)
        }
    }

    /**
     * The flag is stored even without a room, and the result is null in that case. connect() calls
     * disconnect(), which sets the flag back to false.
     */
    suspend fun setDeafened(deafened: Boolean): Unit? = withContext(Dispatchers.Main) {
        isDeafened = deafened
        val currentRoom = room ?: return@withContext null
        currentRoom.remoteParticipants.values.forEach { participant ->
            participant.trackPublications.values
                .filter { it.kind == Track.Kind.AUDIO }
                .forEach { pub ->
                    if (pub is RemoteTrackPublication) {
                        // Only remote audio is toggled. Deafening does not touch the local
                        // microphone, which setMuted controls.
                        pub.setEnabled(!deafened)
                    }
                }
        }
    }

    fun initRenderer(renderer: TextureViewRenderer) {
        // Without a room the renderer is not initialized, but it still gets the aspect-fit
        // scaling.
        room?.initVideoRenderer(renderer)
        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
    }

    suspend fun setMuted(muted: Boolean) {
        withContext(Dispatchers.Main) {
            // Muting before connect or after disconnect does nothing, and nothing is remembered
            // for the next connect.
            val currentRoom = room ?: return@withContext null
            val local = currentRoom.localParticipant ?: return@withContext null
            local.setMicrophoneEnabled(!muted)
        }
    }

    suspend fun disconnect() {
        withContext(Dispatchers.Main) {
            eventJob?.cancel()
            eventJob = null
            (room?.audioHandler as? AudioSwitchHandler)?.stop()
            room?.disconnect()
            room = null
            isDeafened = false
            _streams.value = emptyList()
            _speakingIds.value = emptySet()
        }
    }

    val isConnected: Boolean get() = room?.state == Room.State.CONNECTED

    private fun handleEvent(event: RoomEvent, room: Room) {
        when (event) {
            // Audio of new subscriptions stays off while deafened
            is RoomEvent.TrackSubscribed -> {
                // For example, if a remote microphone is subscribed while deafened, its
                // publication is disabled at once. A camera subscription only refreshes the list.
                if (isDeafened && event.track.kind == Track.Kind.AUDIO) {
                    (event.publication as? RemoteTrackPublication)?.setEnabled(false)
                }
                refreshStreams(room)
            }
            is RoomEvent.TrackUnsubscribed,
            is RoomEvent.TrackPublished,
            is RoomEvent.TrackUnpublished,
            is RoomEvent.ParticipantConnected,
            is RoomEvent.ParticipantDisconnected,
            is RoomEvent.LocalTrackSubscribed -> refreshStreams(room)

            is RoomEvent.ActiveSpeakersChanged -> {
                // The whole set is replaced. Speakers without an identity are dropped.
                _speakingIds.value = event.speakers.mapNotNull { it.identity?.value }.toSet()
            }

            else -> Unit
        }
    }

    private fun refreshStreams(room: Room) {
        val items = mutableListOf<VoiceStreamItem>()

        addFromParticipant(items, room.localParticipant, isLocal = true)

        room.remoteParticipants.values.forEach { participant ->
            addFromParticipant(items, participant, isLocal = false)
        }

        // sortedBy is stable. For example, [local camera, remote screen, remote camera] becomes
        // [remote screen, local camera, remote camera].
        _streams.value = items.sortedBy { if (it.source == Track.Source.SCREEN_SHARE) 0 else 1 }
    }

    private fun addFromParticipant(
        items: MutableList<VoiceStreamItem>,
        participant: Participant,
        isLocal: Boolean
    ) {
        // A blank name falls back to the identity, and if both are missing the fixed fallback name
        // is used.
        val displayName = participant.name?.takeIf { it.isNotBlank() }
            ?: participant.identity?.value
            ?: "Unbekannt"

        participant.trackPublications.values.forEach { pub ->
            val isVideo = pub.source == Track.Source.SCREEN_SHARE ||
                pub.source == Track.Source.CAMERA
            // Only camera and screen-share publications become items. Audio is skipped, and so is
            // any publication whose track is not yet a VideoTrack, for example one that is not yet
            // subscribed.
            if (isVideo) {
                val track = pub.track as? VideoTrack
                if (track != null) {
                    items.add(
                        VoiceStreamItem(
                            id = pub.sid,
                            participantName = displayName,
                            source = pub.source,
                            videoTrack = track,
                            isLocal = isLocal
                        )
                    )
                }
            }
        }
    }

    // Starts the audio switch in communication mode and selects the speakerphone if available
    private fun routeAudioToSpeaker(room: Room) {
        // Nothing is changed if the room's audio handler is not an AudioSwitchHandler.
        val handler = room.audioHandler as? AudioSwitchHandler ?: return
        handler.setManageAudioFocus(true)
        handler.setAudioMode(AudioManager.MODE_IN_COMMUNICATION)
        handler.start()
        val speaker = handler.availableAudioDevices
            .firstOrNull { it is AudioDevice.Speakerphone }
        // If no speakerphone is listed, the audio switch keeps its own device choice.
        if (speaker != null) handler.selectDevice(speaker)
    }
}
