/*
 * Renders a list of forum comments, each with its nested replies, and drives the reply, copy,
 * report and delete actions on them. Rows are an optional header at adapter position 0, then
 * either one empty-state row or one row per entry of the items JSONArray, so item lookups subtract
 * one from the adapter position when a header is set. The static showReplyDialog and
 * showActionMenu post to the server. On success they edit the same JSON objects the rows were
 * bound from and then notify the adapter, so the list changes in place without a reload.
 */
package net.tortenix.ui.forum.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.kongzue.dialogx.dialogs.WaitDialog;

import net.tortenix.prefs.ServerConfig;
import net.tortenix.prefs.Prefs;
import net.tortenix.ui.widget.MessageDialog2;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.DateUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.AppUtils;
import net.tortenix.web.ApiClient;

import net.tortenix.databinding.DialogCommentBinding;
import net.tortenix.databinding.ItemCommentBinding;
import net.tortenix.databinding.ItemCommentSubBinding;
import net.tortenix.databinding.ItemEmptyBinding;
import net.tortenix.frame.App;
import net.tortenix.frame.BindingHolder;
import net.tortenix.ui.common.BaseBindingAdapter;
import net.tortenix.ui.forum.ForumUserActivity;
import net.tortenix.ui.widget.CommentInputDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentForumListAdapter extends BaseBindingAdapter {

    /**
     * Comment objects in display order; each carries a user object, floor, content and addTime,
     * and may carry replyCount and a replyArr of reply objects.
     */
    public JSONArray items;
    public Context context;

    /**
     * Chooses between the two empty-row hint texts; it is read when the empty row is created, when
     * it is bound and whenever setEmptyState runs.
     */
    public boolean showEmpty = false;
    /**
     * Holds the most recently inflated empty row so setEmptyState can change its hint later; it
     * stays null until that row is first created.
     */
    public ItemEmptyBinding emptyBinding = null;
    /**
     * Optional header; when non-null it occupies adapter position 0 and shifts every comment down
     * by one.
     */
    public ViewBinding headerBinding;
    public Long relateNodeId;

    /**
     * Compared with each comment and reply author to show the author tag, and with the signed-in
     * user's id when choosing the menu buttons.
     */
    public int userId;

    public CommentForumListAdapter(JSONArray items, Context context, Long relateNodeId, int userId) {
        this.items = items;
        this.context = context;
        this.relateNodeId = relateNodeId;
        this.userId = userId;
    }

    /**
     * Opens the comment input and posts a reply. finalDiscuss is the top-level comment that owns
     * the reply. finalObject is the comment or reply being answered, or null when answering the
     * comment directly, in which case both target ids are sent as null and the default hint is
     * shown.
     */
    public static void showReplyDialog(Context context, JSONObject finalDiscuss, JSONObject finalObject,
                                        long relateNodeId, BaseBindingAdapter adapter) {
        String defaultPlaceholder = context.getString(2131887119);
        String toReplyNodeId = finalObject != null ? JsonArrayUtil.getString(finalObject, "id") : null;
        String toReplyToUserId = finalObject != null ? JsonArrayUtil.getStringByPath(finalObject, "user", "id") : null;
        // With a target, the hint is a prefix string, a space, the target's nickname and ": ". For
        // example, the nickname Ann gives prefix + " Ann: ".
        String placeholder = finalObject != null
            ? context.getString(2131887120) + " "
                + JsonArrayUtil.getStringByPath(finalObject, "user", "nickname")
                + ": "
            : defaultPlaceholder;

        CommentInputDialog.Builder builder = new CommentInputDialog.Builder(context);
        builder.setHint(placeholder);
        builder.setOnSendListener((dlg, question) -> {
            UiUtils.createWaitDialog(context.getString(2131887170));
            ApiClient.postAsync(
                "api/discuss/reply/add",
                ApiClient.toParams(
                    "itemNodeId", relateNodeId,
                    "discussNodeId", JsonArrayUtil.getLong(finalDiscuss, "id"),
                    "content", question,
                    "toUserNodeId", toReplyToUserId,
                    "toReplyNodeId", toReplyNodeId
                ),
                response -> {
                    // The wait dialog is dismissed before the result is checked, so it closes on
                    // failure as well.
                    WaitDialog.dismiss();
                    if (response.isSuccess()) {
                        try {
                            dlg.close();
                            // The returned reply is appended to the owning comment's replyArr and
                            // replyCount goes up by one. Going from 3 to 4 also makes the
                            // more-replies link appear on the full rebind, because the link is
                            // shown only above 3.
                            JSONArray arr = JsonArrayUtil.getJSONArray(finalDiscuss, "replyArr");
                            arr.put(response.getJSONObject("reply"));
                            JsonArrayUtil.putValue(finalDiscuss, "replyCount", JsonArrayUtil.getInt(finalDiscuss, "replyCount") + 1);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            // Errors while editing the local JSON are only reported and are not
                            // shown to the user.
                            LogUtil.reportException(e);
                        }
                    } else {
                        UiUtils.showToast(response.getMsg());
                        // Turns sending back on so the user can submit again.
                        dlg.setSending(false);
                    }
                }
            );
        });
        builder.show();
    }

    /**
     * Shows the bottom action sheet for a comment (finalDiscuss null) or for one of its replies
     * (finalDiscuss set, finalObject its parent comment). position is the comment's adapter
     * position. discussIndex is what gets removed: the comment's index in items, or the reply's
     * index in the parent's replyArr. deleteType is sent only with the owner delete request.
     */
    public static void showActionMenu(Context context, JSONObject finalObject, JSONObject finalDiscuss,
                                      BaseBindingAdapter adapter, int userId, String deleteType,
                                      long relateNodeId, int position, int discussIndex, boolean allowDeleteComment) {
        // Does nothing unless Prefs.requireLogin returns true.
        if (!Prefs.requireLogin(context)) {
            return;
        }

        // 对回复操作时使用回复，否则使用评论本身
        JSONObject item = finalDiscuss != null ? finalDiscuss : finalObject;

        JSONObject owner = JsonArrayUtil.getJSONObject(item, "user");
        JSONObject currentUser = App.getUser();

        Dialog dialog = new Dialog(context, 2131951846);
        dialog.getWindow().setWindowAnimations(2131951847);
        DialogCommentBinding dialogBinding = DialogCommentBinding.inflate(LayoutInflater.from(context), null, false);
        dialog.setContentView(dialogBinding.getRoot());

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        dialogBinding.getRoot().getLayoutParams().width = (int) UiUtils.getScreenWidth(context);

        // Exactly one branch applies. The item's own author gets delete, a userType of 3 or more
        // gets admin delete, the user whose id equals this list's userId gets report and delete,
        // and anyone else gets report. A userId of 0 or less never matches the third case.
        if (JsonArrayUtil.valueEquals(owner, currentUser, "id")) {
            UiUtils.setVisibilityAll(View.VISIBLE, dialogBinding.btnDelete);
        } else if (JsonArrayUtil.getInt(currentUser, "userType") >= 3) {
            UiUtils.setVisibilityAll(View.VISIBLE, dialogBinding.btnAdminDelete);
        } else if (userId > 0 && userId == JsonArrayUtil.getInt(currentUser, "id")) {
            UiUtils.setVisibilityAll(View.VISIBLE, dialogBinding.btnReport, dialogBinding.btnDelete);
        } else {
            UiUtils.setVisibilityAll(View.VISIBLE, dialogBinding.btnReport);
        }

        dialogBinding.btnCancel.setOnClickListener(v -> dialog.dismiss());
        // The comment is passed as the owning discussion and the tapped reply, if any, as the
        // target, which matches showReplyDialog's parameter order.
        dialogBinding.btnReply.setOnClickListener(v -> {
            showReplyDialog(context, finalObject, finalDiscuss, relateNodeId, adapter);
            dialog.dismiss();
        });
        dialogBinding.btnCopy.setOnClickListener(v -> {
            AppUtils.copyToClipboard(context, JsonArrayUtil.getString(item, "content"));
            dialog.dismiss();
        });
        dialogBinding.btnReport.setOnClickListener(v -> {
            UiUtils.openReportPage(context, JsonArrayUtil.getLong(item, "id"), "report", null, null);
            dialog.dismiss();
        });
        dialogBinding.btnDelete.setOnClickListener(v -> {
            dialog.dismiss();
            UiUtils.showConfirmDialog(context,
                context.getString(2131887109),
                context.getString(2131887106),
                new MessageDialog2.OnMessageClickListener() {
                    @Override
                    public void onConfirm(MessageDialog2 dlg) {
                        dlg.dismiss();
                        ApiClient.postAsync(
                            "api/discuss/del",
                            ApiClient.toParams("nodeId", JsonArrayUtil.getLong(item, "id"), "type", deleteType),
                            response -> {
                                UiUtils.showToast(response.getMsg());
                                // A position of -1 means there is no row to update, so only the
                                // toast is shown.
                                if (!response.isSuccess() || position == -1) {
                                    return;
                                }
                                // Deleting a comment removes its row. Deleting a reply instead
                                // drops it from the parent's replyArr, lowers replyCount and
                                // rebinds the parent row, which rebuilds its nested reply views.
                                if (finalDiscuss == null) {
                                    adapter.notifyItemRemoved(position);
                                    adapter.getItems().remove(discussIndex);
                                } else {
                                    JSONArray discussArr = JsonArrayUtil.getJSONArray(finalObject, "replyArr");
                                    JsonArrayUtil.removeKey(discussArr, discussIndex);
                                    JsonArrayUtil.putValue(finalObject, "replyCount", JsonArrayUtil.getInt(finalObject, "replyCount") - 1);
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        );
                    }

                    @Override
                    public void onCancel(MessageDialog2 dlg) {
                        dlg.dismiss();
                    }
                }
            );
        });
        // Admin removal sends only the item id as commentId, with no deleteType. Its local update
        // matches the owner delete but is skipped when discussIndex is -1.
        dialogBinding.btnAdminDelete.setOnClickListener(v -> {
            UiUtils.showConfirmDialog(context,
                context.getString(2131887109),
                context.getString(2131887106),
                new MessageDialog2.OnMessageClickListener() {
                    @Override
                    public void onConfirm(MessageDialog2 dlg) {
                        dlg.dismiss();
                        ApiClient.postAsync(
                            "api/comment/del",
                            ApiClient.toParams("commentId", JsonArrayUtil.getLong(item, "id")),
                            response -> {
                                UiUtils.showToast(response.getMsg());
                                if (!response.isSuccess() || discussIndex == -1) {
                                    return;
                                }
                                if (finalDiscuss == null) {
                                    adapter.getItems().remove(discussIndex);
                                    adapter.notifyItemRemoved(position);
                                } else {
                                    JSONArray replyArr = JsonArrayUtil.getJSONArray(finalObject, "replyArr");
                                    JsonArrayUtil.removeKey(replyArr, discussIndex);
                                    JsonArrayUtil.putValue(finalObject, "replyCount", JsonArrayUtil.getInt(finalObject, "replyCount") - 1);
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        );
                    }

                    @Override
                    public void onCancel(MessageDialog2 dlg) {
                        dlg.dismiss();
                    }
                }
            );
            dialog.dismiss();
        });
    }

    /**
     * Opens the author's profile and passes the whole user JSON as a string.
     */
    private void openUserProfile(JSONObject finalUser, View view) {
        ForumUserActivity.start(context, finalUser.toString());
    }

    private void openSubUserProfile(JSONObject finalUser, View unused) {
        ForumUserActivity.start(context, finalUser.toString());
    }

    private void onSubReplyClick(JSONObject finalObject, JSONObject finalDiscuss, View v) {
        replyToReply(finalObject, finalDiscuss);
    }

    private void onSubReplyMenuClick(JSONObject finalObject, JSONObject finalDiscuss, BindingHolder holder, int finalI, View view) {
        // Passes the comment's absolute adapter position (header included) and the reply's index in replyArr.
        showSubReplyMenu(finalObject, finalDiscuss, holder.getAbsoluteAdapterPosition(), finalI);
    }

    /**
     * Opens the full reply list for this comment with request code 17, passing the comment JSON,
     * both ids and the row's adapter position. context must be an AppCompatActivity, otherwise the
     * cast throws.
     */
    private void openReplyPage(JSONObject finalObject, BindingHolder holder, View v) {
        Intent intent = new Intent(context, ForumCommentReplyActivity.class);
        intent.putExtra("discuss", finalObject.toString());
        intent.putExtra("relateNodeId", relateNodeId);
        intent.putExtra("userId", userId);
        intent.putExtra("position", holder.getAbsoluteAdapterPosition());
        ((AppCompatActivity) context).startActivityForResult(intent, 17);
    }

    private void onCommentMenuClick(JSONObject finalObject, BindingHolder holder, View v) {
        // Passes both the adapter position and the items index. For example, with a header,
        // adapter position 3 is items index 2.
        showCommentMenu(finalObject, holder.getAbsoluteAdapterPosition(), holder.getAbsoluteAdapterPosition() - ((headerBinding == null) ? 0 : 1));
    }

    private void onCommentReplyClick(JSONObject finalObject, View v) {
        replyToComment(finalObject);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, final int position) {
        // Header rows are not bound here, because the holder wraps the header binding supplied
        // from outside.
        if (holder.getItemViewType() == 1) {
            return;
        } else if (holder.getItemViewType() == 3) {
            // The hint is reapplied on every bind so it follows the current showEmpty value.
            ItemEmptyBinding binding = (ItemEmptyBinding) holder.getBinding();
            binding.hint.setText(showEmpty ? context.getString(2131887117) : context.getString(2131887115));
            return;
        }

        try {
            ItemCommentBinding itemBinding = (ItemCommentBinding) holder.getBinding();
            // Reads the holder's current absolute position, not the bind-time argument, minus one
            // when a header is present.
            JSONObject finalObject = items.getJSONObject(holder.getAbsoluteAdapterPosition() - ((headerBinding == null) ? 0 : 1));
            JSONObject finalUser = finalObject.getJSONObject("user");

            // Tags comments written by the user whose id equals this list's userId.
            if (userId == JsonArrayUtil.getInt(finalUser, "id")) {
                itemBinding.authorTag.setVisibility(View.VISIBLE);
            } else {
                itemBinding.authorTag.setVisibility(View.GONE);
            }
            itemBinding.extraTag.setVisibility(View.GONE);

            itemBinding.avatar.setImage(ServerConfig.head_s, JsonArrayUtil.prependStringValue(finalUser, ServerConfig.head_s, "header"));
            itemBinding.avatar.setOnClickListener((view) -> {
                this.openUserProfile(finalUser, view);
            });
            itemBinding.level.setImageResource(UiUtils.getLevelIcon(JsonArrayUtil.getInt(finalUser, "level")));

            itemBinding.nickname.setText(finalUser.getString("nickname"));
            itemBinding.floor.setText("#" + finalObject.getInt("floor"));
            UiUtils.setHtmlTextAppLinks(itemBinding.content, finalObject.getString("content"));
            itemBinding.time.setText(DateUtils.INSTANCE.formatTimeAgoString(finalObject.getString("addTime")));
            // Holders are recycled, so reply views from an earlier bind are cleared before this
            // comment's replies are inflated into the container.
            itemBinding.replyContainer.removeAllViews();
            if (finalObject.has("replyArr")) {
                JSONArray replyArr = JsonArrayUtil.getJSONArray(finalObject, "replyArr");
                for (int i = 0; i < replyArr.length(); i++) {
                    JSONObject finalDiscuss = replyArr.getJSONObject(i);
                    JSONObject finalUser2 = finalDiscuss.getJSONObject("user");
                    ItemCommentSubBinding discussBinding = ItemCommentSubBinding.inflate(LayoutInflater.from(context), null, false);

                    if (userId == JsonArrayUtil.getInt(finalUser2, "id")) {
                        discussBinding.authorTag.setVisibility(View.VISIBLE);
                    } else {
                        discussBinding.authorTag.setVisibility(View.GONE);
                    }
                    discussBinding.level.setImageResource(UiUtils.getLevelIcon(JsonArrayUtil.getInt(finalUser2, "level")));
                    discussBinding.avatar.setImage(ServerConfig.head_s, JsonArrayUtil.prependStringValue(finalUser2, ServerConfig.head_s, "header"));
                    discussBinding.avatar.setOnClickListener((view) -> {
                        this.openSubUserProfile(finalUser2, view);
                    });
                    discussBinding.nickname.setText(finalUser2.getString("nickname"));
                    JSONObject toUser = JsonArrayUtil.getJSONObject(finalDiscuss, "toUser");
                    // A reply aimed at another reply shows the prefix string and the target
                    // nickname in bold before its content, passed as HTML markup.
                    if (toUser != null) {
                        UiUtils.setHtmlTextAppLinks(discussBinding.content, context.getString(2131887120)
                            + "<b>" + JsonArrayUtil.getString(toUser, "nickname")+ "</b> : "
                            + finalDiscuss.getString("content")
                        );
                    } else {
                        UiUtils.setHtmlTextAppLinks(discussBinding.content, finalDiscuss.getString("content"));
                    }
                    // Only the last reply gets 15dp of bottom padding under its time.
                    if (i == replyArr.length() - 1) {
                        discussBinding.time.setPadding(0, 0, 0, UiUtils.dpToPx(context, 15.0F));
                    }

                    discussBinding.content.setOnClickListener((view) -> {
                        this.onSubReplyClick(finalObject, finalDiscuss, view);
                    });

                    discussBinding.time.setText(DateUtils.INSTANCE.formatTimeAgoString(finalDiscuss.getString("addTime")));

                    // Copies the loop index into an effectively final local so the menu listener
                    // captures this reply's index in replyArr.
                    final int i2 = i;
                    discussBinding.btnMenu.setOnClickListener((view) -> {
                        this.onSubReplyMenuClick(finalObject, finalDiscuss, holder, i2, view);
                    });
                    itemBinding.replyContainer.addView(discussBinding.getRoot());
                }
            }

            // A missing replyCount counts as 0. Above 3, the link reads prefix + count + suffix (7
            // gives prefix + "7" + suffix) and opens the full reply page; at 3 or fewer it is
            // hidden.
            int replyCount = JsonArrayUtil.getIntOrDefault(finalObject, "replyCount", 0);
            if (replyCount > 3) {
                String itemHint = context.getString(2131887107)
                    + replyCount + context.getString(2131887121);
                itemBinding.moreReplies.setText(itemHint);
                itemBinding.moreReplies.setVisibility(View.VISIBLE);
                itemBinding.moreReplies.setOnClickListener((view) -> {
                    this.openReplyPage(finalObject, holder, view);
                });
            } else {
                itemBinding.moreReplies.setVisibility(View.GONE);
            }

            itemBinding.btnMenu.setOnClickListener((view) -> {
                this.onCommentMenuClick(finalObject, holder, view);
            });
            itemBinding.content.setOnClickListener((view) -> {
                this.onCommentReplyClick(finalObject, view);
            });

            // Hides the divider under the last comment. For example, with a header and 4 items,
            // position 4 maps to index 3, the last one.
            if (position - ((headerBinding == null) ? 0 : 1) == items.length() - 1) {
                itemBinding.divider.setVisibility(View.GONE);
            } else {
                itemBinding.divider.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtil.reportException(e);
        }
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Every header holder wraps the same binding object that was passed to
            // setHeaderBinding.
            return new BindingHolder(headerBinding);
        } else if (viewType == 3) {
            // Kept in a field so a later setEmptyState can update this row's hint without a
            // rebind.
            emptyBinding = ItemEmptyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            TextView tvHint = emptyBinding.hint;
            tvHint.setText(showEmpty ? context.getString(2131887117) : context.getString(2131887115));
            return new BindingHolder(emptyBinding);
        }

        ItemCommentBinding binding = ItemCommentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(binding);
    }

    /**
     * Updates the flag and, if the empty row already exists, changes its hint at once.
     */
    public void setEmptyState(boolean isEmpty) {
        this.showEmpty = isEmpty;
        if (emptyBinding != null) {
            TextView tvHint = emptyBinding.hint;
            tvHint.setText(showEmpty ? context.getString(2131887117) : context.getString(2131887115));
        }
    }

    public void setHeaderBinding(ViewBinding headerBinding) {
        this.headerBinding = headerBinding;
    }

    public void setRequestRefreshHandle(View.OnClickListener listener) {
    }

    public void setRelateNodeId(Long relateNodeId) {
        this.relateNodeId = relateNodeId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Applies a change made elsewhere to the comment at this adapter position. "update" replaces
     * the object at the matching items index and "delete" removes it; any other opType does
     * nothing. For example, with a header, position 2 touches items index 1.
     */
    public void applyItemChange(int position, String opType, JSONObject commentItem) {
        if ("update".equals(opType)) {
            JsonArrayUtil.putAt(items, position - ((headerBinding == null) ? 0 : 1), commentItem);
            notifyItemChanged(position);
        } else if ("delete".equals(opType)) {
            JsonArrayUtil.removeKey(items, position - ((headerBinding == null) ? 0 : 1));
            notifyItemRemoved(position);
        }
    }

    @Override
    public void setItems(JSONArray items) {
        this.items = items;

        if (items == null || items.length() == 0) {
            showEmpty = true;
        }
    }

    @Override
    public JSONArray getItems() {
        return items;
    }

    /**
     * Menu for a top-level comment; the parameter named user is the comment object itself, and
     * owner deletes are sent with type discuss.
     */
    public void showCommentMenu(JSONObject user, int adapterPos, int mainIndex) {
        showActionMenu(context, user, null, this, userId, "discuss", relateNodeId, adapterPos, mainIndex, true);
    }

    public void replyToReply(JSONObject finalObject, JSONObject finalDiscuss) {
        showReplyDialog(context, finalObject, finalDiscuss, relateNodeId, this);
    }

    /**
     * Menu for a reply; owner deletes are sent with type discussReply, position is the parent
     * comment's adapter position and discussIndex is the reply's index in replyArr.
     */
    public void showSubReplyMenu(JSONObject finalObject, JSONObject finalDiscuss, int position, int discussIndex) {
        showActionMenu(context, finalObject, finalDiscuss, this, userId, "discussReply", relateNodeId, position, discussIndex, false);
    }

    public void replyToComment(JSONObject finalObject) {
        showReplyDialog(context, finalObject, null, relateNodeId, this);
    }

    @Override
    public int getItemCount() {
        // A null or empty list still counts one row for the empty state. A header with no comments
        // gives 2 rows; a header with 5 comments gives 6.
        int headerCount = (headerBinding == null) ? 0 : 1;
        int dataCount = (items == null || items.length() == 0) ? 1 : items.length();
        int count = headerCount + dataCount;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header, 3 the empty row and 2 a comment; onCreateViewHolder and
        // onBindViewHolder switch on the same values.
        if (position == 0 && headerBinding != null) {
            return 1;
        }
        if (items == null || items.length() == 0) {
            return 3;
        } else {
            return 2;
        }
    }
}
