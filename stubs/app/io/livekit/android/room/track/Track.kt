// Stand-in for the LiveKit SDK's tracks (see io/livekit/android/LiveKit.kt).
package io.livekit.android.room.track

import io.livekit.android.renderer.TextureViewRenderer

open class Track(val name: String, val kind: Kind) {
    enum class Kind { AUDIO, VIDEO }

    enum class Source { CAMERA, MICROPHONE, SCREEN_SHARE, UNKNOWN }
}

class VideoTrack(name: String) : Track(name, Kind.VIDEO) {
    /** The renderers that this track draws into. */
    val renderers = linkedSetOf<TextureViewRenderer>()

    fun addRenderer(renderer: TextureViewRenderer) {
        renderers.add(renderer)
    }

    fun removeRenderer(renderer: TextureViewRenderer) {
        renderers.remove(renderer)
    }
}

open class TrackPublication(val sid: String, val kind: Track.Kind, val source: Track.Source, val track: Track?)

class RemoteTrackPublication(sid: String, kind: Track.Kind, source: Track.Source, track: Track?) :
    TrackPublication(sid, kind, source, track) {
    /** Whether this device receives the track. */
    var receiving = true
        private set

    fun setEnabled(enabled: Boolean) {
        receiving = enabled
    }
}
