/*
 * A custom vertical LinearLayout that shows one of two ranked blocks by inflating a binding into
 * itself: up to five album cells, or up to five praise rows plus an optional row for the signed-in
 * user. Each bind call first clears every child, so a later bind replaces whatever block was shown
 * before. An album cell shows either a cover image or the album name, and a click opens
 * AlbumDetailActivity. A praise row shows a count, an avatar and a nickname, and a tap on the
 * avatar opens UserInfoActivity. When the data array is null or empty, only the tips view and the
 * placeholder image are made visible.
 */
package net.tortenix.ui.part;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

import net.tortenix.databinding.ItemAlbumTopBinding;
import net.tortenix.databinding.ItemPraiseTopBinding;
import net.tortenix.frame.App;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.album.AlbumDetailActivity;
import net.tortenix.ui.user.UserInfoActivity;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.utils.AnalyticsUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.extend.TextViewExtensionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相册前五张
 */
public class AlbumTopLayout extends LinearLayout {

    public AlbumTopLayout(Context context) {
        this(context, null);
    }

    public AlbumTopLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumTopLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors all chain here, so init runs once whichever constructor is used.
     */
    public AlbumTopLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Starts UserInfoActivity with the user JSON serialized into the userData extra; a null user
     * is ignored, and the clicked view is not read.
     */
    private void openUserInfo(JSONObject userData, View v) {
        if (userData != null) {
            Intent intent = new Intent(getContext(), UserInfoActivity.class);
            intent.putExtra("userData", userData.toString());
            getContext().startActivity(intent);
        }
    }

    /**
     * 绑定相册布局
     */
    public void bindAlbums(String title, JSONArray data, View.OnClickListener moreListener) {
        // Drops the previous block so that repeated binds do not stack; the inflated binding is
        // attached directly to this layout.
        removeAllViews();
        ItemAlbumTopBinding binding = ItemAlbumTopBinding.inflate(LayoutInflater.from(getContext()), this, true);

        // 标题
        binding.titleTop.setText(title);
        if (moreListener != null) {
            binding.more.setOnClickListener(moreListener);
        }

        int doublePadding = binding.getRoot().getPaddingLeft() + binding.getRoot().getPaddingRight();
        // Each cell width is one third of the screen after removing the root's horizontal padding
        // and two 10dp gaps; e.g. a 1080px screen, 60px padding and 30px per 10dp give (1080 - 60
        // - 60) / 3 = 320px.
        double donwloadWidth = (UiUtils.getScreenWidth(getContext()) - doublePadding - UiUtils.dpToPx(getContext(), 10) * 2) / 3.0;
        View[] backgrounds = new View[]{binding.firstBackground, binding.secondBackground, binding.thirdBackground,
                binding.fourthBackground, binding.fifthBackground};

        // All five backgrounds are sized even when fewer albums arrive; height is 1.45 times the
        // width, so a cell 320px wide is 464px tall.
        for (int i = 0; i < 5; i++) {
            // 背景
            ViewGroup.LayoutParams params = backgrounds[i].getLayoutParams();
            params.width = (int) (donwloadWidth);
            params.height = (int) (donwloadWidth * 1.45);
        }

        // 填充数据
        if (data != null && data.length() > 0) {
            // Walks every entry, but only indexes 0 to 4 map to a cell, so later entries and null
            // entries bind nothing.
            for (int i = 0; i < data.length(); i++) {
                JSONObject album = JsonArrayUtil.getJSONObjectAt(data, i);
                if (i == 0 && album != null) {
                    bindAlbumCell(album, binding.firstBackground, binding.firstTextAlbum, binding.firstAlbum,
                            binding.firstPlace);
                } else if (i == 1 && album != null) {
                    bindAlbumCell(album, binding.secondBackground, binding.secondTextAlbum, binding.secondAlbum,
                            binding.secondPlace);
                } else if (i == 2 && album != null) {
                    bindAlbumCell(album, binding.thirdBackground, binding.thirdTextAlbum, binding.thirdAlbum,
                            binding.thirdPlace);
                } else if (i == 3 && album != null) {
                    bindAlbumCell(album, binding.fourthBackground, binding.fourthTextAlbum, binding.fourthAlbum,
                            binding.fourthPlace);
                } else if (i == 4 && album != null) {
                    bindAlbumCell(album, binding.fifthBackground, binding.fifthTextAlbum, binding.fifthAlbum,
                            binding.fifthPlace);
                }
            }
        } else {
            // Null or empty data shows the tips text and the placeholder image instead of any
            // cells.
            UiUtils.setVisibilityAll(View.VISIBLE, binding.tips, binding.imgCover);
        }
    }

