/*
 * Static Android UI helpers that convert between dp and pixels, read screen and window metrics,
 * render server HTML and JSON info entries into text views, insert sticker and meme images as
 * image spans, route site links to in-app screens, and set up RecyclerView layouts, dialogs and
 * toasts. Rich text flows from toSpannableHtml through replaceUrlSpans and insertMemeImages into a
 * TextView whose DelayedClickLinkMethod sends each tapped URL to handleUrl. handleUrl either
 * starts a matching activity or falls back to a web view or an external viewer. Three mutable
 * statics are shared across calls and filled lazily: the reused toast, the decoded bitmap cache
 * and the night-mode style text.
 */
package net.tortenix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Insets;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tortenix.R;
import net.tortenix.databinding.ItemInfoBoxBinding;
import net.tortenix.databinding.ItemInfoListBinding;
import net.tortenix.databinding.PartActionbarBinding;
import net.tortenix.frame.App;
import net.tortenix.prefs.Prefs;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.album.AlbumDetailActivity;
import net.tortenix.ui.article.ArticleDetailActivity;
import net.tortenix.ui.common.MainActivity;
import net.tortenix.ui.common.WebViewActivity;
import net.tortenix.ui.discovery.detection.TabDetectionActivity;
import net.tortenix.ui.discovery.hpoi.TabHpoiActivity;
import net.tortenix.ui.discovery.picture360.TabPicture360Activity;
import net.tortenix.ui.discovery.secondhand.TabResaleActivity;
import net.tortenix.ui.discovery.vendor.TabVendorActivity;
import net.tortenix.ui.discovery.vendor.VendorDetailActivity;
import net.tortenix.ui.forum.ForumDetailActivity;
import net.tortenix.ui.forum.ForumHomeActivity;
import net.tortenix.ui.forum.manager.UploadForumActivity;
import net.tortenix.ui.hobby.HobbyDetailActivity;
import net.tortenix.ui.hobby.HobbyListActivity;
import net.tortenix.ui.item.character.CharacterDetailActivity;
import net.tortenix.ui.item.person.PersonDetailActivity;
import net.tortenix.ui.item.series.SeriesDetailActivity;
import net.tortenix.ui.item.works.WorksDetailActivity;
import net.tortenix.ui.item.worksSeries.WorksSeriesDetailActivity;
import net.tortenix.ui.mall.MallActivity;
import net.tortenix.ui.mall.coupons.CouponsActivity;
import net.tortenix.ui.message.BlockActivity;
import net.tortenix.ui.message.MessageNoticeActivity;
import net.tortenix.ui.message.MessageUserListActivity;
import net.tortenix.ui.picture.PictureGalleryActivity;
import net.tortenix.ui.search.SearchActivity;
import net.tortenix.ui.setting.feedback.FeedbackActivity;
import net.tortenix.ui.user.UserInfoActivity;
import net.tortenix.ui.web.WebTokenActivity;
import net.tortenix.ui.widget.DelayedClickLinkMethod;
import net.tortenix.ui.widget.ExpandStaggeredManager;
import net.tortenix.ui.widget.GridItemDecoration;
import net.tortenix.ui.widget.ListItemDecoration;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.URLSpanNoUnderline;
import net.tortenix.ui.zone.ZoneDetailActivity;
import net.tortenix.web.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Every member is static, so callers use the class directly without instances; its mutable state
 * is limited to toast, bitmapCache and nightHtmlCache.
 */
public class UiUtils {
    /**
     * Reused by showToast: after the first call, later messages change this Toast's text and show
     * it again instead of creating a new toast each time.
     */
    public static Toast toast;
    /**
     * String keys that convertCurrency matches against each price value's "currency" field;
     * amounts tagged with any other string pass through unconverted.
     */
    public static final String CURRENCY_YEN = "yen";
    public static final String CURRENCY_EURO = "euro";
    public static final String CURRENCY_DOLLAR = "dollar";
    public static final String CURRENCY_HKD = "hkd";

