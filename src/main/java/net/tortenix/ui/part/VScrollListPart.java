/*
 * Builds a vertical list inside its own NestedScrollView and fills it with many kinds of rows,
 * each appended to the inner `container` by an add*Item method. initLayout, which every
 * constructor calls, creates the scroll view and the `container`, so all add methods depend on it
 * having run. Most rows inflate a view-binding layout attached straight to `container`, set text,
 * colors and compound drawables, and hook the caller's click listener. loadTopAsks fetches ask
 * entries asynchronously and turns them into ask rows, or into one prompt row when the list is
 * empty. clearItems empties `container` so a new set of rows can be added.
 */
package net.tortenix.ui.part;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import java.io.File;

import net.tortenix.R;
import net.tortenix.databinding.ItemCollectOrderBinding;
import net.tortenix.databinding.ItemFeedbackBinding;
import net.tortenix.databinding.ItemHobbyGoodsBinding;
import net.tortenix.databinding.ItemHobbyOrderBinding;
import net.tortenix.databinding.ItemHpoiGroupBinding;
import net.tortenix.databinding.ItemMenuVerticalBinding;
import net.tortenix.databinding.ItemTaskBinding;
import net.tortenix.databinding.ItemVendorAskAreaBinding;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.discovery.vendor.ask.CompanyAskActivity;
import net.tortenix.ui.user.integral.IntegralTaskDescriptionActivity;
import net.tortenix.ui.widget.PictureViewer;
import net.tortenix.utils.DateUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通用垂直可滚动列表容器控件，负责渲染多种类型的列表项。
 */
public class VScrollListPart extends LinearLayout {
    /**
     * Holds the inner vertical LinearLayout of the scroll view; every add method appends to it,
     * and it stays null until initLayout runs.
     */
    public LinearLayout container;

    /**
     * These stay at 0 and null until setHeaderViews stores the caller's views; the class does not
     * create them itself.
     */
    public int headerMode = 0;
    public TextView headerTitle;
    public ImageView headerIcon;
    public LinearLayout headerContainer;

    /**
     * Each constructor calls initLayout, so `container` exists before any add method can be used,
     * however the view is created.
     */
    public VScrollListPart(Context context) {
        super(context);
        initLayout();
    }

