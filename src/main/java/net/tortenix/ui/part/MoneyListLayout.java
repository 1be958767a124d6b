/*
 * Renders a collapsible money summary: one row per category from a JSON array, each showing a yuan
 * total over a hidden per-currency breakdown, followed by a grand-total row. addSections drives
 * the flow, calling addSection for each key/val entry and then addTotalRow. addSection converts
 * each amount with getRate into the section and overall totals, and also sums raw amounts per
 * currency in currencyTotals, which addTotalRow lists. detailViews and arrowIcons collect every
 * row's breakdown and arrow so the toggle handlers can keep at most one breakdown open.
 */
package net.tortenix.ui.part;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tortenix.R;
import net.tortenix.databinding.ItemUserMoneyListBinding;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoneyListLayout extends LinearLayout {

    /**
     * Currency codes matched against each entry's currency field. rmb has no branch of its own in
     * getRate or getCurrencyName and is handled by their defaults.
     */
    public static final String CURRENCY_RMB = "rmb";
    public static final String CURRENCY_YEN = "yen";
    public static final String CURRENCY_EURO = "euro";
    public static final String CURRENCY_HKD = "hkd";
    public static final String CURRENCY_DOLLAR = "dollar";


    /**
     * Category keys that getType matches against each section's key.
     */
    public static final String CATEGORY_100 = "category_100";
    public static final String CATEGORY_200 = "category_200";
    public static final String CATEGORY_300 = "category_300";
    public static final String CATEGORY_400 = "category_400";
    public static final String CATEGORY_500 = "category_500";

    // 每个section的constraintlayout
    public List<ConstraintLayout> detailViews = new ArrayList<>();
    /**
     * Parallel to detailViews: arrow i belongs to breakdown i. Both lists grow by one for each
     * section row and for the total row.
     */
    public List<ImageView> arrowIcons = new ArrayList<>();
    /**
     * Running yuan-converted sum of all sections. addSection adds to it and nothing here resets
     * it, so a second addSections call would include earlier sections.
     */
    public float totalAmount = 0f;
    /**
     * Raw, unconverted amount per currency code across every section. It is keyed by the exact
     * currency string, so an unrecognised code gets its own entry.
     */
    public HashMap<String, Double> currencyTotals = new HashMap<String, Double>();

    /**
     * Each shorter constructor delegates down to the four-argument one, so initVertical runs once
     * per instance.
     */
    public MoneyListLayout(Context context) {
        this(context, null);
    }

    public MoneyListLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneyListLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MoneyListLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVertical();
    }

    /**
     * The currencyMoney tag holds the expanded state as a Boolean and must already be set
     * (addSection sets it to false); a null tag would fail the unboxing cast. After this row is
     * flipped, every other breakdown is collapsed and its arrow reset, so at most one stays open.
     */
    private void toggleDetail(ItemUserMoneyListBinding binding, View view) {
        boolean isVisible = !(boolean)binding.currencyMoney.getTag();
        binding.currencyMoney.setTag(isVisible);
        binding.more.setImageResource(isVisible ? R.drawable.ic_arrow_top : R.drawable.ic_arrow_bottom);
        binding.currencyMoney.setVisibility(isVisible ? VISIBLE : GONE);
        // 收起其他已展开的明细
        if (detailViews != null && detailViews.size() > 0) {
            for (ConstraintLayout otherDetail : detailViews) {
                if (otherDetail != binding.currencyMoney) {
                    otherDetail.setVisibility(GONE);
                    otherDetail.setTag(false);
                }
            }
            for (ImageView otherArrow : arrowIcons) {
                if (otherArrow != binding.more) {
                    otherArrow.setImageResource(R.drawable.ic_arrow_bottom);
                }
            }
        }
    }

    /**
     * Same accordion behaviour as toggleDetail, used by the total row. It also collapses the
     * section rows, since they share detailViews and arrowIcons.
     */
    private void toggleTotalDetail(ItemUserMoneyListBinding binding, View view) {
        boolean isVisible = !(boolean)binding.currencyMoney.getTag();
        binding.currencyMoney.setTag(isVisible);
        binding.more.setImageResource(isVisible ? R.drawable.ic_arrow_top : R.drawable.ic_arrow_bottom);
        binding.currencyMoney.setVisibility(isVisible ? VISIBLE : GONE);
        // 收起其他已展开的明细
        if (detailViews != null && detailViews.size() > 0) {
            for (ConstraintLayout otherDetail : detailViews) {
                if (otherDetail != binding.currencyMoney) {
                    otherDetail.setVisibility(GONE);
                    otherDetail.setTag(false);
                }
            }
            for (ImageView otherArrow : arrowIcons) {
                if (otherArrow != binding.more) {
                    otherArrow.setImageResource(R.drawable.ic_arrow_bottom);
                }
            }
        }
    }

    /**
     * Adds one category row, attached to this layout and starting collapsed, with 15 dp top
     * padding for index 0 and 20 dp otherwise. A null array adds nothing.
     */
    public void addSection(Context context, JSONArray jsonArray, int index, String section) {
        if (jsonArray == null)
            return;
        ItemUserMoneyListBinding binding = ItemUserMoneyListBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.more.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.textTitle, null));

        binding.getRoot().setPadding(0, UiUtils.dpToPx(context, index == 0 ? 15 : 20), 0, 0);
        binding.currencyMoney.setTag(false);
        binding.title.setText(getType(section));

        float sectionAmount = 0f;
        if (jsonArray != null && jsonArray.length() > 0) {
            // 添加各币种金额
            int topId = binding.currencyMoney.getId();
            // Each entry adds a label and an amount view to the breakdown. topId starts as the
            // container's own id so the first label aligns to its top, then becomes each label's
            // id so the next label stacks below it.
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject = JsonArrayUtil.getJSONObjectAt(jsonArray, j);
                TextView currencyTypeTextView = new TextView(context);
                TextView priceTextView = new TextView(context);
                binding.currencyMoney.addView(currencyTypeTextView);
                binding.currencyMoney.addView(priceTextView);
                // The converted amount is money times getRate, with money read using a default of
                // 0.0. For example, entries yen 1000 and rmb 50 with roeJpyCny at 0.05 add 50 + 50
                // = 100.
                sectionAmount += getRate(JsonArrayUtil.getString(jsonObject, "currency")) * JsonArrayUtil.getDouble(jsonObject, "money", 0.0d);
                styleLabel(context, currencyTypeTextView, getCurrencyName(JsonArrayUtil.getString(jsonObject, "currency")), j, topId, binding.currencyMoney.getId());
                styleAmount(context, priceTextView, JsonArrayUtil.getDouble(jsonObject, "money", 0.0d), j, currencyTypeTextView.getId(), binding.currencyMoney.getId());
                // Adds the raw amount, not the converted one, under the currency code; a code seen
                // for the first time starts from 0.
                currencyTotals.put(JsonArrayUtil.getString(jsonObject, "currency"),
                        (currencyTotals.containsKey(JsonArrayUtil.getString(jsonObject, "currency")) ? currencyTotals.get(JsonArrayUtil.getString(jsonObject, "currency")) : 0d)
                         + JsonArrayUtil.getDouble(jsonObject, "money", 0.0d));
                topId = currencyTypeTextView.getId();
            }
        }

        detailViews.add(binding.currencyMoney);
        arrowIcons.add(binding.more);
        // The header shows the section sum truncated to whole yuan, so 99.9 shows as ¥99; the
        // unrounded sum is then added to totalAmount.
        String allPriceText = "¥" + (int) sectionAmount;
        totalAmount += sectionAmount;
        binding.allPrice.setText(allPriceText);

        // Tapping either the arrow or the amount toggles this row's breakdown.
        View.OnClickListener viewClickListener = view -> {
            toggleDetail(binding, view);
        };
        binding.more.setOnClickListener(viewClickListener);
        binding.allPrice.setOnClickListener(viewClickListener);
    }

    /**
     * Expects an array of objects whose key names a category and whose val is an array of currency
     * entries. An entry without a val array is skipped but still uses up an index, which only
     * affects top padding. The total row is added only when the array is non-empty.
     */
    public void addSections(Context context, JSONArray jsonArray) {
        try {
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = JsonArrayUtil.getJSONObjectAt(jsonArray, i);
                JSONArray moneyArray = JsonArrayUtil.getJSONArray(jsonObject, "val");
                String section = JsonArrayUtil.getString(jsonObject, "key");
                if (moneyArray == null) continue;
                addSection(context, moneyArray, i, section);
            }
            addTotalRow(context, totalAmount, 1000);
        }
        } catch (Exception ex) {
            // Any exception ends processing: rows already added stay in place, while later
            // sections and any total row not yet added are skipped.
            ex.printStackTrace();
        }
    }

    public final void initVertical() {
        this.setOrientation(VERTICAL);
    }

    /**
     * Maps a category key to its localized title. Any other key, including null, returns null,
     * which leaves the title empty.
     */
    public String getType(String collectionType) {
        if (CATEGORY_100.equals(collectionType)) {
            return getContext().getString(R.string.category_figure);
        } else if (CATEGORY_200.equals(collectionType)) {
            return getContext().getString(R.string.category_model);
        } else if (CATEGORY_300.equals(collectionType)) {
            return getContext().getString(R.string.category_doll);
        } else if (CATEGORY_400.equals(collectionType)) {
            return getContext().getString(R.string.category_moppet);
        } else if (CATEGORY_500.equals(collectionType)) {
            return getContext().getString(R.string.category_real);
        }
        return null;
    }

    /**
     * Returns the factor that converts an amount into yuan. rmb, null and any unrecognised code
     * use 1, so those amounts count at face value; the other rates are read from ServerConfig at
     * call time.
     */
    public float getRate(String currency) {
        float rate = 1;
        if (CURRENCY_YEN.equals(currency)) {
            rate = ServerConfig.roeJpyCny;
        } else if (CURRENCY_DOLLAR.equals(currency)) {
            rate = ServerConfig.roeUsdCny;
        } else if (CURRENCY_EURO.equals(currency)) {
            rate = ServerConfig.roeEurCny;
        } else if (CURRENCY_HKD.equals(currency)) {
            rate = ServerConfig.roeHkdCny;
        }
        return rate;
    }

    /**
     * Builds the summary row from the accumulated totals, using the same item layout with a larger
     * price-coloured amount and 10 dp top padding. It reads currencyTotals, so it must run after
     * every addSection call it should include.
     */
    public void addTotalRow(Context context, float totalAmount, int index) {
        ItemUserMoneyListBinding binding = ItemUserMoneyListBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.more.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.textTitle, null));
        binding.allPrice.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textPrice, null));
        binding.allPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        binding.getRoot().setPadding(0, UiUtils.dpToPx(context, 10), 0, 0);
        binding.currencyMoney.setTag(false);
        String type = context.getString(R.string.text_user_money_total) + "：";
        binding.title.setText(type);
        // 添加分割线
        View divider = new View(context);
        // 设置 View 的 ID
        divider.setId(View.generateViewId());
        // The divider is added to the row's root and pinned to the root's top. The title is then
        // re-anchored below the divider with a 15 dp margin, replacing its top-to-top constraint
        // from the layout.
        binding.getRoot().addView(divider);
        styleDivider(context, divider, binding.getRoot().getId());
        ConstraintLayout.LayoutParams titleLayoutParams = (ConstraintLayout.LayoutParams) binding.title.getLayoutParams();
        int topMargin = UiUtils.dpToPx(context, 15);
        titleLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET; // 清除topToTop约束
        titleLayoutParams.topToBottom = divider.getId();
        titleLayoutParams.topMargin = topMargin;

        // 添加各币种合计
        int index1 = 0, topId = binding.currencyMoney.getId();
        // HashMap iteration order is unspecified, so the currency lines may not follow the order
        // in which the currencies first appeared.
        for (String currency : currencyTotals.keySet()) {
            TextView currencyTypeTextView = new TextView(context);
            TextView priceTextView = new TextView(context);
            binding.currencyMoney.addView(currencyTypeTextView);
            binding.currencyMoney.addView(priceTextView);
            styleLabel(context, currencyTypeTextView, getCurrencyName(currency), index1, topId, binding.currencyMoney.getId());
            styleAmount(context, priceTextView, currencyTotals.get(currency), index1, currencyTypeTextView.getId(), binding.currencyMoney.getId());
            topId = currencyTypeTextView.getId();
            index1++;
        }

        detailViews.add(binding.currencyMoney);
        arrowIcons.add(binding.more);
        // The amount comes from the parameter and is not added to totalAmount, so the total is not
        // counted twice.
        String allPriceText = "¥" + (int) totalAmount;
        binding.allPrice.setText(allPriceText);

        View.OnClickListener viewClickListener = view -> {
            toggleTotalDetail(binding, view);
        };
        binding.more.setOnClickListener(viewClickListener);
        binding.allPrice.setOnClickListener(viewClickListener);
    }

    /**
     * Returns the localized display name for a currency code; anything unrecognised, including
     * null, falls back to the rmb name.
     */
    public String getCurrencyName(String currency) {
        String name = getContext().getString(R.string.currency_rmb);
        if (CURRENCY_YEN.equals(currency)) {
            name = getContext().getString(R.string.currency_yen);
        } else if (CURRENCY_DOLLAR.equals(currency)) {
            name = getContext().getString(R.string.currency_dollar);
        } else if (CURRENCY_EURO.equals(currency)) {
            name = getContext().getString(R.string.currency_euro);
        } else if (CURRENCY_HKD.equals(currency)) {
            name = getContext().getString(R.string.currency_hkd);
        }
        return name;
    }

    /**
     * Gives the label a fresh generated id so later views can constrain to it. The label with
     * index 0 aligns its top to topId, normally the container, and later labels sit below topId,
     * the previous label. All labels share a 5 dp top margin and a 25 dp left margin from startId.
     */
    public void styleLabel(Context context, TextView currencyTypeTextView, String text, int index, int topId, int startId) {
        currencyTypeTextView.setId(View.generateViewId());
        currencyTypeTextView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textSecondary, null));
        currencyTypeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        currencyTypeTextView.setText(text);
        int topMargin = UiUtils.dpToPx(context, 5);
        int leftMargin = UiUtils.dpToPx(context, 25);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topMargin;
        if (index == 0) {
            layoutParams.topToTop = topId;
        } else {
            layoutParams.topToBottom = topId;
        }
        layoutParams.leftToLeft = startId;
        layoutParams.leftMargin = leftMargin;
        currencyTypeTextView.setLayoutParams(layoutParams);
    }

    public void styleDivider(Context context, View divider, int topId) {
        divider.setBackgroundResource(R.color.bgLine);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context, 1));
        divider.setLayoutParams(layoutParams);
        layoutParams.topToTop = topId;
    }

    /**
     * Formats the amount to two decimals in the default locale, so 1234.5 shows as 1234.50. It
     * centres the amount vertically on its label by constraining both top and bottom to topId, and
     * aligns it to the right of endId with a 25 dp margin.
     */
    public void styleAmount(Context context, TextView currencyTypeTextView, double amount, int index, int topId, int endId) {
        // 设置价格文本样式
        currencyTypeTextView.setId(View.generateViewId());
        currencyTypeTextView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textTitle, null));
        currencyTypeTextView.setText(String.format("%.2f", amount));
        currencyTypeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        int rightMargin = UiUtils.dpToPx(context, 25);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topToTop = topId;
        layoutParams.bottomToBottom = topId;
        layoutParams.rightToRight = endId;
        layoutParams.rightMargin = rightMargin;
        currencyTypeTextView.setLayoutParams(layoutParams);
    }
}
