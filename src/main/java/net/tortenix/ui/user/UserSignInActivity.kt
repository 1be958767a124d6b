/*
 * Shows the daily check-in screen: the user's points, nickname and avatar, a 14-day reward strip,
 * the current check-in streak and a rewarded-video button. onCreate wires the view model observers
 * first, then fills the views with placeholder text, then fetches check-in info whose success
 * result overwrites those placeholders. The view model drives three things through LiveData: the
 * video button's visibility, the points text and a success dialog. Watching a rewarded ad to
 * completion with a valid reward calls viewModel.updateVideo(), and a later success signal makes
 * the screen reload the points through requestCheckIn.
 */
package net.tortenix.ui.user

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import constants.DeviceConstants
import java.util.Date
import java.util.HashMap
import net.tortenix.R
import net.tortenix.databinding.ActivityUserSignInBinding
import net.tortenix.frame.App
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.user.integral.UserIntegralActivity
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.logDebug
import net.tortenix.viewmodel.state.UserSignInHolder
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import xyz.adscope.amps.ad.reward.AMPSRewardVideoAd
import xyz.adscope.amps.ad.reward.AMPSRewardVideoLoadEventListener
import xyz.adscope.amps.common.AMPSError
import xyz.adscope.amps.config.AMPSRequestParameters

class UserSignInActivity : BaseActivity() {
    private lateinit var binding: ActivityUserSignInBinding
    private val viewModel by viewModels<UserSignInHolder>()

    /**
     * Streak length taken from the check-in response; onCheckInResult may reset it to 1 before it
     * picks the reward tier and the day text.
     */
    private var continuityDays = 0
    private var checkInCount = 0
    /**
     * Server timestamp of the last check-in, compared against DateUtils.getYesterdayStart to
     * decide whether the streak still counts.
     */
    private var lastCheckInTime: Long = 0
    private var checkOutDayText: String = ""
    private var checkOutTips: String? = null

