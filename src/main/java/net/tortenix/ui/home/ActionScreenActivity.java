/*
 * Loads the user's profile and then their per-key user state, and builds three toggle tag groups
 * from them that the user can change and submit. initUI starts the chain: the profile response
 * stores profile and its state object, then requests the user state, and a successful user-state
 * response calls setupFilters. The first two groups read from state and mirror every change into
 * stateMap for one batch request. The third reads from userState and is sent as one request per
 * key. Every response from a submit goes through onRequestDone, which closes the dialog and the
 * screen once five responses are counted.
 */
package net.tortenix.ui.home;

import com.kongzue.dialogx.dialogs.WaitDialog;
import android.os.Bundle;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Set;

import net.tortenix.prefs.Prefs;
import net.tortenix.ui.common.NameValues;
import net.tortenix.web.ApiResult;
import net.tortenix.web.ApiClient;
import net.tortenix.web.support.ApiParams;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.ActivityActionScreenBinding;
import net.tortenix.ui.common.BaseActivity;

import org.json.JSONObject;

public class ActionScreenActivity extends BaseActivity {
    public ActivityActionScreenBinding binding;
    public JSONObject profile;
    public JSONObject state;
    public JSONObject userState;
    /**
     * Holds every key and 0/1 value of the first two tag groups and is the body of the batch
     * update, so each toggle or reset in those groups writes here as well as to its own map.
     */
    public ApiParams stateMap;
    /**
     * Counts submit responses, batch and per-key alike; saveSelections resets it to zero before
     * sending.
     */
    public int clickCount;
    /**
     * Last non-empty error message among the current submit's responses; empty means no response
     * has reported an error so far.
     */
    public String message = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityActionScreenBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initToolBar();
        initUI();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Closes the loading dialog from initUI whatever the outcome; tag groups are built only when
     * the user state arrives.
     */
    private void onUserStateResult(WaitDialog dialog, ApiResult result) {
        // 提示框处理
        dialog.dismiss();
        if (result.isSuccess()) {
            userState = result.getJSONObject("userState");
            setupFilters();
        }
    }

    private void onProfileLoaded(WaitDialog dialog, ApiResult result) {
        // 获取信息
        if (result.isSuccess()) {
            profile = result.getJSONObject("profile");
            state = JsonArrayUtil.getJSONObject(profile, "state");
        }
        // 查询
        Object userId = JsonArrayUtil.getInt(profile, "id");
        // The user-state request runs even when the profile request failed, using whatever profile
        // holds, and the same dialog is passed on so onUserStateResult can close it.
        ApiParams params = ApiClient.toParams("userNId", userId, "type", "commonly");
        ApiClient.postAsync("api/user/state/riak", params, res -> onUserStateResult(dialog, res));
    }

    public final void initUI() {
        stateMap = new ApiParams();

        // 提示框处理
        WaitDialog ad = UiUtils.createWaitDialog(getString(2131887071), false);

        // The dialog created above stays open across both chained requests and is closed only by
        // onUserStateResult.
        ApiClient.postAsync("api/user/profile", null, res -> onProfileLoaded(ad, res));
    }

    private void onRiakUpdateResult(WaitDialog dialog, ApiResult result) {
        if (!result.isSuccess()) {
            UiUtils.showToast(result.getMsg());
        }
        // An empty message tells onRequestDone this response succeeded; a failure text is kept
        // there so the final success toast is skipped.
        onRequestDone(dialog, result.isSuccess() ? "" : result.getMsg());
    }

    private void onBatchUpdateResult(LinkedHashMap state2, LinkedHashMap state1, WaitDialog dialog, ApiResult result) {
        if (result.isSuccess()) {
            // The submitted values of the first and second groups are written to preferences on a
            // separate thread, each under its tag key; the third group is not stored here.
            Thread thread = new Thread(() -> {
                for (Object key : state2.keySet()) {
                    Prefs.setInt(String.valueOf(key), (int) state2.get(key));
                }
                for (Object key : state1.keySet()) {
                    Prefs.setInt(String.valueOf(key), (int) state1.get(key));
                }
            });
            thread.start();
            // Result code 5 reports a successful batch to the caller; it is set before finish runs
            // in onRequestDone.
            setResult(5);
        } else {
            UiUtils.showToast(result.getMsg());
        }

        onRequestDone(dialog, result.isSuccess() ? "" : result.getMsg());
    }

