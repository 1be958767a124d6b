/*
 * Shows the user's points balance and two task lists, and claims task rewards. onCreate fires two
 * separate requests: loadMp for the balance and loadTasks for the tasks, and each reply updates
 * only its own views. onTasksLoaded rebuilds both lists from the reply. Each row's claim action
 * calls receiveReward, which reruns both loads after a successful claim so the balance and task
 * states refresh.
 */
package net.tortenix.ui.user.integral

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.kongzue.dialogx.dialogs.WaitDialog
import net.tortenix.R
import net.tortenix.databinding.ActivityUserIntegralBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

/**
 * 积分任务页：当前积分、新手任务与日常任务，完成的任务可领取积分
 */
class UserIntegralActivity : BaseActivity() {
    private lateinit var binding: ActivityUserIntegralBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserIntegralBinding.inflate(layoutInflater)
        setContentView(binding.root)
        UiUtils.setupActionBarPadding(this, binding.actionBarLayout)
        binding.backButton.setOnClickListener { finish() }
        // 积分记录
        binding.menuButton.setOnClickListener { IntegralRecordActivity.start(this) }
        // tab 1 opens straight on the task lists
        if (intent.getIntExtra("tab", 0) == 1) binding.appBarLayout.setExpanded(false, false)
        loadMp()
        loadTasks()
    }

    private fun loadMp() {
        ApiClient.postAsync("api/mp/get", null) { result ->
            if (result.isSuccess()) {
                binding.mpIntegral.text = result.getString("mp")
                // The balance is also stored in preferences under "mp_integral". When the reply
                // has no integer "mp", 0 is stored.
                Prefs.setInt("mp_integral", result.getInt("mp") ?: 0)
            }
        }
    }

    private fun loadTasks() {
        ApiClient.postAsync("api/mp/task/get", null) { result -> onTasksLoaded(result) }
    }

    private fun onTasksLoaded(result: ApiResult) {
        if (!result.isSuccess()) {
            UiUtils.showToast(result.msg)
            return
        }
        // A failed reply returns before this point and leaves the old rows in place. The lists are
        // cleared before the taskList lookup, so a successful reply without that array leaves both
        // lists empty.
        binding.newbieList.clearItems()
        binding.dailyList.clearItems()
        val tasks = JsonArrayUtil.getJSONArray(result.data, "taskList") ?: return
        for (i in 0 until tasks.length()) {
            val task = JsonArrayUtil.getJSONObjectAt(tasks, i) ?: continue
            // Newbie tasks are keyed "newbie_task_…"; every other task is a daily one.
            val list = if (JsonArrayUtil.getString(task, "key").orEmpty().startsWith("newbie_task")) binding.newbieList else binding.dailyList
            // The third argument is true only for the first row added to each list. For example,
            // the first newbie task and the first daily task each get true, and all later rows get
            // false. The row's itemId is passed to receiveReward when its claim action fires.
            list.addTaskItem(this, task, list.container.childCount == 0) { receiveReward(JsonArrayUtil.getInt(task, "itemId")) }
        }
        // Only the newbie section's visibility depends on its row count; the daily list is not
        // toggled here.
        binding.newbieLayout.visibility = if (binding.newbieList.container.childCount > 0) View.VISIBLE else View.GONE
    }

    private fun receiveReward(itemId: Int) {
        // The wait dialog is dismissed in the reply handler whatever the result, and the server
        // message is shown either way.
        UiUtils.createWaitDialog(getString(R.string.text_dialog_submit))
        ApiClient.postAsync("api/mp/task/receive", ApiClient.toParams("itemId", itemId)) { result ->
            WaitDialog.dismiss()
            UiUtils.showToast(result.msg)
            // 领取成功后刷新积分和任务状态
            if (result.isSuccess()) {
                loadMp()
                loadTasks()
            }
        }
    }

    companion object {
        /**
         * A tab value of 1 collapses the header when the screen opens. Any other value, such as 0,
         * keeps the expanded header.
         */
        fun start(context: Context, tab: Int) {
            val intent = Intent(context, UserIntegralActivity::class.java)
            intent.putExtra("tab", tab)
            context.startActivity(intent)
        }
    }
}