    /**
     * Holds the most recent ad request; each button press replaces it, and the load callback shows
     * whatever this field holds at that moment.
     */
    private var rewardVideoAd: AMPSRewardVideoAd? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserSignInBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        UiUtils.setupActionBarPadding(this, binding.actionBar)
        // Observers are registered before initViews calls setMpValue, and the fetch starts last so
        // its result overwrites the placeholder texts that initViews sets.
        observeViewModel()
        initViews()
        loadCheckInInfo()
    }

    private fun observeViewModel() {
        viewModel.signInStateData.observe(this) { updateVisibility(it) }
        viewModel.showToast.observe(this) { onSignInSuccess(it) }
        viewModel.mpValueData.observe(this) { setIntegralText(it) }
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // 签到奖励图标
        setupRewardIcons()
        // 已连续签到按钮文本
        binding.signIn.setText("已连续签到X天")
        binding.layoutDoTask.setOnClickListener { onIntegralClick(it) }
        binding.btnBack.setOnClickListener { onBackClick(it) }
        // 我的积分图标
        ResourcesCompat.getDrawable(resources, R.mipmap.icon_integral, null)?.let {
            // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to
            // 18dp square first.
            it.setBounds(0, 0, 18f.dpToPxInt(), 18f.dpToPxInt())
            binding.myPoints.setCompoundDrawables(it, null, null, null)
        }
        // A missing extra shows "0" points rather than an empty label.
        val integral = intent.getStringExtra("integral") ?: "0"
        viewModel.setMpValue(integral)
        binding.myPoints.setOnClickListener { onIntegralRuleClick(it) }

        App.getUserInfo()?.let {
            // 昵称
            binding.userNickname.text = "Hi," + JsonArrayUtil.getString(it, "nickname")
            // 头像
            binding.userHeader.setImageUrlWithSuffix(ServerConfig.head_n, JsonArrayUtil.getString(it, "header"))
        }

        // Placeholder tip, replaced by the formatted reward tip only when the check-in request
        // succeeds.
        binding.signInTips.text = "今天已签到，H币+不告诉你是多少"
        binding.btnRewardVideo.setOnClickListener { onWatchAdClick(it) }
    }

    private fun requestCheckIn() {
        viewModel.loadMp()
    }

    private fun updateVisibility(state: Int?) {
        // Only state 2 hides the video button; null and every other value keep it visible.
        binding.btnRewardVideo.setVisibility(if (state == 2) View.GONE else View.VISIBLE)
    }

    private fun onSignInSuccess(success: Boolean) {
        if (success) {
            UiUtils.showSignInPointsDialog(viewModel.getToastMessage())
            // 签到成功，更新签到状态
            requestCheckIn()
            // Clearing the flag stops a re-delivered true from opening the dialog a second time,
            // and the false it sends back to this observer falls through with no effect.
            viewModel.showToast.value = false
        }
    }

    private fun setIntegralText(value: String?) = binding.myPoints.setText(value)

    private fun onIntegralClick(v: View) {
        AnalyticsUtils.trackEvent(this, "click_integral", "签到页")
        startActivity(Intent(this, UserIntegralActivity::class.java))
    }

    private fun onBackClick(v: View) = finish()

    private fun onIntegralRuleClick(v: View) = UserIntegralActivity.start(this, 1)

    private fun onWatchAdClick(v: View) {
        showRewardAd()
    }

    @SuppressLint("SetTextI18n")
    private fun onCheckInResult(result: ApiResult) {
        if (result.isSuccess) {
            continuityDays = JsonArrayUtil.getInt(result.data, "checkInContinuityDays")
            viewModel.setSignInState(JsonArrayUtil.getInt(result.data, "videoRewardState"))
            lastCheckInTime = JsonArrayUtil.getLong(result.data, KEY_CHECK_IN_LAST_TIME)
            // 上次签到时间不晚于该时间点时，连续天数记为1
            if (DateUtils.getYesterdayStart(Date(System.currentTimeMillis())).time >= lastCheckInTime) {
                continuityDays = 1
            }
            // The reward figure comes from the streak tier, for example 10 days gives 10.
            checkOutTips = String.format(getString(R.string.text_check_out_tips), getRewardByDays(continuityDays))
            binding.signInTips.text = checkOutTips
            checkOutDayText = String.format(getString(R.string.text_check_out_day), continuityDays)
            val spannableString = SpannableString(checkOutDayText)
            val textAppearanceSpan = TextAppearanceSpan(
                null, Typeface.BOLD,
                18f.dpToPxInt(),
                ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.textCheckIn, null)),
                null
            )
            // Styles from index 5 up to but not including the last character, so a 9-character
            // text gets indices 5 to 7 bold and colored; the formatted text must be at least 6
            // characters long or setSpan throws.
            spannableString.setSpan(textAppearanceSpan, 5, checkOutDayText.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.signIn.setText(spannableString)
        }
    }

    /**
     * Maps the streak to a reward tier: up to 7 days (including 0 or negatives) gives 5, 8 to 14
     * gives 10, and 15 or more gives 15.
     */
    private fun getRewardByDays(checkInContinuityDays: Int): Int {
        return when {
            checkInContinuityDays <= 7 -> 5
            checkInContinuityDays <= 14 -> 10
            else -> 15
        }
    }

    private fun setupRewardIcons() {
        val iconViews = arrayOf(
            binding.firstIntegral, binding.secondIntegral, binding.thirdIntegral, binding.fourthIntegral,
            binding.fifthIntegral, binding.sixthIntegral, binding.seventhIntegral, binding.eighthIntegral,
            binding.ninthIntegral, binding.tenthIntegral, binding.eleventhIntegral, binding.twelfthIntegral,
            binding.thirteenthIntegral, binding.fourteenthIntegral
        )
        iconViews.forEach {
            var resourceId: Drawable?
            var isImportant = false
            when (it) {
                // The 8th, 10th, 12th and 14th slots get the treasure chest icon and the rest get
                // the points icon.
                binding.fourteenthIntegral, binding.twelfthIntegral, binding.tenthIntegral, binding.eighthIntegral -> {
                    resourceId = ResourcesCompat.getDrawable(resources, R.mipmap.icon_treasure_chest, null)
                    isImportant = true
                }

                else -> {
                    resourceId = ResourcesCompat.getDrawable(resources, R.mipmap.icon_integral, null)
                }
            }
            resourceId?.let { icon ->
                icon.setBounds(0, 0, 21f.dpToPxInt(), (if (isImportant) 18f else 21f).dpToPxInt())
                it.setCompoundDrawables(null, icon, null, null)
            }
        }
    }


    private fun showRewardAd() {
        // Does nothing unless DeviceConstants.isNonX86() reports true, so on other devices a press
        // loads no ad.
        if (!DeviceConstants.isNonX86()) return

        // 定制化参数
        val customExtraParameters: MutableMap<String, Any> = HashMap()
        val qmChannelExtra: MutableMap<String, Any> = HashMap()
        // 全屏 video
        qmChannelExtra["fullscreen"] = 1
        customExtraParameters["qm_channel_extra"] = qmChannelExtra

        // 广告请求参数
        val parameters: AMPSRequestParameters = AMPSRequestParameters.Builder()
            .setSpaceId("YOUR_AMPS_SPACE_ID")
            .setTimeOut(5 * 1000)
            .setCustomExtraParameters(customExtraParameters)
            .setAdCount(1)
            .build()
        rewardVideoAd = AMPSRewardVideoAd(
            this, parameters,
            object : AMPSRewardVideoLoadEventListener {
                override fun onAmpsAdLoad() {
                    logDebug(" onAmpsAdLoad")
                    if (rewardVideoAd != null) {
                        // The ad is shown as soon as it loads, so one press both loads and plays
                        // it.
                        rewardVideoAd!!.show(this@UserSignInActivity)
                    }
                }

                override fun onAmpsAdCached() {
                    logDebug(" onAmpsAdCached")
                }

                override fun onAmpsAdShow() {
                    logDebug(" onAmpsAdShow")
                }

                override fun onAmpsAdFailed(error: AMPSError?) {
                    logDebug(" onAmpsAdFailed" + error?.message)
                }

                override fun onAmpsAdDismiss() {
                    logDebug(" onAmpsAdClose")
                }

                override fun onAmpsAdVideoComplete() {
                    logDebug(" onAmpsAdVideoComplete")
                }

                override fun onAmpsAdVideoClick() {
                    logDebug(" onAmpsAdVideoClick")
                }

                override fun onAmpsAdRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Map<String, Any>?) {
                    if (isRewardValid) {
                        // Only a valid reward makes the view model update the video task; an
                        // invalid one is just logged.
                        viewModel.updateVideo()
                    }
                    logDebug(" onAmpsAdRewardArrived")
                }

                override fun onAmpsAdVideoError() {
                    logDebug(" onAmpsAdVideoError")
                }
            })
        // Loading starts right after construction; nothing else happens until the listener gets a
        // callback.
        rewardVideoAd!!.loadAd()
    }

    private fun loadCheckInInfo() {
        // Sends no request body; a failed result is ignored by onCheckInResult, so the placeholder
        // texts stay on screen.
        ApiClient.postAsync("api/mp/task/checkIn/get", null) { onCheckInResult(it) }
    }

    companion object {
        /**
         * Callers pass the current points as a string; null is allowed, and initViews then shows
         * "0".
         */
        fun start(context: Context, integral: String?) {
            val starter = Intent(context, UserSignInActivity::class.java)
            starter.putExtra("integral", integral)
            context.startActivity(starter)
        }

        /**
         * Response key for the last check-in timestamp, read with JsonArrayUtil.getLong.
         */
        private const val KEY_CHECK_IN_LAST_TIME = "checkInLastTime"
    }
}
