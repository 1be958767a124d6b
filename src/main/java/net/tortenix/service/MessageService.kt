/*
 * Polls the server every 3 seconds for one user's newest message id and pushes it to a single
 * bound client over Messenger. onStartCommand reads the userId extra and starts, keeps or stops
 * the polling loop. A client binds, sends what=1 with its replyTo to register and what=2 to
 * unregister; each positive latestMsgId is then delivered as what=1 with a "latestMsgId" bundle
 * entry. The handler and the loop's bookkeeping both run on the main thread, so clientMessenger
 * and currentUserId are touched from that thread alone.
 */
package net.tortenix.service

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient

class MessageService : Service() {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope; Main.immediate keeps loop
     * bookkeeping on the main thread, with the request moved to IO.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var pollingJob: Job? = null
    /**
     * Holds one client at a time: a new registration replaces the previous one.
     */
    private var clientMessenger: Messenger? = null
    /**
     * -1 means no user is being polled; startPolling compares against it to avoid restarting for
     * the same user.
     */
    private var currentUserId: Long = -1L

    override fun onBind(intent: Intent?): IBinder? {
        return Messenger(IncomingHandler()).binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or an absent extra gives -1, which startPolling treats as a stop.
        val userId = intent?.getLongExtra("userId", -1L) ?: -1L
        startPolling(userId)
        // A non-positive id has already cancelled polling above; stopSelf(startId) stops only if
        // no later start arrived, and a bound client keeps the service alive regardless.
        if (userId <= 0) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        pollingJob?.cancel()
        scope.cancel()
        clientMessenger = null
        super.onDestroy()
    }

    private fun startPolling(userId: Long) {
        if (userId <= 0L) {
            pollingJob?.cancel()
            pollingJob = null
            currentUserId = -1L
            return
        }

        // Restarting for the same user while the loop runs is a no-op; a different user cancels
        // the old loop before a new one launches.
        if (currentUserId == userId && pollingJob?.isActive == true) {
            return
        }

        pollingJob?.cancel()
        currentUserId = userId

        pollingJob = scope.launch {
            while (isActive) {
                try {
                    val result = withContext(Dispatchers.IO) {
                        ApiClient.getWithParams("api/message/latestMsgId/get", ApiClient.toParams("fromId", userId).hashMap)
                    }
                    if (result.isSuccess()) {
                        // 0 is the default passed here, and anything at or below 0 is not
                        // forwarded.
                        val latestMsgId = JsonArrayUtil.getIntOrDefault(result.data, "latestMsgId", 0)
                        if (latestMsgId > 0) {
                            clientMessenger?.let { messenger ->
                                // what = 1: latest message ID for the bound client
                                val message = Message.obtain(null, 1)
                                val bundle = Bundle()
                                bundle.putInt("latestMsgId", latestMsgId)
                                message.data = bundle
                                try {
                                    messenger.send(message)
                                } catch (throwable: RemoteException) {
                                    Log.w("MessageService", "Unable to deliver latest message ID", throwable)
                                }
                            }
                        }
                    }
                } catch (throwable: Exception) {
                    // Coroutine cancellation throws this exception type on the JVM, so rethrowing
                    // it lets cancel() end the loop instead of it being logged and retried.
                    if (throwable is CancellationException) throw throwable
                    Log.w("MessageService", "Message polling failed", throwable)
                }
                // The 3 s wait follows both success and failure, so errors are retried at the same
                // pace; cancellation is also observed during the delay.
                delay(3000L)
            }
        }
    }

    inner class IncomingHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // register the client's reply messenger
                1 -> {
                    // replyTo may be null if the client attached none; then nothing is delivered
                    // until a registration that carries a messenger.
                    clientMessenger = msg.replyTo
                }
                // unregister the client
                2 -> {
                    clientMessenger = null
                }
            }
        }
    }
}