    /**
     * Sends the batch request and all per-key requests at once without waiting. Their responses
     * can arrive in any order, and the shared dialog is closed by onRequestDone.
     */
    private void saveSelections(LinkedHashMap state2, LinkedHashMap state1, LinkedHashMap state0, View view) {
        clickCount = 0;
        message = "";
        // 提示框处理
        WaitDialog ad = UiUtils.createWaitDialog(getString(2131887089), false);
        // 批量更新
        ApiClient.postAsync("api/user/state/batch/upd", stateMap, res ->
                onBatchUpdateResult(state2, state1, ad, res));
        // 逐项更新
        for (String key : (Set<String>) state0.keySet()) {
            // Each third-group key is sent with its current 0/1 value.
            ApiParams params = ApiClient.toParams(
                    "key", key,
                    "val", state0.get(key)
            );
            ApiClient.postAsync("api/user/state/riak/upd", params, res -> onRiakUpdateResult(ad, res));
        }
    }

    public void onRequestDone(WaitDialog dialog, String msg) {
        clickCount++;
        if (!"".equals(msg))
            message = msg;
        // Five is a fixed total that counts the batch response plus one per third-group key; for
        // example four third-group keys give 1 + 4 = 5. With fewer responses, the dialog stays up
        // and the screen stays open.
        if (clickCount >= 5) {
            dialog.dismiss();
            // The success toast shows only if no response in this round reported an error; the
            // screen finishes either way.
            if ("".equals(message)) {
                UiUtils.showToastRes(2131886700);
            }
            finish();
        }
    }

