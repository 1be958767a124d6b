package net.tortenix.utils.extend

import android.app.Activity
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import net.tortenix.base.BaseViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.ui.login.OneClickLoginHelper

/**
 * 通用扩展工具
 */

/**
 * 日志TAG
 */
const val logTag = "AppLog"

/**
 * 传入一个可执行代码块，未登录时，自动弹出一键登录框（Activity）
 *
 * @param block 可执行代码块（需传入Activity）
 */
fun Activity.runIfLoggedIn(block: (Activity) -> Unit) {
    // The block runs only when a user is stored. Otherwise the login dialog opens and the block is
    // dropped, so the action must be triggered again after login.
    if (Prefs.hasUser()) {
        block(this)
    } else {
        // 弹出一键登录
        OneClickLoginHelper.showOneClickLoginDialog(this)
    }
}

/**
 * Fragment传入一个可执行代码块，未登录时，自动弹出一键登录框（Activity）
 *
 * @param block 可执行代码块（需传入Activity）
 */
fun Fragment.runIfFragmentLoggedIn(block: (Activity) -> Unit) {
    // A detached fragment has no activity. Then neither the block nor the login dialog runs.
    val activity = activity
    if (activity != null) {
        if (Prefs.hasUser()) {
            block(activity)
        } else {
            // 弹出一键登录
            OneClickLoginHelper.showOneClickLoginDialog(activity)
        }
    }
}

/**
 * ViewModel中启动协程执行代码块（调用示例：```launch{...}```）
 *
 * @param block 执行的代码块
 */
fun BaseViewModel.launch(block: suspend () -> Unit) {
    // Work started here is cancelled when the ViewModel is cleared. The Job is discarded, so use
    // launch2 to cancel or join.
    viewModelScope.launch {
        block()
    }
}

/**
 * ViewModel中启动协程执行代码块，并返回对应的Job
 *
 * @param block 执行的代码块
 */
fun BaseViewModel.launch2(block: suspend () -> Unit): Job {
    return viewModelScope.launch {
        block()
    }
}

/**
 * ViewModel带错误前缀的执行入口（当前为空实现，不执行代码块）
 *
 * @param errorPrefix 错误前缀
 * @param block 执行的代码块
 */
fun BaseViewModel.launchWithError(errorPrefix: () -> Unit, block: suspend () -> Unit) {
}

/**
 * 日志输出：debug等级
 *
 * @param msg 日志信息
 */
fun logDebug(msg: String) {
    Log.d(logTag, msg)
}

/**
 * 日志输出：info等级
 *
 * @param msg 日志信息
 */
fun logInfo(msg: String) {
    Log.i(logTag, msg)
}

/**
 * 日志输出：warn等级
 *
 * @param msg 日志信息
 */
fun logWarn(msg: String) {
    Log.w(logTag, msg)
}

/**
 * 日志输出：error等级
 *
 * @param msg 日志信息
 */
fun logError(msg: String) {
    Log.e(logTag, msg)
}
