// Stand-in for the LiveKit SDK's video view (see io/livekit/android/LiveKit.kt): there is no WebRTC
// to draw frames, so it is a plain view that keeps its set-up.
package io.livekit.android.renderer

import android.content.Context
import android.view.TextureView
import livekit.org.webrtc.RendererCommon

class TextureViewRenderer(context: Context) : TextureView(context) {
    var isInitialized = false
        private set
    var scaling = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
        private set

    fun init() {
        isInitialized = true
    }

    fun setScalingType(type: RendererCommon.ScalingType) {
        scaling = type
    }

    fun release() {
        isInitialized = false
    }
}
