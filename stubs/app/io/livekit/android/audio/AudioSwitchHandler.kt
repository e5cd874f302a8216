// Stand-in for the LiveKit SDK's audio handler (see io/livekit/android/LiveKit.kt); hands on to
// Twilio's AudioSwitch for the devices.
package io.livekit.android.audio

import android.content.Context
import android.media.AudioManager
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch

interface AudioHandler {
    fun start()
    fun stop()
}

class AudioSwitchHandler(private val context: Context) : AudioHandler {
    private var audioSwitch: AudioSwitch? = null

    // Kept for the room's audio; AudioSwitch 1.2 itself always takes focus in communication mode.
    private var managesAudioFocus = true
    private var mode = AudioManager.MODE_IN_COMMUNICATION

    fun setManageAudioFocus(manage: Boolean) {
        managesAudioFocus = manage
    }

    fun setAudioMode(mode: Int) {
        this.mode = mode
    }

    val availableAudioDevices: List<AudioDevice> get() = audioSwitch?.availableAudioDevices ?: emptyList()

    fun selectDevice(device: AudioDevice?) {
        audioSwitch?.selectDevice(device)
    }

    override fun start() {
        if (audioSwitch != null) return
        audioSwitch = AudioSwitch(context).also {
            it.start { _, _ -> }
            it.activate()
        }
    }

    override fun stop() {
        audioSwitch?.stop()
        audioSwitch = null
    }
}
