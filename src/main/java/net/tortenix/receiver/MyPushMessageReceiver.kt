/*
 * Opening a push notification launches MainActivity with the notification's extras string under
 * the "notification" key; any Throwable raised along the way is printed and swallowed, so the
 * receiver itself never fails.
 */
package net.tortenix.receiver

import android.content.Context
import android.content.Intent

import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import net.tortenix.ui.common.MainActivity

class MyPushMessageReceiver : JPushMessageReceiver() {

    var lastExtras: String = ""

    override fun onNotifyMessageOpened(context: Context, notificationMessage: NotificationMessage) {
        try {
            super.onNotifyMessageOpened(context, notificationMessage)
            
            // Hand the notification extras over to MainActivity
            lastExtras = notificationMessage.notificationExtras

            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("notification", lastExtras)
                // NEW_TASK is needed because a receiver's Context is not an Activity; CLEAR_TOP
                // reuses an existing MainActivity by clearing activities above it.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }
}