    public VScrollListPart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public VScrollListPart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public VScrollListPart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }

    /**
     * Sends an async GET with itemNodeId as a parameter; rows are added only later, in bindAskList
     * when the result arrives, so existing rows are not cleared first.
     */
    public void loadTopAsks(long itemNodeId) {
        ApiClient.getAsyncWithParams("api/ask/top", ApiClient.toMap("itemNodeId", itemNodeId), as -> bindAskList(itemNodeId, as));
    }

    /**
     * A failed result adds nothing, an empty list adds one prompt row, and otherwise each entry's
     * "content" becomes one ask row; every row opens the ask screen for the same itemNodeId.
     */
    private void bindAskList(long itemNodeId, ApiResult as) {
        if (as.isSuccess()) {
            JSONArray list = as.getJSONArray("list");
            if (list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    addAskAreaItem(JsonArrayUtil.getStringInArray(list, i, "content"), v -> openCompanyAskFromList(itemNodeId, v));
                }
            } else {
                // Colors the characters at indexes 8 and 9 (the end index 10 is exclusive) of the
                // resource string, so that string must be at least 10 characters long or setSpan
                // throws.
                SpannableString sp = new SpannableString(
                        getContext().getString(R.string.company_ask_not_question)
                );
                sp.setSpan(
                        new android.text.style.ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.textPrimary, null)),
                        8,
                        10,
                        android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                addTextItem(sp, v -> openCompanyAskFromEmpty(itemNodeId, v));
            }
        }
    }

    private void openPicture(File f, View v) {
        PictureViewer.showPicture(((AppCompatActivity) getContext()).getSupportFragmentManager(), "file://" + f.getPath());
    }

    /**
     * Static so it can be used without an instance; it passes the entry's "cover" string to the
     * description screen.
     */
    public static void openTaskDescription(JSONObject jo, Context context, View view) {
        IntegralTaskDescriptionActivity.start(context, JsonArrayUtil.getString(jo, "cover"));
    }

    private void openCompanyAskFromList(long itemNodeId, View v) {
        CompanyAskActivity.start(getContext(), itemNodeId);
    }

    private void openCompanyAskFromEmpty(long itemNodeId, View v) {
        CompanyAskActivity.start(getContext(), itemNodeId);
    }

    /**
     * 添加一个文本项，可用于承载说明或标题。
     */
    public void addTextItem(SpannableString ss, View.OnClickListener listener) {
        // The text is centered and padded 12dp left and right and 10dp top and bottom, with a
        // fixed 12sp size and the secondary color; any spans in the SpannableString still apply
        // over that base color.
        TextView texView = new TextView(getContext());
        texView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        texView.setGravity(Gravity.CENTER);
        texView.setPadding(UiUtils.dpToPx(getContext(), 12), UiUtils.dpToPx(getContext(), 10),
                UiUtils.dpToPx(getContext(), 12), UiUtils.dpToPx(getContext(), 10));
        texView.setText(ss);
        texView.setTextSize(12);
        texView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textSecondary, null));
        // A null listener leaves the row not clickable instead of setting a null handler.
        if (listener != null) {
            texView.setOnClickListener(listener);
        }

        container.addView(texView);
    }

    /**
     * 添加文件类型的单个列表项，可用于反馈附件等场景。
     */
    public void addFileItem(File f, View.OnClickListener listener) {
        // Passing attach=true adds the inflated row to `container` right away, so the row order
        // matches the order of the calls.
        ItemFeedbackBinding binding = ItemFeedbackBinding.inflate(LayoutInflater.from(getContext()), container, true);

        String fileName = f.getName();
        binding.fileName.setText(fileName);
        binding.fileTime.setText(DateUtils.INSTANCE.formatMillis(f.lastModified(), "yyyy-MM-dd HH:mm:ss"));
        // The check is case-sensitive and only looks at the end of the name: "a.png" shows a
        // preview, but "a.PNG" falls to the generic attachment icon.
        if (fileName.endsWith("jpg") || fileName.endsWith("png") || fileName.endsWith("jpeg")) {
            binding.cover.setImageURI("file://" + f.getPath());
            binding.cover.setOnClickListener(v -> openPicture(f, v));
        } else {
            // Non-image files hide the cover and show a fixed attachment icon instead; only image
            // covers get a click that opens the picture viewer.
            binding.resource.setVisibility(VISIBLE);
            binding.cover.setVisibility(GONE);
            binding.resource.setImageResource(R.drawable.ic_feedback_annex);
        }
        // The caller's listener goes only on the delete control, so the caller must remove the row
        // itself if it wants it gone.
        binding.delete.setOnClickListener(listener);
    }

    public LinearLayout getContainer() {
        return container;
    }

    /**
     * 添加一个商城商品项。
     */
    public void addGoodsItem(JSONObject jo, View.OnClickListener listener) {
        // The whole row takes the click listener; the title is built below as a fixed label plus
        // saleTypeStr and a space, followed by the price part.
        ItemHobbyGoodsBinding binding = ItemHobbyGoodsBinding.inflate(LayoutInflater.from(getContext()), container, true);
        binding.getRoot().setOnClickListener(listener);

        StringBuilder sb = new StringBuilder();
        sb.append("Figmart商城").append(JsonArrayUtil.getString(jo, "saleTypeStr")).append(" ");
        // pos marks where the price part starts, so the highlight span covers only the price, from
        // pos to the end of the text.
        int pos = sb.length();
        // With mpOnly set the price is only maxMp plus the unit suffix; otherwise it is the
        // formatted minPrice plus 元, and when mpLimit is set "+" minMp and the suffix are added,
        // e.g. minMp 50 appends "+50" and the suffix.
        if (JsonArrayUtil.getBoolean(jo, "mpOnly")) {
            sb.append(JsonArrayUtil.getString(jo, "maxMp")).append("H币");
        } else {
            boolean mpLimit = JsonArrayUtil.getBoolean(jo, "mpLimit");
            sb.append(UiUtils.formatNumberString(JsonArrayUtil.getDouble(jo, "minPrice", 0d))).append("元");
            if (mpLimit) {
                sb.append("+").append(JsonArrayUtil.getInt(jo, "minMp")).append("H币");
            }
        }
        // This is integer division, so the amount is truncated: maxMp 250 with mpRatio 100 gives
        // 2. An mpRatio of 0 gives 0.
        int mpRatio = JsonArrayUtil.getInt(jo, "mpRatio");
        int maxDeductionAmount = mpRatio == 0 ? 0 : JsonArrayUtil.getInt(jo, "maxMp") / mpRatio;
        binding.goodsDeduction.setText("H币可抵" + maxDeductionAmount + "元");

        SpannableString ss = new SpannableString(sb.toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getColor(R.color.bgBtnBuy));
        ss.setSpan(colorSpan, pos, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.goodsTitle.setText(ss);
        // The cover is a relative path joined to ServerConfig.shop_s; the other goods row uses its
        // cover value as a full URI.
        binding.goodsCover.setImageURI(ServerConfig.shop_s + JsonArrayUtil.getString(jo, "cover"));
    }

    /**
     * 添加一个菜单项，以 SpannableString 形式传入文本。
     */
    public void addSpannableMenuItem(SpannableString text, View.OnClickListener listener) {
        // The listener goes on the text view rather than the root, so taps outside the text are
        // not handled.
        ItemMenuVerticalBinding binding = ItemMenuVerticalBinding.inflate(LayoutInflater.from(getContext()), container, true);
        binding.textName.setOnClickListener(listener);
        binding.textName.setText(text);
        // The cast requires textName's parent in the menu layout to be a ConstraintLayout;
        // widening it to MATCH_PARENT with START gravity makes the text fill the row and align
        // left.
        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) binding.textName.getLayoutParams();
        clp.width = LayoutParams.MATCH_PARENT;
        binding.textName.setLayoutParams(clp);
        binding.textName.setGravity(Gravity.START);
        binding.textName.setCompoundDrawablePadding(UiUtils.dpToPx(getContext(), 5));
    }

    /**
     * 添加一个菜单项，带图标和对应跳转。
     */
    public void addIconMenuItem(String text, int resId, View.OnClickListener listener) {
        // Unlike the spannable variant, the listener is on the root, so the whole row is
        // clickable.
        ItemMenuVerticalBinding binding = ItemMenuVerticalBinding.inflate(LayoutInflater.from(getContext()), container, true);
        binding.getRoot().setOnClickListener(listener);
        binding.textName.setText(text);
        // A resId of 0 or below skips the icon; bounds must be set because setCompoundDrawables
        // draws nothing when the drawable has no bounds.
        if (resId > 0) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), resId, null);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.textName.setCompoundDrawables(null, null, drawable, null);
            }
        }
        // WRAP_CONTENT keeps the right-hand icon next to the end of the text instead of at the row
        // edge.
        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) binding.textName.getLayoutParams();
        clp.width = LayoutParams.WRAP_CONTENT;
        binding.textName.setLayoutParams(clp);
        binding.textName.setCompoundDrawablePadding(UiUtils.dpToPx(getContext(), 5));
    }

    /**
     * 添加一个仅文本的菜单项。
     */
    public void addTextMenuItem(String text, View.OnClickListener listener) {
        // Keeps the layout's default width, gravity and color; only the text and a click listener
        // on the text view are set.
        ItemMenuVerticalBinding binding = ItemMenuVerticalBinding.inflate(LayoutInflater.from(getContext()), container, true);
        binding.textName.setOnClickListener(listener);
        binding.textName.setText(text);
    }

    /**
     * Only the text color marks the selection: textPrimary when selected, textTitle otherwise; the
     * whole row takes the click listener.
     */
    public void addSelectableMenuItem(String text, boolean selected, View.OnClickListener listener) {
        ItemMenuVerticalBinding binding = ItemMenuVerticalBinding.inflate(LayoutInflater.from(getContext()), container, true);
        binding.getRoot().setOnClickListener(listener);
        binding.textName.setText(text);
        if (selected) {
            binding.textName.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textPrimary, null));
        } else {
            binding.textName.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textTitle, null));
        }
    }

    /**
     * Only stores the references and the mode; nothing in this method changes the views.
     */
    public void setHeaderViews(int headerMode, TextView typeName, ImageView typeIcon, LinearLayout typeContainer) {
        this.headerMode = headerMode;
        this.headerTitle = typeName;
        this.headerIcon = typeIcon;
        this.headerContainer = typeContainer;
    }

    /**
     * 添加一个排序项
     */
    public void addSortItem(String text, String data, boolean selected, int state, View.OnClickListener listener) {
        // A null listener leaves the row without a click handler.
        ItemCollectOrderBinding orderBinding = ItemCollectOrderBinding.inflate(LayoutInflater.from(getContext()), container, true);
        if (listener != null) {
            orderBinding.container.setOnClickListener(listener);
        }
        orderBinding.orderTitle.setText(text);
        // Only the selected row gets an arrow: state 1 gives the up arrow and any other state the
        // down arrow; unselected rows show no icon.
        if (selected) {
            Drawable up = ResourcesCompat.getDrawable(getResources(), StringUtils.isEqual(state, 1) ?
                    R.drawable.ic_select_up : R.drawable.ic_select_down, null);
            if (up != null) {
                up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                orderBinding.orderTitle.setCompoundDrawables(null, null, up, null);
            }
        }
    }

    /**
     * 添加一个可勾选项
     */
    public void addCheckItem(String text, boolean selected, View.OnClickListener listener) {
        // A null listener leaves the row without a click handler.
        ItemHobbyOrderBinding orderBinding = ItemHobbyOrderBinding.inflate(LayoutInflater.from(getContext()), container, true);
        if (listener != null) {
            orderBinding.itemLayout.setOnClickListener(listener);
        }
        orderBinding.orderTitle.setText(text);
        // A selected row gets the primary color and a check icon on the right; an unselected row
        // keeps the layout's default color and has no icon.
        if (selected) {
            orderBinding.orderTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textPrimary, null));
            Drawable up = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_correct, null);
            if (up != null) {
                up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                orderBinding.orderTitle.setCompoundDrawables(null, null, up, null);
            }
        }
    }

    /**
     * 添加一个单行、超长省略的文本项
     */
    public void addEllipsizedItem(String text, int maxLines, View.OnClickListener listener) {
        ItemHpoiGroupBinding binding = ItemHpoiGroupBinding.inflate(LayoutInflater.from(getContext()), container, true);
        binding.textGroupName.setText(text);
        binding.textGroupName.setTextColor(getResources().getColor(R.color.textTitle, null));
        binding.textGroupName.setTextSize(14);
        // The text view is always limited to one line and cut at the end with an ellipsis, with
        // 5dp of padding above and below.
        binding.textGroupName.setMaxLines(1);
        binding.textGroupName.setEllipsize(TextUtils.TruncateAt.END);
        binding.textGroupName.setPadding(0, UiUtils.dpToPx(getContext(), 5), 0, UiUtils.dpToPx(getContext(), 5));
        if (listener != null) {
            binding.textGroupName.setOnClickListener(listener);
        }
    }

    /**
     * 添加一个淘宝的商品项。
     */
    public void addTaobaoGoodsItem(JSONObject jo, View.OnClickListener listener) {
        // Same layout as addGoodsItem, but the highlighted price part is the raw "price" string
        // with no formatting or unit added.
        ItemHobbyGoodsBinding binding = ItemHobbyGoodsBinding.inflate(LayoutInflater.from(getContext()), container, true);
        binding.getRoot().setOnClickListener(listener);

        StringBuilder sb = new StringBuilder();
        sb.append("淘宝").append(JsonArrayUtil.getString(jo, "saleTypeStr")).append(" ");
        int pos = sb.length();
        sb.append(JsonArrayUtil.getString(jo, "price"));
        SpannableString ss = new SpannableString(sb.toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getColor(R.color.bgBtnBuy));
        ss.setSpan(colorSpan, pos, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.goodsTitle.setText(ss);
        // The deduction and cashback views are hidden below, so the title's bottom is anchored to
        // the cover's bottom instead of to the top of another view.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.goodsTitle.getLayoutParams();
        lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        lp.bottomToBottom = binding.goodsCover.getId();
        binding.goodsTitle.setLayoutParams(lp);
        // The cover string is used as a full URI, with no server prefix.
        binding.goodsCover.setImageURI(JsonArrayUtil.getString(jo, "cover"));
        UiUtils.setVisibilityAll(GONE, binding.goodsDeduction, binding.goodsCashback);
    }

    /**
     * 添加一个任务项
     */
    public void addTaskItem(Context context, JSONObject jo, boolean isFirst, View.OnClickListener listener) {
        // The reward text is "+" then rewardNum, a space and a resource label, e.g. rewardNum 20
        // gives "+20 " followed by that label.
        String taskName = JsonArrayUtil.getString(jo, "taskName");
        String number = "+" + JsonArrayUtil.getString(jo, "rewardNum") + " " + context.getString(R.string.text_integral_h);
        int userTaskState = JsonArrayUtil.getInt(jo, "userTaskState");

        ItemTaskBinding binding = ItemTaskBinding.inflate(LayoutInflater.from(getContext()), container, true);
        // INVISIBLE, not GONE, hides the first row's line while keeping its space, so the rows
        // stay aligned.
        if (isFirst) {
            binding.line1.setVisibility(INVISIBLE);
        }
        // The description button appears only when "cover" is non-empty, and it opens the
        // description with that cover.
        if (!StringUtils.isEmpty(JsonArrayUtil.getString(jo, "cover"))) {
            binding.taskDescription.setVisibility(VISIBLE);
            binding.taskDescription.setOnClickListener(v -> openTaskDescription(jo, context, v));
        }
        binding.taskTitle.setText(taskName);
        binding.mpNumber.setText(number);
        // State 0 shows incomplete, 1 complete and 2 received; any other value keeps the layout's
        // default state text and style.
        if (userTaskState == 0) { // 未完成
            binding.taskState.setText(getContext().getString(R.string.text_integral_task_incomplete));
        } else if (userTaskState == 1) { // 已完成
            binding.taskState.setText(getContext().getString(R.string.text_integral_task_complete));
            //noinspection ConstantConditions
            binding.taskState.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_primary_3_radius, null));
            binding.taskState.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textWhite2, null));
            // Only a completed task (state 1) gets the caller's listener on its state button, so
            // incomplete and received tasks do not react to taps.
            binding.taskState.setOnClickListener(listener);
        } else if (userTaskState == 2) { // 已领取
            binding.taskState.setText(getContext().getString(R.string.text_integral_task_received));
            //noinspection ConstantConditions
            binding.taskState.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_window_3_radius, null));
        }
    }

    /**
     * 添加一个文字居中、右侧带图标的文本项
     */
    public void addCenteredChipItem(String text, int rightIconRes, View.OnClickListener listener) {
        // Builds a compact chip: centered 12sp text with 10dp padding on all sides, the secondary
        // color, and 3dp between the text and the right icon.
        ItemHpoiGroupBinding binding = ItemHpoiGroupBinding.inflate(LayoutInflater.from(getContext()), container, true);

        binding.textGroupName.setGravity(Gravity.CENTER);
        binding.textGroupName.setText(text);
        binding.textGroupName.setTextSize(12);
        binding.textGroupName.setPadding(UiUtils.dpToPx(getContext(), 10), UiUtils.dpToPx(getContext(), 10),
                UiUtils.dpToPx(getContext(), 10), UiUtils.dpToPx(getContext(), 10));
        binding.textGroupName.setCompoundDrawablePadding(UiUtils.dpToPx(getContext(), 3));
        binding.textGroupName.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textSecondary, null));

        // The cast needs the text view's parent to be a LinearLayout; the params are changed in
        // place to wrap the text and center the chip in the row.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.textGroupName.getLayoutParams();
        lp.width = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        // There is no resId check here, so rightIconRes must be a valid drawable id; when
        // getDrawable returns null the chip simply has no icon.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), rightIconRes, null);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.textGroupName.setCompoundDrawables(null, null, drawable, null);
        }

        // A null listener leaves the chip without a click handler.
        if (listener != null) {
            binding.textGroupName.setOnClickListener(listener);
        }
    }

    /**
     * 添加一个企业提问项
     */
    public void addAskAreaItem(String text, View.OnClickListener listener) {
        // The whole row is clickable; bindAskList uses this for each fetched ask.
        ItemVendorAskAreaBinding binding = ItemVendorAskAreaBinding.inflate(LayoutInflater.from(getContext()), container, true);

        binding.taskTitle.setText(text);
        binding.getRoot().setOnClickListener(listener);
    }

    /**
     * 清空所有项。
     */
    public void clearItems() {
        // Removes only the rows inside `container`; the scroll view and the stored header views
        // stay as they are.
        container.removeAllViews();
    }

    /**
     * Final because every constructor calls it; it must run once, before any add method, because
     * it creates `container`.
     */
    public final void initLayout() {
        setOrientation(VERTICAL);
        // Weight 1 lets the scroll view take the remaining height of this vertical layout.
        NestedScrollView scrollView = new NestedScrollView(getContext());
        LayoutParams scrollParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollParams.weight = 1;
        scrollView.setLayoutParams(scrollParams);

        LinearLayout scrollContent = new LinearLayout(getContext());
        // The inner layout uses WRAP_CONTENT height so it can grow taller than the scroll view,
        // which is what lets the rows scroll.
        scrollContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scrollContent.setOrientation(VERTICAL);
        scrollView.addView(scrollContent);
        container = scrollContent;

        addView(scrollView);

        // itemMargin is declared with no initializer, so the value read here in the constructor is
        // kept rather than reset to 0.
        itemMargin = getResources().getDimensionPixelSize(R.dimen.item_margin_hor);
    }

    /**
     * 项目外边距。
     */
    public int itemMargin;
}
