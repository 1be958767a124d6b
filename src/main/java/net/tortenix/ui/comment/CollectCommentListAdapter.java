/*
 * Renders one row per collect comment from a JSONArray: the author's avatar, a colour-coded rating
 * label with the collection status in parentheses, the comment text, and a praise toggle with its
 * count. Tapping the avatar opens the user's profile. Tapping the praise icon or count posts an
 * add or delete request, and the row changes only after the server reports success. A long press
 * opens a bottom dialog with a report entry. The relateItemId given at construction is sent with
 * every praise request.
 */
package net.tortenix.ui.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;

import net.tortenix.R;
import net.tortenix.databinding.DialogMenuItemBinding;
import net.tortenix.databinding.ItemCollectCommentBinding;
import net.tortenix.frame.BindingHolder;
import net.tortenix.ui.common.BaseBindingAdapter;
import net.tortenix.ui.user.UserInfoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectCommentListAdapter extends BaseBindingAdapter {
    public Context context;
    /**
     * setData only replaces this reference and sends no change notification itself.
     */
    public JSONArray items;
    public long relateItemId;

    public CollectCommentListAdapter(JSONArray items, Context context, long relateItemId) {
        this.context = context;
        this.items = items;
        this.relateItemId = relateItemId;
    }

    @Override
    public void setData(JSONArray items) {
        this.items = items;
    }

    @Override
    public JSONArray getData() {
        return items;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCollectCommentBinding b = ItemCollectCommentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(b);
    }

    @Override
    public int getItemCount() {
        // A null items array shows as an empty list.
        if (items != null) {
            return items.length();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        // Any JSONException, such as a comment without a "user" object, is only logged, and the
        // rest of the row stays as the recycled holder last showed it.
        try {
            ItemCollectCommentBinding b = (ItemCollectCommentBinding) holder.getBinding();
            JSONObject comment = items.getJSONObject(position);
            JSONObject user = comment.getJSONObject("user");

            b.drawee.setImageUrl(ServerConfig.head_s, JsonArrayUtil.prependStringValue(user, ServerConfig.head_s, "header"));

            // 等级字符串
            String ratingText = getRatingLabel(b.secondText, JsonArrayUtil.getIntOrDefault(comment, "rating", 0));


            // 状态字符串
            String stateString = getStateLabel(context, JsonArrayUtil.getStringOrDefault(comment, "state", ""));

            // 评分 + 收藏状态
            String levelText = ratingText + "(" + stateString + ")";

            // The rating label is built before this text is set because getRatingLabel also
            // colours secondText. For example, rating 3 with state "buy" shows the rating_3 text
            // followed by the buy label in parentheses, in the rating_3 colour.
            b.secondText.setText(levelText);

            // 用户评论内容显示
            b.firstText.setText(JsonArrayUtil.getStringOrDefault(comment, "comment", ""));

            // 用户头像绑定点击事件
            b.drawee.setOnClickListener(v -> onUserClick(user, v));

            // Praise state and count live in one-element arrays because the click lambdas capture
            // them and must update them across repeated taps. Each bind reads them again from the
            // comment JSON.
            boolean[] praise = {JsonArrayUtil.getBoolean(comment, "praiseState")};
            int[] praiseCount = {JsonArrayUtil.getInt(comment, "praiseCount")};

            // 点赞按钮
            updatePraiseView(b.image, praise[0], b.thirdText, praiseCount[0]);

            // Icon and count share one listener, so both act as the same toggle.
            View.OnClickListener onPraiseClick = v -> onPraiseClick(praise, comment, praiseCount, b, v);

            b.image.setOnClickListener(onPraiseClick);
            b.thirdText.setOnClickListener(onPraiseClick);

            // 动作菜单处理（举报）
            b.getRoot().setOnLongClickListener(v -> showActionMenu(comment, v));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the filled icon when praised and the outline otherwise. The count text is blank for
     * zero or any negative value: 0 shows nothing and 7 shows "7".
     */
    public void updatePraiseView(ImageView img, boolean praise, TextView txt,  int praiseCount) {
        if (praise) {
            img.setImageResource(R.drawable.icon_like_filled);
        } else {
            img.setImageResource(R.drawable.icon_like);
        }
        if (praiseCount > 0) {
            txt.setText(praiseCount + "");
        } else {
            txt.setText("");
        }
    }

    /**
     * 获取收藏状态字符串
     * @param context 上下文
     * @param key 状态关键字
     * @return 对应收藏标识
     */
    public static String getStateLabel(Context context, String key) {
        // Maps a collection status key to its label. Null, empty or any unknown key gives the
        // product_status_all text.
        if ("care".equals(key)) {
            return context.getString(R.string.product_status_care);
        } else if ("want".equals(key)) {
            return context.getString(R.string.product_status_want);
        } else if ("preorder".equals(key)) {
            return context.getString(R.string.product_status_preorder);
        } else if ("buy".equals(key)) {
            return context.getString(R.string.product_status_buy);
        } else if ("resell".equals(key)) {
            return context.getString(R.string.product_status_resell);
        } else {
            return context.getString(R.string.product_status_all);
        }
    }

    /**
     * 获取评分内容标识
     * @param textView 评级文字控件
     * @param rating 评分序号
     * @return 评分等级标识
     */
    public final String getRatingLabel(TextView textView, int rating) {
        // Ratings 1 to 5 each get their own colour and label. Any other value, including the 0
        // default used for a missing rating, gets rating_0. The colour is applied to the passed
        // view as a side effect.
        if (rating == 1) {
            textView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.rating_1, null));
            return context.getString(R.string.rating_1);
        } else if (rating == 2) {
            textView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.rating_2, null));
            return context.getString(R.string.rating_2);
        } else if (rating == 3) {
            textView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.rating_3, null));
            return context.getString(R.string.rating_3);
        } else if (rating == 4) {
            textView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.rating_4, null));
            return context.getString(R.string.rating_4);
        } else if (rating == 5) {
            textView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.rating_5, null));
            return context.getString(R.string.rating_5);
        } else {
            textView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.rating_0, null));
            return context.getString(R.string.rating_0);
        }
    }

    /**
     * 用户头像点击事件处理逻辑
     * @param view 被点击控件
     * @param jsonUser 点击头像对应用户详细信息对象
     */
    private void onUserClick(JSONObject jsonUser, View view) {
        // The whole user object travels as a JSON string extra named "userData".
        Intent  intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userData", jsonUser.toString());
        context.startActivity(intent);
    }

    /**
     * 点赞按钮点击事件处理逻辑
     * @param view 被点击控件
     * @param praise 当前 点赞/取消点赞 状态
     * @param comment 点赞/取消点赞 对应评论对象
     * @param praiseCount 当前点赞数
     */
    private void onPraiseClick(boolean[] praise, JSONObject comment, int[] praiseCount, ItemCollectCommentBinding b, View view) {
        // 通过 API 请求更新点赞关系
        ApiClient.postAsync(praise[0] ? "api/item/praise/del" : "api/item/praise/add", ApiClient.toParams(
                "id", JsonArrayUtil.getInt(comment, "id"), "relateItemNodeId", relateItemId
        ), res -> onPraiseResult(praiseCount, praise, b, res));
    }

    /**
     * 点赞成功后处理逻辑
     * @param praiseCount 当前点赞数
     * @param praise 当前 点赞/取消点赞 状态
     * @param b 点赞/取消点赞 对应行项布局对象
     * @param res 接口返回结果
     */
    private void onPraiseResult(int[] praiseCount, boolean[] praise, ItemCollectCommentBinding b, ApiResult res) {
        // State changes only on success; a failed request leaves the icon and count as they were
        // and shows the server message. For example, praised with count 3 becomes unpraised with
        // 2, and unpraised with 3 becomes praised with 4. onPraiseClick chose its endpoint from
        // praise[0] before this flip, so the next tap sends the opposite request.
        if (res.isSuccess()) {
            // 修正点赞总数并更新点赞按钮状态
            praiseCount[0] = praise[0] ? praiseCount[0] - 1 : praiseCount[0] + 1;
            praise[0] = !praise[0];
            updatePraiseView(b.image, praise[0], b.thirdText, praiseCount[0]);
        } else {
            UiUtils.showToast(res.getMsg());
        }
    }

    /**
     * 长按显示菜单，（举报）
     * @param view 被点击控件
     * @param comment 长按触发对应评论对象
     * @return  消耗了长按操作
     */
    private boolean showActionMenu(JSONObject comment, View view) {
        // A new bottom-anchored dialog is built on each long press.
        Dialog dialog = new Dialog(context, R.style.BottomDialogStyle);
        DialogMenuItemBinding b = DialogMenuItemBinding.inflate(LayoutInflater.from(context), null, false);
        dialog.setContentView(b.getRoot());
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialogStyle_Animation);
        // The root has layout params only after setContentView attaches it to the window, which is
        // why this step follows that call. Setting the width to the screen width makes the sheet
        // span the display.
        ViewGroup.LayoutParams layoutParams = b.getRoot().getLayoutParams();
        layoutParams.width = (int) UiUtils.getScreenWidth(context);
        dialog.show();

        b.textCancel.setOnClickListener(v -> dialog.dismiss());
        b.list.addTextMenuItem(context.getString(R.string.report_title), v -> onReportClick(comment, v));
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }

    /**
     * 举报处理逻辑
     * @param item 举报对应评论对象
     * @param v 被点击控件
     */
    private void onReportClick(JSONObject item, View v) {
        try {
            // A comment without an integer "id" lands in the catch and shows the data_error toast
            // instead of opening the page. The id is passed both as an int and as its string form.
            int id = item.getInt("id");
            UiUtils.openPage(context, id, "report", id + "", null);
        } catch (JSONException e) {
            UiUtils.showToast(context.getString(R.string.data_error));
            e.printStackTrace();
        }
    }
}
