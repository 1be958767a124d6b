/*
 * Displays a list of comments in a RecyclerView, below a fixed set of header views, from a JSON
 * array of comment objects. Each top-level comment shows its visible replies inline, with an
 * author tag, a praise toggle, and menus for reply, copy, delete, report or manage. Adapter
 * positions start with the headers, so subtracting headerBindings.size() from a position gives the
 * index into the comments array. Reply, praise and delete actions post to the API and update the
 * JSON objects in place before asking the adapter to redraw. Static helpers take a
 * BaseBindingAdapter, so they work on any adapter that exposes its JSON array.
 */
package net.tortenix.ui.part.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBinding;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.util.ArrayList;
import java.util.List;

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
import net.tortenix.ui.widget.CommentInputDialog;
import net.tortenix.ui.widget.ColorTextSpan;
import net.tortenix.utils.AppUtils;
import net.tortenix.utils.DateUtils;
import net.tortenix.utils.DialogUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.ItemHelper;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.StringUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item view types: 0 is a comment, 1 is the single empty or loading row, and from 2 upward each
 * header has one type (header i is type i + 2).
 */
public class HeaderCommentListAdapter extends BaseBindingAdapter {

    /**
     * Comment objects shown after the headers. Bind lambdas capture the elements themselves, so
     * later edits to those objects reach this array.
     */
    public JSONArray comments;
    /**
     * Used for strings, dimensions and starting activities. Reply and manage screens only open
     * when it is an AppCompatActivity.
     */
    public Context context;

    public static final int TYPE_COMMENT = 0; // 正常评论的类型
    public static final int TYPE_EMPTY = 1;
    /**
     * Sent with praise requests as relateItemNodeId and passed to the reply screen.
     */
    public Long relateNodeId;
    /**
     * User id of the content's owner. Comments and replies by this user get the author tag, and
     * this owner gets Report plus Delete in the item menu.
     */
    public int albumUserId;
    /**
     * Chooses the startActivityForResult request code: 0 uses 17, 1 uses 18, and any other value
     * starts nothing.
     */
    public int resultMode;
    /**
     * Chooses the empty row's text: true shows the no-comments message, false shows the loading
     * message.
     */
    public boolean noComments = false;
    /**
     * Binding of the most recently created empty row, kept so setNoCommentsState can change its
     * text without a rebind.
     */
    public ItemEmptyBinding emptyBinding = null;

    /**
     * When this is "series" or "company", rows get 12dp side margins and the bgWindowContent
     * background.
     */
    public String category;

    /**
     * Header bindings shown before the comments. Each header's view is wrapped as-is rather than
     * inflated per holder.
     */
    public List<ViewBinding> headerBindings = new ArrayList<>();


    public HeaderCommentListAdapter(JSONArray comments, Context context, Long relateNodeId, int albumUserId, int resultMode) {
        this.comments = comments;
        this.context = context;
        this.relateNodeId = relateNodeId;
        this.albumUserId = albumUserId;
        this.resultMode = resultMode;
    }

    public void setAlbumUserId(int albumUserId) {
        this.albumUserId = albumUserId;
    }

    /**
     * Updates the empty row at once if one has been created. Otherwise the flag is read when that
     * row is next created or bound.
     */
    public void setNoCommentsState(boolean noComments) {
        this.noComments = noComments;
        if (this.emptyBinding != null) {
            this.emptyBinding.message.setText(noComments ? this.context.getString(R.string.text_comment_no_comments) : this.context.getString(R.string.text_comment_loading_comments));
        }
    }

    @Override
    public void setJsonArray(JSONArray comments) {
        // Only sets noComments to true on a null or empty array. Switching back to the loading
        // text goes through setNoCommentsState.
        this.comments = comments;
        if (comments == null || comments.length() == 0) {
            this.noComments = true;
        }
    }

    /**
     * 设置Header视图绑定
     *
     * @param headerBindings
     */
    public void setHeaderBindings(List<ViewBinding> headerBindings) {
        this.headerBindings = headerBindings;
    }