    /**
     * Logs a click_album analytics event, then launches the album detail screen with the album
     * JSON as the albumData extra; album must not be null here.
     */
    private void openAlbumDetail(JSONObject album, View v) {
        Intent intent = new Intent(getContext(), AlbumDetailActivity.class);
        AnalyticsUtils.trackEvent(getContext(), "click_album", "source", "相册专区");
        intent.putExtra("albumData", album.toString());
        getContext().startActivity(intent);
    }

    /**
     * Makes the background and score views visible, then shows either the name text or the cover
     * image, and wires both to open the album.
     */
    public void bindAlbumCell(JSONObject album, View background, TextView albumName, SimpleDraweeView albumCover, View score) {
        boolean noCover = false;

        UiUtils.setVisibilityAll(VISIBLE, background, score);
        if (album != null) {
            // An album counts as having no cover when its cover key is missing or equals none.jpg;
            // the name is then shown through setAlbumText instead of an image.
            noCover = !album.has("cover") || JsonArrayUtil.getString(album, "cover").equals("none.jpg");
        }
        if (noCover) {
            UiUtils.setVisibilityAll(VISIBLE, albumName);
            TextViewExtensionsKt.setAlbumText(albumName, JsonArrayUtil.getString(album, "name"));
        } else {
            UiUtils.setVisibilityAll(VISIBLE, albumCover);
            albumCover.setImageURI(JsonArrayUtil.appendCover(album, ServerConfig.cover_sr));
        }

        // The cover and the name get the same listener, so the cell opens the detail screen
        // whichever of the two is visible.
        View.OnClickListener listener = v -> AlbumTopLayout.this.openAlbumDetail(album, v);
        albumCover.setOnClickListener(listener);
        albumName.setOnClickListener(listener);
    }