    /**
     * Needs both state and userState, so after a failed load only the back control is wired and
     * the submit control is not made visible here.
     */
    public void setupFilters() {
        if (state == null || userState == null) {
            binding.textFourth.setOnClickListener(this::onBackClick);
            return;
        }
        // 第一组
        int width = (int) UiUtils.getScreenWidth(this);
        double horizontalSpacing = binding.tagLayoutFirst.getItemSpacing();
        int padding = binding.getRoot().getPaddingLeft() + binding.getRoot().getPaddingRight() + binding.tagLayoutFirst.getPaddingLeft() + binding.tagLayoutFirst.getPaddingRight();
        // Fits four tags per row: the screen width minus the root and tag layout horizontal
        // padding and three gaps, divided by four. For example a 1080 px width, 48 px padding and
        // 12 px spacing give (1080 - 48 - 36) / 4 = 249 px per tag, and 249 / 2.4 = 103.75 for the
        // first size argument.
        double total = width - padding - horizontalSpacing * (4 - 1);
        double widthPerTagView = total / 4;
        LinkedHashMap<String, String> state1Tags = new LinkedHashMap<>();
        LinkedHashMap<String, Integer> state1 = new LinkedHashMap<>();
        for (String key : NameValues.HOBBY_CATEGORY_NAMES.keySet()) {
            state1Tags.put(key, NameValues.HOBBY_CATEGORY_NAMES.get(key));
            // A key missing from state defaults to 1 in this group, while the second group
            // defaults to 0.
            state1.put(key, JsonArrayUtil.getIntOrDefault(state, key, 1));
            stateMap.put(String.valueOf(key), state1.get(key));
        }
        binding.tagLayoutFirst.setTagSize((float) (widthPerTagView / 2.4), (float) widthPerTagView, false);
        binding.tagLayoutFirst.setTagsWithCounts(state1Tags, state1, false);
        binding.tagLayoutFirst.setOnTagClickListener((position, text, tag) -> {
            // Flips the value between 0 and 1, treating any positive value as on; the layout is
            // cleared and refilled so it redraws from the map.
            int value = ((Integer) state1.get(String.valueOf(tag))) > 0 ? 0 : 1;
            state1.put(String.valueOf(tag), value);
            stateMap.put(String.valueOf(tag), value);
            binding.tagLayoutFirst.clearTags();
            binding.tagLayoutFirst.setTagsWithCounts(state1Tags, state1, false);
        });
        // Resets this group by setting every key to 1 in both its own map and stateMap.
        binding.textFirst.setOnClickListener(view -> {
            for (Object key : state1.keySet()) {
                state1.put(String.valueOf(key), 1);
                stateMap.put(String.valueOf(key), state1.get(key));
            }
            binding.tagLayoutFirst.clearTags();
            binding.tagLayoutFirst.setTagsWithCounts(state1Tags, state1, false);
        });

        // 第二组
        LinkedHashMap<String, String> state2Tags = new LinkedHashMap<>();
        LinkedHashMap<String, Integer> state2 = new LinkedHashMap<>();
        for (String key : NameValues.HIDE_ACTION_NAMES.keySet()) {
            state2Tags.put(key, NameValues.HIDE_ACTION_NAMES.get(key));
            state2.put(key, JsonArrayUtil.getIntOrDefault(state, key, 0));
            stateMap.put(String.valueOf(key), state2.get(key));
        }
        binding.tagLayoutThird.setTagSize((float) (widthPerTagView / 2.4), (float) widthPerTagView, false);
        binding.tagLayoutThird.setTagsWithCounts(state2Tags, state2, true);
        binding.tagLayoutThird.setOnTagClickListener((position, text, tag) -> {
            int value = ((Integer) state2.get(String.valueOf(tag))) > 0 ? 0 : 1;
            state2.put(String.valueOf(tag), value);
            stateMap.put(String.valueOf(tag), value);
            binding.tagLayoutThird.clearTags();
            binding.tagLayoutThird.setTagsWithCounts(state2Tags, state2, true);
        });
        // Resets the second group the other way, setting every key to 0.
        binding.textSecond.setOnClickListener(view -> {
            for (Object key : state2.keySet()) {
                state2.put(String.valueOf(key), 0);
                stateMap.put(String.valueOf(key), state2.get(key));
            }
            binding.tagLayoutThird.clearTags();
            binding.tagLayoutThird.setTagsWithCounts(state2Tags, state2, true);
        });

        // 第三组
        LinkedHashMap<String, String> state0Tags = new LinkedHashMap<>();
        LinkedHashMap<String, Integer> state0 = new LinkedHashMap<>();
        for (String key : NameValues.CONTAIN_ACTION_NAMES.keySet()) {
            state0Tags.put(key, NameValues.CONTAIN_ACTION_NAMES.get(key));
            // Values come from userState rather than state, and changes are not written to
            // stateMap because these keys are sent one by one on submit.
            state0.put(key, JsonArrayUtil.getIntOrDefault(userState, key, 0));
        }
        binding.tagLayoutSecond.setTagSize((float) (widthPerTagView / 2.4), (float) widthPerTagView, false);
        binding.tagLayoutSecond.setTagsWithCounts(state0Tags, state0, false);
        binding.tagLayoutSecond.setOnTagClickListener((position, text, tag) -> {
            int value = ((Integer) state0.get(String.valueOf(tag))) > 0 ? 0 : 1;
            state0.put(String.valueOf(tag), value);
            binding.tagLayoutSecond.clearTags();
            binding.tagLayoutSecond.setTagsWithCounts(state0Tags, state0, false);
        });
        binding.textThird.setOnClickListener(view -> {
            for (Object key : state0.keySet()) {
                state0.put(String.valueOf(key), 1);
            }
            binding.tagLayoutSecond.clearTags();
            binding.tagLayoutSecond.setTagsWithCounts(state0Tags, state0, false);
        });

        // 提交按钮 用于更新操作
        binding.textFifth.setVisibility(View.VISIBLE);
        // The listeners share the three maps, so submit sends whatever the toggles and resets have
        // left in them.
        binding.textFifth.setOnClickListener(view -> saveSelections(state2, state1, state0, view));
        binding.textFourth.setOnClickListener(this::onBackClick);
    }
}
