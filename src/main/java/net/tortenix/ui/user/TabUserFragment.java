/*
 * Drives the user tab: it shows the signed-in user's profile, counters, order money, preorder,
 * resale and buy lists, the daily check-in button and the theme toggle, and lets the user upload a
 * new banner image. Loading is driven by the pull-to-refresh control: initViews starts a refresh,
 * the refresh listener calls loadUserInfo, and that calls refreshUserData, which fans out into
 * independent async requests. Each request's callback writes into the binding and into shared
 * fields such as userInfo, mp, the check-in state and the money arrays. Click handlers then read
 * those fields, so most of them only work once userInfo holds the profile with its id. A
 * SharedPreferences listener, registered only after a user is found, keeps the unread badge and
 * the mp text in step with values written elsewhere.
 */
package net.tortenix.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.yalantis.ucrop.UCrop;

import com.kongzue.dialogx.DialogX;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import lib.common.callback.RefreshListener;
import adapters.SimpleResultCallback;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.prefs.Prefs;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.utils.AnalyticsUtils;
import net.tortenix.utils.DateUtils;
import net.tortenix.utils.PictureImageEngine;
import net.tortenix.utils.JsonArrayUtil;
import app.permission.PermissionRequester;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import net.tortenix.R;
import net.tortenix.databinding.DialogMenuItemBinding;
import net.tortenix.databinding.DialogSupplementedBinding;
import net.tortenix.databinding.FragmentTabUserBinding;
import net.tortenix.frame.App;
import net.tortenix.ui.album.manager.RelateItemListActivity;
import net.tortenix.ui.common.BaseFragment;
import net.tortenix.ui.discovery.secondhand.ResaleSellActivity;
import net.tortenix.ui.hobby.HobbyDetailActivity;
import net.tortenix.ui.message.MessageUserListActivity;
import net.tortenix.ui.search.SearchActivity;
import net.tortenix.ui.setting.SetupActivity;
import net.tortenix.ui.setting.feedback.FeedbackActivity;
import net.tortenix.ui.user.collect.UserCollectActivity;
import net.tortenix.ui.user.create.UserCreationActivity;
import net.tortenix.ui.user.friend.FriendActivity;
import net.tortenix.ui.user.history.UserHistoryActivity;
import net.tortenix.ui.user.UserIntegralActivity;
import net.tortenix.ui.user.resale.UserResaleActivity;
import net.tortenix.ui.user.suggest.SuggestActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for most views, as the preference-change listener and as a
 * RefreshListener, so outside code can ask it to reload through onRefresh.
 */
public class TabUserFragment extends BaseFragment implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener, RefreshListener {
    /**
     * Resolved once from the app context when the class loads; onCheckInResult compares the
     * server's failure message against it to recognise a repeat check-in.
     */
    public static final String ALREADY_SIGNED_IN_MESSAGE = App.getAppContext().getString(2131886663);
    public FragmentTabUserBinding binding;
    /**
     * Stays null until loadUserInfo finds a stored user, and is later replaced by the server
     * profile; every handler that sends an "id" reads it from here.
     */
    public JSONObject userInfo = null;
    /**
     * Holds 0, 1 or any other value, parsed by updateThemeIcon from the "system_theme" preference;
     * the theme click uses it to pick the next mode.
     */
    public int themeMode;
    /**
     * Filled from the api/mp/get response or the "mp_integral" preference, raised by the check-in
     * bonus, and passed as a string to the sign-in page.
     */
    public int mp;
    /**
     * Becomes true the first time loadUserInfo sees a non-null user and is never set back to false
     * in this class.
     */
    public boolean loggedIn = false;
    /**
     * Either this flag or loggedIn lets the mp text and icon open the integral screen.
     */
    public boolean canOpenIntegral = false;
    /**
     * Set from the check-in status request or a successful check-in; it decides whether the
     * sign-in button posts a check-in or opens the sign-in page.
     */
    public boolean signedInToday = false;
    /**
     * Consecutive check-in days from the server, changed locally by onCheckInResult before the
     * bonus is computed.
     */
    public int continuityDays = 0;
    /**
     * Millisecond timestamp of the last check-in, which onCheckInResult compares against the start
     * of yesterday.
     */
    public long lastCheckInTime = 0;
    /**
     * True from the moment a cropped banner is picked until its upload callback runs; onResume
     * shows a toast while it is still set.
     */
    public boolean showLoginPrompt = false;
    /**
     * Both arrays stay null until onOrderStaticResult succeeds; the money dialogs open only when
     * the matching array is non-empty.
     */
    public JSONArray allOrderMoney;
    public JSONArray allPreorderMoney;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the binding is kept in a field because every later method
        // reaches its views through it.
        binding = FragmentTabUserBinding.inflate(getLayoutInflater(), null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the binding's views are already attached when listeners and the
        // first refresh are set up.
        initViews();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (StringUtils.isEqual(key, "MSG_UNREAD_COUNT")) {
            updateUnreadBadge();
        } else if (StringUtils.isEqual(key, "yv5fi9Bg3Jd6")) {
            if (loggedIn) {
                // Rereads the user from App rather than from the changed value, then rebinds,
                // which also starts new profile and mp requests.
                userInfo = App.getUserInfo();
                bindProfile();
            }
        } else if (StringUtils.isEqual(key, "mp_integral")) {
            if (loggedIn) {
                // Updates the text and the field from the same preference, so a check-in bonus
                // written by onCheckInResult shows up here.
                binding.mpText.setText(String.valueOf(Prefs.readInt("mp_integral")));
                mp = Prefs.readInt("mp_integral");
            }
        }
    }