    /**
     * 绑定点赞布局
     *
     * @param data        后台返回的数据
     * @param rank        我的排名
     */
    public void bindPraiseTop(String title, JSONArray data, int rank, View.OnClickListener moreListener) {
        removeAllViews();
        ItemPraiseTopBinding binding = ItemPraiseTopBinding.inflate(LayoutInflater.from(getContext()),
                this, true);

        // 标题
        binding.titleTop.setText(title);
        if (moreListener != null) {
            binding.more.setOnClickListener(moreListener);
        }

        // 填充数据
        if (data == null || data.length() == 0) {
            // An empty ranking shows only the tips and the placeholder, and returns before the
            // column headers are revealed.
            UiUtils.setVisibilityAll(View.VISIBLE, binding.tips, binding.imgCover);
            return;
        }
        UiUtils.setVisibilityAll(View.VISIBLE, binding.titlePraise, binding.titleRank, binding.titleUser);

        JSONObject log, user;

        // 数据数量
        int length = data.length();
        // 数据总数量
        length = length > 5 ? 5 : length;

        // 是否已经填充"我"
        boolean isPadding = false;
        // Binds at most five rows because length is capped above (eight entries give 5, three give
        // 3); null entries are skipped and leave their slot hidden, and the loop records whether
        // any bound row is the signed-in user.
        for (int i = 0; i < length; i++) {
            JSONObject item = JsonArrayUtil.getJSONObjectAt(data, i);
            if (item == null) {
                continue;
            }

            log = JsonArrayUtil.getJSONObject(item, "log");
            user = JsonArrayUtil.getJSONObject(item, "user");

            if (i == 0) {
                // The first row assigns the flag directly; later rows can only switch it on, never
                // back off.
                isPadding = bindPraiseItem(log, user, rank, binding.firstPraise, binding.firstUserName, binding.firstUserHeader, binding.firstPlace);
            } else if (i == 1) {
                // 填充用户，检查我是否在此列表中
                if (bindPraiseItem(log, user, rank, binding.secondPraise, binding.secondUserName, binding.secondUserHeader, binding.secondPlace)) {
                    isPadding = true;
                }
            } else if (i == 2) {
                if (bindPraiseItem(log, user, rank, binding.thirdPraise, binding.thirdUserName, binding.thirdUserHeader, binding.thirdPlace)) {
                    isPadding = true;
                }
            } else if (i == 3) {
                if (bindPraiseItem(log, user, rank, binding.fourthPraise, binding.fourthUserName, binding.fourthUserHeader, binding.fourthPlace)) {
                    isPadding = true;
                }
            } else if (i == 4) {
                if (bindPraiseItem(log, user, rank, binding.fifthPraise, binding.fifthUserName, binding.fifthUserHeader, binding.fifthPlace)) {
                    isPadding = true;
                }
            }
        }

        // 我的排名大于5名
        if (!isPadding && rank >= 0) {
            // Runs only when the signed-in user was not among the bound rows and rank is zero or
            // more; this row shows the rank value itself in the myPraise text, with avatar and
            // nickname taken from App's user info.
            JSONObject userInfo = App.getUserInfoStatic();
            UiUtils.setVisibilityAll(View.VISIBLE, binding.myPraise, binding.myPlace, binding.myUserHeader,
                    binding.myUserName);

            // 点赞数量
            binding.myPraise.setText(String.valueOf(rank));
            // 头像
            binding.myUserHeader.setImageUrlWithSuffix(ServerConfig.head_n, JsonArrayUtil.getString(userInfo,"header"));
            // The avatar tap here uses the user info read from App, not an entry from data.
            binding.myUserHeader.setOnClickListener(v -> AlbumTopLayout.this.openUserInfo(userInfo, v));
            // 用户名
            binding.myUserName.setText(JsonArrayUtil.getString(userInfo, "nickname"));
        }
    }

    /**
     * 绑定点赞数据
     *
     * @param log    点赞信息
     * @param user   用户信息
     * @param myUid  我的排名
     * @param header 头像
     * @param name   名字
     * @return 是否填充"我"
     */
    public boolean bindPraiseItem(JSONObject log, JSONObject user, int myUid, TextView count, TextView name, MyDraweeView header, View socre) {
        // Fills the count from the log's adds field and the name and avatar from the user object,
        // then reports whether this row is the signed-in user.
        boolean isMy = false;

        // All four views become visible; a later tap on the avatar opens this row's user profile,
        // and a null user makes the tap do nothing.
        UiUtils.setVisibilityAll(View.VISIBLE, count, name, header, socre);
        // 设置点赞数量
        count.setText(JsonArrayUtil.getString(log, "adds"));
        // 设置头像
        header.setImageUrlWithSuffix(ServerConfig.head_n, JsonArrayUtil.getStringValue(user, ServerConfig.head_n, "header"));
        // 设置用户名
        name.setText(JsonArrayUtil.getString(user, "nickname"));
        // 点击头像，进入用户页
        header.setOnClickListener(v -> AlbumTopLayout.this.openCommenterInfo(user, v));

        // 判断是否是我
        if (myUid >= 0) {
            // The identity test runs only when myUid is zero or more, and compares the integer id
            // in App's user info with the row user's id.
            JSONObject userInfo = App.getUserInfoStatic();
            if (userInfo != null && JsonArrayUtil.getInt(userInfo, "id") == JsonArrayUtil.getInt(user, "id")) {
                isMy = true;
            }
        }
        return isMy;
    }

    private void openCommenterInfo(JSONObject user, View v) {
        if (user != null) {
            Intent intent = new Intent(getContext(), UserInfoActivity.class);
            intent.putExtra("userData", user.toString());
            getContext().startActivity(intent);
        }
    }

    /**
     * Only sets vertical orientation; the children come from the bind methods.
     */
    public final void init() {
        setOrientation(VERTICAL);
    }
}
