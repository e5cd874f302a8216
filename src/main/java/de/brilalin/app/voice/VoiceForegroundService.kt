/*
 * Runs a foreground service while the user is connected to voice, so the process shows an ongoing
 * notification under the microphone foreground type. Callers start it through the companion's
 * start with the channel name, which reaches onStartCommand as an intent extra. Each start creates
 * the low-importance notification channel and posts the notification under one fixed id. stop ends
 * the service, and onBind offers no binding.
 */
package de.brilalin.app.voice

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import de.brilalin.app.AppResources

/** Keeps the process in the foreground, with an ongoing notification, while the user is in voice. */
class VoiceForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or extra gives an empty name, so the notification text then ends
        // without a channel.
        val channelName = intent?.getStringExtra(EXTRA_CHANNEL_NAME) ?: ""
        val channel = NotificationChannel(
            CHANNEL_ID,
            getString(AppResources.string.channel_voice_name),
            NotificationManager.IMPORTANCE_LOW,
        )
        channel.description = getString(AppResources.string.channel_voice_description)
        // Creating a channel that already exists only updates it, so every start command can call
        // this again.
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(AppResources.mipmap.ic_launcher)
            .setContentTitle(getString(AppResources.string.app_name))
            .setContentText("Verbunden mit $channelName")
            .setOngoing(true)
            .build()
        // With a fixed NOTIFICATION_ID, a repeated start replaces the single notification and does
        // not add another.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // start is called again.
        return START_NOT_STICKY
    }

    companion object {
        const val CHANNEL_ID = "brilalin_voice"
        const val NOTIFICATION_ID = 1
        const val EXTRA_CHANNEL_NAME = "channel_name"

        /**
         * startForegroundService obliges the service to call startForeground soon afterwards,
         * which onStartCommand does on every start.
         */
        fun start(context: Context, channelName: String) {
            val intent = Intent(context, VoiceForegroundService::class.java).putExtra(EXTRA_CHANNEL_NAME, channelName)
            ContextCompat.startForegroundService(context, intent)
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, VoiceForegroundService::class.java))
        }
    }
}