    @Override
    public void onDestroy() {
        //取消监听
        Prefs.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /**
     * Sets the fixed parts of the screen once per view creation; data loading is left to the
     * refresh it starts.
     */
    public final void initViews() {
        // 设置透明状态栏/沉浸式状态栏
        if (getActivity() != null) {
            // The translucent status bar lets the layout draw under it, and the top margin below
            // pushes the content back down by the bar's height.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // 设置状态栏高度
        int statusBarHeight = UiUtils.getStatusBarHeight(getActivity());
        // The offset is applied only when the root sits in a ConstraintLayout; with any other
        // parent the margin is left alone.
        if (binding.rootLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) binding.rootLayout.getLayoutParams()).topMargin = statusBarHeight;
        }

        // 刷新控件
        binding.refreshLayout.setEnableLoadMore(false);
        // Every data load goes through this listener, which calls loadUserInfo.
        binding.refreshLayout.setOnRefreshListener(this::onRefreshTriggered); // 下拉刷新监听器
        binding.refreshHeader.setColorSchemeColors(ResourcesCompat.getColor(getResources(), 2131099771, null));
        // Starts a refresh programmatically with no delay; because the last argument is false, the
        // refresh listener fires as well as the animation, and that gives the first data load.
        binding.refreshLayout.autoRefresh(0, 1, 0, false);
        // Shows the bare banner base URL until bindProfile appends the user's "bnr" path.
        binding.bannerImage.setImageURI(ServerConfig.banner_n);
        binding.avatarImage.setImageResource(2131624003);

        // 设置监听器
        binding.avatarImage.setOnClickListener(this);
        binding.bannerImage.setOnClickListener(this);
        binding.nicknameText.setOnClickListener(this);
        binding.levelIcon.setOnClickListener(this);
        binding.mpText.setOnClickListener(this);
        binding.mpIcon.setOnClickListener(this);
        binding.feedbackEntry.setOnClickListener(this);
        binding.themeIcon.setOnClickListener(this);
        binding.messageEntry.setOnClickListener(this);
        binding.historyEntry.setOnClickListener(this);
        binding.collectEntry.setOnClickListener(this);
        binding.creationEntry.setOnClickListener(this);
        binding.resaleEntry.setOnClickListener(this);
        binding.suggestEntry.setOnClickListener(this);
        binding.settingsButton.setOnClickListener(this);
        binding.wantEntry.setOnClickListener(this);
        binding.wantCountText.setOnClickListener(this);
        binding.preorderEntry.setOnClickListener(this);
        binding.preorderCountText.setOnClickListener(this);
        binding.preorderMoneyEntry.setOnClickListener(this);
        binding.preorderMoneyText.setOnClickListener(this);
        binding.buyEntry.setOnClickListener(this);
        binding.buyOrderCountText.setOnClickListener(this);
        binding.orderMoneyEntry.setOnClickListener(this);
        binding.orderMoneyText.setOnClickListener(this);
        binding.priceChangeEntry.setOnClickListener(this);
        binding.priceChangeText.setOnClickListener(this);
        binding.albumMoreButton.setOnClickListener(this);
        binding.relatedEntry.setOnClickListener(this);
        binding.resaleMenuEntry.setOnClickListener(this);
        binding.signInButton.setOnClickListener(this);
        // The four resale shortcuts skip onClick and map straight to openResaleList, with type 2
        // for the first-resale entry and buy count and type 1 for the second-resale entry and sell
        // count.
        binding.firstResaleEntry.setOnClickListener(this::onFirstResaleClick);
        binding.buyCountText.setOnClickListener(this::onBuyCountClick);
        binding.secondResaleEntry.setOnClickListener(this::onSecondResaleClick);
        binding.sellCountText.setOnClickListener(this::onSellCountClick);

        // 主题图标
        updateThemeIcon();//主题模式图标

        binding.tintedIcon.setColorFilter(ResourcesCompat.getColor(getResources(), 2131100026, null)); // 设置颜色
    }

