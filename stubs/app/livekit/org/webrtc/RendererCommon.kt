// Stand-in for LiveKit's WebRTC renderer settings (see io/livekit/android/LiveKit.kt).
package livekit.org.webrtc

object RendererCommon {
    enum class ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }
}
