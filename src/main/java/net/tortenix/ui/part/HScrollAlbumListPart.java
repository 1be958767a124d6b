/*
 * Shows album cards in one horizontally scrolling row and opens an album or user detail screen
 * when a cover or avatar is tapped. Cards come either from JSON handed in (showAlbums,
 * addUserAlbums, addRelateAlbums) or from loadAlbums, which fetches a list through the API and
 * fills the row with related-album cards when the response arrives. Both paths share the threshold
 * and the header views stored by setMoreViews. When fewer albums than the threshold arrive, the
 * "more" label and arrow are hidden and the header stops taking clicks. Each card catches and
 * reports its own errors, so one bad JSON entry does not stop the rest.
 */
package net.tortenix.ui.part;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;

import net.tortenix.R;
import net.tortenix.databinding.ItemRelateAlbumBinding;
import net.tortenix.databinding.ItemUserAlbumBinding;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.album.AlbumDetailActivity;
import net.tortenix.ui.user.UserInfoActivity;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.extend.TextViewExtensionsKt;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class HScrollAlbumListPart extends LinearLayout {

    /**
     * Horizontal row inside the scroll view; every card and text item is added here, not to this
     * view itself.
     */
    public LinearLayout container;
    public int itemMargin;
    /**
     * When true, cards hide the uploader avatar; it is read only while each card is built, so it
     * must be set before adding cards.
     */
    public boolean hideUser = false;
    /**
     * Album count below which the more views are hidden; with 0 no count is below it, so they are
     * never hidden.
     */
    public int moreThreshold = 0;
    /**
     * Starts at 150dp; both card builders lower it to 90dp (addRelateAlbum only when the card root
     * has margin params), and it stays lowered for every later card.
     */
    public int coverHeight = UiUtils.dpToPx(getContext(), 150);
    public TextView moreTextView;
    public ImageView moreArrowView;
    public LinearLayout moreContainer;

    public HScrollAlbumListPart(Context context) {
        super(context);
        initViews();
    }

    public HScrollAlbumListPart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HScrollAlbumListPart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public HScrollAlbumListPart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public final void initViews() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(params);

        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Fill viewport stretches the row to the scroll view's width when its content is narrower.
        scrollView.setFillViewport(true);
        scrollView.setHorizontalScrollBarEnabled(false);

        LinearLayout container = new LinearLayout(getContext());
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(container);
        this.container = container;
        this.addView(scrollView);

        // Gap put to the right of each album card.
        itemMargin = getResources().getDimensionPixelSize(R.dimen.item_margin_hor);
    }

    public void addRelateAlbum(JSONObject albumJson) {

        try {
            // Inflating with attachToRoot true adds the card to the row at once, so the card stays
            // in the row even if a later step throws.
            ItemRelateAlbumBinding itemBinding = ItemRelateAlbumBinding.inflate(LayoutInflater.from(this.getContext()), this.container, true);
            ViewGroup.LayoutParams layoutParams = itemBinding.getRoot().getLayoutParams();
            // Margins and the 90dp cover height apply only when the root got margin params from
            // the row; otherwise the card uses the current coverHeight.
            if (layoutParams instanceof MarginLayoutParams) {
                ((MarginLayoutParams) layoutParams).rightMargin = itemMargin;
                coverHeight = UiUtils.dpToPx(getContext(), 90);
                ((MarginLayoutParams) layoutParams).bottomMargin = 5;
                itemBinding.getRoot().setLayoutParams(layoutParams);
            }

            // A cover other than "none.jpg" shows the image at coverHeight with its width from the
            // content. A missing key or "none.jpg" instead draws the album name as a text cover of
            // the same height.
            if (albumJson.has("cover") && !JsonArrayUtil.getString(albumJson, "cover").equals("none.jpg")) {
                itemBinding.cover.setVisibility(View.VISIBLE);
                itemBinding.titleCover.setVisibility(View.GONE);
                itemBinding.cover.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, coverHeight));
                itemBinding.cover.setImageURI(JsonArrayUtil.appendCover(albumJson, ServerConfig.cover_sr));
            } else {
                itemBinding.cover.setVisibility(View.GONE);
                itemBinding.titleCover.setVisibility(View.VISIBLE);
                TextViewExtensionsKt.setCoverWithHeight(itemBinding.titleCover, JsonArrayUtil.getString(albumJson, "name"), coverHeight);
            }
            // One listener serves both cover forms, so whichever form is visible opens the album.
            OnClickListener onClickListener = v -> openAlbumDetail(albumJson, v);
            itemBinding.cover.setOnClickListener(onClickListener);
            itemBinding.titleCover.setOnClickListener(onClickListener);

            itemBinding.praiseCount.setText(JsonArrayUtil.getString(albumJson, "praiseCount"));
            // If hideUser is false and there is no "user" key, the avatar keeps its inflated state
            // and gets no click handler.
            if (hideUser) {
                itemBinding.userHeader.setVisibility(View.GONE);
            } else if (albumJson.has("user")) {
                JSONObject userJson = albumJson.getJSONObject("user");
                itemBinding.userHeader.setVisibility(View.VISIBLE);
                itemBinding.userHeader.setImageUrlWithSuffix(ServerConfig.head_s, JsonArrayUtil.getStringValue(userJson, ServerConfig.head_s, "header"));
                //用户头像点击
                itemBinding.userHeader.setOnClickListener(v -> openUserInfo(userJson, v));
            }


        } catch (Exception e) {
            LogUtil.reportException(e);
        }
    }

    /**
     * Each entry is tried on its own; an entry that is not an object is reported and skipped.
     */
    public void addUserAlbums(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                addUserAlbum(jsonArray.getJSONObject(i));
            } catch (Exception e) {
                LogUtil.reportException(e);
            }
        }
    }

    public void addUserAlbum(JSONObject albumJson) {
        try {
            ItemUserAlbumBinding itemBinding = ItemUserAlbumBinding.inflate(LayoutInflater.from(this.getContext()), this.container, true);
            itemBinding.cover.setMaxAspectRatio(1).setMinAspectRatio(0.4f);
            // Unlike addRelateAlbum, the root always gets new params, so the margins apply
            // whatever params the inflater produced.
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.rightMargin = itemMargin;
            layoutParams.bottomMargin = 5;
            // Here the 90dp height is set for every card, so any addRelateAlbum call after this
            // also starts from 90dp.
            coverHeight = UiUtils.dpToPx(getContext(), 90);

            itemBinding.getRoot().setLayoutParams(layoutParams);
            itemBinding.cover.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, coverHeight));
            itemBinding.cover.setImageURI(JsonArrayUtil.appendCover(albumJson, ServerConfig.cover_sr));
            itemBinding.praiseCount.setText(JsonArrayUtil.getString(albumJson, "praiseCount"));

            if (hideUser) {
                itemBinding.userHeader.setVisibility(View.GONE);
            } else if (albumJson.has("user")) {
                JSONObject userJson = albumJson.getJSONObject("user");
                itemBinding.userHeader.setVisibility(View.VISIBLE);
                itemBinding.userHeader.setImageUrlWithSuffix(ServerConfig.head_s, JsonArrayUtil.getStringValue(userJson, ServerConfig.head_s, "header"));
                //用户头像点击
                itemBinding.userHeader.setOnClickListener(v -> openUserInfoFromList(userJson, v));
            }
            // Only the cover opens the album; there is no text-cover branch as in addRelateAlbum.
            itemBinding.cover.setOnClickListener(v -> openAlbumDetailFromList(albumJson, v));

        } catch (Exception e) {
            LogUtil.reportException(e);
        }
    }

    public void setHideUser(boolean hideUser) {
        this.hideUser = hideUser;
    }

    /**
     * Called by HScrollAlbumListBox.showMore. It only stores the references; the views change
     * later, when albums are shown or loaded.
     */
    public void setMoreViews(int threshold, TextView moreView, ImageView moreArrowView, LinearLayout moreContainer) {
        this.moreThreshold = threshold;
        this.moreTextView = moreView;
        this.moreArrowView = moreArrowView;
        this.moreContainer = moreContainer;
    }

    /**
     * Used for the empty-state message; a null listener leaves the text with no click handler.
     */
    public void addTextItem(String text, OnClickListener onClickListener) {
        TextView bodyTextView = new TextView(getContext());
        bodyTextView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bodyTextView.setGravity(Gravity.CENTER);
        bodyTextView.setPadding(UiUtils.dpToPx(getContext(), 12), UiUtils.dpToPx(getContext(), 10), UiUtils.dpToPx(getContext(), 12), UiUtils.dpToPx(getContext(), 10));
        bodyTextView.setText(text);
        bodyTextView.setTextSize(12);
        bodyTextView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textSecondary, null));
        if (onClickListener != null) {
            bodyTextView.setOnClickListener(onClickListener);
        }
        this.container.addView(bodyTextView);
    }

    /**
     * Same as addTextItem, but it keeps the spans and also fills the row's height.
     */
    public void addSpannedItem(SpannableString spannableString, OnClickListener onClickListener) {
        TextView bodyTextView = new TextView(getContext());
        bodyTextView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bodyTextView.setGravity(Gravity.CENTER);
        bodyTextView.setPadding(UiUtils.dpToPx(getContext(), 12), UiUtils.dpToPx(getContext(), 10), UiUtils.dpToPx(getContext(), 12), UiUtils.dpToPx(getContext(), 10));
        bodyTextView.setText(spannableString);
        bodyTextView.setTextSize(12);
        bodyTextView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textSecondary, null));
        if (onClickListener != null) {
            bodyTextView.setOnClickListener(onClickListener);
        }
        this.container.addView(bodyTextView);
    }

    /**
     * Overwrites the threshold that setMoreViews set; the listener is kept in moreListener.
     */
    public void setMoreAction(int threshold, OnClickListener clickListener) {
        this.moreThreshold = threshold;
        this.moreListener = clickListener;
    }

    public OnClickListener moreListener;

    /**
     * Clears the row first, so each call replaces the cards instead of appending. Null or empty
     * input shows the no-album text. The header views are hidden only for a non-null list shorter
     * than moreThreshold, and the passed view is shown only for a list longer than it. Example:
     * with threshold 5, three albums hide the label and arrow, five albums trigger neither branch,
     * and six albums show the passed view.
     */
    public void showAlbums(@Nullable JSONArray albumsJson, @Nullable View moreContainer) {
        this.container.removeAllViews();
        if (albumsJson == null || albumsJson.length() == 0) {
            addTextItem(this.getContext().getString(R.string.text_user_no_album), null);
        }

        if (albumsJson != null && albumsJson.length() < moreThreshold) {
            if (this.moreContainer != null) this.moreContainer.setClickable(false);
        }

        if (albumsJson != null && albumsJson.length() < moreThreshold) {
            if (this.moreTextView != null) this.moreTextView.setVisibility(GONE);
        }

        if (albumsJson != null && albumsJson.length() < moreThreshold) {
            if (this.moreArrowView != null) this.moreArrowView.setVisibility(GONE);
        }


        // This moreContainer is the parameter, not the field set by setMoreViews.
        if (albumsJson != null && albumsJson.length() > moreThreshold && moreContainer != null) {
            moreContainer.setVisibility(View.VISIBLE);
        }
        if (albumsJson != null)
            addUserAlbums(albumsJson);
    }

    /**
     * Counts loadAlbums calls; each callback compares its captured number with this, so only the
     * newest request fills the row.
     */
    private int loadGeneration = 0;

    /**
     * The row is cleared at once, before any response comes back.
     */
    public void loadAlbums(String url, HashMap<String, Object> params, View... views) {
        this.container.removeAllViews();
        final int generation = ++loadGeneration;
        ApiClient.getAsyncWithParams(url, params, result -> {
            // A response from an older call carries a smaller generation and is dropped, so
            // overlapping loads cannot mix or duplicate cards.
            if (generation == loadGeneration) onAlbumsLoaded(views, result);
        });
    }

    public void addRelateAlbums(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                addRelateAlbum(jsonArray.getJSONObject(i));
            } catch (Exception e) {
                LogUtil.reportException(e);
            }
        }
    }

    private void openAlbumDetail(JSONObject albumJson, View v) {
        Intent intent = new Intent(getContext(), AlbumDetailActivity.class);
        intent.putExtra("albumData", albumJson.toString());
        getContext().startActivity(intent);
    }

    private void openUserInfo(JSONObject userJson, View v) {
        Intent intent = new Intent(getContext(), UserInfoActivity.class);
        intent.putExtra("userData", userJson.toString());
        getContext().startActivity(intent);
    }

    private void openUserInfoFromList(JSONObject userJson, View v) {
        Intent intent = new Intent(getContext(), UserInfoActivity.class);
        intent.putExtra("userData", userJson.toString());
        getContext().startActivity(intent);
    }

    private void openAlbumDetailFromList(JSONObject albumJson, View v) {
        Intent intent = new Intent(getContext(), AlbumDetailActivity.class);
        intent.putExtra("albumData", albumJson.toString());
        getContext().startActivity(intent);
    }
    /**
     * Does nothing on failure, which leaves the row empty after loadAlbums cleared it. On success
     * it reads the "album" array and, like showAlbums, hides the more views when there are fewer
     * albums than moreThreshold, then adds related-album cards.
     */
    private void onAlbumsLoaded(View[] views, ApiResult result) {
        if (result.isSuccess()) {
            JSONArray jsonArray = result.getJSONArray("album");
            // The extra views become visible only when at least one album arrived; a call with no
            // extra views gives an empty array, and the loop does nothing.
            if (jsonArray.length() > 0 && views != null) {
                for (View view : views) view.setVisibility(View.VISIBLE);
            }

            if (jsonArray.length() < moreThreshold) {
                if (this.moreContainer != null) this.moreContainer.setClickable(false);
            }
            if (jsonArray.length() < moreThreshold) {
                if (this.moreTextView != null) this.moreTextView.setVisibility(GONE);
            }
            if (jsonArray.length() < moreThreshold) {
                if (this.moreArrowView != null) this.moreArrowView.setVisibility(GONE);
            }
            if (jsonArray.length() > 0) {
                addRelateAlbums(jsonArray);
            }
        }
    }

}
