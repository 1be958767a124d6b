/*
 * Fans out Messages to every registered Handler.Callback through one Handler on a lazily created
 * shared instance. sendMessage and sendMessageWithArg fill what, obj and arg1 and queue the
 * message; dispatch later calls each callback in registration order.
 */
package net.tortenix.utils;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageHub {
    public static MessageHub instance;

    public static final int MSG_NOTIFY_CODE = 4;
    public static final int MSG_UPDATE_CODE = 5;

    public Handler handler;
    public List<Handler.Callback> callbacks = new ArrayList<>();

    public MessageHub() {
        // Built without an explicit Looper, so it binds to the Looper of the thread that creates
        // the hub, and dispatch runs on that thread.
        this.handler = new Handler(msg -> {
            return dispatch(msg);
        });
    }

    public static MessageHub getInstance() {
        if(MessageHub.instance == null) {
            MessageHub.instance = new MessageHub();
        }
        return MessageHub.instance;
    }

    private boolean dispatch(Message msg) {
        for (Handler.Callback callback : callbacks) {
            callback.handleMessage(msg);
        }
        // Callback results are ignored and false is returned, so each callback sees every message.
        return false;
    }

    public void addCallback(Handler.Callback callback) {
        this.callbacks.add(callback);
    }

    public void sendMessage(int event, Object data) {
        Message msg = handler.obtainMessage();
        msg.what = event;
        msg.obj = data;

        handler.sendMessage(msg);
    }

    public void sendMessageWithArg(int event, Object data, int arg) {
        Message msg = handler.obtainMessage();
        msg.what = event;
        msg.obj = data;
        msg.arg1 = arg;

        handler.sendMessage(msg);
    }
}