    /**
     * Pads the bar's container below the status bar first, then registers the toolbar as the
     * support action bar only when the activity is an AppCompatActivity; a plain Activity gets the
     * padding alone.
     */
    public static void setupActionBar(Activity activity, PartActionbarBinding binding) {
        setupActionBarPadding(activity, binding.containerLayout);
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).setSupportActionBar(binding.toolBar);
        }
    }

    public static int pxToDp(Context context, float pxValue) {
        // density is pixels per dp, the screen dpi divided by 160, so 2.0 on a 320 dpi screen.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest instead of truncating: 45 px at density
        // 2.0 gives 22.5 + 0.5 = 23. dpToPx truncates instead, so a round trip through both can
        // differ by one.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name at run time; getIdentifier
        // returns 0 when no such resource exists, and the method then reports 0 rather than
        // failing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getActionBarHeight(Context context) {
        // Status bar plus a fixed 44 dp bar, the same total height setupActionBarPadding gives the
        // bar's container.
        return getStatusBarHeight(context) + UiUtils.dpToPx(context, 44);
    }

    /**
     * Detections and followers weigh 3 points each and follows 2; the level is the floor of the
     * cube root of that score over 100, the inverse of computeCubeScore. Example: 10 detections, 5
     * follows and 20 followers give 30 + 10 + 60 = 100, then 1.0, cube root 1, level 1; a score of
     * 900 gives 9.0, cube root about 2.08, level 2.
     */
    public static int calculateLevelFromScore(int detectCount, int followCount, int followerCount) {
        int totalScore = detectCount * 3 + followCount * 2 + followerCount * 3;
        // 倒推公式: level = floor( (totalScore / 100) ^ (1/3) )
        return (int) Math.floor(Math.cbrt((float) totalScore / 100f));
    }


    /**
     * 获取中号文字大小
     *
     * @param context
     * @return
     */
    public static float getTextMediumSize(Context context) {
        // getDimension returns the dimension already scaled to pixels as a float; insertMemeImages
        // multiplies it by 1.5 to size meme images.
        return context.getResources().getDimension(R.dimen.text_medium_size);
    }

    public static void setAppLinkMovement(Context context, TextView textView) {
        // Replaces any movement method already on the view, so taps on URL spans then go to
        // openUrlInApp.
        textView.setMovementMethod(createAppLinkHandler(context));
    }

    /**
     * Builds a new handler per call, bound to the given context, whose onUrlClicked goes through
     * openUrlInApp, that is handleUrl with openInApp true, so links matching no in-app route fall
     * back to WebViewActivity or the shop-link opener.
     */
    public static DelayedClickLinkMethod createAppLinkHandler(final Context context) {
        return new DelayedClickLinkMethod() {
            @Override
            public void onUrlClicked(String url) {
                openUrlInApp(context, url);
            }
        };
    }


    public static void setBrowserLinkMovement(final Context context, TextView textView) {
        // Replaces any movement method already on the view with a handler that routes taps through
        // handleUrl in browser mode.
        textView.setMovementMethod(createBrowserLinkHandler(context));
    }

    /**
     * Same as createAppLinkHandler but calls handleUrl with openInApp false, so unmatched links
     * off the site domain go to an external ACTION_VIEW activity, while site-domain links still
     * open in WebViewActivity.
     */
    public static DelayedClickLinkMethod createBrowserLinkHandler(final Context context) {
        return new DelayedClickLinkMethod() {
            @Override
            public void onUrlClicked(String url) {
                handleUrl(context, url, false);
            }
        };
    }

    public static Spannable toSpannableHtml(String html) {
        // Newlines must become <br/> because HTML parsing treats them as plain whitespace. "\r\n"
        // is replaced first so a CRLF line end yields one break: with "a\r\nb", replacing "\n"
        // first would leave "a\r<br/>b", and the "\r" pass would then add a second break.
        html = html.replace("\r\n", "<br/>");
        html = html.replace("\n", "<br/>");
        html = html.replace("\r", "<br/>");// 解决换行问题
        // Html.fromHtml returns a Spanned; wrapping it with the Spannable factory gives a mutable
        // copy on which replaceUrlSpans can remove and add spans.
        Spannable sp = Spannable.Factory.getInstance().newSpannable(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        // 替换下划线
        sp = replaceUrlSpans(sp);
        // Returns the object replaceUrlSpans edited, which is the same instance it was given.
        return sp;
    }


    /**
     * Edits sp in place and returns it. Each URLSpan is swapped for a URLSpanNoUnderline with the
     * same URL over the same start and end, so link targets and ranges are kept while only the
     * span class changes.
     */
    public static Spannable replaceUrlSpans(Spannable sp) {
        URLSpan[] spans = sp.getSpans(0, sp.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = sp.getSpanStart(span);
            int end = sp.getSpanEnd(span);
            sp.removeSpan(span);
            sp.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
        return sp;
    }

    public static void renderStickers(LinearLayout stickerLayout, JSONObject json) {
        // A null layout returns at once; otherwise old children are removed on every call so
        // repeated renders do not stack stickers.
        if (stickerLayout == null) return;
        stickerLayout.removeAllViews();
        List<String> stickers = parseStickerList(json);
        // Hides the whole row when the JSON carries no stickers, leaving no empty gap in the
        // layout.
        if (stickers.isEmpty()) {
            stickerLayout.setVisibility(View.GONE);
            return;
        }
        stickerLayout.setVisibility(View.VISIBLE);
        Context context = stickerLayout.getContext();
        // Each sticker is a 50 dp square with a 5 dp gap at its end edge; at density 2.0 that is
        // 100 px images spaced 10 px apart.
        int sizePx = dpToPx(context, 50);
        int marginPx = dpToPx(context, 5);
        for (String name : stickers) {
            MyDraweeView draweeView = new MyDraweeView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(sizePx, sizePx);
            lp.setMarginEnd(marginPx);
            draweeView.setLayoutParams(lp);
            // Sticker names are appended raw to ServerConfig.stickerItemUrl without encoding, so a
            // name must already be usable as a URL path segment.
            Uri uri = Uri.parse(ServerConfig.stickerItemUrl + name);
            draweeView.setImageURI(uri);
            stickerLayout.addView(draweeView);
        }
    }

    /**
     * 渲染信息框，notVisible 中的 key 不显示
     */
    public static void fillInfoBoxList(final Activity ctx, JSONArray infoArr, LayoutInflater inflater, ViewGroup container, String... notVisible) {
        // Builds one row per entry of infoArr and appends it to container, choosing the layout by
        // the entry's "type": 1 formatted HTML text, 2 a single site link, 3 one row per string, 4
        // or 101 a list of links, 5 a strip of images. The whole loop sits inside one try, so a
        // missing key or wrong JSON type in any entry stops the remaining entries and only reports
        // the exception; rows already added stay.
        try {
            // One browser-link handler shared by every extra row that a type 3 entry creates.
            DelayedClickLinkMethod mDelayedClickLinkMethod = UiUtils.createBrowserLinkHandler(ctx);
            for (int i = 0; i < infoArr.length(); i++) {
                // Inflated without a parent and attached only by container.addView, so rows for
                // keys in notVisible are simply discarded.
                ItemInfoBoxBinding binding = ItemInfoBoxBinding.inflate(inflater, null, false);
                // Title text gets the standard link movement; value text gets the browser-link
                // handler, which routes taps through handleUrl.
                binding.title.setMovementMethod(LinkMovementMethod.getInstance());
                setBrowserLinkMovement(ctx, binding.value);
                JSONObject json = infoArr.getJSONObject(i);
                int type = json.getInt("type");
                String key = json.getString("key");

                // Keys listed in notVisible are matched exactly and case-sensitively; a match
                // skips the entry before any view is filled.
                if (notVisible != null) {
                    boolean flag = false;
                    for (String skey : notVisible) {
                        if (skey.equals(key)) {
                            flag = true;
                        }
                    }
                    if (flag) {
                        continue;
                    }
                }

                if (type == 1) {
                    binding.title.setText(key + " : ");
                    String value = json.getString("value");
                    // Plain text values pass through HtmlUtils.formatHtml before parsing; the
                    // other types hand their strings straight to toSpannableHtml.
                    value = HtmlUtils.formatHtml(value);
                    binding.value.setText(toSpannableHtml(value));
                } else if (type == 2) {//文本 + 链接
                    binding.title.setText(key + " : ");
                    String link = JsonArrayUtil.getString(json, "link");
                    // Links starting with "series" with a pageState of 1 get the "new/" path
                    // prefix, so a tap reaches handleUrl's "new"/"series" route, which opens
                    // SeriesDetailActivity with the third segment, provided the second segment
                    // does not parse as a positive id. Example: link "series/42" with pageState 1
                    // becomes ".../new/series/42". pageState defaults to 0 when absent, and other
                    // links get the plain site prefix.
                    if (link.startsWith("series")) {
                        int pageState = JsonArrayUtil.getIntOrDefault(json, "pageState", 0);
                        if (pageState == 1) {
                            String newSeriesLink = "http://figurehub.example/new/" + json.getString("link");
                            binding.value.setText(toSpannableHtml(String.format("<a href='%s'>%s</a>", newSeriesLink, json.getString("value"))));
                        } else {
                            binding.value.setText(toSpannableHtml(String.format("<a href='%s'>%s</a>", "http://figurehub.example/" + json.getString("link"), json.getString("value"))));
                        }
                    } else {
                        binding.value.setText(toSpannableHtml(String.format("<a href='%s'>%s</a>", "http://figurehub.example/" + json.getString("link"), json.getString("value"))));
                    }
                } else if (type == 3) {//多行文本
                    // Type 3 fills this row with the first string under the key title and adds it
                    // here, then gives each further string its own row with no title. The shared
                    // addView below skips type 3 so this row is not added twice; an empty array
                    // adds nothing at all.
                    JSONArray valueArr = json.getJSONArray("value");
                    if (valueArr.length() > 0) {
                        binding.title.setText(key + " : ");
                        binding.value.setText(toSpannableHtml(valueArr.getString(0)));
                        container.addView(binding.getRoot());
                        for (int k = 1; k < valueArr.length(); k++) {
                            ItemInfoBoxBinding binding2 = ItemInfoBoxBinding.inflate(inflater, null, false);
                            // The second setMovementMethod call replaces the first, so these extra
                            // rows end up with the shared browser-link handler.
                            binding2.value.setMovementMethod(LinkMovementMethod.getInstance());
                            binding2.value.setMovementMethod(mDelayedClickLinkMethod);
                            binding2.value.setText(toSpannableHtml(valueArr.getString(k)));
                            container.addView(binding2.getRoot());
                        }
                    }
                } else if (type == 4 || type == 101) {//链接数组
                    // Types 4 and 101 join their links into one HTML string separated by "、", e.g.
                    // two entries give "<a href='l1'>v1</a>、<a href='l2'>v2</a>". Hrefs are used
                    // as given, without the site prefix type 2 adds. With an empty array the row
                    // is still added below, with no title or value.
                    JSONArray valueArr = json.getJSONArray("value");
                    if (valueArr.length() > 0) {
                        binding.title.setText(key + " : ");
                        JSONObject r = valueArr.getJSONObject(0);
                        StringBuilder sb = new StringBuilder();
                        sb.append(String.format("<a href='%s'>%s</a>", r.getString("link"), r.getString("value")));
                        for (int k = 1; k < valueArr.length(); k++) {
                            JSONObject json1 = valueArr.getJSONObject(k);
                            sb.append("、");
                            sb.append(String.format("<a href='%s'>%s</a>", json1.getString("link"), json1.getString("value")));
                        }

                        binding.value.setText(toSpannableHtml(sb.toString()));
                    }
                } else if (type == 5) {//链接图片
                    // Type 5 hides the text value, shows valueLayout and adds to valueRoot one 25
                    // dp image per entry with a 10 dp end margin and 4 dp rounded corners, loaded
                    // from ServerConfig.cover_n plus the entry's "gamePlatformCover".
                    JSONArray valueArr = json.getJSONArray("value");
                    binding.title.setText(key + " : ");
                    binding.value.setVisibility(View.GONE);
                    binding.valueLayout.setVisibility(View.VISIBLE);

                    for (int k = 0; k < valueArr.length(); k++) {
                        JSONObject r = valueArr.getJSONObject(k);
                        MyDraweeView mSimpleDraweeView = new MyDraweeView(ctx);
                        mSimpleDraweeView.setRetry(false);
                        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(UiUtils.dpToPx(ctx, 25), UiUtils.dpToPx(ctx, 25));
                        marginLayoutParams.setMarginEnd(UiUtils.dpToPx(ctx, 10));
                        mSimpleDraweeView.setLayoutParams(marginLayoutParams);
                        mSimpleDraweeView.setImageURI(ServerConfig.cover_n + JsonArrayUtil.getString(r, "gamePlatformCover"));
                        mSimpleDraweeView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(UiUtils.dpToPx(ctx, 4)));
                        binding.valueRoot.addView(mSimpleDraweeView);
                    }
                }

                // Every type except 3 is added here, including types that matched no branch, which
                // appear with an empty title and value.
                if (type != 3) {
                    container.addView(binding.getRoot());
                }
            }
        } catch (Exception e) {
            // Failures are reported under the tag "initInfoBox", the same tag fillInfoListItems
            // uses.
            LogUtil.reportException("initInfoBox", e);
        }
    }

    /**
     * 渲染信息列表，notVisible 中的 key 不显示
     */
    public static void fillInfoListItems(final Activity ctx, JSONArray infoArr, LayoutInflater inflater, ViewGroup container, String... notVisible) {
        // Same flow and types as fillInfoBoxList with ItemInfoListBinding rows, with three
        // differences: titles show the bare key without " : ", type 2 links always get the plain
        // site prefix with no pageState check, and type 5 is not handled, so such entries add an
        // empty row.
        try {
            DelayedClickLinkMethod mDelayedClickLinkMethod = UiUtils.createBrowserLinkHandler(ctx);
            for (int i = 0; i < infoArr.length(); i++) {
                ItemInfoListBinding binding = ItemInfoListBinding.inflate(inflater, null, false);
                binding.title.setMovementMethod(LinkMovementMethod.getInstance());
                setBrowserLinkMovement(ctx, binding.value);
                JSONObject json = infoArr.getJSONObject(i);
                int type = json.getInt("type");
                String key = json.getString("key");

                if (notVisible != null) {
                    boolean flag = false;
                    for (String skey : notVisible) {
                        if (skey.equals(key)) {
                            flag = true;
                        }
                    }
                    if (flag) {
                        continue;
                    }
                }

                if (type == 1) {//文本
                    binding.title.setText(key);
                    String value = json.getString("value");
                    value = HtmlUtils.formatHtml(value);
                    binding.value.setText(toSpannableHtml(value));
                } else if (type == 2) {//文本 + 链接
                    binding.title.setText(key);
                    binding.value.setText(toSpannableHtml(String.format("<a href='%s'>%s</a>", "http://figurehub.example/" + json.getString("link"), json.getString("value"))));
                } else if (type == 3) {//多行文本
                    JSONArray valueArr = json.getJSONArray("value");
                    if (valueArr.length() > 0) {
                        binding.title.setText(key);
                        binding.value.setText(toSpannableHtml(valueArr.getString(0)));
                        container.addView(binding.getRoot());
                        for (int k = 1; k < valueArr.length(); k++) {
                            ItemInfoListBinding binding2 = ItemInfoListBinding.inflate(inflater, null, false);
                            binding2.value.setMovementMethod(LinkMovementMethod.getInstance());
                            binding2.value.setMovementMethod(mDelayedClickLinkMethod);
                            binding2.value.setText(toSpannableHtml(valueArr.getString(k)));
                            container.addView(binding2.getRoot());
                        }
                    }
                } else if (type == 4 || type == 101) {//链接数组
                    JSONArray valueArr = json.getJSONArray("value");
                    if (valueArr.length() > 0) {
                        binding.title.setText(key);
                        JSONObject r = valueArr.getJSONObject(0);
                        StringBuilder sb = new StringBuilder();
                        sb.append(String.format("<a href='%s'>%s</a>", r.getString("link"), r.getString("value")));
                        for (int k = 1; k < valueArr.length(); k++) {
                            JSONObject json1 = valueArr.getJSONObject(k);
                            sb.append("、");
                            sb.append(String.format("<a href='%s'>%s</a>", json1.getString("link"), json1.getString("value")));
                        }

                        binding.value.setText(toSpannableHtml(sb.toString()));
                    }
                }

                if (type != 3) {
                    container.addView(binding.getRoot());
                }
            }
        } catch (Exception e) {
            LogUtil.reportException("initInfoBox", e);
        }
    }

    public static void insertText(EditText editText, String text) {
        // Text that StringUtils.isEmpty rejects returns early. Selection ends are clamped to 0
        // because getSelectionStart returns -1 when the field has no selection, and min/max order
        // them because the start lies after the end when selecting backwards. The selected range
        // is replaced, or the text is inserted at the cursor when both ends are equal.
        if (StringUtils.isEmpty(text)) return;
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), text, 0, text.length());
    }

    public static void insertGifSticker(EditText editText, int resId, String name) {
        Context context = editText.getContext();
        GifDrawable gifDrawable;
        try {
            // A resource that fails to decode as a GIF is silently ignored and nothing is
            // inserted.
            gifDrawable = new GifDrawable(context.getResources(), resId);
        } catch (Exception e) {
            return;
        }
        insertDrawableSpan(editText, gifDrawable, name);
    }

    public static void insertDrawableSpan(EditText editText, Drawable drawable, String name) {
        if (drawable == null) return;
        // The image is sized to 1.5 times the field's text size, with 20% of that as padding on
        // each side. Example: a 40 px text size gives a 60 px square, 12 px margins and an inset
        // of 84 by 60 px.
        float textSize = editText.getTextSize();
        int sz = (int) (1.5f * textSize);
        int margin = (int) (sz * 0.2f);
        drawable.setBounds(0, 0, sz, sz);
        InsetDrawable inset = new InsetDrawable(drawable, margin, 0, margin, 0);
        inset.setBounds(0, 0, sz + 2 * margin, sz);

        // The span covers the characters of name, so the editable's plain text still holds the
        // name where the image shows and getText().toString() returns it.
        SpannableString ss = new SpannableString(name);
        // ALIGN_BOTTOM rests the image on the line's bottom; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // typed at either edge out of the span.
        ss.setSpan(new ImageSpan(inset, DynamicDrawableSpan.ALIGN_BOTTOM), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), ss, 0, ss.length());
    }

    public static void insertStickerImage(EditText editText, String imageUrl, String name) {
        final Context context = editText.getContext();
        float textSize = editText.getTextSize();
        final int sz = (int) (1.5f * textSize);
        final int margin = (int) (sz * 0.2f);
        // Asks Fresco's image pipeline for the decoded image with 256 by 256 resize options,
        // stored in the small-image disk cache, and builds the span in the subscriber callback;
        // nothing is inserted if loading fails or the activity is finishing.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .setResizeOptions(new ResizeOptions(256, 256))
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .build();

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // CallerThreadExecutor runs the callbacks on whichever thread delivers the result, which
        // need not be the UI thread, so the edit to the field is posted to the UI thread below.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (bitmap == null || bitmap.isRecycled()) return;
                // The bitmap passed to onNewResultImpl is valid only during the callback, since
                // the subscriber releases its reference afterwards; the copy gives the drawable
                // its own bitmap that outlives the request.
                Bitmap bmp = bitmap.copy(bitmap.getConfig(), false);
                if (bmp == null) return;

                Resources res = context.getResources();
                Drawable drawable = new BitmapDrawable(res, bmp);

                // Non-positive dimensions fall back to the target size so the ratios below never
                // divide by zero.
                int w = bmp.getWidth();
                int h = bmp.getHeight();
                int maxSide = sz;
                if (w <= 0) w = maxSide;
                if (h <= 0) h = maxSide;
                // 按比例缩放，长边为 maxSide
                int scaledW;
                int scaledH;
                // Scales so the longer side equals sz while keeping the aspect ratio. Example:
                // with sz 60, a 200 by 100 bitmap becomes 60 by 30, a 100 by 200 bitmap 30 by 60,
                // and a square takes the else branch as 60 by 60.
                if (w > h) {
                    scaledW = maxSide;
                    scaledH = (int) (maxSide * ((float) h / w));
                } else {
                    scaledH = maxSide;
                    scaledW = (int) (maxSide * ((float) w / h));
                }
                // Very thin images can truncate a side to 0; it is reset to sz so the span never
                // has zero width or height.
                if (scaledW <= 0) scaledW = maxSide;
                if (scaledH <= 0) scaledH = maxSide;
                drawable.setBounds(0, 0, scaledW, scaledH);
                InsetDrawable inset = new InsetDrawable(drawable, margin, 0, margin, 0);
                inset.setBounds(0, 0, scaledW + 2 * margin, scaledH);

                final SpannableString ss = new SpannableString(name);
                ss.setSpan(new ImageSpan(inset, DynamicDrawableSpan.ALIGN_BOTTOM), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Stops when the context is a finishing activity, since its field belongs to a
                // screen that is closing; the cast that follows requires the context to be an
                // Activity.
                if (context instanceof Activity && ((Activity) context).isFinishing()) return;
                ((Activity) context).runOnUiThread(() -> insertSpanText(editText, ss));
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // On failure only a log line with the URL is written and the field is left
                // unchanged.
                LogUtil.error("insertStickerImage", "fetch image failed: " + imageUrl);
            }
        }, CallerThreadExecutor.getInstance());
    }

    /*
     * 在光标处插入富文本
     */
    private static void insertSpanText(EditText editText, final SpannableString ss) {
        // Same selection handling as insertText: clamps -1 to 0, orders the ends, then replaces
        // the selected range with the span text.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), ss, 0, ss.length());
    }


    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    public static double getScreenWidth(Context context) {
        // Width of the current display metrics in pixels, returned as a double; getScreenWidthDp
        // gives the same in dp.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;// 屏幕宽度（像素）
    }

    /**
     * Uses pxToDp rounding, so 1080 px at density 2.625 gives 411.43 + 0.5, truncated to 411.
     */
    public static double getScreenWidthDp(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return pxToDp(context, width);
    }

    public static double getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;// 屏幕高度（像素）
    }

    /**
     * 根据 手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        // Truncates toward zero: 44 dp at density 2.625 is 115.5 px and becomes 115. dpToPxFloat
        // keeps the fraction where it matters.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 根据 手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static float dpToPxFloat(Context context, float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static boolean isTablet(Context context) {
        // Reads the isTablet bool resource for the current configuration, so the answer follows
        // whichever resource variant the system selects.
        return context.getResources().getBoolean(R.bool.isTablet);
    }


    /**
     * Physical diagonal in inches: each side in pixels is divided by its own dpi and the two are
     * combined with Pythagoras. Example: 1080 by 2340 px at 400 dpi on both axes gives 2.7 and
     * 5.85 inches, and sqrt(7.29 + 34.22) is about 6.44.
     */
    public static double getScreenDiagonal(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
    }

    public static int getAvailableHeight(Activity act) {
        int nHeight;
        // Above API level R the window bounds height is reduced by the top and bottom system bar
        // insets, which are counted even while the bars are hidden because
        // getInsetsIgnoringVisibility is used. Older levels subtract only the status bar from the
        // display height, e.g. 2340 - 96 = 2244 px.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R) {
            int nWidth = act.getWindowManager().getCurrentWindowMetrics().getBounds().width();
            //获取Activity带有系统的窗口高度
            nHeight = act.getWindowManager().getCurrentWindowMetrics().getBounds().height();
            //根据版本获取状态栏高度
            Insets systemBarsInsets = act.getWindowManager().getCurrentWindowMetrics().getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            int nTop = systemBarsInsets.top;
            //底部导航栏高度
            int nBottom = systemBarsInsets.bottom;
            //屏幕窗口的实际使用高
            nHeight = nHeight - nTop - nBottom;
        } else {
            nHeight = (int) (UiUtils.getScreenHeight(act) - UiUtils.getStatusBarHeight(act));
        }
        return nHeight;
    }

    /**
     * Maps an item type name to its detail activity and always puts "itemType" and "itemId"
     * extras; "user" and "u" also put "userId". Unlisted types get no class, so the intent has no
     * target component. handleUrl calls this with the first two path segments of a site link, e.g.
     * "works/77" gives WorksDetailActivity with itemId 77.
     */
    public static Intent createItemIntent(Context context, String itemType, Integer itemId) {
        Intent intent = new Intent();
        intent.putExtra("itemType", itemType);
        intent.putExtra("itemId", itemId);
        if (itemType.equals("hobby")) {
            intent.setClass(context, HobbyDetailActivity.class);
        } else if (itemType.equals("album")) {
            intent.setClass(context, AlbumDetailActivity.class);
        } else if (itemType.equals("picture")) {
            intent.setClass(context, PictureGalleryActivity.class);
        } else if (itemType.equals("article")) {
            intent.setClass(context, ArticleDetailActivity.class);
        } else if (itemType.equals("company")) {
            intent.setClass(context, VendorDetailActivity.class);
        } else if ("user".equals(itemType) || "u".equals(itemType)) {
            intent.setClass(context, UserInfoActivity.class);
            intent.putExtra("userId", itemId);
        } else if (itemType.equals("series")) {
            intent.setClass(context, SeriesDetailActivity.class);
        } else if (itemType.equals("charactar")) {
            intent.setClass(context, CharacterDetailActivity.class);
        } else if (itemType.equals("person")) {
            intent.setClass(context, PersonDetailActivity.class);
        } else if (itemType.equals("works")) {
            intent.setClass(context, WorksDetailActivity.class);
        } else if (itemType.equals("posts")) {
            intent.setClass(context, ForumDetailActivity.class);
        } else if (itemType.equals("works_series") || itemType.equals("worksSeries")) {
            intent.setClass(context, WorksSeriesDetailActivity.class);
        }

        return intent;
    }

    /**
     * Like createItemIntent for four types, but reads type and id from the JSON and passes the
     * whole JSON as a string under a per-type extra: "itemData" for hobby, "albumData" for album,
     * "data" for article, none for picture. Other types get no target class.
     */
    public static Intent createDetailIntent(Context context, JSONObject data) {
        String itemType = JsonArrayUtil.getString(data, "itemType");
        int itemId = JsonArrayUtil.getInt(data, "itemId");

        Intent intent = new Intent();
        intent.putExtra("itemType", itemType);
        intent.putExtra("itemId", itemId);
        if (itemType.equals("hobby")) {
            intent.setClass(context, HobbyDetailActivity.class);
            intent.putExtra("itemData", data.toString());
        } else if (itemType.equals("album")) {
            intent.setClass(context, AlbumDetailActivity.class);
            intent.putExtra("albumData", data.toString());
        } else if (itemType.equals("picture")) {
            intent.setClass(context, PictureGalleryActivity.class);
        } else if (itemType.equals("article")) {
            intent.setClass(context, ArticleDetailActivity.class);
            intent.putExtra("data", data.toString());
        }

        return intent;
    }

    /**
     * Prints a double as an integer when it lies within 0.000001 above its floor. Example:
     * 3.0000004 gives "3" and 2.5 gives "2.5". Values just below an integer are not rounded up:
     * 2.9999999 has floor 2, so it prints unchanged.
     */
    public static String formatNumberString(double number){
        double floored = Math.floor(number);
        double epsilon = 0.000001;
        if (Math.abs(number - floored) < epsilon) {
            // 合理地认为是整数
            return "" + ((int)floored);
        } else {
            // 合理地认为是小数
            return "" + number;
        }
    }

    /**
     * Levels 0 to 10 map to their own icons, anything above 10 to the max icon, and negative
     * levels fall back to the level-zero icon.
     */
    public static int getLevelIcon(int level) {
        if (level == 0) {
            return R.drawable.ic_level_zero;
        } else if (level == 1) {
            return R.drawable.ic_level_one;
        } else if (level == 2) {
            return R.drawable.ic_level_two;
        } else if (level == 3) {
            return R.drawable.ic_level_three;
        } else if (level == 4) {
            return R.drawable.ic_level_four;
        } else if (level == 5) {
            return R.drawable.ic_level_five;
        } else if (level == 6) {
            return R.drawable.ic_level_six;
        } else if (level == 7) {
            return R.drawable.ic_level_seven;
        } else if (level == 8) {
            return R.drawable.ic_level_eight;
        } else if (level == 9) {
            return R.drawable.ic_level_nine;
        } else if (level == 10) {
            return R.drawable.ic_level_ten;
        } else if (level > 10) {
            return R.drawable.ic_level_max;
        } else {
            return R.drawable.ic_level_zero;
        }
    }

    /**
     * Minimum score for a level, the inverse of calculateLevelFromScore: level 3 needs 3 × 3 × 3 ×
     * 100 = 2700.
     */
    public static int computeCubeScore(int num) {
        return  num * num * num * 100;
    }


    /**
     * Negative counts show as "-". Chinese locales group by ten thousand: 12345 becomes 1.2345
     * formatted with "#.#" plus "万", and from 100000 integer division is used, so 123456 gives
     * "12万". Other locales use K and M: 1500 gives 1.5 with "#.#" plus "K", 25000 gives "25K",
     * 2500000 gives "2M". Integer division truncates, so 19999 shows as "19K".
     */
    public static String formatCount(int count) {
        if (count < 0) {
            return "-";
        }

        if (AppUtils.isChineseLocale()) {
            if (count < 10000) {
                return String.valueOf(count);
            } else if (count < 100000) {
                return StringUtils.formatDecimal((float) count / 10000, "#.#") + "万";
            } else {
                return count / 10000 + "万";
            }
        } else {
            if (count < 1000) {
                return String.valueOf(count);
            } else if (count < 10000) {
                return StringUtils.formatDecimal((float) count / 1000, "#.#") + "K";
            } else if (count < 1000000) {
                return count / 1000 + "K";
            } else {
                return count / 1000000 + "M";
            }
        }
    }

    /**
     * 根据状态通知刷新控件结束刷新或加载
     */
    public static void dispatchPageAction(RefreshLayout refreshLayout, boolean isClear, boolean isNoMoreData) {
        // When isClear is true only the load-more state is finished, otherwise only the refresh
        // state; isNoMoreData picks the variant that also sets the no-more-data state on the
        // refresh layout.
        if (isClear) {
            if (isNoMoreData) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            if (isNoMoreData) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * 设置外边距，-1 表示保持原值
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Only views whose layout params are MarginLayoutParams change; for others the call does
        // nothing. Each -1 keeps that side's current margin, so setMargins(v, -1, 20, -1, -1)
        // changes only the top. Values are in pixels, and requestLayout applies the edited params.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (left == -1) {
                left = marginParams.leftMargin;
            }
            if (top == -1) {
                top = marginParams.topMargin;
            }
            if (right == -1) {
                right = marginParams.rightMargin;
            }
            if (bottom == -1) {
                bottom = marginParams.bottomMargin;
            }
            marginParams.setMargins(left, top, right, bottom);
            view.requestLayout();
        }

    }

    public static boolean isLandscape(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 选择浏览器打开url
     *
     * @param ctx
     * @param url
     */
    public static void openUrlWithChooser(Context ctx, String url) {
        // Wraps the VIEW intent in a chooser so the user picks the app each time, even when a
        // default exists; any failure, such as no matching activity, is only reported.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();//創建Intent
            intent.setAction(Intent.ACTION_VIEW);//设置Action属性
            intent.setData(uri);//设置Data属性
            ctx.startActivity(Intent.createChooser(intent, "选择浏览器"));
        } catch (Exception e) {
            LogUtil.reportException(e);
        }
    }

    /**
     * 使用系统浏览器打开url
     *
     * @param ctx
     * @param url
     */
    public static void openExternalUrl(Context ctx, String url) {
        // Unlike openUrlWithChooser, starts the VIEW intent directly, so a default handler opens
        // it without asking.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();//創建Intent
            intent.setAction(Intent.ACTION_VIEW);//设置Action属性
            intent.setData(uri);//设置Data属性
            ctx.startActivity(intent);
        } catch (Exception e) {
            LogUtil.reportException(e);
        }
    }

    /**
     * 处理各种外部来源的链接
     *
     * @param ctx
     * @param url
     * @return
     */
    public static boolean openUrlInApp(Context ctx, String url) {
        // Routes with openInApp true so unmatched links open inside the app; returns true only
        // when an in-app route matched.
        return handleUrl(ctx, url, true);
    }

    /**
     * Normalizes the URL, reduces it to a site path and tries fixed path routes in order,
     * returning true at the first that handles it. Login-gated routes return true even when
     * requireLogin declines. When nothing matches or routing throws, it falls back to a web view
     * or external viewer chosen by openInApp and returns false, although that fallback still opens
     * something.
     */
    public static boolean handleUrl(Context ctx, String url, boolean openInApp) {
        try {
            // The listed local-network hosts are rewritten to the site host so the path extraction
            // below treats them alike; mappedUrl keeps this rewritten form for the isSiteUrl
            // checks.
            String subUrl = url.replace("http://localhost:8080/", "https://www.figurehub.example/")
                    .replace("http://192.168.0.25:8080/", "https://www.figurehub.example/")
                    .replace("http://192.168.0.57:8080/", "https://www.figurehub.example/")
                    .replace("http://192.168.0.25:99/hmp/mall/#/", "https://www.cn.figurehub.example/mall/#");
            String mappedUrl = subUrl;

            // Cuts everything up to and including the host marker, whose length is 18; pos > 0
            // leaves a marker at index 0 uncut. A URL with no marker keeps its full text and, if
            // it starts with "http", skips every path route.
            int pos = subUrl.indexOf("figurehub.example/");
            if (pos > 0) {
                subUrl = subUrl.substring(pos + 18);
            } else {
                pos = subUrl.indexOf("cn.figurehub.example/");
                if (pos > 0) {
                    subUrl = subUrl.substring(pos + 21);
                }
            }
            // A leading slash and the query string are dropped, so "/hobby/123?from=x" becomes
            // "hobby/123".
            if (subUrl.startsWith("/")) {
                subUrl = subUrl.substring(1);
            }
            pos = subUrl.indexOf("?");
            if (pos > 0) {
                subUrl = subUrl.substring(0, pos);
            }

            if (!subUrl.startsWith("http")) {
                // arr[0] is the section, arr[1] usually an id or sub-page, arr[2] a further id
                // such as a post id. itemId and tagId stay -1 for missing segments, otherwise take
                // StringUtils.toInt's result, and only positive values count.
                String[] arr = subUrl.split("/");
                int itemId = -1;
                if (arr.length > 1) {
                    itemId = StringUtils.toInt(arr[1]);
                }
                int tagId = -1;
                if (arr.length > 2) {
                    tagId = StringUtils.toInt(arr[2]);
                }

                // Any section with a positive numeric second segment, except "zone", goes to
                // createItemIntent, so this check runs before the named routes: "posts/123" opens
                // ForumDetailActivity through it, while "forum/posts/9" falls through to the tagId
                // route.
                if (itemId > 0 && !"zone".equals(arr[0])) {
                    ctx.startActivity(UiUtils.createItemIntent(ctx, arr[0], itemId));
                    return true;
                }

                // An empty first segment, as for the bare site root, opens MainActivity on its
                // home tab; the tab is chosen by the navigation menu id passed as "itemId".
                if ("".equals(arr[0])) {
                    Intent intent = new Intent(ctx, MainActivity.class);
                    intent.putExtra("itemId", R.id.navigation_home);
                    ctx.startActivity(intent);
                    return true;
                }


                // Zone links skip the id route above and are handled here, with their id read as a
                // long under "zoneNodeId".
                if ("zone".equals(arr[0])) {
                    Intent viewIntent = new Intent(ctx, ZoneDetailActivity.class);
                    viewIntent.putExtra("zoneNodeId", StringUtils.toLong(arr[1]));
                    ctx.startActivity(viewIntent);
                    return true;
                }


                // Once a check's earlier conditions pass, it may read arr[1] or arr[2] without a
                // length check; a path too short for that throws ArrayIndexOutOfBoundsException,
                // which the catch below reports before the fallback opens the URL. So a
                // one-segment path such as "album" ends in the web fallback.
                if ("album".equals(arr[0]) && "list".equals(arr[1])) {
                    Intent intent = new Intent(ctx, MainActivity.class);
                    intent.putExtra("itemId", R.id.navigation_album);
                    ctx.startActivity(intent);
                    return true;
                }

                // ~~ 藏品 ~~
                if ("hobby".equals(arr[0]) && "item".equals(arr[1])) {
                    Intent intent = new Intent(ctx, MainActivity.class);
                    intent.putExtra("itemId", R.id.navigation_item);
                    ctx.startActivity(intent);
                    return true;
                }

                // ~~ 发现 ~~
                if ("discovery".equals(arr[0])) {
                    Intent intent = new Intent(ctx, MainActivity.class);
                    intent.putExtra("itemId", R.id.navigation_discovery);
                    ctx.startActivity(intent);
                    return true;
                }

                // ~~ 我的 ~~
                if ("user".equals(arr[0]) && "me".equals(arr[1])) {
                    Intent intent = new Intent(ctx, MainActivity.class);
                    intent.putExtra("itemId", R.id.navigation_user);
                    ctx.startActivity(intent);
                    return true;
                }

                // ~~ 全部藏品 ~~
                if ("hobby".equals(arr[0]) && "all".equals(arr[1])) {
                    // Passes the full original URL, query included, rather than the reduced path.
                    HobbyListActivity.startByUrl(ctx, url, null, null);
                    return true;
                }

                // ~~ 二手市场 ~~
                if ("hobby".equals(arr[0]) && "resale".equals(arr[1])) {
                    TabResaleActivity.start(ctx);
                    return true;
                }

                if ("buy".equals(arr[0])) {
                    TabHpoiActivity.launch(ctx);
                    return true;
                }

                // Reads the series id from the third segment with Integer.parseInt, so a
                // non-numeric id throws into the catch. This is the route fillInfoBoxList builds
                // for series links with pageState 1.
                if ("new".equals(arr[0]) && "series".equals(arr[1])) {
                    SeriesDetailActivity.start(ctx, Integer.parseInt(arr[2]));
                    return true;
                }

                //厂商列表
                if ("company".equals(arr[0])) {
                    TabVendorActivity.start(ctx);
                    return true;
                }

                if ("pic".equals(arr[0]) && "list360".equals(arr[1])) {
                    TabPicture360Activity.start(ctx);
                    return true;
                }

                //我要鉴定
                if ("hobby".equals(arr[0]) && "sell".equals(arr[1])) {
                    Intent intent = new Intent();
                    intent.setClass(ctx, TabDetectionActivity.class);
                    ctx.startActivity(intent);
                    return true;
                }

                if ("forum".equals(arr[0]) && "home".equals(arr[1])) {
                    ForumHomeActivity.start(ctx);
                    return true;
                }

                // Login-gated routes open their screen only when Prefs.requireLogin returns true,
                // but return true either way so no fallback page opens.
                if ("forum".equals(arr[0]) && "posts".equals(arr[1]) && "add".equals(arr[2])) {
                    if (Prefs.requireLogin(ctx)) {
                        Intent intent = new Intent(ctx, UploadForumActivity.class);
                        ctx.startActivity(intent);
                    }
                    return true;
                }


                // Post detail takes its id from the third segment, e.g. "forum/posts/9" opens post
                // 9.
                if ("forum".equals(arr[0]) && "posts".equals(arr[1]) && tagId > 0) {
                    ForumDetailActivity.start(ctx, tagId);
                    return true;
                }


                // The block-list route must stay ahead of the general message route, which would
                // otherwise match "user/message/block" first.
                if ("user".equals(arr[0]) && "message".equals(arr[1]) && arr.length > 2 && "block".equals(arr[2])) {
                    if (Prefs.requireLogin(ctx)) {
                        Intent intent = new Intent(ctx, BlockActivity.class);
                        ctx.startActivity(intent);
                    }
                    return true;
                }

                if ("user".equals(arr[0]) && "message".equals(arr[1])) {
                    if (Prefs.requireLogin(ctx)) {
                        Intent intent = new Intent(ctx, MessageUserListActivity.class);
                        ctx.startActivity(intent);
                    }
                    return true;
                }

                if ("message".equals(arr[0]) && "push".equals(arr[1])) {

                    if (Prefs.requireLogin(ctx)) {
                        Intent intent = new Intent(ctx, MessageNoticeActivity.class);
                        // The third segment is passed on as the notice "type".
                        intent.putExtra("type", arr[2]);
                        ctx.startActivity(intent);
                    }
                    return true;
                }

                if ("search".equals(arr[0])) {
                    Intent intent = new Intent(ctx, SearchActivity.class);
                    ctx.startActivity(intent);
                    return true;
                }


                if ("album".equals(arr[0]) && "new".equals(arr[1])) {
                    if (Prefs.requireLogin(ctx)) {
                        DialogUtils.INSTANCE.showCategoryUploadSheet(ctx, -1, "", new ArrayList<>());
                    }
                    return true;
                }

                // Only the five listed feedback kinds open FeedbackActivity, after an analytics
                // "click_feedback" event; the kind itself is not passed on.
                if ("feedback".equals(arr[0]) && ("missing".equals(arr[1]) || "data".equals(arr[1])
                        || "advice".equals(arr[1]) || "bug".equals(arr[1])
                        || "shop".equals(arr[1]))) {
                    AnalyticsUtils.trackEvent(ctx, "click_feedback", "Link");
                    Intent intent = new Intent(ctx, FeedbackActivity.class);
                    ctx.startActivity(intent);
                    return true;
                }
                // Tested against the full original URL rather than the path, matching mall links
                // by prefix including their fragment routes.
                if (url.startsWith("https://www.cn.figurehub.example/mall") || url.startsWith("http://192.168.0.25:99/hmp/mall/#/")) {
                    Intent intent = new Intent(ctx, MallActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "商城");
                    ctx.startActivity(intent);
                    return true;
                }


                // Passes the full URL and a fixed title to CouponsActivity.
                if ("coupons".equals(arr[0]) && "receive".equals(arr[1]) && "link".equals(arr[2])) {
                    Intent intent = new Intent(ctx, CouponsActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "优惠券");
                    ctx.startActivity(intent);
                    return true;
                }

                // The three token routes append ApiClient.getToken as "utoken", with "&" if the
                // URL already has a query and "?" otherwise, and only when isSiteUrl accepts
                // mappedUrl, so the token is attached only to URLs on the site's hosts. Example:
                // ".../common/nav/booking-activities?id=5" becomes "...?id=5&utoken=" plus the
                // token.
                if ("common".equals(arr[0]) && "nav".equals(arr[1]) && "booking-activities".equals(arr[2]) && isSiteUrl(mappedUrl)) {
                    Intent intent = new Intent(ctx, WebTokenActivity.class);
                    if (url.contains("?")) {
                        intent.putExtra("url", url + "&utoken=" + ApiClient.getToken());
                    } else {
                        intent.putExtra("url", url + "?utoken=" + ApiClient.getToken());
                    }
                    ctx.startActivity(intent);
                    return true;
                }

                if ("offline".equals(arr[0]) && "presale".equals(arr[1]) && "order".equals(arr[2]) && isSiteUrl(mappedUrl)) {
                    Intent intent = new Intent(ctx, WebTokenActivity.class);
                    if (url.contains("?")) {
                        intent.putExtra("url", url + "&utoken=" + ApiClient.getToken());
                    } else {
                        intent.putExtra("url", url + "?utoken=" + ApiClient.getToken());
                    }
                    ctx.startActivity(intent);
                    return true;
                }

                // This route also reads arr[3], so it needs four path segments.
                if ("offline".equals(arr[0]) && "presale".equals(arr[1]) && "exchange".equals(arr[2]) && "pwd".equals(arr[3]) && isSiteUrl(mappedUrl)) {
                    Intent intent = new Intent(ctx, WebTokenActivity.class);
                    if (url.contains("?")) {
                        intent.putExtra("url", url + "&utoken=" + ApiClient.getToken());
                    } else {
                        intent.putExtra("url", url + "?utoken=" + ApiClient.getToken());
                    }
                    ctx.startActivity(intent);
                    return true;
                }

            }

            // 处理 weixin:// 尝试跳微信
            if (isWeixinLink(url)) {
                // Links passing isWeixinLink open directly in the named app package when AppUtils
                // reports it installed; otherwise they continue to the fallback below. These
                // checks run whether or not the path routes were tried.
                if (AppUtils.isPackageInstalled(ctx, "com.tencent.mm")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setPackage("com.tencent.mm");
                    ctx.startActivity(intent);
                    return true;
                }
            }

            // 处理微信小程序短链接，如 wxaurl.cn / wxmpurl.cn
            if (isWxAppLink(url)) {
                // Short links accepted by isWxAppLink open in WebViewActivity with a fixed title
                // regardless of openInApp.
                Intent intent = new Intent(ctx, WebViewActivity.class);
                intent.putExtra("title", "微信小程序");
                intent.putExtra("url", url);
                ctx.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // A failure anywhere in routing, including a too-short path, is reported and control
            // continues to the fallback instead of propagating.
            LogUtil.reportException(e);
        }

        //外部连接要在内部打开
        if (openInApp) {
            if (!url.startsWith("http") && !url.startsWith("tbopen://")) {
                url = ServerConfig.webRoot + url;
            }

            // URLs containing any of the three listed shop host strings go to
            // AppUtils.openTaobaoUrl in both modes; everything else opens in WebViewActivity with
            // an empty title.
            if (url.contains("taobao.com") || url.contains("tmall.com") || url.contains("m.duanqu.com")) {
                AppUtils.openTaobaoUrl(ctx, url);
            } else {
                openWebView(ctx, "", url);
            }
        } else {
            //外部连接直接打开
            if (!url.startsWith("http") && !url.startsWith("tbopen://")) {
                url = ServerConfig.webRoot + url;
            }

            // In browser mode, site-domain URLs still open in WebViewActivity and only other URLs
            // go to an external ACTION_VIEW activity; that startActivity lies outside the try
            // above, so its exceptions reach the caller.
            if (url.contains("taobao.com") || url.contains("tmall.com") || url.contains("m.duanqu.com")) {
                AppUtils.openTaobaoUrl(ctx, url);
            } else if (url.contains("figurehub.example")) {
                //站内连接即使是点击，也直接在内部打开
                openWebView(ctx, "", url);
            } else {
                Intent intent = new Intent();//創建Intent
                intent.setAction(Intent.ACTION_VIEW);//设置Action属性
                intent.setData(Uri.parse(url));//设置Data属性
                ctx.startActivity(intent);
            }
        }

        // Reached after a fallback open as well; false only tells callers that no in-app route
        // matched.
        return false;
    }

    /**
     * 仅处理站内链接，能在应用内打开时返回 true
     */
    public static boolean handleInternalUrl(Context ctx, String url) {
        // Same path routing as handleUrl with its own set of rewritten hosts, minus the
        // "new/series" route, the link checks for the messaging app and short links, and the
        // fallback open. Returns false when nothing matched or routing threw, leaving the caller
        // to open the URL; login-gated routes still return true when requireLogin declines.
        try {
            String subUrl = url.replace("http://test.figurehub.example:8080/", "https://www.figurehub.example/")
                    .replace("http://192.168.0.25:8080/", "https://www.figurehub.example/")
                    .replace("http://192.168.0.169:8080/", "https://www.figurehub.example/");
            String mappedUrl = subUrl;

            int pos = subUrl.indexOf("figurehub.example/");
            if (pos > 0) {
                subUrl = subUrl.substring(pos + 18);
            } else {
                pos = subUrl.indexOf("cn.figurehub.example/");
                if (pos > 0) {
                    subUrl = subUrl.substring(pos + 21);
                }
            }
            if (subUrl.startsWith("/")) {
                subUrl = subUrl.substring(1);
            }
            pos = subUrl.indexOf("?");
            if (pos > 0) {
                subUrl = subUrl.substring(0, pos);
            }

            if (!subUrl.startsWith("http")) {
                String[] arr = subUrl.split("/");
                int itemId = -1;
                if (arr.length > 1) {
                    itemId = StringUtils.toInt(arr[1]);
                }
                int tagId = -1;
                if (arr.length > 2) {
                    tagId = StringUtils.toInt(arr[2]);
                }

                if (itemId > 0 && !"zone".equals(arr[0])) {
                    ctx.startActivity(UiUtils.createItemIntent(ctx, arr[0], itemId));
                    return true;
                }

                if ("".equals(arr[0])) {
                    Intent intent = new Intent(ctx, MainActivity.class);
                    intent.putExtra("itemId", R.id.navigation_home);
                    ctx.startActivity(intent);
                    return true;
                }

                if ("zone".equals(arr[0])) {
                    Intent viewIntent = new Intent(ctx, ZoneDetailActivity.class);
                    viewIntent.putExtra("zoneNodeId", StringUtils.toLong(arr[1]));
                    ctx.startActivity(viewIntent);
                    return true;
                }

                if ("album".equals(arr[0]) && "list".equals(arr[1])) {
                    Intent intent = new Intent(ctx, MainActivity.class);
                    intent.putExtra("itemId", R.id.navigation_album);
                    ctx.startActivity(intent);
                    return true;
                }

                // ~~ 藏品 ~~
                if ("hobby".equals(arr[0]) && "item".equals(arr[1])) {
                    Intent intent = new Intent(ctx, MainActivity.class);
                    intent.putExtra("itemId", R.id.navigation_item);
                    ctx.startActivity(intent);
                    return true;
                }

                // ~~ 发现 ~~
                if ("discovery".equals(arr[0])) {
                    Intent intent = new Intent(ctx, MainActivity.class);
                    intent.putExtra("itemId", R.id.navigation_discovery);
                    ctx.startActivity(intent);
                    return true;
                }

                // ~~ 我的 ~~
                if ("user".equals(arr[0]) && "me".equals(arr[1])) {
                    Intent intent = new Intent(ctx, MainActivity.class);
                    intent.putExtra("itemId", R.id.navigation_user);
                    ctx.startActivity(intent);
                    return true;
                }

                // ~~ 全部藏品 ~~
                if ("hobby".equals(arr[0]) && "all".equals(arr[1])) {
                    HobbyListActivity.startByUrl(ctx, url, null, null);
                    return true;
                }

                // ~~ 二手市场 ~~
                if ("hobby".equals(arr[0]) && "resale".equals(arr[1])) {
                    TabResaleActivity.start(ctx);
                    return true;
                }

                if ("buy".equals(arr[0])) {
                    TabHpoiActivity.launch(ctx);
                    return true;
                }

                //厂商列表
                if ("company".equals(arr[0])) {
                    TabVendorActivity.start(ctx);
                    return true;
                }

                if ("pic".equals(arr[0]) && "list360".equals(arr[1])) {
                    TabPicture360Activity.start(ctx);
                    return true;
                }

                //我要鉴定
                if ("hobby".equals(arr[0]) && "sell".equals(arr[1])) {
                    Intent intent = new Intent();
                    intent.setClass(ctx, TabDetectionActivity.class);
                    ctx.startActivity(intent);
                    return true;
                }

                if ("forum".equals(arr[0]) && "home".equals(arr[1])) {
                    ForumHomeActivity.start(ctx);
                    return true;
                }

                if ("forum".equals(arr[0]) && "posts".equals(arr[1]) && "add".equals(arr[2])) {
                    if (Prefs.requireLogin(ctx)) {
                        Intent intent = new Intent(ctx, UploadForumActivity.class);
                        ctx.startActivity(intent);
                    }
                    return true;
                }

                if ("forum".equals(arr[0]) && "posts".equals(arr[1]) && tagId > 0) {
                    ForumDetailActivity.start(ctx, tagId);
                    return true;
                }

                if ("user".equals(arr[0]) && "message".equals(arr[1]) && arr.length > 2 && "block".equals(arr[2])) {
                    if (Prefs.requireLogin(ctx)) {
                        Intent intent = new Intent(ctx, BlockActivity.class);
                        ctx.startActivity(intent);
                    }
                    return true;
                }

                if ("user".equals(arr[0]) && "message".equals(arr[1])) {
                    if (Prefs.requireLogin(ctx)) {
                        Intent intent = new Intent(ctx, MessageUserListActivity.class);
                        ctx.startActivity(intent);
                    }
                    return true;
                }

                if ("message".equals(arr[0]) && "push".equals(arr[1])) {
                    if (Prefs.requireLogin(ctx)) {
                        Intent intent = new Intent(ctx, MessageNoticeActivity.class);
                        intent.putExtra("type", arr[2]);
                        ctx.startActivity(intent);
                    }
                    return true;
                }

                if ("search".equals(arr[0])) {
                    Intent intent = new Intent(ctx, SearchActivity.class);
                    ctx.startActivity(intent);
                    return true;
                }

                if ("album".equals(arr[0]) && "new".equals(arr[1])) {
                    if (Prefs.requireLogin(ctx)) {
                        DialogUtils.INSTANCE.showCategoryUploadSheet(ctx, -1, "", new ArrayList<>());
                    }
                    return true;
                }

                if ("feedback".equals(arr[0]) && ("missing".equals(arr[1]) || "data".equals(arr[1])
                        || "advice".equals(arr[1]) || "bug".equals(arr[1])
                        || "shop".equals(arr[1]))) {
                    AnalyticsUtils.trackEvent(ctx, "click_feedback", "Link");
                    Intent intent = new Intent(ctx, FeedbackActivity.class);
                    ctx.startActivity(intent);
                    return true;
                }
                if (url.startsWith("https://www.cn.figurehub.example/mall") || url.startsWith("http://192.168.0.25:99/hmp/mall/#/")) {
                    Intent intent = new Intent(ctx, MallActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "商城");
                    ctx.startActivity(intent);
                    return true;
                }

                if ("coupons".equals(arr[0]) && "receive".equals(arr[1]) && "link".equals(arr[2])) {
                    Intent intent = new Intent(ctx, CouponsActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "优惠券");
                    ctx.startActivity(intent);
                    return true;
                }

                if ("common".equals(arr[0]) && "nav".equals(arr[1]) && "booking-activities".equals(arr[2]) && isSiteUrl(mappedUrl)) {
                    Intent intent = new Intent(ctx, WebTokenActivity.class);
                    if (url.contains("?")) {
                        intent.putExtra("url", url + "&utoken=" + ApiClient.getToken());
                    } else {
                        intent.putExtra("url", url + "?utoken=" + ApiClient.getToken());
                    }
                    ctx.startActivity(intent);
                    return true;
                }

                if ("offline".equals(arr[0]) && "presale".equals(arr[1]) && "order".equals(arr[2]) && isSiteUrl(mappedUrl)) {
                    Intent intent = new Intent(ctx, WebTokenActivity.class);
                    if (url.contains("?")) {
                        intent.putExtra("url", url + "&utoken=" + ApiClient.getToken());
                    } else {
                        intent.putExtra("url", url + "?utoken=" + ApiClient.getToken());
                    }
                    ctx.startActivity(intent);
                    return true;
                }

                if ("offline".equals(arr[0]) && "presale".equals(arr[1]) && "exchange".equals(arr[2]) && "pwd".equals(arr[3]) && isSiteUrl(mappedUrl)) {
                    Intent intent = new Intent(ctx, WebTokenActivity.class);
                    if (url.contains("?")) {
                        intent.putExtra("url", url + "&utoken=" + ApiClient.getToken());
                    } else {
                        intent.putExtra("url", url + "?utoken=" + ApiClient.getToken());
                    }
                    ctx.startActivity(intent);
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.reportException(e);
        }
        return false;
    }

    /**
     * 判断链接是否指向本站（相对路径或本站域名）
     */
    private static boolean isSiteUrl(String url) {
        // Any backslash returns false before parsing. A URL with no host passes only when it also
        // has no scheme, so relative paths pass but scheme-only forms such as "mailto:x" fail.
        // Hosts match case-insensitively, either the site domain itself or a subdomain ending in
        // "." plus it; a host that merely contains the name without that dot boundary fails.
        if (url == null || url.indexOf('\\') >= 0) return false;
        Uri uri = Uri.parse(url.trim());
        String host = uri.getHost();
        if (host == null) return uri.getScheme() == null;
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("figurehub.example") || host.endsWith(".figurehub.example");
    }

    /**
     * Case-insensitive prefix test after trimming; null returns false.
     */
    public static boolean isWeixinLink(String url) {
        return url != null && url.trim().toLowerCase(Locale.ROOT).startsWith("weixin://");
    }

    /**
     * 判断是否是微信小程序短链接
     * 常见短链接格式：
     * - https://wxaurl.cn/xxxxxxxxxx
     * - https://wxmpurl.cn/xxxxxxxxxx
     */
    public static boolean isWxAppLink(String url) {
        // Accepts only the two listed short-link hosts, case-insensitively; null, blank or
        // hostless input and parse failures return false, and the host alone decides the result.
        if (url == null) return false;
        String u = url.trim();
        if (u.isEmpty()) return false;
        try {
            Uri uri = Uri.parse(u);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (host == null) return false;
            host = host.toLowerCase(Locale.ROOT);
            return "wxaurl.cn".equals(host) || "wxmpurl.cn".equals(host);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends the text under "content" instead of "url", with the given title.
     */
    public static void openWebContent(Context ctx, String title, String content) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        ctx.startActivity(intent);
    }

    /**
     * Also the fallback target of handleUrl, which passes an empty title.
     */
    public static void openWebView(Context ctx, String title, String url) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        ctx.startActivity(intent);
    }

    /**
     * 根据单项宽度设置列表或瀑布流布局
     */
    public static void setupRecyclerLayout(Context context, RecyclerView recyclerView, int padding, double itemWidth) {

        // Removes only decoration index 0, so repeated calls keep a single decoration as long as
        // nothing else adds decorations to this view.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }

        // Column count is the screen width in dp over itemWidth, rounded up; one column gives a
        // vertical list, more give a staggered grid.
        int span = UiUtils.computeSpanCount(recyclerView.getContext(), itemWidth);

        if (span == 1) {
            ListItemDecoration mDividerItemDecoration = null;
            // padding arrives in dp and is converted once here; the list decoration receives twice
            // that for three of its arguments and 0 for the last, and the view gets the same
            // doubled amount as bottom padding. Example: 5 dp at density 2.0 is 10 px, giving 20
            // px values. With padding 0 no decoration is added and existing padding is kept.
            if (padding > 0) {
                padding = UiUtils.dpToPx(context, padding);
                mDividerItemDecoration = new ListItemDecoration(padding * 2, padding * 2, padding * 2, 0);
                recyclerView.setPadding(0, 0, 0, padding * 2);
                recyclerView.addItemDecoration(mDividerItemDecoration);
            }

            // 4.设置layoutManager（设置显示的条目样式）
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // 5. 设置RecyclerView的layoutManager
            recyclerView.setLayoutManager(layoutManager);

        } else {
            //对不同设备不同大小的封面图进行格子平铺排列
            GridItemDecoration mDividerItemDecoration = null;
            if (padding > 0) {
                padding = UiUtils.dpToPx(context, padding);
                // The grid decoration takes the pixel padding and the column count, and the view
                // gets that padding on left and right only.
                mDividerItemDecoration = new GridItemDecoration(padding, span);
                recyclerView.setPadding(padding, 0, padding, 0);
                recyclerView.addItemDecoration(mDividerItemDecoration);
            }

            // 4.设置layoutManager（设置显示的条目样式）
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.VERTICAL);
            // 5. 设置RecyclerView的layoutManager
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
        }
    }

    /**
     * 设置自适应
     */
    public static void setupRecyclerLayoutAuto(RecyclerView recyclerView, int padding, double itemWidth) {
        // Delegates only when the view has a context.
        if (recyclerView.getContext() != null) {
            setupRecyclerLayout(recyclerView.getContext(), recyclerView, padding, itemWidth);
        }
    }

    /**
     * 设置可拉伸表格布局
     */
    public static void setupExpandGrid(RecyclerView recyclerView, int padding, int span1, int span2) {

        // Uses span2 columns when the screen is at least 600 dp wide and span1 otherwise, with the
        // same decoration and padding handling as the grid branch of setupRecyclerLayout and an
        // ExpandStaggeredManager as layout manager.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }


        int span = span1;
        Context context = recyclerView.getContext();

        int screenWidth = (int) UiUtils.getScreenWidthDp(context);
        if (screenWidth >= 600) {
            span = span2;
        }

        //对不同设备不同大小的封面图进行格子平铺排列
        GridItemDecoration mDividerItemDecoration = null;
        if (padding > 0) {
            padding = UiUtils.dpToPx(context, padding);
            mDividerItemDecoration = new GridItemDecoration(padding, span);
            recyclerView.setPadding(padding, 0, padding, 0);
            recyclerView.addItemDecoration(mDividerItemDecoration);
        }

        // 4.设置layoutManager（设置显示的条目样式）
        ExpandStaggeredManager expandStaggeredManager = new ExpandStaggeredManager(span, StaggeredGridLayoutManager.VERTICAL);
        // 5. 设置RecyclerView的layoutManager
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(expandStaggeredManager);
    }


    /**
     * 按屏幕宽度(dp)和单项宽度计算列数
     */
    public static int computeSpanCount(Context context, double itemWidth) {
        // The dp width is truncated to int first. Example: 411 dp with itemWidth 180 gives 2.28,
        // rounded up to 3 columns, while 360 dp gives exactly 2.
        int screenWidth = (int) UiUtils.getScreenWidthDp(context);
        return (int) Math.ceil(screenWidth / itemWidth);
    }


    /**
     * start and end index into text and must satisfy 0 ≤ start ≤ end ≤ its length, or setSpan
     * throws.
     */
    public static void setForegroundColorText(TextView textView, String text, int color, int start, int end) {
        setSpanText(textView, text, new ForegroundColorSpan(color), start, end);
    }

    public static void setSpanText(TextView textView, String text, Object span, int start, int end) {
        setSpanTextWithFlags(textView, text, span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Replaces the view's whole text with a new SpannableString that carries the one span.
     */
    public static void setSpanTextWithFlags(TextView textView, String text, Object span, int start, int end, int flags) {
        SpannableString msp = new SpannableString(text);
        msp.setSpan(span, start, end, flags);
        textView.setText(msp);
    }


    /**
     * Non-cancelable unless the two-argument form is used.
     */
    public static WaitDialog createWaitDialog(String msg) {
        return createWaitDialog(msg, false);
    }

    /**
     * WaitDialog.show displays the dialog at once; cancelable is applied afterwards and the shown
     * dialog is returned.
     */
    public static WaitDialog createWaitDialog(String msg, Boolean cancelable) {
        return WaitDialog.show(msg).setCancelable(cancelable);
    }

    /**
     * The back-press listener is registered after showing, as with cancelable above.
     */
    public static WaitDialog createWaitDialogWithCallback(String msg, Boolean cancelable, com.kongzue.dialogx.interfaces.OnBackPressedListener<WaitDialog> backCallback) {
        return WaitDialog.show(msg).setCancelable(cancelable).setOnBackPressedListener(backCallback);
    }

    // 签到成功，提示获得的积分
    public static void showSignInPointsDialog(String msg) {
        // Shows DialogX's TipDialog with the success type and the given message.
        com.kongzue.dialogx.dialogs.TipDialog.show(msg, WaitDialog.TYPE.SUCCESS);
    }

    /**
     * Every child must be a RadioButton or the cast throws, and tags must be Strings. Returns the
     * tag of the first checked button, or null when none is checked.
     */
    public static String getCheckedTag(RadioGroup rg) {
        for (int i = 0; i < rg.getChildCount(); i++) {
            RadioButton btn = (RadioButton) rg.getChildAt(i);
            if (btn.isChecked()) {
                return (String) btn.getTag();
            }
        }
        return null;
    }

    /**
     * Non-CheckBox children are skipped; tags of checked boxes are collected in child order, and a
     * checked box without a tag adds null.
     */
    public static List<String> getCheckedTags(ViewGroup group) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof CheckBox) {
                CheckBox cb = (CheckBox) view;
                if (cb.isChecked()) {
                    list.add((String) cb.getTag());
                }
            }
        }
        return list;
    }

    /**
     * Resolves colorRes with a null theme, then applies the same color and background to each
     * view.
     */
    public static void styleTextViews(int colorRes, int bgRes, TextView... texts) {
        for (TextView v : texts) {
            v.setTextColor(v.getContext().getResources().getColor(colorRes, null));
            v.setBackgroundResource(bgRes);
        }
    }

    public static void setVisibilityAll(int visibility, View... views) {
        for (View v : views) {
            v.setVisibility(visibility);
        }
    }

    /**
     * A null tag does nothing; otherwise the first child whose tag equals it is checked through
     * the group, which unchecks the others, and no match leaves the selection unchanged.
     */
    public static void checkRadioByTag(RadioGroup rg, String tag) {
        if (tag == null) return;
        for (int i = 0; i < rg.getChildCount(); i++) {
            View child = rg.getChildAt(i);
            if (child.getTag() != null && child.getTag().equals(tag)) {
                rg.check(child.getId());
                return;
            }
        }
    }

    /**
     * Same tolerance value as the local one in formatNumberString.
     */
    public static final double EPSILON = 0.000001;

    /**
     * Adds every "money" amount in each entry's "val" array after convertCurrency, then truncates
     * the total to a whole number before returning it as a float. Example with a yen rate of 0.05:
     * 1000 yen plus 10.5 in an unlisted currency gives 50 + 10.5 = 60.5, returned as 60.0. Null or
     * empty input gives 0.
     */
    public static float sumPrices(JSONArray prices) {
        if (prices != null && prices.length() > 0) {
            double total = 0;
            for (int i = 0; i < prices.length(); i++) {
                JSONObject json = JsonArrayUtil.getJSONObjectAt(prices, i);
                JSONArray valArr = JsonArrayUtil.getJSONArray(json, "val");
                if (valArr != null && valArr.length() > 0) {
                    for (int j = 0; j < valArr.length(); j++) {
                        JSONObject val = JsonArrayUtil.getJSONObjectAt(valArr, j);
                        String currency = JsonArrayUtil.getString(val, "currency");
                        double money = JsonArrayUtil.getDouble(val, "money", 0.0);
                        total += UiUtils.convertCurrency(currency, money);
                    }
                }
            }
            return (int) total;
        } else {
            return 0;
        }
    }

    /**
     * Multiplies by the matching ServerConfig rate; a null or unmatched currency returns the
     * amount unchanged.
     */
    public static double convertCurrency(String currency, double money) {
        if (UiUtils.CURRENCY_YEN.equals(currency)) {
            money = ServerConfig.roeJpyCny * money;
        } else if (UiUtils.CURRENCY_DOLLAR.equals(currency)) {
            money = ServerConfig.roeUsdCny * money;
        } else if (UiUtils.CURRENCY_EURO.equals(currency)) {
            money = ServerConfig.roeEurCny * money;
        } else if (UiUtils.CURRENCY_HKD.equals(currency)) {
            money = ServerConfig.roeHkdCny * money;
        }
        return money;
    }

    /**
     * Memes are inserted into the Spannable before setText so the view receives the image spans;
     * taps on links go through openUrlInApp.
     */
    public static void setHtmlTextAppLinks(TextView textView, String html) {
        Spannable sp = toSpannableHtml(html);
        insertMemeImages(textView.getContext(), sp);
        textView.setText(sp);
        setAppLinkMovement(textView.getContext(), textView);
    }

    /**
     * Pushes content below the status bar with top padding and grows the view to 44 dp plus that
     * height, matching getActionBarHeight. The view must already have layout params, since their
     * height is written directly.
     */
    public static void setupActionBarPadding(Context context, ViewGroup view) {
        int statusBarHeight = getStatusBarHeight(context);
        view.setPadding(0, statusBarHeight, 0, 0);
        view.getLayoutParams().height = UiUtils.dpToPx(context, 44) + statusBarHeight;
        view.requestLayout();
    }

    /**
     * Sets the view's height to the status bar height alone, without the 44 dp bar.
     */
    public static void setActionBarHeight(Context context, ViewGroup view) {
        int statusBarHeight = getStatusBarHeight(context);
        view.getLayoutParams().height = statusBarHeight;
        view.requestLayout();
    }

    /**
     * 处理 HTML 文本中的表情代码，将其替换为对应的表情图片
     */
    public static void insertMemeImages(Context context, Spannable sp) {
        // Matching runs on the plain text, whose character offsets equal the Spannable's, so
        // matcher.start and end mark the exact code to cover. Example: "[meme:smile]" gives
        // "smile", looked up as a drawable of this package; names with no such resource, or whose
        // bitmap fails to decode, keep their literal text.
        String text = sp.toString();
        Matcher matcher = MEME_PATTERN.matcher(text);
        while (matcher.find()) {
            String memeName = matcher.group(1);
            int resId = context.getResources().getIdentifier(memeName, "drawable", context.getPackageName());
            if (resId == 0) continue;
            Bitmap bitmap = loadBitmapCached(context, resId);
            if (bitmap == null) continue;
            // Same geometry as insertDrawableSpan but sized from the medium text dimension: 28 px
            // gives 42 px images with 8 px side margins.
            int size = (int) (getTextMediumSize(context) * 1.5f);
            int margin = (int) (size * 0.2f);
            Drawable d = new BitmapDrawable(context.getResources(), bitmap);
            d.setBounds(0, 0, size, size);
            InsetDrawable id = new InsetDrawable(d, margin, 0, margin, 0);
            id.setBounds(0, 0, size + 2 * margin, size);
            sp.setSpan(new ImageSpan(id, DynamicDrawableSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Decoded resource bitmaps kept for the life of the process, keyed by resource id;
     * loadBitmapCached fills it and nothing here removes entries.
     */
    public static final HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();

    /**
     * Failed decodes are not stored and are retried on the next call; stored bitmaps are shared by
     * every span that uses the same resource.
     */
    public static Bitmap loadBitmapCached(Context context, int resId) {
        Bitmap cached = bitmapCache.get(resId);
        if (cached != null) return cached;
        try {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
            if (bmp != null) {
                bitmapCache.put(resId, bmp);
            }
            return bmp;
        } catch (Exception e) {
            LogUtil.reportException(e);
        }
        return null;
    }

    // 表情代码正则表达式，匹配形如[meme:smile]等格式
    public static final Pattern MEME_PATTERN = Pattern.compile("\\[meme:(\\w+)\\]");

    // 夜间模式 webview 样式缓存
    public static String nightHtmlCache;

    // 加载 HTML 内容（图片自适应宽度）
    public static void loadHtmlContent(Context ctx, WebView webView, String htmlContent) {
        // In night mode the text of R.raw.html_night is read once into nightHtmlCache and placed
        // between "<html><style>" and "</style>", so that resource must hold style rules only; its
        // lines are joined without separators, and a read error still caches whatever was read.
        // Every "<img" then gets an inline 100% width, and the page loads with
        // ServerConfig.refererAndroid as its base URL.
        String html;
        if (UiUtils.isNightMode(ctx)) {
            if (nightHtmlCache == null) {
                StringBuilder buf = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(ctx.getResources().openRawResource(R.raw.html_night)));
                String line;
                try {
                    while ((line = reader.readLine()) != null) {
                        buf.append(line);
                    }
                } catch (IOException e) {
                    LogUtil.reportException(e);
                } finally {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        LogUtil.reportException(e);
                    }
                }
                nightHtmlCache = buf.toString();
            }

            html = nightHtmlCache + "</style><body style=\"color:#666;font-size:14px\">" + htmlContent + "</body></html>";
            html = "<html><style>" + html;
        } else {
            html = "<html><body style=\"color:#666;font-size:14px\">" + htmlContent + "</body></html>";
        }

        // 添加图片自适应属性
        html = html.replace("<img", "<img style=\"width: 100%;\"");

        // 加载 HTML 内容
        webView.loadDataWithBaseURL(
                ServerConfig.refererAndroid,
                html,  // 完整的html内容
                "text/html; charset=utf-8",
                "utf8",
                null
        );
    }

    /**
     * Flips only the light status bar bit and keeps the other system UI flags; with it set, status
     * bar icons are drawn dark for light backgrounds.
     */
    public static void setLightStatusBar(Activity activity, boolean isLightMode) {
        View view = activity.getWindow().getDecorView();
        if (view != null) {
            int flags = view.getSystemUiVisibility();
            if (isLightMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            view.setSystemUiVisibility(flags);

        }
    }

    /**
     * 判断当前是否为夜间模式
     *
     * @param context 任意 Context / Activity 均可
     * @return true = 夜间，false = 日间
     */
    public static boolean isNightMode(Context context) {
        // Only the night bits of uiMode are compared, so an undefined night mode counts as day.
        int mode = context.getResources()
                .getConfiguration()
                .uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Matches only ASCII digits across the whole string, so signs, decimal points or spaces give
     * false; since * allows zero digits, a string with no characters gives true. The pattern is
     * compiled on every call.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * Same steps as setHtmlTextAppLinks, but taps go through handleUrl with openInApp false.
     */
    public static void setHtmlTextBrowserLinks(TextView textView, String html) {
        Spannable sp = toSpannableHtml(html);
        insertMemeImages(textView.getContext(), sp);
        textView.setText(sp);
        setBrowserLinkMovement(textView.getContext(), textView);
    }

    /**
     * Buttons are tinted in the show listener because AlertDialog creates its buttons only when
     * shown; this replaces any show listener already set, and a null dialog is returned as is.
     */
    public static AlertDialog attachTintListener(AlertDialog dialog) {
        if (dialog != null) {
            dialog.setOnShowListener(d -> tintDialogButtons(dialog, d));
        }
        return dialog;
    }

    /**
     * Each button that exists is colored with R.color.textPrimary from the dialog's own context.
     */
    public static void tintDialogButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        TextView btnPos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (btnPos != null)
            btnPos.setTextColor(dialog.getContext().getColor(R.color.textPrimary));
        TextView btnNeg = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (btnNeg != null)
            btnNeg.setTextColor(dialog.getContext().getColor(R.color.textPrimary));
        TextView btnNeu = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        if (btnNeu != null)
            btnNeu.setTextColor(dialog.getContext().getColor(R.color.textPrimary));
    }

    /**
     * Reads "stickerList", or "emoticon" only when stickerList is absent. The value may be a JSON
     * array or a string holding one; a JSON null arrives as JSONObject.NULL and, like any other
     * type, gives an empty list. A parse error is reported and the names collected so far are
     * returned, so the result may be partial.
     */
    public static List<String> parseStickerList(JSONObject json) {
        List<String> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        Object raw = null;
        if (json.has("stickerList")) {
            raw = json.opt("stickerList");
        } else if (json.has("emoticon")) {
            raw = json.opt("emoticon");
        }
        if (raw == null) {
            return list;
        }
        try {
            if (raw instanceof JSONArray) {
                JSONArray arr = (JSONArray) raw;
                for (int i = 0; i < arr.length(); i++) {
                    list.add(arr.getString(i));
                }
            } else if (raw instanceof String) {
                String s = (String) raw;
                if (!s.isEmpty() && !"[]".equals(s)) {
                    JSONArray arr = new JSONArray(s);
                    for (int i = 0; i < arr.length(); i++) {
                        list.add(arr.getString(i));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.reportException(e);
        }
        return list;
    }

    public static void showToast(String value) {
        try {
            if (toast != null) {
                toast.setText(value);
            } else {
                // Built from the application context so the shared toast does not hold any
                // activity.
                toast = Toast.makeText(App.getContext(), value, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            // Creating a Toast fails on a thread without a Looper. This path posts the message to
            // the main thread so it can still show when called from such a thread.
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(App.getContext(), value, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Resolves the string through the application context before delegating to showToast.
     */
    public static void showToastRes(int resId) {
        showToast(App.getContext().getResources().getString(resId));
    }

    /**
     * Title and message are optional. A confirm button appears only with a positive listener,
     * while a cancel button always appears and, without a listener, cancels the dialog. Tinting is
     * attached before show so its listener runs on first display.
     */
    public static void showConfirmDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        // 设置确定按钮
        if (positiveListener != null) {
            builder.setPositiveButton(context.getString(R.string.btn_sure), positiveListener);
        }

        // 设置取消按钮
        if (negativeListener != null) {
            builder.setNegativeButton(context.getString(R.string.btn_cancel), negativeListener);
        } else {
            builder.setNegativeButton(context.getString(R.string.btn_cancel), (dialog, which) -> cancelDialog(dialog, which)
            );
        }

        AlertDialog dialog = builder.create();
        UiUtils.attachTintListener(dialog);
        dialog.show();
    }

    /**
     * Default cancel action for showConfirmDialog; cancel also notifies any cancel listener as the
     * dialog is dismissed.
     */
    public static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
