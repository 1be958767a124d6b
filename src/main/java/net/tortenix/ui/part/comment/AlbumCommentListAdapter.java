/*
 * Drives one RecyclerView list for an album page: a video header, a title header, one row per
 * picture, a relation header, then either the album's comments or a single placeholder row. The
 * three header bindings are supplied from outside through setHeaders and are only wrapped here,
 * while picture and comment rows are inflated and bound in onBindViewHolder. Adapter positions map
 * to array indexes by subtracting 2 for pictures and 3 + picCount for comments, so every handler
 * that touches the comments array repeats that offset. Static helpers build the long-press menu
 * and the reply dialog, and handle deletion and praise. They post to the server with ApiClient,
 * edit the comment JSON objects held in the array in place, and for deletes and replies notify the
 * adapter so the changed row is rebound.
 */
package net.tortenix.ui.part.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;

import adapters.AlbumDataCallback;

import java.io.File;

import net.tortenix.R;
import net.tortenix.databinding.DialogMenuItemBinding;
import net.tortenix.databinding.HeaderAlbumRelationBinding;
import net.tortenix.databinding.HeaderAlbumTitleBinding;
import net.tortenix.databinding.HeaderAlbumVideoBinding;
import net.tortenix.databinding.ItemAlbumPicsBinding;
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
import net.tortenix.ui.widget.MyDraweeView;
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

/**
 * Row type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder switch on
 * the same values.
 */
public class AlbumCommentListAdapter extends BaseBindingAdapter {
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_PICS = 2;
    public static final int TYPE_TITLE = 3;
    public static final int TYPE_RELATION = 4;
    public static final int TYPE_VIDEO = 5;

    /**
     * Live array of top-level comments; rows read from it by index, and deletes, updates and new
     * replies mutate it directly rather than a copy.
     */
    public JSONArray comments;
    public Context context;
    /**
     * Sent as relateItemNodeId with praise requests and passed to CommentReplyActivity.
     */
    public Long relateNodeId;
    /**
     * Album owner's user id; a comment or reply whose user id matches it gets the author badge,
     * and a viewer whose id matches it gets report and delete menu entries.
     */
    public int albumUserId;
    /**
     * Chooses the placeholder text: true shows the no-comments string, false shows the loading
     * string.
     */
    public boolean noComments = false;

    // 空占位视图绑定（用于动态切换文案）
    public ItemEmptyBinding emptyBinding = null;

    // 图册相关
    public int picCount;
    /**
     * Picture JSON objects shown as rows 2 to picCount + 1; picCount must be kept equal to its
     * length, which the constructor and setPics both do.
     */
    public JSONArray pics;
    /**
     * Screen size in pixels, read once in the constructor; loadBigImage compares a picture's
     * scaled height against screenHeight.
     */
    public double screenWidth, screenHeight;
    /**
     * Picks the request code for activities started from this list: 0 gives 17, 1 gives 18, and
     * any other value starts nothing.
     */
    public int sourceType;
    /**
     * Receives picture taps through onPicClick; taps are ignored while it is null.
     */
    public AlbumDataCallback itemListener;

    // headers
    public HeaderAlbumVideoBinding videoHeader;
    /**
     * Externally owned header bindings; each is wrapped in a new BindingHolder and never bound by
     * this adapter.
     */
    public HeaderAlbumTitleBinding titleHeader;
    public HeaderAlbumRelationBinding relationHeader;


    /**
     * picCount is derived from pics here so getItemCount and getItemViewType work before setPics
     * is called; a null pics counts as zero pictures.
     */
    public AlbumCommentListAdapter(Context context, JSONArray comments, Long relateNodeId, int albumUserId, JSONArray pics, int sourceType) {
        this.comments = comments;
        this.context = context;
        this.relateNodeId = relateNodeId;
        this.albumUserId = albumUserId;
        this.pics = pics;
        if (pics != null)
            picCount = pics.length();
        else
            picCount = 0;
        this.sourceType = sourceType;
        screenHeight = UiUtils.getScreenHeight(context);
        screenWidth = UiUtils.getScreenWidth(context);
    }

    /**
     * Replaces the comment source and sets noComments when the new array is null or empty; it
     * never sets the flag back to false, which is left to updateEmptyState.
     */
    @Override
    public void setJsonArray(JSONArray dataArray) {
        this.comments = dataArray;
        if (dataArray == null || dataArray.length() == 0)
            this.noComments = true;
    }

    /**
     * Returns the same array the adapter renders, so removing from it changes what the list shows;
     * onDeleteResult relies on that.
     */
    public JSONArray getItems() {
        return comments;
    }

