/*
 * Keeps one comment, one of its replies, an adapter, a reply callback and a dialog, and hands all
 * of them, plus the clicked view, to CommentReplyActivity.ReplyActions.handleReplyClick on each
 * click, so the reply logic lives in one static place.
 */
package net.tortenix.ui.comment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import net.tortenix.ui.common.BaseBindingAdapter;

import org.json.JSONObject;

/**
 * Every field is final and set once in the constructor, so a listener always acts on the reply it
 * was created for.
 */
public final class ReplyClickListener implements View.OnClickListener {
    public final Context context;
    public final JSONObject comment;
    public final JSONObject reply;
    public final BaseBindingAdapter adapter;
    public final CommentReplyActivity.ReplyCallback callback;
    public final Dialog dialog;

    public ReplyClickListener(Context context, JSONObject comment, JSONObject reply,
                              BaseBindingAdapter adapter, CommentReplyActivity.ReplyCallback callback, Dialog dialog) {
        this.context = context;
        this.comment = comment;
        this.reply = reply;
        this.adapter = adapter;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CommentReplyActivity.ReplyActions.handleReplyClick(context, comment, reply, adapter, callback, dialog, v);
    }
}