    @Override
    public JSONArray getJsonArray() {
        return comments;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * position is an adapter position. "update" and "delete_reply" replace the element with
     * newData, "delete" removes it, and any other type does nothing.
     */
    public void onCommentChanged(int position, String commentType, JSONObject newData) {
        if ("update".equals(commentType)) {
            JsonArrayUtil.putAt(this.comments, position - headerBindings.size(), newData);
            notifyItemChanged(position);
        } else if ("delete".equals(commentType)) {
            JsonArrayUtil.removeItemAt(this.comments, position - headerBindings.size());
            // Once the last comment is gone, getItemCount still reports headers + 1, because the
            // empty row takes that slot. Example: with one header and one comment the count is 2
            // before and after, so the row is changed rather than removed.
            if (this.comments.length() == 0) {
                notifyItemChanged(position);
            } else {
                notifyItemRemoved(position);
            }
        } else if ("delete_reply".equals(commentType)) {
            JsonArrayUtil.putAt(this.comments, position - headerBindings.size(), newData);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null array still yields one extra row, the empty or loading row.
        if (this.comments == null || this.comments.length() == 0) {
            return this.headerBindings.size() + 1;
        }
        return this.headerBindings.size() + this.comments.length();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the header count are headers. Example: with 2 headers, positions 0 and 1
        // get types 2 and 3, and position 2 is the first comment or the empty row.
        if (headerBindings.size() >= position + 1) {
            return position + 2;
        }
        if (this.comments == null || this.comments.length() == 0) {
            return TYPE_EMPTY;
        }
        return TYPE_COMMENT;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 处理header视图的ViewType
        for (int i = 0; i < headerBindings.size(); i++) {
            if (viewType == i +2) {
                return new BindingHolder(headerBindings.get(i));
            }
        }
        if (viewType == TYPE_EMPTY) {
            // Kept in the field so setNoCommentsState can later retarget this row's message.
            emptyBinding = ItemEmptyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            emptyBinding.message.setText(this.noComments ? this.context.getString(R.string.text_comment_no_comments) : this.context.getString(R.string.text_comment_loading_comments));
            return new BindingHolder(emptyBinding);
        } else {
            ItemCommentNewBinding binding = ItemCommentNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BindingHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        // 如果是header视图的ViewType，直接返回，已在创建时绑定
        for (int i = 0; i < headerBindings.size(); i++) {
            // Header views are filled by their owner, so there is nothing to bind here.
            if (holder.getItemViewType() == i + 2) {
                return;
            }
        }
        if (holder.getItemViewType() == TYPE_EMPTY) {
            // 处理空评论的情况
            ItemEmptyBinding binding = (ItemEmptyBinding) holder.getBinding();
            if ("series".equals(category) || "company".equals(category)) {

                ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) params).setMargins(
                            UiUtils.dpToPx(context, 12),
                            0,
                            UiUtils.dpToPx(context, 12),
                            0
                    );
                    binding.getRoot().setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.bgWindowContent, null));
                }
            }

