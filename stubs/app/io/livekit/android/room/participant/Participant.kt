// Stand-in for the LiveKit SDK's participants (see io/livekit/android/LiveKit.kt).
package io.livekit.android.room.participant

import io.livekit.android.room.track.TrackPublication

open class Participant(open val identity: Identity?, val name: String?) {
    @JvmInline
    value class Identity(val value: String)

    /** Publications by their sid. */
    val trackPublications = linkedMapOf<String, TrackPublication>()
}

class LocalParticipant(identity: Identity?, name: String?) : Participant(identity, name) {
    var isMicrophoneEnabled = false
        private set

    suspend fun setMicrophoneEnabled(enabled: Boolean): Boolean {
        // Only sets the flag; the SDK publishes or mutes a microphone track.
        isMicrophoneEnabled = enabled
        return true
    }
}

class RemoteParticipant(override val identity: Identity, name: String?) : Participant(identity, name)
