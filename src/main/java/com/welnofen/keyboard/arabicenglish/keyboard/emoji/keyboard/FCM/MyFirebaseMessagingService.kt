/*
 * Receives Firebase Cloud Messaging events. A new token is only logged. A message with a
 * notification payload becomes a local notification that shows its title and body and opens the
 * home activity when tapped.
 */
package com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.FCM

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import app.core.AppConfig
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.android.ArabicKeyboard_HomeActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        Log.d("token", "onNewToken: $token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A data-only message has no notification to show.
        if (remoteMessage.notification == null) return
        Log.d("MyNotification",remoteMessage.notification.toString())
        Log.d("MyNotification",remoteMessage.notification.toString())

        val title = remoteMessage.notification!!.title
        val body = remoteMessage.notification!!.body
        val appConfig = AppConfig.getInstance(applicationContext)
        // On Android 8.0 and later the notification is shown only if a channel with id
        // my_channel_1 has been created.
        val mBuilder = NotificationCompat.Builder(
            appConfig.context,
            "my_channel_1"
        )
        mBuilder.setSmallIcon(R.drawable.ic_alert)
        mBuilder.setContentTitle(title)
        mBuilder.setContentText(body)
        val resultIntent = Intent(
            appConfig.context,
            ArabicKeyboard_HomeActivity::class.java
        )
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every message,
        // updating it instead of creating a new one.
        val resultPendingIntent = PendingIntent.getActivity(
            appConfig.context,
            0,
            resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        mBuilder.setContentIntent(resultPendingIntent)
        val mNotificationManager = appConfig.context
            .getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id 1 makes each new message replace the previous notification, so only the
        // latest one stays visible.
        mNotificationManager.notify(1, mBuilder.build())
        Log.d("MyNotification", remoteMessage.notification.toString())
        Log.d("MyNotification", remoteMessage.notification.toString())
    }

}