    /**
     * Counts two leading headers, picCount picture rows, the relation header, and either one
     * placeholder row or one row per comment. For example, 2 pictures and 4 comments give 2 + 2 +
     * 1 + 4 = 9 rows, and 0 pictures with no comments give 4.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (comments == null || comments.length() == 0) {
            count++;
        } else {
            count += comments.length();
        }
        count += picCount + 3;
        return count;
    }

    /**
     * With picCount = 2, positions 0 and 1 are video and title, 2 and 3 are pictures, 4 is the
     * relation header, and 5 onward are comments. With picCount = 0, position 2 fails the picture
     * test and becomes the relation header.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_VIDEO;
        } else if (position == 1) {
            return TYPE_TITLE;
        } else if (picCount >= position - 1) {
            // True for positions 2 through picCount + 1, since picCount >= position - 1 rearranges
            // to position <= picCount + 1; positions 0 and 1 were already handled above.
            return TYPE_PICS;
        } else if (position == picCount + 2) {
            return TYPE_RELATION;
        } else if (comments == null || comments.length() == 0)
            return TYPE_EMPTY;
        return TYPE_COMMENT;
    }

    /**
     * setHeaders must have supplied the header bindings before the list first creates its rows,
     * since the header branches wrap those fields as they are.
     */
    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO) {
            return new BindingHolder(videoHeader);
        } else if (viewType == TYPE_TITLE) {
            return new BindingHolder(titleHeader);
        } else if (viewType == TYPE_RELATION) {
            return new BindingHolder(relationHeader);
        } else if (viewType == TYPE_PICS) {
            ItemAlbumPicsBinding itemAlbumPicsBinding = ItemAlbumPicsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BindingHolder(itemAlbumPicsBinding);
        } else if (viewType == TYPE_EMPTY) {
            // The placeholder binding is kept in emptyBinding so updateEmptyState can change its
            // text without a rebind.
            emptyBinding = ItemEmptyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            emptyBinding.message.setText(this.noComments ? context.getString(R.string.text_comment_no_comments) : context.getString(R.string.text_comment_loading_comments));
            return new BindingHolder(emptyBinding);
        } else {
            ItemCommentNewBinding itemCommentNewBinding = ItemCommentNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BindingHolder(itemCommentNewBinding);
        }
    }

    /**
     * Changes only the stored owner id; rows already on screen keep their author badges until they
     * are rebound.
     */
    public void setAlbumUserId(int userId) {
        this.albumUserId = userId;
    }

    /** 更新空态文案 */
    public void updateEmptyState(boolean noComments) {
        // Writes straight into the last placeholder created, if any, and also stores the flag so a
        // later bind of the placeholder shows the same text.
        this.noComments = noComments;
        if (emptyBinding != null) {
            emptyBinding.message.setText(noComments ? context.getString(R.string.text_comment_no_comments)
                    : context.getString(R.string.text_comment_loading_comments));
        }
    }

    /**
     * Must be called before the list creates its header rows; onCreateViewHolder wraps whatever
     * these fields hold at that time.
     */
    public void setHeaders(HeaderAlbumVideoBinding videoHeader,
                           HeaderAlbumTitleBinding titleHeader,
                           HeaderAlbumRelationBinding relationHeader) {
        this.videoHeader = videoHeader;
        this.titleHeader = titleHeader;
        this.relationHeader = relationHeader;
    }

    /**
     * Header rows are skipped here because their content is bound outside. A picture row gets its
     * own object and the one before it, so the remark can be hidden when it repeats. A comment row
     * is rebuilt from scratch because holders are recycled between comments.
     */
    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_VIDEO || holder.getItemViewType() == TYPE_TITLE || holder.getItemViewType() == TYPE_RELATION) {
            // 头部内容由外部绑定，这里不处理
        } else if (holder.getItemViewType() == TYPE_EMPTY) {
            TextView message = ((ItemEmptyBinding) holder.getBinding()).message;
            message.setText(this.noComments ? context.getString(R.string.text_comment_no_comments) : context.getString(R.string.text_comment_loading_comments));
        } else if (holder.getItemViewType() == TYPE_PICS) {
            ItemAlbumPicsBinding pb = ((ItemAlbumPicsBinding) holder.getBinding());
            // Picture index is position - 2, so position 2 is pics[0]. The previous picture is
            // read at index position - 3, which is -1 for the first picture; bindPicsHeader reads
            // it only when its own index is above 0.
            bindPicsHeader(pb, JsonArrayUtil.getJSONObjectAt(pics, position - 2), position - 2, JsonArrayUtil.getJSONObjectAt(pics, position - 3));
        } else {
            try {
                ItemCommentNewBinding holderCommentBinding = ((ItemCommentNewBinding) holder.getBinding());
                // Uses the holder's current absolute position rather than the bound position; with
                // 2 pictures, position 5 reads comments[0].
                JSONObject comment = comments.getJSONObject(holder.getAbsoluteAdapterPosition() - 3 - picCount);
                // A blocked comment collapses to nothing: its group, text and replies are hidden,
                // and the top margin and padding are cleared. Every property changed here is set
                // back below for normal comments, because the same holder may next show an
                // unblocked comment.
                if ("(已屏蔽)".equals(JsonArrayUtil.getString(comment, "content"))) {
                    holderCommentBinding.layoutGroup.setVisibility(View.GONE);
                    holderCommentBinding.commentText.setVisibility(View.GONE);
                    holderCommentBinding.layoutSub.setVisibility(View.GONE);
                    ((ViewGroup.MarginLayoutParams) holderCommentBinding.container.getLayoutParams()).topMargin = 0;
                    holderCommentBinding.container.setPadding(0, 0, 0, 0);
                    return;
                }
                // Restores the 1 dp padding and 15 dp top margin that the blocked-comment branch
                // may have zeroed on this recycled holder.
                int dp1 = UiUtils.dpToPx(context, 1);
                holderCommentBinding.container.setPadding(dp1, dp1, dp1, dp1);
                ((ViewGroup.MarginLayoutParams) holderCommentBinding.container.getLayoutParams()).topMargin = UiUtils.dpToPx(context, 15);
                holderCommentBinding.layoutGroup.setVisibility(View.VISIBLE);
                holderCommentBinding.layoutSub.setVisibility(View.VISIBLE);
                JSONObject user = comment.getJSONObject("user");
                // Shows the author badge when the commenter's id equals albumUserId.
                if (albumUserId == JsonArrayUtil.getInt(user, "id")) {
                    holderCommentBinding.author.setVisibility(View.VISIBLE);
                } else {
                    holderCommentBinding.author.setVisibility(View.GONE);
                }
                // 设置用户等级图标
                holderCommentBinding.userLevel.setImageResource(UiUtils.getLevelIcon(JsonArrayUtil.getInt(user, "level")));
                // 设置头像
                holderCommentBinding.userHeader.setImageUrlWithSuffix(ServerConfig.head_s, JsonArrayUtil.getStringValue(user, ServerConfig.head_s, "header"));
                // The avatar opens the commenter's profile, passing the whole user object as a
                // JSON string.
                holderCommentBinding.userHeader.setOnClickListener((v -> UserInfoActivity.startByData(context, user.toString())));
                // 设置用户名
                holderCommentBinding.userNickname.setText(user.getString("nickname"));
                // 设置评论内容
                if (comment.has("content")) {
                    holderCommentBinding.commentText.setVisibility(View.VISIBLE);
                    String content = JsonArrayUtil.getString(comment,"content");
                    final String originContent = content;
                    // Turns escaped anchor tags back into real ones so setHtmlTextAppLinks renders
                    // them as links. Once an escaped closing tag is found, every escaped > in the
                    // text is turned back as well; for example &lt;a href='x'&gt;y&lt;/a&gt;
                    // becomes <a href='x'>y</a>.
                    if (content.contains("&lt;/a&gt;")) {
                        content = originContent.replace("&lt;/a&gt;", "</a>").replace("&lt;a", "<a").replace("&gt;", ">");
                    }
                    // 支持应用内链接支持
                    UiUtils.setHtmlTextAppLinks(holderCommentBinding.commentText, content);
                } else {
                    holderCommentBinding.commentText.setVisibility(View.GONE);
                }

                // 渲染贴纸列表
                UiUtils.renderStickers(holderCommentBinding.stickerContainer, comment);

                // Tags the text view with the bind position; nothing in this class reads the tag
                // back.
                holderCommentBinding.commentText.setTag(position);
                // 设置评论时间
                holderCommentBinding.commentTime.setText(DateUtils.INSTANCE.formatTimeAgoCompactString(comment.getString("addTime")));
                // 设置点赞数
                int praiseCount = JsonArrayUtil.getIntOrDefault(comment, "praiseCount", 0);
                // The praised state is applied only for a logged-in user; when logged out the
                // button's selected state is not set here.
                if (Prefs.isLoggedIn(context)) {
                    holderCommentBinding.btnPraise.setSelected(JsonArrayUtil.getBoolean(comment,"praiseState"));
                }
                if (praiseCount > 0) {
                    holderCommentBinding.txtPraiseCount.setText(String.valueOf(praiseCount));
                } else {
                    holderCommentBinding.txtPraiseCount.setText("");
                }

                // Clears reply views left from a previous bind; without it, recycled holders would
                // stack another comment's replies under this one.
                holderCommentBinding.layoutSubComment.removeAllViews();
                if (comment.has("replys")) {
                    JSONArray replys = JsonArrayUtil.getOrCreateArray(comment, "replys");
                    // Blocked replies are dropped before display, so loop index i counts only
                    // visible replies and can differ from the reply's index in the stored array.
                    replys = filterDeletedReplies(replys);
                    if (replys.length() == 0) {
                        holderCommentBinding.layoutSub.setVisibility(View.GONE);
                    } else {
                        holderCommentBinding.layoutSub.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < replys.length(); i++) {
                        JSONObject reply = replys.getJSONObject(i);
                        JSONObject replyUser = reply.getJSONObject("user");
                        final ItemCommentSubNewBinding binding = ItemCommentSubNewBinding.inflate(LayoutInflater.from(context), null, false);
                        // Only the first reply gets 10 dp above and 3 dp below, separating the
                        // reply block from the comment text.
                        if (i == 0) {
                            binding.message.setPadding(0, UiUtils.dpToPx(context, 10), 0, UiUtils.dpToPx(context, 3));
                        }

                        // The replier's name becomes an HTML link carrying their userId. The name
                        // is HTML-encoded so markup in a nickname shows as text, and a space is
                        // kept inside the link ahead of the author badge.
                        String nickname = "<a href='https://www.site.example//user/" + replyUser.getInt("userId") + "'>" + TextUtils.htmlEncode(replyUser.getString("nickname")) + " " + "</a>";
                        // Offset of the author badge in the rendered text, which begins with the
                        // nickname and a space; for nickname "Ann", start is 4 and the
                        // two-character badge ends at 6. The offset holds only if toSpannableHtml
                        // leaves the text before the badge unchanged.
                        int start = (replyUser.getString("nickname") + " ").length();
                        // The badge text is empty unless the replier is the album owner, so end
                        // equals start for everyone else.
                        String author = albumUserId == JsonArrayUtil.getInt(replyUser, "id") ? "作者" : "";
                        int end = start + author.length();

                        JSONObject toUser = JsonArrayUtil.getJSONObject(reply, "toUser");

                        String content = "";
                        if (reply.has("content")) {
                            content = reply.getString("content");
                            if (content.contains("&lt;/a&gt;")) {
                                content = content.replace("&lt;/a&gt;", "</a>").replace("&lt;a", "<a").replace("&gt;", ">");
                            }
                        }
                        Spannable reply_sp;
                        if (toUser != null) {
                            // Replies aimed at another user render as "name [badge]回复 target:
                            // content", with the target also linked by userId.
                            String replyText = nickname + author + "回复 "
                                    + "<a href='https://www.site.example//user/" + toUser.getInt("userId") + "'>"
                                    + TextUtils.htmlEncode(String.valueOf(JsonArrayUtil.getString(toUser, "nickname"))) + "</a>" + ": " + content;
                            reply_sp = UiUtils.toSpannableHtml(replyText);
                        } else {
                            String replyText = nickname + author + ": " + content;
                            reply_sp = UiUtils.toSpannableHtml(replyText);
                        }

                        // Colors only the badge range computed above, and only when the replier is
                        // the album owner.
                        if (albumUserId == JsonArrayUtil.getInt(replyUser, "id")) {
                            ColorTextSpan colorTextSpan = new ColorTextSpan(context, R.color.colorPrimary, author, 10);
                            reply_sp.setSpan(colorTextSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        binding.message.setText(reply_sp);

                        // 渲染子评论贴纸列表
                        UiUtils.renderStickers(binding.stickerContainer, reply);

                        // 让TextView支持点击事件
                        UiUtils.setAppLinkMovement(binding.message.getContext(), binding.message);
                        binding.message.setLinkTextColor(ResourcesCompat.getColor(context.getResources(), R.color.textPersonLink, null));

                        // 添加点击事件和长按事件
                        binding.getRoot().setOnClickListener((v) -> onSubReplyClick(comment, reply, holder, v)); // 子评论区域点击回复
                        binding.message.setOnClickListener((v) -> onSubReplyTextClick(comment, reply, holder, v)); // 子评论文本区域点击回复

                        // Maps visible index i back to an index in the unfiltered replys array;
                        // onDeleteResult removes by this index, so using i directly could delete a
                        // different reply whenever blocked replies come first.
                        final int position1 = CommentListAdapter.toRawReplyIndex(JsonArrayUtil.getOrCreateArray(comment, "replys"), i);
                        binding.getRoot().setOnLongClickListener((v) -> onSubReplyLongClick(comment, reply, holder, position1, v));
                        binding.message.setOnLongClickListener((v) -> onSubReplyTextLongClick(comment, reply, holder, position1, v));
                        holderCommentBinding.layoutSubComment.addView(binding.getRoot());
                    }
                } else {
                    holderCommentBinding.layoutSub.setVisibility(View.GONE);
                }
                // "reply" is the server's total reply count, which can exceed the replies embedded
                // in the comment; above 3, a "check all N replies" link opens the full reply
                // screen.
                int count = JsonArrayUtil.getIntOrDefault(comment, "reply", 0);
                if (count > 3) {
                    String sb = context.getString(R.string.text_comment_check_all) + count +
                            context.getString(R.string.text_comment_reply_count);
                    holderCommentBinding.textMoreSubComment.setText(sb);
                    holderCommentBinding.textMoreSubComment.setVisibility(View.VISIBLE);
                    holderCommentBinding.textMoreSubComment.setOnClickListener(v -> {
                        openReplyActivity(comment, holder, v);
                    });
                } else {
                    holderCommentBinding.textMoreSubComment.setVisibility(View.GONE);
                }

                // Click handlers read the holder's position when clicked, not when bound, so rows
                // that have shifted since binding still resolve the right comment index.
                holderCommentBinding.btnMoreActions.setOnClickListener(v -> {
                    onMoreRepliesClick(comment, holder, v);
                });
                holderCommentBinding.btnPraise.setOnClickListener(v -> {
                    onPraiseButtonClick(holder, holderCommentBinding, v);
                });
                holderCommentBinding.commentText.setOnClickListener(v -> {
                    onCommentClick(comment, holder, v);
                });
            } catch (Exception e) {
                LogUtil.reportException(e);
            }
        }
    }

    /**
     * Tapping a reply row or its text opens the reply dialog addressed to that reply's author.
     */
    private void onSubReplyClick(JSONObject comment, JSONObject reply, @NonNull BindingHolder holder, View v) {
        replyToSubComment(comment, reply, holder.getAbsoluteAdapterPosition());
    }

    private void onSubReplyTextClick(JSONObject comment, JSONObject reply, @NonNull BindingHolder holder, View v) {
        replyToSubComment(comment, reply, holder.getAbsoluteAdapterPosition());
    }

    /**
     * Long-pressing a reply opens its menu. The raw reply index travels with it for deletion, and
     * returning true consumes the long press so no click follows.
     */
    private boolean onSubReplyLongClick(JSONObject comment, JSONObject reply, @NonNull BindingHolder holder, int position1, View v) {
        showSubCommentMenu(comment, reply, holder.getAbsoluteAdapterPosition(), position1);
        return true;
    }

    private boolean onSubReplyTextLongClick(JSONObject comment, JSONObject reply, @NonNull BindingHolder holder, int position1, View v) {
        showSubCommentMenu(comment, reply, holder.getAbsoluteAdapterPosition(), position1);
        return true;
    }

    /**
     * Does nothing unless the context is an AppCompatActivity. The result is delivered to that
     * activity with request code 17 or 18, chosen by sourceType.
     */
    private void openReplyActivity(JSONObject comment, @NonNull BindingHolder holder, View v) {
        if (context instanceof AppCompatActivity) {
            Intent intent = new Intent(context, CommentReplyActivity.class);
            intent.putExtra("comment", comment.toString());
            intent.putExtra("relateNodeId", relateNodeId);
            intent.putExtra("albumUserId", albumUserId);
            intent.putExtra("position", holder.getAbsoluteAdapterPosition());
            if (sourceType == 0)
                ((AppCompatActivity) context).startActivityForResult(intent, 17);
            else if (sourceType == 1) {
                ((AppCompatActivity) context).startActivityForResult(intent, 18);
            }
        }
    }

    /**
     * Passes both the adapter position, for notifying, and the comment index position - 3 -
     * picCount, which a top-level delete uses to remove from the comments array.
     */
    private void onMoreRepliesClick(JSONObject comment, @NonNull BindingHolder holder, View view) {
        // 弹出评论操作菜单
        showMenuAt(comment, holder.getAbsoluteAdapterPosition(), holder.getAbsoluteAdapterPosition() - 3 - picCount);
    }

    /**
     * Praise works on the comment index and updates the count text in place, without rebinding the
     * row.
     */
    private void onPraiseButtonClick(@NonNull BindingHolder holder, ItemCommentNewBinding binding, View view) {
        // 点赞逻辑
        praiseComment(holder.getAbsoluteAdapterPosition() - 3 - picCount, view, binding.txtPraiseCount);
    }

    private void onCommentClick(JSONObject comment, @NonNull BindingHolder holder, View v) {
        // 回复逻辑
        replyToComment(comment, holder.getAbsoluteAdapterPosition());
    }

    /**
     * Passes the whole pics array and the tapped picture's index to the listener.
     */
    private void onPicClick(int position, View v) {
        if (itemListener != null)
            itemListener.onPicClick(pics, position);
    }

    /**
     * When a picture shown at screen width would be taller than 1.5 screen heights, it is swapped
     * to the subsampling view. With a 1080 x 2400 screen, a 1000 x 4000 picture scales to 1080 /
     * 1000 x 4000 = 4320 px, over the 3600 px limit. Because screenWidth is a double, the division
     * is not truncated.
     */
    private void loadBigImage(ItemAlbumPicsBinding binding, JSONObject pic, ImageInfo info) {
        int height = info.getHeight();
        int width = info.getWidth();
        // 当图片按屏宽度显示时，当显示高度大于最大高度1.5倍时显示高清图片
        if (screenWidth / width * height > screenHeight * 1.5) {
            // The normal image view is hidden and the big-picture view shown before any file
            // exists, so during a download the big view has no image yet.
            binding.imgPicture.setVisibility(View.GONE);
            binding.imgBigPicture.setVisibility(View.VISIBLE);
            // The cache file is keyed by picture id under BigPic in the external cache dir, so a
            // picture is downloaded once and reused on later binds.
            String filePath = context.getExternalCacheDir() + File.separator + "BigPic" + File.separator + JsonArrayUtil.getInt(pic, "id") + ".jpg";
            File imgFile = new File(filePath);

            if (imgFile.exists()) {//存在缓存文件
                binding.imgBigPicture.setImage(ImageSource.uri(imgFile.getPath()));
            } else {//下载图片缓存
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(ServerConfig.pic_n + JsonArrayUtil.getString(pic, "path")))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                // Fetches the encoded bytes rather than a decoded bitmap, because
                // ImageSaveSubscriber writes them to disk unchanged.
                DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, context);
                //订阅数据源，执行图片保存操作。
                ImageSaveSubscriber dataSubscriber = new ImageSaveSubscriber(this, imgFile, binding);
                // CallerThreadExecutor runs the subscriber on whatever thread delivers the result,
                // which is why ImageSaveSubscriber posts its view update to the UI thread.
                dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
            }
        }
    }

    /**
     * position here is a comment index, not an adapter position. When requireLogin returns false,
     * nothing is sent.
     */
    public void praiseComment(int position, View view, TextView textView) {
        if (!Prefs.requireLogin(context)) return;
        
        JSONObject comment = JsonArrayUtil.getJSONObjectAt(comments, position);
        togglePraise(comment, view, textView, relateNodeId);
    }

    /**
     * Replying to a reply passes the reply itself so the dialog can address its author and send
     * its id.
     */
    public void replyToSubComment(JSONObject comment, JSONObject subComment, int position) {
        showReplyDialog(context, comment, subComment, this, position);
    }

    /**
     * isComment is false, so the menu acts on the reply and a delete removes entry positionInSub
     * from the replys array.
     */
    public void showSubCommentMenu(JSONObject comment, JSONObject subComment, int position, int positionInSub) {
        showCommentMenu(context, comment, subComment, this, albumUserId, position, positionInSub, false, sourceType);
    }

    public void replyToComment(JSONObject comment, int position) {
        showReplyDialog(context, comment, null, this, position);
    }

    /**
     * Opens a bottom-sheet menu only when requireLogin returns true. The menu acts on subComment
     * when given, else on comment. Reply and Copy always appear, followed by the first match
     * among: Delete for the item's own author, Manage for userType 3 or higher, Report and Delete
     * for the album owner, or Report for anyone else.
     */
    public static void showCommentMenu(Context activity, JSONObject comment, JSONObject subComment,
                                       BaseBindingAdapter adapter, int albumUserId, int position, int positionInSub, boolean isComment, int sourceType) {
        if (Prefs.requireLogin(activity)) {
            Dialog menuDialog = new Dialog(activity, R.style.BottomDialog);
            menuDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            DialogMenuItemBinding binding = DialogMenuItemBinding.inflate(LayoutInflater.from(activity), null, false);
            menuDialog.setContentView(binding.getRoot());
            menuDialog.getWindow().setGravity(Gravity.BOTTOM);
            menuDialog.show();
            // Widened to the full screen width after show, so the bottom sheet spans the screen.
            binding.getRoot().getLayoutParams().width = (int) UiUtils.getScreenWidth(activity);
            JSONObject o = subComment == null ? comment : subComment;
            // 回复评论
            JSONObject author = JsonArrayUtil.getJSONObject(o, "user");
            JSONObject curUser = App.getUserInfoStatic();
            // Reply always targets the top-level comment, with subComment deciding whom the reply
            // is addressed to.
            binding.list.addTextMenuItem(activity.getString(R.string.btn_reply), view -> onMenuReplyClick(activity, comment, subComment, adapter, position, menuDialog, view));
            // 复制评论
            binding.list.addTextMenuItem(activity.getString(R.string.btn_copy), view -> copyComment(activity, o, menuDialog, view));
            // 如果是评论作者
            View.OnClickListener deleteListener = (view) -> confirmDelete(menuDialog, activity, isComment, o, adapter, position, positionInSub, comment, view);
            // Own-item check compares the item author's id with the logged-in user's id; it is
            // tested first, so an admin or album owner deleting their own item sees Delete rather
            // than Manage.
            if (JsonArrayUtil.valueEquals(author, curUser, "id")) {
                // 删除评论
                binding.list.addTextMenuItem(activity.getString(R.string.btn_delete), deleteListener);
            } else if (JsonArrayUtil.getInt(curUser, "userType") >= 3) { // 管理员以上的
                // Management happens in CommentManagerActivity, which receives the adapter
                // position, the reply index and the serialized parent comment.
                binding.list.addTextMenuItem(activity.getString(R.string.btn_manage), (view) -> openManager(activity, position, positionInSub, isComment, o, comment, sourceType, menuDialog, view));

            } else if (albumUserId > 0 && albumUserId == JsonArrayUtil.getInt(curUser, "id")) {
                // 如果是当前图册属主
                // 举报评论
                binding.list.addTextMenuItem(activity.getString(R.string.btn_report), (view -> reportComment(isComment, activity, o, menuDialog, view)));
                // 删除评论
                binding.list.addTextMenuItem(activity.getString(R.string.btn_delete), deleteListener);
            } else { // 普通用户
                // 举报评论
                binding.list.addTextMenuItem(activity.getString(R.string.btn_report), (view -> reportNestedComment(isComment, activity, o, menuDialog, view)));
            }
        }

    }

    /**
     * Opens the reply dialog, then closes the menu.
     */
    public static void onMenuReplyClick(Context activity, JSONObject comment, JSONObject subComment, BaseBindingAdapter adapter, int position, Dialog menuDialog, View view) {
        showReplyDialog(activity, comment, subComment, adapter, position);
        menuDialog.dismiss();
    }

    /**
     * Reports the item's id, typed "comment" for a top-level comment or "comment_reply" for a
     * reply.
     */
    public static void reportNestedComment(boolean isComment, Context activity, JSONObject o, Dialog menuDialog, View view) {
        String type = isComment ? "comment" : "comment_reply";
        ItemHelper.showReportDialog(activity, JsonArrayUtil.getLong(o, "id"), type, "");
        menuDialog.dismiss();
    }

    /**
     * Same report request as reportNestedComment: the id of o with the type chosen by isComment.
     */
    public static void reportComment(boolean isComment, Context activity, JSONObject o, Dialog menuDialog, View view) {
        String type = isComment ? "comment" : "comment_reply";
        ItemHelper.showReportDialog(activity, JsonArrayUtil.getLong(o, "id"), type, "");
        menuDialog.dismiss();
    }

    /**
     * activity is cast to AppCompatActivity without a check, so this must be reached from an
     * AppCompatActivity. The request code follows sourceType as in openReplyActivity.
     */
    public static void openManager(Context activity, int position, int positionInSub, boolean isComment, JSONObject o, JSONObject comment, int sourceType, Dialog menuDialog, View v) {
        Intent intent = new Intent(activity, CommentManagerActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("replyPosition", positionInSub);
        intent.putExtra("type", isComment ? "comment" : "comment_reply");
        intent.putExtra("nodeId", JsonArrayUtil.getLong(o, "id"));
        intent.putExtra("comment", comment.toString());
        if (sourceType == 0) {
            ((AppCompatActivity) activity).startActivityForResult(intent, 17);
        } else if (sourceType == 1) {
            ((AppCompatActivity) activity).startActivityForResult(intent, 18);
        }
        menuDialog.dismiss();
    }

    /**
     * The menu is dismissed before the confirmation opens; the server delete starts only from the
     * confirmation's button callback.
     */
    public static void confirmDelete(Dialog menuDialog, Context activity, boolean isComment, JSONObject o, BaseBindingAdapter adapter, int position, int positionInSub, JSONObject comment, View view) {
        menuDialog.dismiss();
        DialogUtils.INSTANCE.showSimpleMessageDialog(activity, activity.getString(R.string.text_comment_delete),
                activity.getString(R.string.text_comment_cannot_reply_after_delete), (dialog, v) -> deleteComment(isComment, o, adapter, position, positionInSub, comment, dialog, v));
    }

    public static void copyComment(Context activity, JSONObject o, Dialog menuDialog, View view) {
        AppUtils.copyToClipboard(activity, JsonArrayUtil.getString(o, "content"));
        menuDialog.dismiss();
    }

    /**
     * Fires the delete request and returns right away; the list changes only later in
     * onDeleteResult, and only if the server reports success.
     */
    public static boolean deleteComment(boolean isComment, JSONObject o, BaseBindingAdapter adapter, int position, int positionInSub, JSONObject comment, MessageDialog dialog, View v) {
        String type = isComment ? "comment" : "comment_reply";
        ApiClient.postAsync("api/comment/del-v2", ApiClient.toParams("nodeId", JsonArrayUtil.getLong(o, "id"), "type", type),
                result -> onDeleteResult(isComment, adapter, position, positionInSub, comment, result));
        return false;
    }

    /**
     * Shows the server message whether or not the delete succeeded. For a top-level comment,
     * positionInSub is the comment's array index and position its adapter position. For a reply,
     * positionInSub is the reply's index in the unfiltered replys array.
     */
    public static void onDeleteResult(boolean isComment, BaseBindingAdapter adapter, int position, int positionInSub, JSONObject comment, ApiResult result) {
        UiUtils.showToast(result.getMsg());
        if (!result.isSuccess()) {
            return;
        }
        // Top-level deletes cast adapter to AlbumCommentListAdapter, so this branch needs an
        // instance of this class.
        if (isComment) {
            ((AlbumCommentListAdapter) adapter).getItems().remove(positionInSub);
            // Removing the last comment keeps the row count, since the placeholder row takes its
            // place, so the row is changed rather than removed; removing one of several drops a
            // row.
            if (((AlbumCommentListAdapter) adapter).getItems().length() == 0) {
                adapter.notifyItemChanged(position);
            } else {
                adapter.notifyItemRemoved(position);
            }
        } else {
            // A reply delete edits the parent comment in place, decrements its total reply count
            // and rebinds its row, which rebuilds the reply views.
            JSONArray replys = JsonArrayUtil.getJSONArray(comment, "replys");
            JsonArrayUtil.removeItemAt(replys, positionInSub);
            JsonArrayUtil.putValue(comment, "reply", JsonArrayUtil.getInt(comment, "reply") - 1);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * On success, flips the button and adjusts the count shown in the TextView, writing both back
     * into the comment so a later rebind matches. For example, "5" goes to 6 on like, and "1" goes
     * to an empty label with a stored count of 0 on unlike. On failure, the button keeps its prior
     * state and the message is shown.
     */
    public static void applyPraiseResult(View view, boolean isSelected, TextView txtPraiseCount, JSONObject comment, ApiResult result) {
        if (result.isSuccess()) {
            view.setSelected(!isSelected);
            // The count is read from the label rather than from the JSON, so what is shown and
            // what is stored stay in step even after earlier toggles.
            int praiseCount = StringUtils.toInt(txtPraiseCount.getText());
            try {
                comment.put("praiseState", view.isSelected());
                comment.put("praiseCount", view.isSelected() ? Math.max(praiseCount, 0) + 1 : Math.max(praiseCount - 1, 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (view.isSelected()) {
                txtPraiseCount.setText(praiseCount > -1 ? String.valueOf(praiseCount + 1) : String.valueOf(1));
            } else {
                txtPraiseCount.setText(praiseCount > 1 ? String.valueOf(praiseCount - 1) : "");
            }
        } else {
            view.setSelected(isSelected);
            UiUtils.showToast(result.getMsg());
        }
    }

    /**
     * Whether to add or remove a praise is decided from the comment's stored praiseState, not from
     * the button. The captured value then drives applyPraiseResult.
     */
    public static void togglePraise(JSONObject comment, View view,
                                    TextView txtPraiseCount, Long relateNodeId) {
        boolean isSelected = JsonArrayUtil.getBoolean(comment, "praiseState");
        ApiClient.postAsync(isSelected ? "api/item/praise/del" : "api/item/praise/add",
                ApiClient.toParams("id", JsonArrayUtil.getLong(comment, "id"),
                        "relateItemNodeId", relateNodeId,
                        "itemType", "comment"),
                result -> applyPraiseResult(view, isSelected, txtPraiseCount, comment, result));
    }

    /**
     * position is an adapter position and is turned into a comment index with the usual - 3 -
     * picCount offset. "update" and "delete_reply" both replace the stored comment and rebind it,
     * "delete" removes it, and any other action is ignored.
     */
    public void updateCommentAt(int position, String action, JSONObject comment) {
        if ("update".equals(action)) {
            JsonArrayUtil.putAt(comments, position - 3 - picCount, comment);
            notifyItemChanged(position);
        } else if ("delete".equals(action)) {
            // When the last comment is removed, the row becomes the placeholder, so it is changed
            // rather than removed, matching onDeleteResult.
            JsonArrayUtil.removeItemAt(comments, position - 3 - picCount);
            if (comments.length() == 0) {
                notifyItemChanged(position);
            } else {
                notifyItemRemoved(position);
            }
        } else if ("delete_reply".equals(action)) {
            JsonArrayUtil.putAt(comments, position - 3 - picCount, comment);
            notifyItemChanged(position);
        }
    }

    /**
     * Menu for a top-level comment: positionInSub carries the comment's array index, and isComment
     * is true.
     */
    public void showMenuAt(JSONObject comment, int position, int positionInSub) {
        showCommentMenu(context, comment, null, this, albumUserId, position, positionInSub, true, sourceType);
    }

    /**
     * The hint is the generic reply text, or "reply_2 nickname: " when answering a reply. For a
     * top-level reply, both target ids are null and are passed to submitReply as null.
     */
    public static void showReplyDialog(Context context, JSONObject comment, JSONObject subComment, BaseBindingAdapter adapter, int position) {
        String title = context.getString(R.string.text_comment_reply);
        StringBuilder content = new StringBuilder();
        String toReplyId = subComment == null ? null :  JsonArrayUtil.getString(subComment, "id");
        String subToUserId = subComment == null ? null :  JsonArrayUtil.getStringByPath(subComment, "user","id");
        if (subComment != null) {
            content.append(context.getString(R.string.text_comment_reply_2));
            content.append(" ");
            content.append(JsonArrayUtil.getStringByPath(subComment, "user","nickname"));
            content.append(": ");
            title = content.toString();
        }

        // Sending from the input dialog runs submitReply with the text and the stickers string;
        // the dialog stays open until the server answers.
        new CommentInputDialog.Builder(context)
                .setHint(title)
                .setOnSend((dialog, message, stickers) -> submitReply(context, comment, subToUserId, toReplyId, adapter, position, dialog, message, stickers))
                .build();
    }

    /**
     * Shows a wait dialog, then posts the reply. onReplySubmitted dismisses the wait dialog on
     * both success and failure.
     */
    public static void submitReply(Context context, JSONObject comment, String subToUserId, String toReplyId, BaseBindingAdapter adapter, int position, CommentInputDialog dialog, String text, String stickers) {
        UiUtils.createWaitDialog(context.getString(R.string.text_dialog_submit));

        ApiParams params = ApiClient.toParams(
                "commentId", JsonArrayUtil.getLong(comment, "id"),
                "content", text,
                "toUserId", subToUserId,
                "toReply", toReplyId);
        // A stickers value of "[]" is an empty JSON array, so the emoticon field is sent only when
        // stickers were chosen.
        if (!"[]".equals(stickers)) {
            params.put("emoticon", stickers);
        }

        ApiClient.postAsync("api/comment/add/reply", params,
                result -> onReplySubmitted(dialog, comment, adapter, position, result));
    }

    /**
     * On success, the server's reply is appended to the comment's replys array, the total count is
     * increased and the row is rebound. On failure, the input dialog stays open with its stickers
     * restored.
     */
    public static void onReplySubmitted(CommentInputDialog dialog, JSONObject comment, BaseBindingAdapter adapter, int position, ApiResult result) {
        WaitDialog.dismiss();
        if (result.isSuccess()) {
            try {
                dialog.dismiss();
                JSONArray replys = JsonArrayUtil.getOrCreateArray(comment, "replys");
                JSONObject reply = result.getJSONObject("reply");
                String rawContent = JsonArrayUtil.getString(reply, "content");
                // Every < and > in the reply is escaped to match the stored escaped form; at bind
                // time only escaped anchor tags are turned back, so other markup in the reply
                // shows as text.
                rawContent = rawContent.replace("<", "&lt;").replace(">", "&gt;");
                // 手动设置回复内容
                reply.put("content", rawContent);
                replys.put(reply);

                JsonArrayUtil.putValue(comment, "reply", JsonArrayUtil.getInt(comment, "reply") + 1);
                adapter.notifyItemChanged(position);
            } catch (Exception e) {
                LogUtil.reportException(e);
            }
        } else {
            UiUtils.showToast(result.getMsg());
            dialog.restoreStickers(false);
        }
    }

    /**
     * position is the picture's index in pics, not an adapter position. A null picture leaves the
     * row as it was.
     */
    public void bindPicsHeader(ItemAlbumPicsBinding headerBinding, JSONObject pic, int position, JSONObject prevPic) {
        if (pic == null) {
            return;
        }
        final JSONObject picInfo = JsonArrayUtil.getPictureInfo(pic);
        final String remark = JsonArrayUtil.getString(picInfo, "remark");
        boolean showPicRemark = !StringUtils.isBlank(remark);
        // A non-blank remark is shown once for a run of pictures sharing it: remarks A, A, B are
        // shown at indexes 0 and 2 and hidden at 1.
        if (showPicRemark) {
            if (position > 0) {
                String remark2 = JsonArrayUtil.getString(JsonArrayUtil.getPictureInfo(prevPic), "remark");
                showPicRemark = !StringUtils.isEqual(remark, remark2);
            }
        }
        if (showPicRemark) {
            headerBinding.txtRemark.setVisibility(View.VISIBLE);
            headerBinding.txtRemark.setText(remark);
        } else {
            headerBinding.txtRemark.setVisibility(View.GONE);
        }

        final String path = JsonArrayUtil.getString(picInfo, "path");
        headerBinding.imgPicture.setTag(position);
        View.OnClickListener clickListener = (view) -> onPicClick(position, view);
        headerBinding.imgPicture.setOnClickListener(clickListener);
        headerBinding.imgBigPicture.setOnClickListener(clickListener);
        // When the image's info arrives through this callback, loadBigImage decides whether to
        // switch to the big-picture view.
        headerBinding.imgPicture.setInfoClick(i -> loadBigImage(headerBinding, picInfo, i));
        headerBinding.imgPicture.setImageURI(ServerConfig.pic_n + path);
    }

    /**
     * Every relation-header and comment position depends on picCount, so the whole list is
     * refreshed rather than individual rows.
     */
    public void setPics(JSONArray pics, AlbumDataCallback listener) {
        this.pics = pics;
        this.itemListener = listener;

        if (pics != null)
            picCount = pics.length();
        else
            picCount = 0;
        notifyDataSetChanged();
    }

    /**
     * Returns a new array without replies whose content is the blocked marker. The input array is
     * left unchanged, so raw reply indexes stay valid for deletion.
     */
    public final JSONArray filterDeletedReplies(JSONArray replies) {
        JSONArray filteredReplies = new JSONArray();
        for (int i = 0; i < replies.length(); i++) {
            JSONObject reply = JsonArrayUtil.getJSONObjectAt(replies, i);
            String content = JsonArrayUtil.getString(reply, "content");
            if (!"(已屏蔽)".equals(content)) {
                filteredReplies.put(reply);
            }
        }
        return filteredReplies;
    }
}
