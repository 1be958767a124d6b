/*
 * Runs album uploads as a foreground service. onStartCommand enters the foreground with a
 * default-progress notification, then one main-thread coroutine collects
 * AlbumUploadState.progressFlow and re-posts the notification under the same id for each value.
 * buildNotification gives type 2 a tap target of AlbumDetailActivity and type 3 one of
 * AlbumUpd2Activity, the latter carrying the error list plus shareType, addCaption and coverItem
 * read from AlbumUploadState. On destroy the scope is cancelled, and the shared progress is reset
 * unless its type is STATE_FAILED.
 */
package net.tortenix.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import net.tortenix.R
import net.tortenix.model.manager.AlbumUploadProgress
import net.tortenix.model.manager.AlbumUploadState
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.album.manager.publish.AlbumUpd2Activity
import net.tortenix.utils.UiUtils

/**
 * Shows AlbumUploadState.progressFlow in a single notification and stops itself once a type 2
 * or type 3 progress arrives.
 */
class ForegroundService : Service() {

    /**
     * Main dispatcher, so collection and notify calls run on the main thread; cancelling it in
     * onDestroy also ends collectJob.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Kept so that repeated onStartCommand calls do not launch a second collector.
     */
    private var collectJob: Job? = null
    /**
     * Assigned in onCreate, which runs before any onStartCommand, so the collector can always use
     * it.
     */
    private lateinit var notificationManager: NotificationManager
    private val channelId = "ALBUM_UPLOAD_CHANNEL"
    private val channelName = "相册上传"
    /**
     * The same id is used for startForeground and every notify, so each progress value replaces
     * the one notification instead of adding another.
     */
    private val notificationId = 1001

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createNotificationChannel()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        // 清理静态变量; a failure stays, so the album tab still offers its retry
        if (AlbumUploadState.progressFlow.value.type != AlbumUploadState.STATE_FAILED) AlbumUploadState.resetProgress()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Entering the foreground right away with a default-constructed progress; the collector
        // then overwrites this notification under the same id.
        val notification = buildNotification(AlbumUploadProgress())
        startForeground(notificationId, notification)
        collectUploadProgress()
        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // argument is never read, so a null intent on restart changes nothing.
        return START_STICKY
    }

    private fun collectUploadProgress() {
        // A second start while collection runs only re-posts the foreground notification above;
        // the existing job keeps collecting.
        if (collectJob?.isActive == true) return
        collectJob = scope.launch {
            // Every emitted value is rendered in full; collection ends only when scope is
            // cancelled in onDestroy.
            AlbumUploadState.progressFlow.collect { progress ->
                val notification = buildNotification(progress)
                notificationManager.notify(notificationId, notification)
                // Types 2 and 3 stop the service here; other types just update the notification.
                if (progress.type == 2 || progress.type == 3) {
                    if (progress.type == 2) UiUtils.showToast("相册上传完成")
                    // Detach so the finished notification stays visible
                    stopForeground(STOP_FOREGROUND_DETACH)
                    // stopSelf leads to onDestroy, which cancels this collector and keeps the
                    // shared progress only if its type equals AlbumUploadState.STATE_FAILED.
                    stopSelf()
                }
            }
        }
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channelId passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance with vibration and lights off keeps the frequent progress updates
            // silent.
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW).apply {
                description = channelName
                enableVibration(false)
                enableLights(false)
            }
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun buildNotification(progress: AlbumUploadProgress): Notification {
        // Only the final types get a tap target; any other type leaves the content intent null, so
        // tapping does nothing.
        val pendingIntent = when (progress.type) {
            2 -> {
                val intent = Intent(this, AlbumDetailActivity::class.java).apply {
                    putExtra("itemId", progress.albumId)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                // Both branches use request code 0, but their intents name different activities,
                // so they yield separate PendingIntents; FLAG_UPDATE_CURRENT refreshes the extras
                // each time.
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
            3 -> {
                val intent = Intent(this, AlbumUpd2Activity::class.java).apply {
                    putExtra("albumId", progress.albumId)
                    // Passed as the array's text form, so whoever reads the extra has to parse the
                    // string to get the list back.
                    putExtra("errorArray", progress.errorArray.toString())
                    putExtra("shareType", AlbumUploadState.shareType)
                    putExtra("addCaption", AlbumUploadState.addCaption)
                    putExtra("coverPath", AlbumUploadState.coverItem)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
            else -> null
        }

        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.icon_logo)
            .setContentTitle("相册上传")
            .setContentText(progress.status)
            .setProgress(100, progress.progress, false)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        // Final types swap the title for a result, drop the bar and become dismissible; for
        // example, type 2 with three entries in errorArray gives the success title ending in 3张.
        if (progress.type == 2 || progress.type == 3) {
        val finalStatusText = when (progress.type) {
            2 -> if (progress.errorArray.length() > 0) {
                builder.setOngoing(false)
                "相册上传成功，图片失败：${progress.errorArray.length()}张"
            } else {
                builder.setOngoing(false)
                "相册上传成功"
            }
            else -> {
                builder.setOngoing(false)
                "相册上传失败"
            }
        }
        builder.setContentTitle(finalStatusText)
        val isIndeterminate = false
        // A maximum of 0 removes the progress bar from the notification.
        builder.setProgress(0, 0, isIndeterminate)
        }

        return builder
            .setContentIntent(pendingIntent)
            .setAutoCancel(progress.type == 2 || progress.type == 3)
            .build()
    }

}