    @Override
    public void onClick(View view) {
        // The banner flow needs a login and the storage permission; when either check fails, this
        // tap does nothing further.
        if (view.getId() == R.id.bnr_image) {/*背景图*/
            if (Prefs.isLoggedIn(getActivity())) {
                if (PermissionRequester.checkStoragePermission(getActivity())) {
                    //打开相册
                    PictureSelector.create(this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(PictureImageEngine.getInstance())
                            .setSelectionMode(SelectModeConfig.SINGLE)
                            .setCropEngine((fragment, srcUri, destinationUri, dataSource, requestCode) -> startCrop(fragment, srcUri, destinationUri, dataSource, requestCode))
                            .forResult(new SimpleResultCallback<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // A null result means nothing was chosen, so the upload is
                                    // skipped and the flag stays false.
                                    if (result == null) {
                                        return;
                                    }
                                    final LocalMedia lm = result.get(0);
                                    // The cut path is the cropped file written by the crop engine,
                                    // not the original gallery image.
                                    String bitmapPath = lm.getCutPath();
                                    // Set before the upload starts so that onResume can warn the
                                    // user when they come back during the upload.
                                    showLoginPrompt = true;

                                    final File srcFile = new File(bitmapPath); //选中的图片文件
                                    // Sends the cropped file as the "image" part to
                                    // api/user/edit/bnr; the callback receives the server's
                                    // result.
                                    ApiClient.uploadFileAsync("api/user/edit/bnr", null, new File(bitmapPath), "image", 120, response -> {
                                        // Cleared and the wait dialog dismissed on every response,
                                        // success or not, so the onResume warning stops.
                                        showLoginPrompt = false;
                                        WaitDialog.dismiss();
                                        if (response.isSuccess()) {
                                            // The server returns a relative path, which is
                                            // appended to the banner base URL just as bindProfile
                                            // does.
                                            final String bnrUrl = response.getString("path");
                                            //更新背景图
                                            binding.bannerImage.setImageURI(ServerConfig.banner_n + bnrUrl);
                                            // Both the in-memory profile and the stored "bnr"
                                            // preference are updated, so later rebinds keep the
                                            // new banner.
                                            JsonArrayUtil.putValue(userInfo, "bnr", bnrUrl);
                                            Prefs.setString("bnr", bnrUrl, false);
                                        }

                                        // The cropped file is deleted after every upload attempt;
                                        // a toast appears only if the delete fails.
                                        if (!srcFile.delete()) {
                                            UiUtils.showToastRes(2131886697);
                                        }
                                    });
                                }
                            });
                }
            }
        } else if (view.getId() == R.id.avatar_image) {
            if (Prefs.isLoggedIn(getActivity())) {
                //普通用户可以修改昵称、签名、头像
                Intent intent = new Intent(getContext(), UserInfoActivity.class);
                intent.putExtra("userData", App.getUserInfo().toString());
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
            }
        } else if (view.getId() == R.id.nickname_text) {
            if (Prefs.isLoggedIn(getActivity())) {
                //普通用户可以修改昵称、签名、头像
                Intent intent = new Intent(getContext(), UserInfoActivity.class);
                intent.putExtra("userData", App.getUserInfo().toString());
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
            }
        } else if (view.getId() == R.id.level_icon) {
            if (Prefs.isLoggedIn(getActivity())) {
                AnalyticsUtils.trackEvent(getActivity(), "click_level", "我的页面");
                startActivity(new Intent(getContext(), UserLevelActivity.class));
            }
        } else if (view.getId() == R.id.mp_text || view.getId() == R.id.mp_icon) {
            // This branch has no Prefs.isLoggedIn check and relies on the two flags instead.
            if (canOpenIntegral || loggedIn) {
                AnalyticsUtils.trackEvent(getActivity(), "click_integral", "我的页面");
                startActivity(new Intent(getContext(), UserIntegralActivity.class));
            }
        } else if (view.getId() == R.id.feedback_entry) {
            AnalyticsUtils.trackEvent(getActivity(), "click_feedback", "我的页面");
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
        } else if (view.getId() == R.id.theme_icon) {
            // Cycles the theme. For example, stored "0" gives themeMode 0, so the tap sets light
            // mode and stores "1"; the next tap sees 1, sets dark mode and stores "2"; the tap
            // after that takes the else branch and stores "0".
            StringBuilder themeStringBuilder = new StringBuilder();
            if (themeMode == 0) {
                //浅色模式
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                // The DialogX global theme is changed together with the AppCompat night mode so
                // that dialogs match the app.
                DialogX.globalTheme = DialogX.THEME.LIGHT;
                Prefs.setString("system_theme", "1", false);
                themeStringBuilder.append(getString(2131887023));
            } else if (themeMode == 1) {
                //深色模式
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                Prefs.setString("system_theme", "2", false);
                DialogX.globalTheme = DialogX.THEME.DARK;

                themeStringBuilder.append(getString(2131887134));
            } else {
                //跟随系统模式
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                Prefs.setString("system_theme", "0", false);
                DialogX.globalTheme = DialogX.THEME.AUTO;
                themeStringBuilder.append(getString(2131887254));
            }

            //切换主题图标
            updateThemeIcon();
            // Builds the toast from the chosen mode's string followed by a shared suffix string.
            UiUtils.showToast(themeStringBuilder.append(getString(2131887135)).toString());
        } else if (view.getId() == R.id.setting_button) {
            Intent intent = new Intent();
            intent.setClass(getContext(), SetupActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.message_entry) {
            if (Prefs.isLoggedIn(getActivity())) {
                AnalyticsUtils.trackEvent(getActivity(), "user_entrance", "消息中心");
                Intent intent = new Intent();
                intent.setClass(getContext(), MessageUserListActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.creation_entry) {
            if (Prefs.isLoggedIn(getActivity())) {
                // This branch and the next one, with its numeric id, both open the creation screen
                // for the current user's id.
                UserCreationActivity.launch(getActivity(), JsonArrayUtil.getLong(userInfo, "id"));
            }
        } else if (view.getId() == 2131296390) {
            if (Prefs.isLoggedIn(getActivity())) {
                UserCreationActivity.launch(getContext(), JsonArrayUtil.getLong(userInfo, "id"));
            }
        } else if (view.getId() == R.id.item_related_entry) {
            if (Prefs.isLoggedIn(getContext())) {
                startActivity(new Intent(getContext(), RelateItemListActivity.class));
            }
        } else if (view.getId() == R.id.suggest_entry) {
            if (Prefs.isLoggedIn(getActivity())) {
                startActivity(new Intent(getContext(), SuggestActivity.class));
            }
        } else if (view.getId() == R.id.history_entry) {
            if (Prefs.isLoggedIn(getActivity())) {
                AnalyticsUtils.trackEvent(getActivity(), "user_entrance", "我最近");
                startActivity(new Intent(getContext(), UserHistoryActivity.class));
            }
        } else if (view.getId() == R.id.collect_entry) {
            if (Prefs.isLoggedIn(getActivity())) {
                AnalyticsUtils.trackEvent(getActivity(), "user_entrance", "周边收藏");
                Intent intent = new Intent(getContext(), UserCollectActivity.class);
                intent.putExtra("tabCategory", 10000);
                intent.putExtra("userNodeId", JsonArrayUtil.getLong(userInfo, "id"));
                startActivity(intent);
            }
        } else if (view.getId() == R.id.resale_entry) {
            if (Prefs.isLoggedIn(getActivity())) {
                UserResaleActivity.start(getActivity(), JsonArrayUtil.getLong(userInfo, "id"), 1);
            }
        } else if (view.getId() == R.id.sign_in_button) {
            // If the user has already signed in today, the sign-in page opens with mp as text;
            // otherwise a check-in is posted and onCheckInResult handles the outcome.
            if (Prefs.isLoggedIn(getContext())) {
                if (signedInToday) {
                    AnalyticsUtils.trackEvent(getActivity(), "click_sign_in", "签到页");
                    UserSignInActivity.Companion.start(getActivity(), String.valueOf(mp));
                } else {
                    ApiClient.postAsync("api/mp/task/checkIn", null, this::onCheckInResult);
                }
            }
        } else if (view.getId() == 2131297361 || view.getId() == 2131297916) {
            // Two numeric ids share this branch and open the order detail screen.
            if (Prefs.isLoggedIn(getActivity())) {
                OrderDetailActivity.start(getActivity());
            }
        } else if (view.getId() == R.id.want_count_text || view.getId() == R.id.want_entry) {
            // The "want" and "preorder" entries both open the collection screen on category 10000,
            // ordered by "release", and differ only in collectType.
            if (Prefs.isLoggedIn(getActivity())) {
                Intent intent = new Intent(getContext(), UserCollectActivity.class);
                intent.putExtra("tabCategory", 10000);
                intent.putExtra("userNodeId", JsonArrayUtil.getLong(userInfo, "id"));
                intent.putExtra("collectType", "want");
                intent.putExtra("hobbyOrder", "release");
                startActivity(intent);
            }
        } else if (view.getId() == R.id.preorder_count_text || view.getId() == R.id.preorder_entry) {
            if (Prefs.isLoggedIn(getActivity())) {
                Intent intent = new Intent(getContext(), UserCollectActivity.class);
                intent.putExtra("tabCategory", 10000);
                intent.putExtra("userNodeId", JsonArrayUtil.getLong(userInfo, "id"));
                intent.putExtra("collectType", "preorder");
                intent.putExtra("hobbyOrder", "release");
                startActivity(intent);
            }
        } else if (view.getId() == 2131297369 || view.getId() == 2131297920) {
            /*补款按钮*/
            if (Prefs.isLoggedIn(getActivity()) && getActivity() != null) {
                // The dialog opens only after onOrderStaticResult has filled a non-empty array;
                // otherwise the tap does nothing.
                if (this.allPreorderMoney != null && this.allPreorderMoney.length() > 0) {
                    // 防止频繁点击
                    view.setClickable(false);
                    final Dialog dialog = new Dialog(getActivity(), 2131951846);
                    final DialogSupplementedBinding dialogViewBinding = DialogSupplementedBinding.inflate(getLayoutInflater(), null, false);
                    dialog.setContentView(dialogViewBinding.getRoot());

                    // Docks the dialog at the bottom of the screen and uses the given animation
                    // style, so it behaves as a bottom sheet.
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.getWindow().setWindowAnimations(2131951847);

                    //对话框的内容的内容，对话框布局的根视图控件重新设置布局 LayoutParams
                    ViewGroup.LayoutParams layoutParams = dialogViewBinding.getRoot().getLayoutParams();
                    if (getActivity() != null) {
                        // Widens the content root to the full screen width.
                        layoutParams.width = (int)UiUtils.getScreenWidth(getActivity());
                    }

                    //对话框弹出显示
                    dialog.show();
                    //对话框关闭
                    dialogViewBinding.closeButton.setOnClickListener(closeBtn -> dialog.dismiss());
                    dialogViewBinding.supplementList.setItems(getActivity(), this.allPreorderMoney);
                    // Any dismissal, by the close button or otherwise, makes the tapped view
                    // clickable again.
                    dialog.setOnDismissListener(dialog1 -> view.setClickable(true));
                }

            }
        } else if (view.getId() == 2131297918 || view.getId() == 2131297364) {
            /*待结款*/
            if (Prefs.isLoggedIn(getActivity()) && getActivity() != null) {
                // Works like the preorder money dialog but lists allOrderMoney and replaces the
                // dialog title.
                if (this.allOrderMoney != null && this.allOrderMoney.length() > 0) {
                    // 防止频繁点击
                    view.setClickable(false);
                    final Dialog dialog = new Dialog(getActivity(), 2131951846);
                    final DialogSupplementedBinding dialogViewBinding = DialogSupplementedBinding.inflate(getLayoutInflater(), null, false);
                    dialog.setContentView(dialogViewBinding.getRoot());

                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.getWindow().setWindowAnimations(2131951847);


                    //对话框的内容的内容，对话框布局的根视图控件重新设置布局 LayoutParams
                    ViewGroup.LayoutParams layoutParams = dialogViewBinding.getRoot().getLayoutParams();
                    if (getActivity() != null) {
                        layoutParams.width = (int)UiUtils.getScreenWidth(getActivity());
                    }

                    //对话框弹出显示
                    dialog.show();

                    dialogViewBinding.titleText.setText(2131887427);

                    //对话框关闭
                    dialogViewBinding.closeButton.setOnClickListener(closeBtn -> dialog.dismiss());
                    dialogViewBinding.supplementList.setItems(getActivity(), this.allOrderMoney);
                    dialog.setOnDismissListener(dialog1 -> view.setClickable(true));
                }

            }
        } else if (view.getId() == R.id.user_buy_layout_second_resale || view.getId() == R.id.buy_entry) {
            // Opens the collection screen filtered to "buy" and ordered by "orderTime".
            if (Prefs.isLoggedIn(getActivity())) {
                Intent intent = new Intent(getContext(), UserCollectActivity.class);
                intent.putExtra("tabCategory", 10000);
                intent.putExtra("userNodeId", JsonArrayUtil.getLong(userInfo, "id"));
                intent.putExtra("collectType", "buy");
                intent.putExtra("hobbyOrder", "orderTime");
                startActivity(intent);
            }
        } else if (view.getId() == R.id.user_fab_first_resale) {
            // Shows a bottom menu with two search entries whose request codes, 10 and 11, tell
            // onActivityResult whether to start a sell or a buy.
            if (Prefs.isLoggedIn(getContext()) && getActivity() != null) {
                final Dialog dialog = new Dialog(getActivity(), 2131951846);
                DialogMenuItemBinding dialogViewBinding = DialogMenuItemBinding.inflate(LayoutInflater.from(getActivity()), null, false);
                dialog.setContentView(dialogViewBinding.getRoot());

                //对话框弹出动画
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setWindowAnimations(2131951847);

                //对话框的内容的内容，对话框布局的根视图控件重新设置布局 LayoutParams
                ViewGroup.LayoutParams layoutParams = dialogViewBinding.getRoot().getLayoutParams();
                layoutParams.width = (int)UiUtils.getScreenWidth(getActivity());
                // The widened params are set back on the root before the dialog is shown.
                dialogViewBinding.getRoot().setLayoutParams(layoutParams);
                //对话框弹出显示
                dialog.show();
                //对话框关闭
                dialogViewBinding.closeButton.setOnClickListener(closeBtn -> dialog.dismiss());
                dialogViewBinding.menuList.addItem(getString(2131886881), btnView -> {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("select", true);
                    intent.putExtra("categoryIds", new String[]{"10000"});
                    // Opens search in selection mode limited to category "10000"; the picked item
                    // comes back in onActivityResult.
                    startActivityForResult(intent, 10);
                    UiUtils.showToast(getString(2131887528));
                    dialog.dismiss();
                });
                dialogViewBinding.menuList.addItem(getString(2131886874), btnView -> {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("select", true);
                    intent.putExtra("categoryIds", new String[]{"10000"});
                    startActivityForResult(intent, 11);
                    UiUtils.showToast(getString(2131887528));
                    dialog.dismiss();
                });
            }

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && data != null) {
            JSONObject item = JsonArrayUtil.parseObject(data.getStringExtra("item"));
            Intent intent = new Intent(getActivity(), ResaleSellActivity.class);
            intent.putExtra("itemNodeId", JsonArrayUtil.getLong(item, "id"));
            intent.putExtra("type", requestCode == 10 ? "sell" : "buy");
            startActivity(intent);
        }
    }

    /**
     * Entry point of every refresh. It decides whether a user is present, hooks the preference
     * listener and then reloads all data.
     */
    public final void loadUserInfo() {
        userInfo = App.getUserInfo();
        if (userInfo != null) {
            loggedIn = true;
        }
        if (loggedIn) {
            updateUnreadBadge();
            //注册监听
            Prefs.getPreferences().registerOnSharedPreferenceChangeListener(this);
        }
        // Runs even without a user so that bindProfile can still end the refresh animation.
        refreshUserData();
    }

    /**
     * bindProfile and setupProfileActions check for null themselves; the loaders after them read
     * the id without a check, so they run only inside this guard.
     */
    public final void refreshUserData() {
        bindProfile();
        setupProfileActions();
        if (userInfo != null) {
            loadFellowCount();
            loadUnreadCount();
            loadPreorderList();
            loadResaleList();
            loadBuyList();
            // 加载签到
            loadCheckInStatus();
        }
    }

    /**
     * Fills the header from the cached profile, then starts two independent requests. The refresh
     * animation ends when the profile request returns, whatever its result, or at once when there
     * is no user.
     */
    public final void bindProfile() {
        if (userInfo != null) {
            // The avatar is loaded from the "header" value combined with the avatar base URL.
            binding.avatarImage.setImageUrl(ServerConfig.head_n, JsonArrayUtil.prependStringValue(userInfo, ServerConfig.head_n, "header"));
            binding.bannerImage.setImageURI(ServerConfig.banner_n + JsonArrayUtil.getString(userInfo, "bnr"));
            binding.nicknameText.setText(" " + JsonArrayUtil.getString(userInfo, "nickname"));
            // The verified icon is shown whenever the key is present and is never hidden again
            // here.
            if (userInfo.has("verify")) {
                binding.verifiedIcon.setImageResource(2131231035);
                binding.verifiedIcon.setVisibility(View.VISIBLE);
            }
            /*用户信息同步*/
            ApiClient.postAsync("api/user/profile", null, response -> {
                if (response.isSuccess()) {
                    // Replaces the cached profile with the server copy, so later id reads and
                    // rebinds use the fresh data.
                    userInfo = response.getJSONObject("profile");
                    // 更新userinfo
                    Prefs.saveUser(userInfo);
                    binding.mpText.setVisibility(View.VISIBLE);
                    binding.mpIcon.setVisibility(View.VISIBLE);
                    binding.levelIcon.setVisibility(View.VISIBLE);
                    binding.levelIcon.setImageResource(UiUtils.getLevelIcon(JsonArrayUtil.getInt(userInfo, "level")));
                }
                // Called on success and on failure so that the pull-to-refresh spinner always
                // stops.
                UiUtils.dispatchPageAction(binding.refreshLayout, false, false);
            });
            /*获取mp（财富值）*/
            ApiClient.postAsync("api/mp/get", null, response -> {
                if (response.isSuccess()) {
                    // Writing "mp_integral" also reaches onSharedPreferenceChanged, which sets the
                    // same text from the preference.
                    this.mp = JsonArrayUtil.getInt(response.getData(), "mp");
                    binding.mpText.setText(String.valueOf(this.mp));
                    Prefs.setInt("mp_integral", this.mp);
                }
            });
        } else {
            UiUtils.dispatchPageAction(binding.refreshLayout, false, false);
        }
    }

    public final void loadFellowCount() {
        // Reads the counters from a nested "data" object inside the response data.
        ApiClient.postAsync("api/user/fellow/count", ApiClient.toParams("userNodeId", JsonArrayUtil.getLong(userInfo, "id")), response -> {
            if (response.isSuccess()) {
                final JSONObject data = JsonArrayUtil.getJSONObject(response.getData(), "data");
                binding.friendCountText.setText(UiUtils.formatCount(JsonArrayUtil.getInt(data, "friendCount")));
                binding.fanCountText.setText(UiUtils.formatCount(JsonArrayUtil.getInt(data, "fanCount")));
                binding.praiseCountText.setText(UiUtils.formatCount(JsonArrayUtil.getInt(data, "praiseCount")));

                final int newFellowCount = JsonArrayUtil.getInt(data, "newFellowCount");
                // The new-follower badge appears only for a positive count, for example 3 shows
                // "+3"; a zero count leaves the badge as it was, and onFansClick hides it.
                if (newFellowCount > 0) {
                    final String unreadText = "+" + newFellowCount;
                    binding.newFellowBadge.setVisibility(View.VISIBLE);
                    binding.newFellowBadge.setText(unreadText);
                }
            }
        });
    }

    /**
     * Loads the order statistics and the album list, and attaches the follow, fan and friend
     * listeners, which read the user id when tapped.
     */
    public final void setupProfileActions() {
        // 如果 userInfo 为空，直接返回
        if (userInfo == null) {
            return;
        }

        // 加载订单统计
        ApiClient.postAsync("api/user/orderStatic", ApiClient.toParams("id", JsonArrayUtil.getLong(userInfo, "id")), this::onOrderStaticResult);

        // 设置点击监听器
        final View.OnClickListener followingListener = this::onFollowingClick;
        final View.OnClickListener fansListener = this::onFansClick;
        final View.OnClickListener friendsListener = this::onFriendsClick;

        binding.followingEntry.setOnClickListener(followingListener);
        binding.fansEntry.setOnClickListener(fansListener);
        binding.friendsEntry.setOnClickListener(friendsListener);

        // 加载相册列表
        binding.albumList.setHideUser(true);
        // Requests the first page of six uploaded albums; the more button is handed to the list.
        // The id is read as an int here, while most other requests read it as a long.
        binding.albumList.loadAlbums("api/item/collect/album",
                ApiClient.toParams("id", JsonArrayUtil.getInt(userInfo, "id"), "page", 1, "pageSize", 6, "type", "upload"),
                binding.albumMoreButton);
    }

    /**
     * Shows the stored unread count with a cap, for example 5 shows "5", 120 shows "99+" and 0
     * hides the badge; it does nothing before a user is found.
     */
    public void updateUnreadBadge() {
        if (loggedIn) {
            final int unreadCount = Prefs.readInt("MSG_UNREAD_COUNT", 0);
            if (unreadCount > 0) {
                binding.unreadBadge.setVisibility(View.VISIBLE);
                final String unreadText = unreadCount <= 99 ? String.valueOf(unreadCount) : "99+";
                binding.unreadBadge.setText(unreadText);
            } else {
                binding.unreadBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the count only to preferences; the listener then calls updateUnreadBadge, so the
     * badge changes without touching the view here.
     */
    public void loadUnreadCount() {
        if (userInfo != null) {
            ApiClient.getAsyncWithParams("api/unread/push-message/count", null, (r) -> {
                if (r.isSuccess()) {
                    Prefs.setInt("MSG_UNREAD_COUNT", r.getInt("count"));
                }
            });
        }
    }

    /**
     * Configures UCrop for the banner: fixed 2:1 frame, no free-style crop, no grid, hidden bottom
     * controls and themed bars.
     */
    private void startCrop(final Fragment currentFragment, Uri srcUri, Uri outputUri, ArrayList<String> dataSource, int requestCode) {
        final UCrop.Options options = new UCrop.Options();
        // 隐藏底部工具栏
        options.setHideBottomControls(true);
        // 不启用自由裁剪
        options.setFreeStyleCropEnabled(false);
        // 显示裁剪框
        options.setShowCropFrame(true);
        // 不显示裁剪框网格
        options.setShowCropGrid(false);
        options.isCropDragSmoothToCenter(false);
        //最大放大100倍
        options.setMaxScaleMultiplier(100);
        //状态和工具栏颜色
        options.setStatusBarColor(ContextCompat.getColor(getActivity(), 2131099966));
        options.setToolbarColor(ContextCompat.getColor(getActivity(), 2131099966));
        options.setToolbarWidgetColor(ContextCompat.getColor(getActivity(), 2131099974));
        //裁剪比例 2:1
        options.withAspectRatio(2f, 1f);

        UCrop uCrop = UCrop.of(srcUri, outputUri, dataSource);
        uCrop.withOptions(options);
        // Started through the fragment so that the result comes back to the fragment with the
        // given request code.
        uCrop.start(currentFragment.requireActivity(), currentFragment, requestCode);
    }

    /**
     * Stores both money arrays, shows their sums and the want, preorder and buy counts, and shows
     * the price change; a failed request only shows the server message.
     */
    private void onOrderStaticResult(ApiResult response) {
        if (response.isSuccess()) {
            JSONObject data = response.getJSONObject("data");
            allOrderMoney = JsonArrayUtil.getJSONArray(data, "allOrderMoney");
            allPreorderMoney = JsonArrayUtil.getJSONArray(data, "allPreorderMoney");
            // The sum is cast to int before formatting, so fractions are dropped; for example 12.5
            // plus 30 gives 42.5 and is shown from 42.
            String preorderMoneyText = "\u00a5" + UiUtils.formatCount((int) UiUtils.sumPrices(allPreorderMoney));
            binding.preorderMoneyText.setText(preorderMoneyText);
            String orderMoneyText = "\u00a5" + UiUtils.formatCount((int) UiUtils.sumPrices(allOrderMoney));
            binding.orderMoneyText.setText(orderMoneyText);
            // An empty string for a count is shown as "0"; any other string is shown as returned.
            binding.wantCountText.setText(!"".equals(JsonArrayUtil.getStringByPath(data, "count", "want")) ? JsonArrayUtil.getStringByPath(data, "count", "want") : "0");
            binding.preorderCountText.setText(!"".equals(JsonArrayUtil.getStringByPath(data, "count", "preorder")) ? JsonArrayUtil.getStringByPath(data, "count", "preorder") : "0");
            binding.buyOrderCountText.setText(!"".equals(JsonArrayUtil.getStringByPath(data, "count", "buy")) ? JsonArrayUtil.getStringByPath(data, "count", "buy") : "0");

            // 计算和设置价格变动
            String priceChange = getPriceChange(data);
            binding.priceChangeText.setText(priceChange);
        } else {
            UiUtils.showToast(response.getMsg());
        }
    }

    /**
     * Returns the change from initialPrice to price as a whole percent, truncated by integer
     * division. For example, 200 to 150 gives 50 * 100 / 200 = "-25%", 300 to 400 gives 100 * 100
     * / 300 = "+33%", and equal prices give "+0%".
     */
    public final String getPriceChange(JSONObject data) {
        Integer initialPrice = JsonArrayUtil.getIntByPath(data, "amazonMoney", "initialPrice");
        // A missing or non-positive initial price returns "0%" before any division, so the divisor
        // is never zero.
        if (initialPrice == null || initialPrice <= 0) {
            return "0%";
        }

        Integer price = JsonArrayUtil.getIntByPath(data, "amazonMoney", "price");
        if (price == null) {
            return "0%";
        }

        String priceChange;
        if (initialPrice > price) {
            priceChange = "-" + (initialPrice - price) * 100 / initialPrice + "%";
        } else {
            priceChange = "+" + (price - initialPrice) * 100 / initialPrice + "%";
        }
        return priceChange;
    }

    /**
     * The three friend-list handlers differ only in type: 0 for following, 1 for fans and 3 for
     * friends. Each passes the user id as a string with isSelf true.
     */
    private void onFollowingClick(View view) {
        Intent intent = new Intent(getContext(), FriendActivity.class);
        intent.putExtra("userId", JsonArrayUtil.getLong(userInfo, "id").toString());
        intent.putExtra("isSelf", true);
        intent.putExtra("type", 0);
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    private void onFansClick(View view) {
        // Opening the fans list hides the new-follower badge set by loadFellowCount.
        binding.newFellowBadge.setVisibility(View.GONE);
        Intent intent = new Intent(getContext(), FriendActivity.class);
        intent.putExtra("userId", JsonArrayUtil.getLong(userInfo, "id").toString());
        intent.putExtra("isSelf", true);
        intent.putExtra("type", 1);
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    private void onFriendsClick(View view) {
        Intent intent = new Intent(getContext(), FriendActivity.class);
        intent.putExtra("userId", JsonArrayUtil.getLong(userInfo, "id").toString());
        intent.putExtra("isSelf", true);
        intent.putExtra("type", 3);
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    /**
     * The result lands in onCheckInStatusResult, which decides the button's state.
     */
    public void loadCheckInStatus() {
        if (userInfo != null) {
            ApiClient.postAsync("api/mp/task/checkIn/get", null, this::onCheckInStatusResult);
        }
    }

    // 根据连续签到天数计算奖励积分
    public int getIntegralBonus(int daysBonus) {
        // For example: 0 and any odd count give 0; 2, 4 and 6 give 10; 8 to 12 give 20; 14 and
        // above give 30. Java's remainder keeps the sign, so -1 % 2 is -1, and any negative input
        // reaches the even branch and returns 10.
        if (daysBonus == 0) {
            return 0;
        }
        if (daysBonus % 2 == 1) {
            return 0;
        } else {
            if (daysBonus <= 6) {
                return 10;
            } else if (daysBonus <= 12) {
                return 20;
            } else {
                return 30;
            }
        }
    }

    public final void loadPreorderList() {
        // Asks for the user's top collected items in the "preorder" state; onPreorderListResult
        // shows them.
        ApiClient.postAsync("api/user/collect/top", ApiClient.toParams("id", JsonArrayUtil.getInt(userInfo, "id"), "state", "preorder"), this::onPreorderListResult);
    }

    public final void loadResaleList() {
        // Requests page one of state-1, type-0 resale entries with counts included;
        // onResaleListResult reads the counts and the list.
        ApiClient.postAsync("api/hobby/resale/user/list", ApiClient.toParams("userNodeId", JsonArrayUtil.getLong(userInfo, "id"), "page", 1, "state", 1, "isCount", 1, "type", 0), this::onResaleListResult);
    }

    public final void loadBuyList() {
        // Same request as loadPreorderList but with state "buy".
        ApiClient.postAsync("api/user/collect/top", ApiClient.toParams("id", JsonArrayUtil.getInt(userInfo, "id"), "state", "buy"), this::onBuyListResult);
    }

    /**
     * Signed in today means the last check-in time is strictly later than today's midnight; for
     * example, a check-in at 08:00 today is later than 00:00 and sets the flag. The day count and
     * last time are kept for onCheckInResult.
     */
    private void onCheckInStatusResult(ApiResult apiResponse) {
        if (apiResponse.isSuccess()) {
            // 获取当前日期的零点时分秒的时间戳（毫秒级）
            final long currentTimeStampOfDayStart = DateUtils.INSTANCE.getStartOfDay(new Date(System.currentTimeMillis())).getTime();
            signedInToday = JsonArrayUtil.getLong(apiResponse.getData(), "checkInLastTime") > currentTimeStampOfDayStart;
            // 判定是否连续签到
            continuityDays = JsonArrayUtil.getInt(apiResponse.getData(), "checkInContinuityDays");
            lastCheckInTime = JsonArrayUtil.getLong(apiResponse.getData(), "checkInLastTime");
            updateSignInButton();
        }
    }

    /**
     * Ignores the layout argument; each pull reloads everything through loadUserInfo.
     */
    private void onRefreshTriggered(@NonNull RefreshLayout refreshLayout) {
        loadUserInfo();
    }

    /**
     * Switches the button between its two texts and shows a leading icon only before check-in.
     */
    public final void updateSignInButton() {
        if (signedInToday) {
            binding.signInButton.setText(getString(2131887582));
            binding.signInButton.setCompoundDrawables(null, null, null, null);
        } else {
            binding.signInButton.setText(getString(2131887580));
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), 2131231175, null);
            if (drawable != null) {
                // Bounds are set by hand because setCompoundDrawables draws nothing for a drawable
                // without bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.signInButton.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Rebuilds the preorder row from scratch on each success; an empty list shows a message
     * instead, and a failed request leaves the old row.
     */
    private void onPreorderListResult(ApiResult response) {
        if (response.isSuccess()) {
            binding.preorderList.clear();
            final JSONArray array = response.getJSONArray("list");
            if (array.length() > 0) {
                binding.preorderList.setVisibility(View.VISIBLE);
                // At most eight entries are shown; for example, twelve returned items add indexes
                // 0 to 7.
                int maxSize = Math.min(array.length(), 8);
                for (int i = 0; i < maxSize; i++) {
                    String name = JsonArrayUtil.getString(JsonArrayUtil.getJSONObjectAt(array, i), ServerConfig.NAME_KEY);
                    JSONObject icon = JsonArrayUtil.getJSONObjectAt(array, i);
                    // Each entry keeps its own JSON object, which onPreorderItemClick sends to the
                    // detail page.
                    binding.preorderList.addItem(name, i, 0, v -> onPreorderItemClick(icon, v));
                }
            } else {
                binding.preorderList.setVisibility(View.VISIBLE);
                binding.preorderList.showEmpty(getString(2131887213));
            }
        }
    }

    /**
     * Sets the sell and buy counts, then adds up to eight entries, each named after the first
     * linked item.
     */
    private void onResaleListResult(ApiResult response) {
        if (response.isSuccess()) {
            binding.resaleList.clear();
            binding.sellCountText.setText(JsonArrayUtil.getString(response.getData(), "sellCount"));
            binding.buyCountText.setText(JsonArrayUtil.getString(response.getData(), "buyCount"));
            final JSONArray array = response.getJSONArray("list");
            if (array.length() > 0) {
                binding.resaleList.setVisibility(View.VISIBLE);
                int maxSize = Math.min(array.length(), 8);
                for (int i = 0; i < maxSize; i++) {
                    final JSONObject object = JsonArrayUtil.getJSONObjectAt(array, i);
                    final JSONArray linkItems = JsonArrayUtil.getJSONArray(object, "linkItems");
                    // An entry without linked items is skipped, but later entries keep their array
                    // index, so the index values can have gaps.
                    if (linkItems != null && linkItems.length() > 0) {
                        final JSONObject item = JsonArrayUtil.getJSONObjectAt(linkItems, 0);
                        if (item != null) {
                            String name = JsonArrayUtil.getString(item, ServerConfig.NAME_KEY);
                            // The entry's type is passed to the list and, on a tap, to
                            // openResaleList.
                            binding.resaleList.addItem(name, i, JsonArrayUtil.getInt(object, "type"), v -> onResaleItemClick(object, v));
                        }
                    }
                }
            } else {
                binding.resaleList.setVisibility(View.VISIBLE);
                binding.resaleList.showEmpty(getString(2131887214));
            }
        }
    }

    private void onResaleItemClick(JSONObject resale, View view) {
        openResaleList(JsonArrayUtil.getInt(resale, "type"));
    }

    /**
     * Same shape as onPreorderListResult, filled from the "buy" request and opening the detail
     * page on a tap.
     */
    private void onBuyListResult(ApiResult response) {
        if (response.isSuccess()) {
            binding.buyList.clear();
            final JSONArray array = response.getJSONArray("list");
            if (array.length() > 0) {
                binding.buyList.setVisibility(View.VISIBLE);
                int maxSize = Math.min(array.length(), 8);
                for (int i = 0; i < maxSize; i++) {
                    String name = JsonArrayUtil.getString(JsonArrayUtil.getJSONObjectAt(array, i), ServerConfig.NAME_KEY);
                    JSONObject icon = JsonArrayUtil.getJSONObjectAt(array, i);
                    binding.buyList.addItem(name, i, 0, v -> onBuyItemClick(icon, v));
                }
            } else {
                binding.buyList.setVisibility(View.VISIBLE);
                binding.buyList.showEmpty(getString(2131887211));
            }
        }
    }

    /**
     * On success it marks today as signed and updates the streak: a last check-in later than the
     * start of yesterday adds one day, anything earlier resets to 0. For example, 3 days with a
     * check-in yesterday become 4, giving a bonus of 10, so mp goes from 100 to 110.
     */
    private void onCheckInResult(ApiResult checkIn) {
        if (checkIn.isSuccess()) {
            signedInToday = true;
            updateSignInButton();
            // 判定是否连续签到,并赠送相应积分
            if (DateUtils.INSTANCE.getDayStart(new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000)).getTime() < lastCheckInTime) {
                continuityDays++;
            } else {
                continuityDays = 0;
            }
            // The compound assignment raises mp first and then stores the new value; the listener
            // copies it into the mp text.
            Prefs.setInt("mp_integral", this.mp += getIntegralBonus(continuityDays));
            AnalyticsUtils.trackEvent(getActivity(), "click_sign_in", "签到");
        } else {
            // A failure whose message equals the already-signed-in text sets the flag, so the next
            // tap opens the sign-in page instead of posting again; both failure branches show the
            // message.
            if (ALREADY_SIGNED_IN_MESSAGE.equals(checkIn.getMsg())) {
                signedInToday = true;
                UiUtils.showToast(checkIn.getMsg());
            } else {
                UiUtils.showToast(checkIn.getMsg());
            }
        }
    }

    private void onSellCountClick(View view) {
        // The sell count and the second-resale entry open type 1, while the buy count and the
        // first-resale entry open type 2.
        openResaleList(/*1卖出列表*/1);
    }

    private void onSecondResaleClick(View btnView) {
        openResaleList(1);
    }

    private void onBuyCountClick(View btnView) {
        openResaleList(/*2买入列表*/2);
    }

    private void onFirstResaleClick(View btnView) {
        openResaleList(/*2买入列表*/2);
    }

    private void onBuyItemClick(JSONObject object, View v) {
        // The null check skips taps on entries whose object could not be read.
        if (object != null) {
            HobbyDetailActivity.start(getActivity(), object.toString());
        }
    }

    private void onPreorderItemClick(JSONObject object, View v) {
        if (object != null) {
            HobbyDetailActivity.start(getActivity(), object.toString());
        }
    }

    /**
     * Checks the login, then opens the resale screen for the current user's id with the given
     * type.
     */
    public final void openResaleList(int type) {
        if (Prefs.isLoggedIn(getActivity())) {
            UserResaleActivity.start(getActivity(), JsonArrayUtil.getLong(userInfo, "id"), type);
        }
    }

    public final void updateThemeIcon() {
        // Any missing or unparsable stored value is treated as 0.
        themeMode = StringUtils.parseIntOrDefault(Prefs.readString("system_theme", false), 0);
        if (themeMode == 0) {
            binding.themeIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), 2131231069, null));
        } else if (themeMode == 1) {
            binding.themeIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), 2131231018, null));
        } else {
            binding.themeIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), 2131231038, null));
        }
    }

    @Override
    public void onRefresh() {
        // Outside refresh requests reuse the same programmatic refresh, so they load through the
        // refresh listener like a pull.
        binding.refreshLayout.autoRefresh(0, 1, 0, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 背景图仍在上传时给出提示
        if (showLoginPrompt) {
            UiUtils.showToast(getString(2131887170));
        }
    }
}
