// Stand-in for the LiveKit Android SDK: its LiveKit.init loads native WebRTC, which cannot load on
// the JVM, and there is no LiveKit server here. Only the members that the app calls; rooms connect
// without a network, and what a server would report (participants, tracks, speakers) is brought in
// through Room.report.
package io.livekit.android

import android.app.Application
import android.content.Context
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.room.Room

data class RoomOptions(val adaptiveStream: Boolean = false, val dynacast: Boolean = false)

data class ConnectOptions(val autoSubscribe: Boolean = true)

object LiveKit {
    var application: Application? = null
        private set

    /** The room that create() made last, for the host that reports into it. */
    var lastRoom: Room? = null
        private set

    fun init(app: Application) {
        application = app
    }

    fun create(appContext: Context, options: RoomOptions = RoomOptions()): Room =
        Room(options, AudioSwitchHandler(appContext)).also { lastRoom = it }
}