            binding.message.setText(this.noComments ? this.context.getString(R.string.text_comment_no_comments) : this.context.getString(R.string.text_comment_loading_comments));
            return;
        }
        try {
            ItemCommentNewBinding binding = (ItemCommentNewBinding) holder.getBinding();
            // Uses the holder's current absolute position minus the header count to find the
            // comment.
            JSONObject comment = comments.getJSONObject(holder.getAbsoluteAdapterPosition() - headerBindings.size());

            // 如果评论被屏蔽，隐藏内容区域
            if ("(已屏蔽)".equals(JsonArrayUtil.getString(comment, "content"))) {
                binding.layoutGroup.setVisibility(View.GONE);
                binding.commentText.setVisibility(View.GONE);
                binding.layoutSub.setVisibility(View.GONE);
                binding.container.setPadding(0, 0, 0, 0);
                ((ViewGroup.MarginLayoutParams) binding.container.getLayoutParams()).topMargin = 0;
                return;
            }

            // 设置边框宽度
            int border = UiUtils.dpToPx(context, 1);
            // The 1dp padding on every side, together with the 15dp top margin below, restores the
            // layout a blocked comment may have zeroed in this recycled holder.
            binding.container.setPadding(border, border, border, border);

            ((ViewGroup.MarginLayoutParams) binding.container.getLayoutParams()).topMargin = UiUtils.dpToPx(context, 15);
            binding.layoutGroup.setVisibility(View.VISIBLE);
            binding.layoutSub.setVisibility(View.VISIBLE);

            if ("series".equals(category) || "company".equals(category)) {

                ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) params).setMargins(
                            UiUtils.dpToPx(context, 12),
                            0,
                            UiUtils.dpToPx(context, 12),
                            0
                    );
                    binding.getRoot().setPadding(
                            UiUtils.dpToPx(context, 10),
                            UiUtils.dpToPx(context, 15),
                            UiUtils.dpToPx(context, 10),
                            0
                    );
                    binding.getRoot().setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.bgWindowContent, null));
                }
            }
            JSONObject user = comment.getJSONObject("user");

            // 显示作者标签
            if (albumUserId == JsonArrayUtil.getInt(user, "id")) {
                binding.author.setVisibility(View.VISIBLE);
            } else {
                binding.author.setVisibility(View.GONE);
            }

            // 设置用户等级图标
            int level = JsonArrayUtil.getInt(user, "level");
            binding.userLevel.setImageResource(UiUtils.getLevelIcon(level));

            // 设置用户头像
            binding.userHeader.setImageUrlWithSuffix(ServerConfig.head_s, JsonArrayUtil.getStringValue(user, ServerConfig.head_s, "header"));
            binding.userHeader.setOnClickListener((view) -> {
                openUserInfo(user, view);
            });

            // 设置用户昵称
            binding.userNickname.setText(user.getString("nickname"));
            final String commentContent = JsonArrayUtil.getString(comment, "content");
            // An empty content string hides the text view, for example for a comment that has only
            // stickers.
            if (!commentContent.isEmpty()) {
                binding.commentText.setVisibility(View.VISIBLE);

                // 还原被转义的链接标签
                String contentText = commentContent;
                // Links in content arrive escaped. They are unescaped only when a closing anchor
                // is present, and then every "&gt;" in the text becomes ">".
                if (contentText.contains("&lt;/a&gt;")) {
                    contentText = contentText.replace("&lt;/a&gt;", "</a>").replace("&lt;a", "<a").replace("&gt;", ">");
                }
                UiUtils.setHtmlTextAppLinks(binding.commentText, contentText);
            } else {
                binding.commentText.setVisibility(View.GONE);
            }

            // 主评论贴纸渲染
            UiUtils.renderStickers(binding.stickerContainer, comment);
            // 设置评论时间
            String addTime = comment.getString("addTime");
            binding.commentTime.setText(DateUtils.INSTANCE.formatTimeAgoCompactString(addTime));

            // 设置点赞数
            int praiseCount = JsonArrayUtil.getIntOrDefault(comment, "praiseCount", 0);
            // The praise button's selected state is set only for logged-in users, so a logged-out
            // view keeps whatever state the recycled holder had.
            if (Prefs.isLoggedIn(context)) {
                binding.btnPraise.setSelected(JsonArrayUtil.getBoolean(comment, "praiseState"));
            }
            // A zero or missing count shows blank text rather than "0". onPraiseResult reads this
            // text back as the current count.
            if (praiseCount > 0) {
                binding.txtPraiseCount.setText(String.valueOf(praiseCount));
            } else {
                binding.txtPraiseCount.setText("");
            }

            // 清空子评论布局
            binding.layoutSubComment.removeAllViews();

            // 填充 子评论列表
            if (comment.has("replys")) {
                JSONArray subComments = JsonArrayUtil.getOrCreateArray(comment, "replys");
                // 过滤掉被屏蔽的评论
                JSONArray filteredReplies = filterHiddenReplies(subComments);
                // The reply area is hidden when every reply is blocked, even though "replys"
                // exists.
                if (filteredReplies.length() == 0) {
                    binding.layoutSub.setVisibility(View.GONE);
                } else {
                    binding.layoutSub.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < filteredReplies.length(); i++) {
                    JSONObject subComment = filteredReplies.getJSONObject(i);

                    JSONObject subUser = subComment.getJSONObject("user");
                    // A new sub-item is inflated for each visible reply on every bind. Only the
                    // first gets the 10dp top and 3dp bottom text padding.
                    ItemCommentSubNewBinding subBinding = ItemCommentSubNewBinding.inflate(LayoutInflater.from(context), null, false);


                    if (i == 0) {
                        subBinding.message.setPadding(0, UiUtils.dpToPx(context, 10), 0, UiUtils.dpToPx(context, 3));
                    }

                    // Builds HTML for the reply: a profile link with the encoded nickname, an
                    // optional author label, then an optional reply target, then the content.
                    StringBuilder beforeText = new StringBuilder();

                    String userLink = "<a href='https://www.figure-site.example//user/" + subUser.getInt("userId") + "'>";
                    beforeText.append(userLink);

                    beforeText.append(TextUtils.htmlEncode(subUser.getString("nickname")))
                            .append(" </a>");
                    // Offsets of the author label in the rendered text, which is the nickname, a
                    // space, then the label. Example: nickname "Ann" gives start 4, and with the
                    // 2-character label the end is 6. A non-author gives an empty range, and no
                    // span is set.
                    int nicknameStart = (subUser.getString("nickname") + " ").length();
                    int nicknameEnd = 0;
                    String authorText = "";
                    if (albumUserId == JsonArrayUtil.getInt(subUser, "id")) {
                        authorText = "作者";
                        beforeText.append(authorText);
                    }
                    nicknameEnd = nicknameStart + authorText.length();
                    String replyContent = JsonArrayUtil.getString(subComment, "content");
                    // Same link unescaping as for the main comment text.
                    if (replyContent.contains("&lt;/a&gt;")) {
                        replyContent = replyContent.replace("&lt;/a&gt;", "</a>").replace("&lt;a", "<a").replace("&gt;", ">");
                    }

                    JSONObject toUser = JsonArrayUtil.getJSONObject(subComment, "toUser");
                    String message = null;
                    // With a toUser the text reads "… 回复 <link>: content", and without one it
                    // reads "…: content".
                    if (toUser != null) {
                        String toUserLink = "<a href='https://www.figure-site.example//user/" + toUser.getInt("userId") + "'>";
                        toUserLink += TextUtils.htmlEncode(JsonArrayUtil.getString(toUser, "nickname")) + "</a>";
                        message = beforeText + "回复 " + toUserLink + ": " + replyContent;

                    } else {
                        message = beforeText + ": " + replyContent;
                    }
                    Spannable spannable = UiUtils.toSpannableHtml(message);
                    // Colors the author label, using the range computed from the plain nickname
                    // length.
                    if (this.albumUserId == JsonArrayUtil.getInt(subUser, "id")) {
                        spannable.setSpan(new ColorTextSpan(context, R.color.colorPrimary, authorText, 10), nicknameStart, nicknameEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    subBinding.message.setText(spannable);
                    UiUtils.setAppLinkMovement(subBinding.message.getContext(), subBinding.message);
                    subBinding.message.setLinkTextColor(ResourcesCompat.getColor(context.getResources(), R.color.textPersonLink, null));
                    // 子评论贴纸渲染
                    UiUtils.renderStickers(subBinding.stickerContainer, subComment);
                    // A final copy for the long-click lambdas: the reply's index in the unfiltered
                    // "replys", so blocked replies before it are counted.
                    final int index = CommentListAdapter.toRawReplyIndex(subComments, i);
                    // A tap on the row or on the text both open a reply to this sub-comment. Long
                    // press opens the sub-item menu.
                    subBinding.getRoot().setOnClickListener((view) -> replyToSubItem(comment, subComment, view));
                    subBinding.message.setOnClickListener((view) -> replyToSubText(comment, subComment, view));
                    subBinding.getRoot().setOnLongClickListener((view) -> onSubItemLongClick(comment, subComment, holder, index, view));
                    subBinding.message.setOnLongClickListener((view) -> onSubTextLongClick(comment, subComment, holder, index, view));

                    binding.layoutSubComment.addView(subBinding.getRoot());
                }
            } else {
                binding.layoutSub.setVisibility(View.GONE);
            }

            // 如果仍然存在更多回复
            int replyCount = JsonArrayUtil.getIntOrDefault(comment, "reply", 0);
            // The "reply" count comes from the server and can exceed the inline replies. Above 3 a
            // "check all" link opens the reply screen. Example: 5 gives check_all text + "5" +
            // reply_count text.
            int subCommentSize = replyCount;
            if (subCommentSize > 3) {
                String replyCountText = this.context.getString(R.string.text_comment_check_all) + subCommentSize + this.context.getString(R.string.text_comment_reply_count);

                binding.textMoreSubComment.setText(replyCountText);
                binding.textMoreSubComment.setVisibility(View.VISIBLE);
                binding.textMoreSubComment.setOnClickListener((view) -> {
                    startReplyActivity(comment, holder, view);
                });
            } else {
                binding.textMoreSubComment.setVisibility(View.GONE);
            }
            binding.btnMoreActions.setOnClickListener((view) -> {
                onReplyButtonClick(comment, holder, view);
            });
            binding.btnPraise.setOnClickListener((view) -> {
                onPraiseClick(holder, binding, view);
            });
            binding.commentText.setOnClickListener((view) -> {
                onContentClick(comment, view);
            });

        } catch (Exception e) {
            // Any missing field or failed cast stops binding this row part-way and is reported,
            // not thrown.
            LogUtil.reportException(e);
        }
    }

    /**
     * childPosition is the reply's index in the unfiltered "replys" array, which onDeleteResult
     * later removes.
     */
    public void showSubItemMenu(JSONObject comment, JSONObject subComment, int position, int childPosition) {
        showItemMenu(context, comment, subComment, this, albumUserId, position, childPosition, false, this.resultMode);
    }


    private void replyToSubText(JSONObject comment, JSONObject subComment, View view) {
        replyTo(comment, subComment);
    }

    private void onPraiseClick(@NonNull BindingHolder holder, ItemCommentNewBinding binding, View view) {
        // Converts the adapter position to the comments array index that praiseAt expects.
        int position = holder.getAbsoluteAdapterPosition() - headerBindings.size();
        praiseAt(position, view, binding.txtPraiseCount);
    }

    private boolean onSubTextLongClick(JSONObject comment, JSONObject subComment, @NonNull BindingHolder holder, int i, View view) {
        showSubItemMenu(comment, subComment, holder.getAbsoluteAdapterPosition(), i);
        return true;
    }

    /**
     * Returns without a request when requireLogin returns false. position here is an array index,
     * not an adapter position.
     */
    public void praiseAt(int position, View view, TextView txtPraiseCount) {
        if (!Prefs.requireLogin(context)) {
            return;
        }
        JSONObject comment = JsonArrayUtil.getJSONObjectAt(this.comments, position);
        togglePraise(comment, view, txtPraiseCount, this.relateNodeId);
    }

    /**
     * The current praiseState chooses the endpoint: already praised sends "del", otherwise "add".
     * The button and count change only in the callback.
     */
    public static void togglePraise(JSONObject comment, View praiseButton, TextView praiseCountView, Long relateNodeId) {
        boolean praiseState = JsonArrayUtil.getBoolean(comment, "praiseState");
        String apiUrl = praiseState ? "api/item/praise/del" : "api/item/praise/add";
        ApiClient.postAsync(apiUrl, ApiClient.toParams("id", JsonArrayUtil.getLong(comment, "id"), "relateItemNodeId", relateNodeId, "itemType", "comment"),
                result -> onPraiseResult(praiseButton, praiseState, praiseCountView, comment, result));
    }

    public static void onPraiseResult(View praiseButton, boolean praiseState, TextView praiseCountView, JSONObject comment, ApiResult result) {
        if (result.isSuccess()) {
            praiseButton.setSelected(!praiseState);
            // The old count is read back from the displayed text, which is blank when the count
            // was 0.
            int count = StringUtils.toInt(praiseCountView.getText());
            try {
                comment.put("praiseState", praiseButton.isSelected());
                // Stores the new state and count in the JSON so a later rebind shows them.
                // Example: shown "5" and now selected gives praiseCount 6. Unselected from "1"
                // gives 0 and blank text.
                comment.put("praiseCount", praiseButton.isSelected() ? Math.max(count, 0) + 1 : Math.max(count - 1, 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (praiseButton.isSelected()) {
                praiseCountView.setText(String.valueOf(count > -1 ? count + 1 : 1));
            } else {
                praiseCountView.setText(count > 1 ? String.valueOf(count - 1) : "");
            }
        } else {
            // On failure the button goes back to its state before the request.
            praiseButton.setSelected(praiseState);
            UiUtils.showToast(result.getMsg());
        }
    }

    private void onContentClick(JSONObject comment, View view) {
        replyToComment(comment);
    }

    private void onReplyButtonClick(JSONObject comment, @NonNull BindingHolder holder, View view) {
        // Passes the adapter position and the array index. For a top-level comment onDeleteResult
        // uses the array index to remove the element and the adapter position to notify.
        showCommentMenu(comment, holder.getAbsoluteAdapterPosition(), holder.getAbsoluteAdapterPosition() - headerBindings.size());
    }

    public void showCommentMenu(JSONObject comment, int p, int childPosition) {
        showItemMenu(context, comment, null, this, albumUserId, p, childPosition, true, this.resultMode);
    }

    private void startReplyActivity(JSONObject comment, @NonNull BindingHolder holder, View view) {
        // startActivityForResult needs an activity, so any other context does nothing.
        if (!(context instanceof AppCompatActivity)) {
            return;
        }

       Intent intent = new Intent(context, CommentReplyActivity.class);
        intent.putExtra("comment", comment.toString());
        intent.putExtra("relateNodeId", relateNodeId);
        intent.putExtra("albumUserId", albumUserId);
        // The reply screen receives the adapter position, including headers.
        intent.putExtra("position", holder.getAbsoluteAdapterPosition());
        if (this.resultMode == 0) {
            ((AppCompatActivity) this.context).startActivityForResult(intent, 17);
        } else if (this.resultMode == 1) {
            ((AppCompatActivity) this.context).startActivityForResult(intent, 18);
        }

    }

    private boolean onSubItemLongClick(JSONObject comment, JSONObject subComment, @NonNull BindingHolder holder, int i, View view) {
        showSubItemMenu(comment, subComment, holder.getAbsoluteAdapterPosition(), i);
        return true;
    }

    private void replyToSubItem(JSONObject comment, JSONObject subComment, View view) {
        replyTo(comment, subComment);
    }

    public void replyToComment(JSONObject comment) {
        showReplyInput(context, comment, null, this);
    }

    public void replyTo(JSONObject comment, JSONObject replyComment) {
        showReplyInput(context, comment, replyComment, this);
    }

    private void openUserInfo(JSONObject user, View view) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userData", user.toString());
        context.startActivity(intent);
    }

    /**
     * 显示回复输入框
     */
    public static void showReplyInput(Context context, JSONObject comment, JSONObject replyComment, BaseBindingAdapter adapter) {
        // A null replyComment means replying to the top-level comment, with no target user or
        // reply id and the default hint.
        String defaultHint = context.getString(R.string.text_comment_reply);

        final String toUserId = replyComment != null ? JsonArrayUtil.getStringByPath(replyComment, "user", "id") : null;
        final String toReplyId = replyComment != null ? JsonArrayUtil.getString(replyComment, "id") : null;
        String hintText = defaultHint;
        if (replyComment != null) {
            String nick = JsonArrayUtil.getStringByPath(replyComment, "user", "nickname");
            // Example hint: the reply_2 string, a space, the nickname, then ": ".
            hintText = context.getString(R.string.text_comment_reply_2) + " " + nick + ": ";
        }

        new net.tortenix.ui.widget.CommentInputDialog.Builder(context)
                .setHint(hintText)
                .setOnSend((dialog, content, emoticon) -> {
                    submitReply(context, comment, toUserId, toReplyId, adapter, dialog, content, emoticon);
                })
                .build();

    }

    public static void submitReply(Context context, JSONObject comment, String toUserId, String replyId, BaseBindingAdapter adapter, net.tortenix.ui.widget.CommentInputDialog dialog, String content, String emoticon) {
        // The wait dialog opened here is dismissed in onReplySubmitted whether or not the request
        // succeeds.
        UiUtils.createWaitDialog(context.getString(R.string.text_dialog_submit));
        ApiParams params = ApiClient.toParams("commentId", JsonArrayUtil.getLong(comment, "id"), "content", content, "toUserId", toUserId, "toReply", replyId);
        // An emoticon value of "[]" is left out of the request.
        if (!"[]".equals(emoticon)) {
            params.put("emoticon", emoticon);
        }
        ApiClient.postAsync("api/comment/add/reply", params, result -> onReplySubmitted(dialog, comment, adapter, result));
    }

    public static void onReplySubmitted(net.tortenix.ui.widget.CommentInputDialog dialog, JSONObject comment, BaseBindingAdapter adapter, ApiResult result) {
        WaitDialog.dismiss();

        if (result.isSuccess()) {
            try {
                // On success the input dialog closes. On failure it stays open and its stickers
                // are restored.
                dialog.dismiss();
                JSONArray array = JsonArrayUtil.getOrCreateArray(comment, "replys");
                JSONObject reply = result.getJSONObject("reply");

                String content = JsonArrayUtil.getString(reply, "content");
                // Escapes < and > to match the escaped form the server sends, so binding unescapes
                // links in the new reply like any other.
                content = content.replace("<", "&lt;").replace(">", "&gt;");
                reply.put("content", content);
                array.put(reply);

                // Increments the total reply count that controls the "check all" link. A missing
                // "reply" field counts as whatever getInt returns for it.
                int replyCount= JsonArrayUtil.getInt(comment, "reply");
                replyCount++;

                JsonArrayUtil.putValue(comment, "reply", replyCount);
                // The comment's adapter position is not known here, so the whole list is
                // refreshed.
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                LogUtil.reportException(e);
            }
        } else {
            UiUtils.showToast(result.getMsg());
            dialog.restoreStickers(false);
        }
    }

    public static void replyFromMenu(Context context, JSONObject comment, JSONObject subComment, BaseBindingAdapter adapter, Dialog dialog, View view) {
        showReplyInput(context, comment, subComment, adapter);
        dialog.dismiss();
    }

    public static void copyFromMenu(Context context, JSONObject target, Dialog dialog, View view) {
        AppUtils.copyToClipboard(context, JsonArrayUtil.getString(target, "content"));
        dialog.dismiss();
    }

    /**
     * editable is true for a top-level comment and false for a reply. It sets the delete and
     * report type. p is the adapter position and childPosition the array or raw reply index.
     */
    public static void showItemMenu(Context context, JSONObject comment, JSONObject subComment, BaseBindingAdapter adapter, int albumUserId, int p, int childPosition, boolean editable, int
            resultMode) {
        if (!Prefs.requireLogin(context)) {
            return;
        }
        Dialog builder = new Dialog(context, R.style.BottomDialog);
        builder.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        DialogMenuItemBinding binding = DialogMenuItemBinding.inflate(LayoutInflater.from(context), null, false);
        builder.setContentView(binding.getRoot());
        builder.getWindow().setGravity(Gravity.BOTTOM);
        builder.show();
        // Width is set after show() so the bottom sheet spans the full screen width.
        binding.getRoot().getLayoutParams().width = (int) UiUtils.getScreenWidth(context);
        // Menu actions work on the reply when one is given, otherwise on the comment.
        JSONObject target = subComment == null ? comment : subComment;
        JSONObject user = JsonArrayUtil.getJSONObject(target, "user");
        JSONObject currentUser = App.getUserInfoStatic();

        // Reply and Copy are always offered. The first matching rule below then adds owner,
        // manager, content-owner or plain-user actions.
        binding.list.addTextMenuItem(context.getString(R.string.btn_reply), view -> replyFromMenu(context, comment, subComment, adapter, builder, view));
        binding.list.addTextMenuItem(context.getString(R.string.btn_copy), view -> copyFromMenu(context, target, builder, view));
        View.OnClickListener deleteMenuListener = view -> showDeleteConfirm(context, editable, target, adapter, p, childPosition, comment, builder, view);
        // The user's own content gets Delete. This check comes first, so a manager sees Delete
        // rather than Manage on their own items.
        if (JsonArrayUtil.valueEquals(user, currentUser, "id")) {
            binding.list.addTextMenuItem(context.getString(R.string.btn_delete), deleteMenuListener);

        } else if (JsonArrayUtil.getInt(currentUser, "userType") >= 3) {
            binding.list.addTextMenuItem(context.getString(R.string.btn_manage), view -> {
                Intent intent = new Intent(context, CommentManagerActivity.class);
                intent.putExtra("position", p);
                intent.putExtra("replyPosition", childPosition);
                intent.putExtra("type", editable ? "comment" : "comment_reply");
                intent.putExtra("nodeId", JsonArrayUtil.getLong(target, "id"));
                intent.putExtra("comment", comment.toString());
                if (resultMode == 0) {
                    ((AppCompatActivity) context).startActivityForResult(intent, 17);
                } else if (resultMode == 1) {
                    ((AppCompatActivity) context).startActivityForResult(intent, 18);
                }

                builder.dismiss();
            });


        } else if (albumUserId > 0 && albumUserId == JsonArrayUtil.getInt(currentUser, "id")) {
            binding.list.addTextMenuItem(context.getString(R.string.btn_report), view -> {
                String type = editable ? "comment" : "comment_reply";
                ItemHelper.showReportDialog(context, JsonArrayUtil.getLong(target, "id"), type, "");
                builder.dismiss();
            });
            binding.list.addTextMenuItem(context.getString(R.string.btn_delete), deleteMenuListener);

        } else {
            binding.list.addTextMenuItem(context.getString(R.string.btn_report), view -> {
                String type = editable ? "comment" : "comment_reply";
                ItemHelper.showReportDialog(context, JsonArrayUtil.getLong(target, "id"), type, "");
                builder.dismiss();
            });
        }
    }

    public static void showDeleteConfirm(Context context, boolean isComment, JSONObject target, BaseBindingAdapter adapter, int position, int childItemPosition, JSONObject comment, Dialog builder, View v) {

        DialogUtils.INSTANCE.showSimpleMessageDialog(
                context,
                context.getString(R.string.text_comment_delete),
                context.getString(R.string.text_comment_cannot_reply_after_delete),
                (dialog, view) -> performDelete(isComment, target, adapter, position, childItemPosition, comment, dialog, view)
        );
        // The menu closes as soon as the confirm dialog appears. The delete request is sent only
        // from the confirm button.
        builder.dismiss();
    }

    /**
     * Sends "comment" or "comment_reply" as the type. The list changes only once onDeleteResult
     * sees success.
     */
    public static boolean performDelete(boolean isComment, JSONObject target, BaseBindingAdapter adapter, int position, int childItemPosition, JSONObject comment, MessageDialog dialog, View view) {
        String type = isComment ? "comment" : "comment_reply";
        ApiClient.postAsync("api/comment/del-v2", ApiClient.toParams("nodeId", JsonArrayUtil.getLong(target, "id"), "type", type),
                result -> onDeleteResult(isComment, adapter, position, childItemPosition, comment, result));
        return false;
    }

    /**
     * Shows the server's message. Once the server has deleted it: for a comment, the adapter
     * position is removed and childItemPosition is removed from the array (the last one leaves
     * the empty row in its place); for a reply, the reply is removed from "replys", "reply" is
     * decremented and the comment's row is refreshed.
     */
    public static void onDeleteResult(boolean isComment, BaseBindingAdapter adapter, int position, int childItemPosition, JSONObject comment, ApiResult result) {
        UiUtils.showToast(result.getMsg());
        if (!result.isSuccess()) {
            return;
        }
        if (isComment) {
            adapter.getJsonArray().remove(childItemPosition);
            if (adapter.getJsonArray().length() == 0) {
                adapter.notifyItemChanged(position);
            } else {
                adapter.notifyItemRemoved(position);
            }
        } else {
            JSONArray array = JsonArrayUtil.getJSONArray(comment, "replys");
            JsonArrayUtil.removeItemAt(array, childItemPosition);
            // Decrementing "reply" keeps the "check all" threshold in step with the removed reply.
            JsonArrayUtil.putValue(comment, "reply", JsonArrayUtil.getInt(comment, "reply") - 1);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * 过滤掉被屏蔽的评论回复
     *
     * @param replies 原始回复数组
     * @return 过滤后的回复数组
     */
    public final JSONArray filterHiddenReplies(JSONArray replies) {
        JSONArray filteredReplies = new JSONArray();

        // Keeps the order of the non-blocked replies. The same JSONObject instances are put into
        // the new array, so edits to them reach the original.
        for (int i = 0; i < replies.length(); i++) {
            JSONObject reply = JsonArrayUtil.getJSONObjectAt(replies, i);
            boolean isHidden = "(已屏蔽)".equals(JsonArrayUtil.getString(reply, "content"));

            if (!isHidden) {
                filteredReplies.put(reply);
            }
        }

        return filteredReplies;
    }
}
