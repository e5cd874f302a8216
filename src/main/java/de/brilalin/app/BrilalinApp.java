/*
 * Runs at process start. After the base setup, it initialises the LiveKit library with the
 * application context. It then registers a high-importance notification channel with the id
 * brilalin_messages, whose name and description are read from string resources.
 */
package de.brilalin.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import io.livekit.android.LiveKit;

public final class BrilalinApp extends Application {
    public static final int $stable = 8;

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        LiveKit.INSTANCE.init(this);
        NotificationManager systemService = getSystemService(NotificationManager.class);
        NotificationChannel notificationChannel = new NotificationChannel("brilalin_messages", getString(AppResources.string.channel_notification_name), NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription(getString(AppResources.string.channel_notification_description));
        systemService.createNotificationChannel(notificationChannel);
    }
}
