/*
 * Fetches the task list from the server, fills a daily list and a collect list, and claims a
 * reward when a task button is tapped. initUI posts the request, and handleTaskList places each
 * task by its taskType. A tap on either list calls receiveReward, which shows a loading dialog and
 * posts the claim. onReceiveResult then updates the button and the host activity's total.
 */
package net.tortenix.ui.user.integral;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;
import net.tortenix.prefs.Prefs;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.FragmentIntegralHomeBinding;
import net.tortenix.ui.common.BaseFragment;
import net.tortenix.ui.common.EmptyAdapter;
import net.tortenix.ui.user.UserIntegralActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralHomeFragment extends BaseFragment {
    public FragmentIntegralHomeBinding vb;

    /**
     * Not assigned here; it must be set before a claim succeeds, since onReceiveResult calls
     * addIntegral on it.
     */
    public UserIntegralActivity activity;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        vb = FragmentIntegralHomeBinding.inflate(inflater, container, false);

        return vb.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();
    }

    //region 日常任务

    /**
     * 初始化页面
     */
    public final void initUI() {
        // Posts with no parameters, and the result arrives in handleTaskList. Both the first load
        // and a retry start here.
        ApiClient.postAsync("api/mp/task/get", null, this::handleTaskList);
    }

    /**
     * 处理任务列表响应并填充UI
     */
    private void handleTaskList(ApiResult response) {
        // On success the method stops if the fragment has no activity, hides the error list, and
        // returns early when taskList is missing or empty.
        if (response.isSuccess()) {
            if (getActivity() == null) return;
            vb.emptyList.setVisibility(View.GONE);

            JSONArray rewardList = JsonArrayUtil.getJSONArray(response.getData(), "taskList");
            if (rewardList == null || rewardList.length() <= 0) return;
            int track = 0, collect = 0;
            for (int i = 0; i < rewardList.length(); i++) {
                JSONObject item = JsonArrayUtil.getJSONObjectAt(rewardList, i);
                int type = JsonArrayUtil.getInt(item, "taskType");
                // Types 1 to 99 go to the daily list and exactly 100 to the collect list; zero,
                // negatives and other values are skipped. The fourth argument is true only for the
                // first task of each list, since each list keeps its own counter.
                if (type > 0 && type < 100) {
                    // The label joins rewardNum with a string resource, so a rewardNum of "20"
                    // gives "+20 " followed by that string.
                    vb.dailyTasks.addTask(
                            JsonArrayUtil.getString(item, "taskName"),
                            "+" + JsonArrayUtil.getString(item, "rewardNum") + " " + getString(2131887336),
                            JsonArrayUtil.getInt(item, "userTaskState"),
                            track == 0,
                            v -> onTaskClick(item, v)
                    );
                    track++;

                    // 记录任务完成状态
                    if ("newbie_task_see_resale".equals(JsonArrayUtil.getString(item, "key"))) {
                        // The flag is stored as true once userTaskState is non-zero, and as false
                        // while it is 0.
                        Prefs.setBoolean("mp_see_secondhand", JsonArrayUtil.getInt(item, "userTaskState") != 0);
                    } else if ("newbie_task_see_mall".equals(JsonArrayUtil.getString(item, "key"))) {
                        Prefs.setBoolean("mp_see_shop", JsonArrayUtil.getInt(item, "userTaskState") != 0);
                    }
                } else if (type == 100) {
                    vb.collectTasks.addTask(
                            JsonArrayUtil.getString(item, "taskName"),
                            "+" + JsonArrayUtil.getString(item, "rewardNum") + " " + getString(2131887336),
                            JsonArrayUtil.getInt(item, "userTaskState"),
                            collect == 0,
                            v -> onCollectTaskClick(item, v)
                    );
                    collect++;
                }
            }
        } else {
            vb.emptyList.setVisibility(View.VISIBLE);
            // Only a message that begins with the service-exception text gets the error list with
            // a retry action; any other failure is shown only as a toast.
            if (response.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                vb.emptyList.setLayoutManager(new LinearLayoutManager(getActivity()));
                vb.emptyList.setAdapter(new EmptyAdapter(getActivity(), EmptyAdapter.TEXT_LOADING_ERROR, 2131623992, this::onRetryClick));
            } else {
                // 提示错误信息
                UiUtils.showToast(response.getMsg());
            }
        }
    }

    /**
     * 任务点击
     */
    private void onTaskClick(JSONObject im, View view) {
        // itemId picks the task to claim. rewardNum is read here as an int and is the amount later
        // added to the activity's total.
        receiveReward(JsonArrayUtil.getInt(im, "itemId"), JsonArrayUtil.getInt(im, "rewardNum"), view);
    }

    // 点击重试
    private void onRetryClick(View view) {
        initUI();
    }
    //endregion

    //region 收集任务

    // 收集任务点击
    private void onCollectTaskClick(JSONObject im, View view) {
        receiveReward(JsonArrayUtil.getInt(im, "itemId"), JsonArrayUtil.getInt(im, "rewardNum"), view);
    }

    //endregion

    //region 领取奖励

    /**
     * 领取奖励
     */
    public void receiveReward(int itemId, int rewardNum, View view) {
        // The dialog is passed into the callback so that the same instance is dismissed when the
        // response arrives.
        AlertDialog dialog = UiUtils.createLoadingDialog(getActivity(), getString(2131887126), false);
        dialog.show();
        ApiParams params = ApiClient.toParams("itemId", itemId);
        ApiClient.postAsync("api/mp/task/receive", params, (response) -> onReceiveResult(dialog, view, rewardNum, response));
    }

    /**
     * 领取奖励后的处理
     */
    private void onReceiveResult(AlertDialog dialog, View view, int rewardNum, ApiResult response) {
        // The dialog is closed and the server message shown whatever the outcome. On success the
        // button is made unclickable and the reward is added to the activity. The view, which must
        // be a TextView, then gets new text, colour and background.
        dialog.dismiss();
        UiUtils.showToast(response.getMsg());
        if (response.isSuccess()) {
            view.setClickable(false);
            activity.addIntegral(rewardNum);
            TextView textView = (TextView) view;
            textView.setText(getString(2131887341));
            textView.setTextColor(ResourcesCompat.getColor(getResources(), 2131099989, null));
            view.setBackground(ResourcesCompat.getDrawable(getResources(), 2131230948, null));
        }
    }
    //endregion
}
