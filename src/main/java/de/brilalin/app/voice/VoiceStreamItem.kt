package de.brilalin.app.voice

import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack

/** One participant's camera or screen share in the voice channel. */
data class VoiceStreamItem(
    val id: String,
    val participantName: String,
    val source: Track.Source,
    val videoTrack: VideoTrack,
    val isLocal: Boolean,
) {
    val label: String
        get() = participantName + if (source == Track.Source.SCREEN_SHARE) " · Bildschirm" else " · Kamera"
}
