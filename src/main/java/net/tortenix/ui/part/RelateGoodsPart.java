/*
 * Shows a horizontally scrolling row of product cards fetched from the server, and opens each
 * card's target when it is tapped. loadGoods clears the row and posts an async cached request.
 * onItemsLoaded then shows or hides the part, the caller's extra views and the owning box's header
 * controls, and hands each JSON entry to addItem, which inflates a card. Entries whose source is
 * "shop" open MallActivity with a built URL, while any other source opens an external item by its
 * linkId. The limit and header views are shared state, set by setMoreViews before results arrive.
 */
package net.tortenix.ui.part;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.tortenix.R;
import net.tortenix.databinding.ItemGoodsBinding;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.mall.MallActivity;
import net.tortenix.utils.AnalyticsUtils;
import net.tortenix.utils.AppUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class RelateGoodsPart extends LinearLayout {
    public LinearLayout lytMain;
    public TextView moreText;
    public ImageView arrowView;
    public LinearLayout headerRow;
    /**
     * Zero unless setMoreViews runs. With zero, no result count is below it, so the header is
     * never disabled and its label and arrow are never hidden.
     */
    public int limit = 0;

    public int cornerRadius;

    /**
     * Generation counter for loadGoods; only the response carrying the latest value is applied.
     */
    private int loadSeq = 0;

    public RelateGoodsPart(Context context) {
        super(context);

        initViews();
    }

    public RelateGoodsPart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public RelateGoodsPart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public RelateGoodsPart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }

    private void openMall(String url, View view) {
        Intent intent = new Intent(getContext(), MallActivity.class);

        AnalyticsUtils.trackEvent(getContext(), "click_mall", "source", "关联商品");
        intent.putExtra("url", url);

        getContext().startActivity(intent);
    }

    private void openLink(JSONObject jsonItem, View view) {
        String linkId = JsonArrayUtil.getString(jsonItem, "linkId");
        AppUtils.openTaobaoItem(getContext(), linkId);
    }

    private void onItemsLoaded(View[] otherViews, ApiResult res) {
        if (res.isSuccess()) {
            try {
                JSONArray taobaoList = res.getJSONArray("taobaoList");

                // A missing or empty list hides the whole part. A non-empty one makes it visible
                // again after an earlier empty load hid it.
                if (taobaoList == null || taobaoList.length() == 0) {
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.VISIBLE);
                }

                // Extra views passed to loadGoods are only shown when at least one item came back;
                // they are never hidden here.
                if (taobaoList.length() > 0 && otherViews != null) {
                    for (View view : otherViews)
                        view.setVisibility(View.VISIBLE);
                }

                // Fewer items than the limit means there is nothing more to see. With limit 6 and
                // 4 items, the header stops reacting to taps and the label and arrow disappear; 6
                // or more items leave them as they are.
                if (taobaoList.length() < limit && headerRow != null) {
                    headerRow.setClickable(false);
                }

                if (taobaoList.length() < limit) {
                    if (moreText != null)
                        moreText.setVisibility(View.GONE);
                }

                if (taobaoList.length() < limit) {
                    if (arrowView != null)
                        arrowView.setVisibility(View.GONE);
                }

                // A failure on any entry ends the loop in the catch below, so cards added before
                // it stay in the row.
                for (int i = 0; i < taobaoList.length(); i++) {
                    JSONObject jsonItem = taobaoList.getJSONObject(i);

                    addItem(jsonItem);
                }
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }

    public final void addItem(JSONObject jsonItem) {
       try {
           // Passing true attaches the inflated card to lytMain at once. If a later step throws,
           // the card stays in the row with whatever fields were set before the failure.
           ItemGoodsBinding binding = ItemGoodsBinding.inflate(LayoutInflater.from(getContext()), lytMain, true);

           String source = JsonArrayUtil.getString(jsonItem, "source");

           binding.type.setText(sourceLabel(source));

           binding.cover.setRetry(false);

           if ("shop".equals(source)) {
               boolean isIntgOnly = JsonArrayUtil.getBoolean(jsonItem, "mpOnly");

               StringBuilder strPrice = new StringBuilder();
               String linkUrl;

               // Point-only items show maxMp followed by H币 and link to the points commodity URL.
               // Other items show the formatted minPrice with 元, and when mpLimit is set they
               // append +minMp H币; for example, minMp 200 adds "+200H币".
               if (isIntgOnly) {
                   strPrice.append(JsonArrayUtil.getString(jsonItem, "maxMp"));
                   strPrice.append("H币");

                   linkUrl = ServerConfig.commodityMpUrl + JsonArrayUtil.getInt(jsonItem, "itemId");
               } else {
                   boolean hasMpLimit = JsonArrayUtil.getBoolean(jsonItem, "mpLimit");

                   // Unlike the helper reads, getDouble throws when minPrice is missing or not
                   // numeric, which abandons this card through the catch below.
                   double minPrice = jsonItem.getDouble("minPrice");

                   strPrice.append(UiUtils.formatNumberString(minPrice));
                   strPrice.append("元");

                   if (hasMpLimit) {
                       strPrice.append("+");
                       strPrice.append(jsonItem.getInt("minMp"));
                       strPrice.append("H币");
                   }

                   linkUrl = ServerConfig.commodityUrl + JsonArrayUtil.getInt(jsonItem, "itemId");
               }

               binding.price.setText(strPrice.toString());

               binding.getRoot().setOnClickListener((v) -> {
                   openMall(linkUrl, v);
               });

               // Shop covers get ServerConfig.shop_s prefixed, whereas other sources' cover value
               // is passed to the image view unchanged.
               binding.cover.setImageURI(ServerConfig.shop_s + JsonArrayUtil.getStringOrDefault(jsonItem, "cover", ""));
           } else {
               binding.cover.setImageURI(JsonArrayUtil.getStringOrDefault(jsonItem, "cover", ""));

               binding.price.setText(jsonItem.getString("price"));

               binding.getRoot().setOnClickListener((v) -> {
                   openLink(jsonItem, v);
               });
           }
       } catch (Exception ex) {
           LogUtil.logException(ex);
       }
    }

    /**
     * Only stores references; they take effect when the next load result is handled in
     * onItemsLoaded.
     */
    public void setMoreViews(int limit, TextView moreText, ImageView arrowView, LinearLayout headerRow) {
        this.limit = limit;
        this.moreText = moreText;
        this.arrowView = arrowView;
        this.headerRow = headerRow;
    }

    public final void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Keeps any top padding already set, removes horizontal padding and adds 5dp at the
        // bottom.
        setPadding(0, getPaddingTop(), 0, UiUtils.dpToPx(getContext(), 5));

        HorizontalScrollView horScvMain = new HorizontalScrollView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.weight = 1.0f;
        horScvMain.setLayoutParams(lp);
        horScvMain.setHorizontalScrollBarEnabled(false);
        addView(horScvMain);

        lytMain = new LinearLayout(getContext());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lytMain.setLayoutParams(lp);
        lytMain.setOrientation(LinearLayout.HORIZONTAL);
        horScvMain.addView(lytMain);

        cornerRadius = getResources().getDimensionPixelSize(R.dimen.card_view_radius_large);
    }

    public LinearLayout getContainer() {
        return lytMain;
    }

    public void loadGoods(String url, ApiParams params, View... otherViews) {
        // The row is emptied before the request, so it stays empty if the request fails or its
        // result is dropped as stale.
        lytMain.removeAllViews();
        final int seq = ++loadSeq;
        // For loads A then B, B sets loadSeq to 2, so A's callback, captured with seq 1, is
        // ignored whenever it arrives.
        ApiClient.postAsyncCached(url, params, 60, ((res) -> {
            if (seq == loadSeq)
                onItemsLoaded(otherViews, res);
        }));
    }

    /**
     * Any source other than "shop" or "taobao", including null, gets the generic goods label.
     */
    public final String sourceLabel(String source) {
        if ("shop".equals(source)) {
            return getContext().getString(R.string.goods_shop);
        } else if ("taobao".equals(source)) {
            return getContext().getString(R.string.goods_taobao);
        } else {
            return getContext().getString(R.string.category_goods);
        }
    }
}
