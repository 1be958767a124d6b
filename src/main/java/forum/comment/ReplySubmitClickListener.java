/*
 * Click handler that takes a comment, a reply, the comment id, an adapter, an update callback and
 * a dialog at construction. On every click it passes them unchanged, with the clicked view, to
 * CommentDialogs.confirmEdit, and it does no other work.
 */
package forum.comment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import net.tortenix.ui.common.BaseBindingAdapter;
import net.tortenix.ui.forum.comment.ForumCommentReplyActivity;

import org.json.JSONObject;

public final class ReplySubmitClickListener implements View.OnClickListener {
    public final Context context;
    public final JSONObject comment;
    public final JSONObject reply;
    public final long commentId;
    public final BaseBindingAdapter adapter;
    public final ForumCommentReplyActivity.UpdateCallback replyHolder;
    public final Dialog dialog;

    public ReplySubmitClickListener(Context context, JSONObject comment, JSONObject reply, long commentId, BaseBindingAdapter adapter, ForumCommentReplyActivity.UpdateCallback replyHolder, Dialog dialog) {
        this.context = context;
        this.comment = comment;
        this.reply = reply;
        this.commentId = commentId;
        this.adapter = adapter;
        this.replyHolder = replyHolder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The arguments follow the parameter order of confirmEdit, so a new field must be added to
        // the constructor, to the field list and to this call together.
        CommentDialogs.confirmEdit(context, comment, reply, commentId, adapter, replyHolder, dialog, view);
    }
}
