/*
 * Shows a JSON array of comments in a RecyclerView, with an optional header row and a single
 * placeholder row when there are no comments. Each comment row shows the user, HTML content,
 * stickers, time, praise count and its non-blocked replies, which are built as inflated sub-views
 * with HTML text. Click handlers call static helpers that open a reply input dialog, a bottom
 * action menu, praise requests, delete confirmation, report dialogs or other activities. ApiClient
 * callbacks change the same JSONObjects held in data and then notify the adapter. Data indices lag
 * adapter positions by one whenever headerBinding is set, and reply indices count only non-blocked
 * replies.
 */
package net.tortenix.ui.part.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBinding;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;

import net.tortenix.R;
import net.tortenix.databinding.DialogMenuItemBinding;
import net.tortenix.databinding.ItemCommentNewBinding;
import net.tortenix.databinding.ItemCommentSubNewBinding;
import net.tortenix.databinding.ItemEmptyBinding;
import net.tortenix.frame.App;
import net.tortenix.frame.BindingHolder;
import net.tortenix.prefs.Prefs;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.comment.CommentManagerActivity;
import net.tortenix.ui.comment.CommentReplyActivity;
import net.tortenix.ui.common.BaseBindingAdapter;
import net.tortenix.ui.user.UserInfoActivity;
import net.tortenix.ui.widget.ColorTextSpan;
import net.tortenix.ui.widget.CommentInputDialog;
import net.tortenix.utils.AppUtils;
import net.tortenix.utils.DateUtils;
import net.tortenix.utils.DialogUtils;
import net.tortenix.utils.ItemHelper;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListAdapter extends BaseBindingAdapter {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_EMPTY = 3;

    /**
     * When non-null, a header row takes adapter position 0, so every data index is the adapter
     * position minus one.
     */
    public ViewBinding headerBinding;
    /**
     * Kept after onCreateViewHolder inflates it, so setLoading can change the placeholder text on
     * screen without rebinding.
     */
    public ItemEmptyBinding emptyBinding = null;

    /**
     * Picks which of two strings the empty row shows; setJsonArray sets it to true on a null or
     * empty array.
     */
    public boolean loading = false;
    public Context context;
    /**
     * Sent as relateItemNodeId with every praise request made through togglePraise.
     */
    public Long relateNodeId;
    /**
     * Compared with user ids to add the suffix label on a reply and to give that user report and
     * delete in the menu; zero or negative never matches in showMenu.
     */
    public int albumUserId;
    /**
     * Chooses the request code for the manager and reply activities: 0 gives 17, 1 gives 18, and
     * any other value starts nothing.
     */
    public int sourceType;
    public View.OnClickListener refreshListener;
    public JSONArray data;

    public CommentListAdapter(JSONArray array, Context context, Long relateNodeId, int albumUserId, int sourceType) {
        this.data = array;
        this.context = context;
        this.relateNodeId = relateNodeId;
        this.albumUserId = albumUserId;
        this.sourceType = sourceType;
    }

    /**
     * Runs when a praise add or delete request finishes; praiseState is the state from before the
     * request, so success flips the button and failure puts the old state back.
     */
    public static void onPraiseResult(View view, boolean praiseState, TextView txtPraiseCount, JSONObject item, ApiResult r) {
        if(r.isSuccess()) {
            view.setSelected(!praiseState);
            // The shown count is read from the TextView rather than from item, so the view and the
            // JSON stay in step even after earlier toggles.
            int praiseCount = StringUtils.toInt(txtPraiseCount.getText());
            try {
                item.put("praiseState", view.isSelected());
                // Example: text "5" and a new praise give a stored count of 6; removing a praise
                // from "1" stores max(0, 0) = 0.
                item.put("praiseCount", view.isSelected() ? Math.max(praiseCount, 0) + 1 : Math.max(praiseCount - 1, 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (view.isSelected()) {
                txtPraiseCount.setText((praiseCount > -1) ? String.valueOf(praiseCount + 1) : "1");
            } else {
                // A count that would drop to zero shows as an empty label, matching how
                // onBindViewHolder renders a zero count.
                txtPraiseCount.setText((praiseCount > 1) ? String.valueOf(praiseCount - 1) : "");
            }
        } else {
            view.setSelected(praiseState);
            UiUtils.showToast(r.getMsg());
        }
    }

    private void openUserInfo(JSONObject user, View v) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userData", user.toString());
        context.startActivity(intent);
    }

    private void onSubItemClick(JSONObject item, JSONObject subItem, View v) {
        replyTo(item, subItem);
    }

    private void onSubTextClick(JSONObject item, JSONObject subItem, View v) {
        replyTo(item, subItem);
    }

    /**
     * Returns true so the long press is consumed and does not also fire the reply click.
     */
    private boolean onSubItemLongClick(JSONObject item, JSONObject subItem, BindingHolder holder, int replyIndex, View v) {
        // replyIndex is the reply's index among the visible, non-blocked replies; onDeleteResult
        // maps it back with toRawReplyIndex.
        showItemMenu(item, subItem, holder.getAbsoluteAdapterPosition(), replyIndex);
        return true;
    }

    private boolean onSubTextLongClick(JSONObject item, JSONObject subItem, BindingHolder holder, int replyIndex, View v) {
        showItemMenu(item, subItem, holder.getAbsoluteAdapterPosition(), replyIndex);
        return true;
    }

    private void startReplyActivity(JSONObject item, BindingHolder holder, View v) {
        // Needs an AppCompatActivity context for startActivityForResult; with any other context
        // the "more replies" tap does nothing.
        if (context instanceof androidx.appcompat.app.AppCompatActivity) {
            Intent intent = new Intent(context, CommentReplyActivity.class);
            intent.putExtra("comment", item.toString());
            intent.putExtra("relateNodeId", relateNodeId);
            intent.putExtra("albumUserId", albumUserId);
            // The adapter position is passed on so the result can later be given to applyUpdate,
            // which takes adapter positions.
            intent.putExtra("position", holder.getAbsoluteAdapterPosition());

            if (sourceType == 0) {
                ((androidx.appcompat.app.AppCompatActivity) context).startActivityForResult(intent, 17);
            } else if (sourceType == 1) {
                ((androidx.appcompat.app.AppCompatActivity) context).startActivityForResult(intent, 18);
            }
        }
    }

    private void onItemMenuClick(JSONObject itemData, BindingHolder holder, View v) {
        // The first position is the adapter row used for notifications, and the second is the data
        // index; with a header, row 3 gives index 2.
        showPositionMenu(itemData, holder.getAbsoluteAdapterPosition(), holder.getAbsoluteAdapterPosition() - (headerBinding == null ? 0 : 1));
    }

    private void onPraiseClick(BindingHolder holder, ItemCommentNewBinding itemBinding, View v) {
        // Turns the adapter position into a data index for togglePraise, which reads data
        // directly.
        int pos = holder.getAbsoluteAdapterPosition() - (headerBinding == null ? 0 : 1);
        togglePraise(pos, v, itemBinding.txtPraiseCount);
    }

    private void onReplyClick(JSONObject itemData, View v) {
        replyToComment(itemData);
    }

    /**
     * toId is the target user's id and toReplyId is the reply being answered; both are null when
     * replying to the top-level comment.
     */
    public static void submitReply(Context context, JSONObject metaData, String toId, String toReplyId, BaseBindingAdapter adapter, CommentInputDialog dialog, String text, String emoticon) {
        UiUtils.createWaitDialog(context.getString(R.string.text_dialog_submit));
        ApiParams params = ApiClient.toParams("commentId", JsonArrayUtil.getLong(metaData, "id"), "content", text, "toUserId", toId, "toReply", toReplyId);
        // The emoticon field is sent only when it is not the empty JSON array text, so a reply
        // with no stickers leaves it out.
        if (!"[]".equals(emoticon))
            params.put("emoticon", emoticon);
        ApiClient.postAsync("api/comment/add/reply", params,(r)->onReplySubmitted(dialog, metaData, adapter, r));
    }

    /**
     * On success it appends the returned reply to metaData's "replys", adds one to its "reply"
     * count and redraws the whole list. On failure the input dialog stays open.
     */
    public static void onReplySubmitted(CommentInputDialog dialog, JSONObject metaData, BaseBindingAdapter adapter, ApiResult r) {
        WaitDialog.dismiss();
        if (r.isSuccess()) {
            try {
                dialog.dismiss();
                JSONArray subComments = JsonArrayUtil.getOrCreateArray(metaData, "replys");
                JSONObject subResult = r.getJSONObject("reply");
                // Angle brackets are escaped before storing; onBindViewHolder turns them back only
                // when the content contains an escaped closing anchor.
                subResult.put("content", JsonArrayUtil.getString(subResult, "content").replace("<", "&lt;").replace(">", "&gt;"));
                subComments.put(subResult);
                // The "reply" count, not the array length, decides whether the "check all" link is
                // shown, so it is kept in step by hand.
                JsonArrayUtil.putValue(metaData, "reply", JsonArrayUtil.getInt(metaData, "reply") + 1);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                LogUtil.reportException(e);
            }
        } else {
            UiUtils.showToast(r.getMsg());
            dialog.restoreStickers(false);
        }
    }

    /**
     * Opens the reply dialog before dismissing the menu dialog, which passes on the same context.
     */
    public static void onReplyAction(Context context, JSONObject metaData, JSONObject subData, BaseBindingAdapter adapter, Dialog dialog, View view) {
        showReplyDialog(context, metaData, subData, adapter);
        dialog.dismiss();
    }

    public static void copyContent(Context context, JSONObject item, Dialog dialog, View view) {
        AppUtils.copyToClipboard(context, JsonArrayUtil.getString(item, "content"));
        dialog.dismiss();
    }

    /**
     * For a comment, position is its index in the adapter's array. For a reply, position counts
     * only visible replies and metaData is the parent comment.
     */
    public static void onDeleteResult(boolean isComment, BaseBindingAdapter adapter, int holderPosition, int position, JSONObject metaData, ApiResult r) {
        // The server message is shown for both success and failure.
        UiUtils.showToast(r.getMsg());
        if (!r.isSuccess()) {
            return;
        }
        if (isComment) {
            adapter.getJsonArray().remove(position);
            // When the last comment is removed, the row count stays the same because the empty
            // placeholder takes that row, so the row is changed rather than removed.
            if (adapter.getJsonArray().length() == 0) {
                adapter.notifyItemChanged(holderPosition);
            } else {
                adapter.notifyItemRemoved(holderPosition);
            }
        } else {
            JSONArray replys = JsonArrayUtil.getJSONArray(metaData, "replys");
            JsonArrayUtil.removeItemAt(replys, toRawReplyIndex(replys, position));
            // Lowers the stored reply total by one so the "check all" link follows the deletion.
            JsonArrayUtil.putValue(metaData, "reply", JsonArrayUtil.getInt(metaData, "reply") - 1);
            adapter.notifyItemChanged(holderPosition);
        }
    }

    /**
     * Turns an index among non-blocked replies into an index in the raw array. Example: for [A,
     * blocked, B], position 1 gives 2. If nothing matches, position is returned unchanged.
     */
    static int toRawReplyIndex(JSONArray replys, int position) {
        for (int i = 0, visible = 0; i < replys.length(); i++) {
            if ("(已屏蔽)".equals(JsonArrayUtil.getString(JsonArrayUtil.getJSONObjectAt(replys, i), "content"))) continue;
            if (visible++ == position) return i;
        }
        return position;
    }

    /**
     * metaData is the comment or reply being deleted, and its id is sent as nodeId; item is what
     * onDeleteResult gets as the parent comment.
     */
    public static boolean deleteComment(boolean isComment, JSONObject metaData, BaseBindingAdapter adapter, int holderPosition, int position, JSONObject item, MessageDialog box, View v) {
        String type = isComment ? "comment" : "comment_reply";
        ApiClient.postAsync("api/comment/del-v2", ApiClient.toParams("nodeId", JsonArrayUtil.getLong(metaData, "id"), "type", type),
                (r) -> onDeleteResult(isComment, adapter, holderPosition, position, item, r));
        // Returns false to the dialog button callback once the request has been queued; the
        // outcome arrives in onDeleteResult.
        return false;
    }

    public static void confirmDelete(Dialog dialog, Context context, boolean isComment, JSONObject metaData, BaseBindingAdapter adapter, int holderPosition, int position, JSONObject item, View view) {
        // The bottom menu closes first, then a confirmation dialog starts the delete request.
        dialog.dismiss();
        DialogUtils.INSTANCE.showSimpleMessageDialog(context,
                context.getString(R.string.text_comment_delete),
                context.getString(R.string.text_comment_cannot_reply_after_delete),
                (box, v) -> deleteComment(isComment, metaData, adapter, holderPosition, position, item, box, v));
    }

    /**
     * position and replyPosition are stored in the intent as given; target's id becomes nodeId and
     * the parent comment is serialised whole.
     */
    public static void startManager(Context context, int position, int replyPosition, boolean isComment, JSONObject target, JSONObject comment, int sourceType, Dialog dialog, View view) {
        final String cmType = isComment ? "comment" : "comment_reply";
        Intent intent = new Intent(context, CommentManagerActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("replyPosition", replyPosition);
        intent.putExtra("type", cmType);
        intent.putExtra("nodeId", JsonArrayUtil.getLong(target, "id"));
        intent.putExtra("comment", comment.toString());

        // Uses the same sourceType-to-request-code mapping as startReplyActivity; the menu dialog
        // is dismissed even when no activity is started.
        if (sourceType == 0) {
            ((androidx.appcompat.app.AppCompatActivity) context).startActivityForResult(intent, 17);
        } else if (sourceType == 1) {
            ((androidx.appcompat.app.AppCompatActivity) context).startActivityForResult(intent, 18);
        }
        dialog.dismiss();
    }

    /**
     * The id of the comment or reply itself (toUser here) is sent with the report type.
     */
    public static void reportComment(boolean isComment, Context context, JSONObject toUser, Dialog dialog, View view) {
        String type = isComment ? "comment" : "comment_reply";
        ItemHelper.showReportDialog(context, JsonArrayUtil.getLong(toUser, "id"), type, "");
        dialog.dismiss();
    }

    /**
     * Does the same as reportComment; it is the report entry for users who are not the album
     * owner.
     */
    public static void reportCommentFromMenu(boolean isComment, Context context, JSONObject toUser, Dialog dialog, View view) {
        String type = isComment ? "comment" : "comment_reply";
        ItemHelper.showReportDialog(context, JsonArrayUtil.getLong(toUser, "id"), type, "");
        dialog.dismiss();
    }

    /**
     * With subData null, the reply goes to the comment itself with the plain hint. Otherwise it
     * targets that reply and its user, and the hint names the user's nickname.
     */
    public static void showReplyDialog(Context context, JSONObject metaData, JSONObject subData, BaseBindingAdapter adapter) {
        String hint = context.getString(R.string.text_comment_reply);
        String toId = subData != null ? JsonArrayUtil.getString(subData, "id") : null;
        String toUserId = subData != null ? JsonArrayUtil.getStringByPath(subData, "user", "id") : null;
        if (subData != null)
            hint = context.getString(R.string.text_comment_reply_2) + JsonArrayUtil.getStringByPath(subData, "user", "nickname") +": ";
        // Copied into a final local so the send lambda can capture it.
        String finalToId = toId;
        new CommentInputDialog.Builder(context)
                .setHint(hint)
                .setOnSend((dialog,text,emoticon)->submitReply(context,metaData,toUserId,finalToId,adapter,dialog,text,emoticon))
                .build();
    }

    /**
     * Returns without a menu when the login check fails. Otherwise it builds a full-width bottom
     * dialog whose entries depend on who is viewing.
     */
    public static void showMenu(Context context, JSONObject itemData, JSONObject subData, BaseBindingAdapter adapter, int albumUserId, int position, int replyPosition, boolean isComment, int sourceType) {
        if (!Prefs.requireLogin(context)) return;
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        DialogMenuItemBinding menuItemBinding = DialogMenuItemBinding.inflate(LayoutInflater.from(context), null, false);
        dialog.setContentView(menuItemBinding.getRoot());
        dialog.getWindow().setGravity(android.view.Gravity.BOTTOM);
        dialog.show();
        // Width is set after show() because the root's layout params belong to the dialog window
        // only from that point.
        menuItemBinding.getRoot().getLayoutParams().width = (int) UiUtils.getScreenWidth(context);

        // The menu acts on the reply when one is given, and on the top-level comment otherwise.
        JSONObject toUser = subData == null ? itemData : subData;
        JSONObject user = JsonArrayUtil.getJSONObject(toUser, "user");
        JSONObject metaUser = App.getUserInfoStatic();

        // Reply and copy are always listed first, whatever the viewer's role.
        menuItemBinding.list.addTextMenuItem(context.getString(R.string.btn_reply), (v) -> onReplyAction(context, itemData, subData, adapter, dialog, v));
        menuItemBinding.list.addTextMenuItem(context.getString(R.string.btn_copy), (v) -> copyContent(context,toUser, dialog, v));
        View.OnClickListener delete = (v) -> confirmDelete(dialog, context, isComment, toUser, adapter, position, replyPosition, itemData, v);

        // The author of the content gets delete. A viewer with userType 3 or higher gets manage.
        // The album owner gets report and delete, and everyone else gets report only.
        if (JsonArrayUtil.valueEquals(user, metaUser, "id")) {
            menuItemBinding.list.addTextMenuItem(context.getString(R.string.btn_delete), delete);
        } else if (JsonArrayUtil.getInt(metaUser, "userType") >= 3) {
            menuItemBinding.list.addTextMenuItem(context.getString(R.string.btn_manage), (v) -> startManager(context,position,replyPosition,isComment, toUser, itemData,sourceType, dialog, v));
        } else {
            if (albumUserId > 0 && albumUserId == JsonArrayUtil.getInt(metaUser, "id")) {
                menuItemBinding.list.addTextMenuItem(context.getString(R.string.btn_report), (v) -> reportComment(isComment, context, toUser, dialog, v));
                menuItemBinding.list.addTextMenuItem(context.getString(R.string.btn_delete), delete);
            } else {
                menuItemBinding.list.addTextMenuItem(context.getString(R.string.btn_report), (v) -> reportCommentFromMenu(isComment,context, toUser, dialog, v));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            //header无需绑定
            return;
        }

        if (holder.getItemViewType() == TYPE_EMPTY) {
            //没有数据的空布局
            ((ItemEmptyBinding)holder.getBinding()).message.setText(loading ? context.getString(net.tortenix.R.string.text_comment_no_comments) : context.getString(net.tortenix.R.string.text_comment_loading_comments));
            // Placeholder rows only need their message text, so binding stops here.
            return;
        }

        JSONObject item;
        ItemCommentNewBinding binding;

        try {

            binding = (ItemCommentNewBinding) holder.getBinding();
            // header布局占用1个position，需要减去1
            int actualPosition = holder.getAbsoluteAdapterPosition() - (headerBinding == null ? 0 :1);
            // A position past the end of data throws JSONException, which the outer catch reports,
            // leaving the row as it was.
            item = data.getJSONObject(actualPosition);

            // 检查是否为屏蔽内容
            if ("(已屏蔽)".equals(JsonArrayUtil.getString(item, "content"))) {
                // 隐藏整个评论容器
                binding.layoutGroup.setVisibility(View.GONE);
                // Blocked comments collapse to an empty row. Because holders are recycled, the
                // normal path below must undo every change made here.
                binding.commentText.setVisibility(View.GONE);
                binding.layoutSub.setVisibility(View.GONE);

                // 确保container不占用空间（去掉padding和margin）
                binding.container.setPadding(0, 0, 0, 0);

                // 调整container的margin（需要通过LayoutParams）
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.container.getLayoutParams();
                // The changed layout params are not passed back through setLayoutParams; the new
                // margin is applied when the row is next laid out.
                layoutParams.topMargin = 0;

                return;
            }


            // Puts back the 1dp padding and 15dp top margin that a blocked comment may have zeroed
            // on this recycled holder.
            int padding = UiUtils.dpToPx(context,1f);
            binding.container.setPadding(padding, padding, padding,padding);

            // 重置container的margin（恢复正常）
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.container.getLayoutParams();
            layoutParams.topMargin = UiUtils.dpToPx(context, 15);

            binding.layoutGroup.setVisibility(View.VISIBLE);
            binding.layoutSub.setVisibility(View.VISIBLE);

            JSONObject user = item.getJSONObject("user");
            //设置用户等级
            binding.userLevel.setImageResource(UiUtils.getLevelIcon(JsonArrayUtil.getInt(user,"level")));
            // 设置头像
            binding.userHeader.setImageUrlWithSuffix(ServerConfig.head_s, JsonArrayUtil.getStringValue(user, ServerConfig.head_s, "header"));
            binding.userHeader.setOnClickListener((v)->{
                openUserInfo(user,v);
            });

            // 设置用户昵称
            binding.userNickname.setText(user.getString("nickname"));

            // 设置评论内容
            String content = JsonArrayUtil.getString(item, "content");
            // Empty content hides the text view, so a comment with only stickers shows no blank
            // line.
            if (!content.isEmpty()) {
                binding.commentText.setVisibility(View.VISIBLE);
                // 修复HTML标签：将转义的标签还原
                if (content.contains("&lt;/a&gt;")) {
                    // Only comments containing an escaped closing anchor are un-escaped, and then
                    // every "&gt;" becomes ">", so links can render as HTML.
                    content = content
                            .replace("&lt;/a&gt;", "</a>")
                            .replace("&lt;a", "<a")
                            .replace("&gt;", ">");
                }

                UiUtils.setHtmlTextAppLinks(binding.commentText, content);
            } else {
                binding.commentText.setVisibility(View.GONE);
            }
            UiUtils.renderStickers(binding.stickerContainer, item);

            // 设置时间
            String addTime = item.getString("addTime");
            binding.commentTime.setText(DateUtils.INSTANCE.formatTimeAgoCompactString(addTime));

            // 设置点赞数
            int praiseCount = JsonArrayUtil.getIntOrDefault(item,"praiseCount", 0);
            // Selection is set only for logged-in users; for others the recycled button keeps
            // whatever state it had.
            if (Prefs.isLoggedIn(context)) {
                binding.btnPraise.setSelected(JsonArrayUtil.getBoolean(item,"praiseState"));
            }
            // Zero or negative counts show as an empty label rather than "0".
            if (praiseCount > 0) {
                binding.txtPraiseCount.setText(""+praiseCount);
            } else {
                binding.txtPraiseCount.setText("");
            }

            // 处理回复
            // 先清空，避免ViewHolder复用导致旧数据堆叠
            binding.layoutSubComment.removeAllViews();

            if (item.has("replys")) {
                // Blocked replies are dropped here, so replyIndex below counts only visible
                // replies.
                JSONArray replyArray = filterHidden(JsonArrayUtil.getOrCreateArray(item,"replys"));

                if (replyArray.length() == 0) {
                    binding.layoutSub.setVisibility(View.GONE);
                } else {
                    binding.layoutSub.setVisibility(View.VISIBLE);
                }

                for (int count = 0; count < replyArray.length(); count++) {
                    final int replyIndex = count;
                    JSONObject subItem = replyArray.getJSONObject(count);

                    JSONObject subUser = subItem.getJSONObject("user");
                    // A new view is inflated for each reply on every bind; removeAllViews above
                    // stops them from piling up across binds.
                    ItemCommentSubNewBinding subBinding = ItemCommentSubNewBinding.inflate(LayoutInflater.from(context), null, false);

                    // Only the first reply gets extra top spacing, which separates the reply block
                    // from the comment body.
                    if (count == 0) subBinding.message.setPadding(0, UiUtils.dpToPx(context, 10), 0, UiUtils.dpToPx(context, 3));
                    //构造用户链接
                    String postFormat = "<a href='https://www.collectibles.example//user/"+subUser.getInt("userId")+"'>" + TextUtils.htmlEncode(subUser.getString("nickname")) + " </a>";

                    // Index where the suffix label starts in the rendered text, because the link
                    // text is the nickname plus one space. Example: nickname "Ann" gives idxStart
                    // 4, and a two-character suffix gives idxEnd 6.
                    int idxStart = (subUser.getString("nickname") + " ").length();
                    // The suffix label is added only when the reply author's id equals
                    // albumUserId, and otherwise it is empty.
                    String suffix = (albumUserId == JsonArrayUtil.getInt(subUser,"id"))?"作者":"";
                    int idxEnd = idxStart + suffix.length();
                    JSONObject tagUser = JsonArrayUtil.getJSONObject(subItem,"toUser");
                    String subContent = JsonArrayUtil.getString(subItem, "content");
                    // 修复HTML标签：将转义的标签还原
                    if (subContent.contains("&lt;/a&gt;")) {
                        subContent = subContent
                                .replace("&lt;/a&gt;", "</a>")
                                .replace("&lt;a", "<a")
                                .replace("&gt;", ">");
                    }
                    //如果有标签用户
                    if (tagUser != null) {
                        String tagUserLink = "<a href='https://www.collectibles.example//user/"+tagUser.getInt("userId")+"'>" + TextUtils.htmlEncode(JsonArrayUtil.getString(tagUser, "nickname")) + "</a>";
                        // Layout is: user link, optional label, the word for "reply", the target
                        // user link, a colon, then the content; without a target user the middle
                        // part is left out.
                        postFormat += suffix + "回复" + tagUserLink + ": " + subContent;
                    } else {
                        postFormat += suffix + ": " + subContent;

                    }
                    //处理html标签
                    Spannable spannable = UiUtils.toSpannableHtml(postFormat);
                    // 作者标记
                    if (albumUserId == JsonArrayUtil.getInt(subUser,"id")) {
                            // The label range is coloured after HTML parsing, so the offsets refer
                            // to the decoded text, not the markup.
                            spannable.setSpan(new ColorTextSpan(context, R.color.colorPrimary, suffix, 10), idxStart, idxEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    subBinding.message.setText(spannable);
                    // Link movement is needed for the anchors in the spannable to respond to taps.
                    UiUtils.setAppLinkMovement(subBinding.message.getContext(), subBinding.message);
                    subBinding.message.setLinkTextColor(ResourcesCompat.getColor(context.getResources(), R.color.textPersonLink, null));
                    UiUtils.renderStickers(subBinding.stickerContainer, subItem);

                    binding.layoutSubComment.addView(subBinding.getRoot());
                    subBinding.getRoot().setOnClickListener((v)->{
                        // Tapping a reply or its text opens the reply dialog aimed at that reply's
                        // author.
                        onSubItemClick(item,subItem, v);
                    });
                    subBinding.message.setOnClickListener((v)->{
                        onSubTextClick(item,subItem,v);
                    });
                    subBinding.getRoot().setOnLongClickListener((v)->{
                        return onSubItemLongClick(item,subItem,holder,replyIndex,v);
                    });
                    subBinding.message.setOnLongClickListener((v)->{
                        return  onSubTextLongClick(item,subItem,holder,replyIndex,v);
                    });
                }
            } else {
                binding.layoutSub.setVisibility(View.GONE);
            }
            int replyCount = JsonArrayUtil.getIntOrDefault(item,"reply", 0);
            // The "check all" link uses the server's "reply" total, not the number of replies
            // rendered.
            if (replyCount > 3) { // 少于3个直接展示无需多余入口
                String moreComment = context.getString(R.string.text_comment_check_all) + replyCount + context.getString(R.string.text_comment_reply_count);
                binding.textMoreSubComment.setText(moreComment);
                binding.textMoreSubComment.setVisibility(View.VISIBLE);
                binding.textMoreSubComment.setOnClickListener((v)->{
                    startReplyActivity(item,holder,v);
                });
            } else {
                binding.textMoreSubComment.setVisibility(View.GONE);
            }

            //菜单
            binding.btnMoreActions.setOnClickListener((v)->{
                onItemMenuClick(item,holder,v);
            });
            //点赞
            binding.btnPraise.setOnClickListener((v)->{
                // The row's own praise count view is passed in so the callback updates this row
                // without a rebind.
                onPraiseClick(holder,binding,v);
            });
            //回复
            binding.commentText.setOnClickListener((v)->{
                onReplyClick(item,v);
            });
        } catch (Exception e) {
            // Any missing field in item or user stops binding halfway and is only reported, so the
            // row may show partly old content.
            LogUtil.reportException(e);
        }
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Every header holder wraps the same headerBinding, so the header view is shared
            // rather than inflated again.
            return new BindingHolder(headerBinding);
        } else if (viewType == TYPE_EMPTY) {
            emptyBinding = ItemEmptyBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
            // Sets the text at creation too, because setLoading may have run before this row
            // existed.
            emptyBinding.message.setText(loading ? context.getString(net.tortenix.R.string.text_comment_no_comments) : context.getString(net.tortenix.R.string.text_comment_loading_comments));
            return new BindingHolder(emptyBinding);
        }
        ViewBinding itemBinding = ItemCommentNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(itemBinding);
    }

    public void setAlbumUserId(int albumUserId) {
        this.albumUserId = albumUserId;
    }

    /**
     * Changes the visible placeholder text at once if the empty row has been created, and
     * otherwise only records the flag for later binds.
     */
    public void setLoading(boolean isLoading) {
        this.loading = isLoading;
        if (emptyBinding != null) {
            emptyBinding.message.setText(isLoading ? context.getString(net.tortenix.R.string.text_comment_no_comments) : context.getString(net.tortenix.R.string.text_comment_loading_comments));
        }
    }

    @Override
    public void setJsonArray(JSONArray array) {
        // Stores the array without notifying; callers must refresh the adapter themselves.
        this.data = array;
        if (array == null || array.length() == 0) {
            this.loading = true;
        }
    }

    public void setHeaderBinding(ViewBinding headerBinding) {
        this.headerBinding = headerBinding;
    }

    @Override
    public JSONArray getJsonArray() {
        return this.data;
    }

    /**
     * Returns a new array holding the entries whose content is not the blocked marker; the source
     * array is not changed.
     */
    public final JSONArray filterHidden(JSONArray array) {
        JSONArray filtered = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = JsonArrayUtil.getJSONObjectAt(array, i);
            if (!"(已屏蔽)".equals(JsonArrayUtil.getString(item, "content"))) {
                filtered.put(item);
            }
        }
        return filtered;
    }

    /**
     * position is an adapter position. "update" and "delete_reply" replace the comment at the
     * matching data index, "delete" removes it, and any other action is ignored.
     */
    public void applyUpdate(int position, String action, JSONObject content) {
        if ("update".equals(action)) {
            JsonArrayUtil.putAt(data, position - (headerBinding == null ? 0 : 1), content);
            notifyItemChanged(position);
        } else if ("delete".equals(action)) {
            JsonArrayUtil.removeItemAt(data, position - (headerBinding == null ? 0 : 1));
            // As in onDeleteResult, removing the last comment changes the row rather than removing
            // it, because the placeholder fills it.
            if (data.length() == 0) {
                notifyItemChanged(position);
            } else {
                notifyItemRemoved(position);
            }
        } else if ("delete_reply".equals(action)) {
            JsonArrayUtil.putAt(data, position - (headerBinding == null ? 0 : 1), content);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list still gives one placeholder row. Example: a header with 5 comments
        // gives 6 rows, and a header with none gives 2.
        int emptyCount = (data == null || data.length() == 0) ? 1 : data.length();
        return emptyCount + (headerBinding == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // 如果有header且是第一个位置，返回header类型
        if (position == 0 && headerBinding != null) {
            return TYPE_HEADER;
        }
        // Without data, every non-header row is the placeholder type; getItemCount makes sure
        // there is only one.
        return  (data == null || data.length() == 0)?TYPE_EMPTY:TYPE_ITEM;
    }

    public void setRequestRefreshHandle(View.OnClickListener listener) {
        refreshListener = listener;
    }

    public void showPositionMenu(JSONObject itemData, int holderPosition, int position) {
        // Comment-level menu: subData is null and isComment is true, so delete removes position
        // from the adapter's array.
        showMenu(context, itemData, null, this, albumUserId, holderPosition, position, true, sourceType);
    }

    public void togglePraise(int position, View v, TextView txtPraiseCount) {
        // Without a logged-in user no request is sent and the button is left as it was.
        if (!Prefs.requireLogin(context)) return;
        JSONObject itemData = JsonArrayUtil.getJSONObjectAt(data,position);
        sendPraise(itemData, v, txtPraiseCount, relateNodeId);
    }

    public void replyTo(JSONObject itemData, JSONObject subData) {
        showReplyDialog(context,itemData,subData,this);
    }

    public static void sendPraise(JSONObject itemData, View v, TextView txtPraiseCount, Long relateNodeId) {
        boolean praiseState = JsonArrayUtil.getBoolean(itemData,"praiseState");
        // The endpoint follows the stored praiseState: a praised comment gets the delete call and
        // an unpraised one gets the add call.
        ApiClient.postAsync((praiseState ? "api/item/praise/del" : "api/item/praise/add"),
                ApiClient.toParams("id", JsonArrayUtil.getLong(itemData, "id"), "relateItemNodeId", relateNodeId, "itemType", "comment"),
                (r) -> onPraiseResult(v, praiseState, txtPraiseCount, itemData, r));
    }

    public void showItemMenu(JSONObject itemData, JSONObject subData, int position, int replyPosition) {
        // Reply-level menu: isComment is false, and replyPosition is the visible reply index used
        // to find the raw reply on delete.
        showMenu(context, itemData, subData, this, albumUserId, position, replyPosition, false, sourceType);
    }

    /**
     * Targets the top-level comment with no reply user.
     */
    public void replyToComment(JSONObject itemData) {
        showReplyDialog(context, itemData, null, this);
    }

}
