/*
 * Builds a level screen. onCreate inflates the binding, styles the hint texts and wires the back
 * button, then calls initData. initData picks the user JSON, shows the avatar and verify badge,
 * and requests api/user/level/info with that user's id. The reply fills HP, ATK and DEF, the level
 * labels and icon, and starts a progress animation. The animator is held in a field so that a new
 * run or onDestroy can cancel the previous one, and a reply is ignored once the activity is
 * finishing or destroyed.
 */
package net.tortenix.ui.user

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View

import androidx.core.content.res.ResourcesCompat

import androidx.core.math.MathUtils

import net.tortenix.R
import net.tortenix.databinding.ActivityUserLevelBinding
import net.tortenix.frame.App
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams

import org.json.JSONObject

/**
 * Shows level, HP/ATK/DEF and experience progress for the user passed as "userData" JSON, or for
 * App.getUserInfo() when that extra is absent.
 */
class UserLevelActivity : BaseActivity() {
    private lateinit var binding: ActivityUserLevelBinding
    /**
     * Raw "userData" extra; when null or empty, initData uses App.getUserInfo() instead.
     */
    private var userDataJson: String? = null
    /**
     * Parsed user JSON that supplies the id and avatar; it may be null.
     */
    private var userInfo: JSONObject? = null
    /**
     * Holds userNodeId, built once in initData and reused by loadLevelInfo, so it must be set
     * before loadLevelInfo runs.
     */
    private var levelParams: ApiParams? = null
    /**
     * Running progress animation, kept so it is cancelled before a new run and in onDestroy.
     */
    private var progressAnimator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserLevelBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        UiUtils.setupActionBarPadding(this, binding.actionBar)
        // Order matters here: the spans and the click listener need the inflated binding, and
        // initData starts the request whose callback writes into it.
        setupHintSpans()
        binding.btnBack.setOnClickListener { finish() }
        initData()
    }

    override fun onDestroy() {
        // Cancelling stops further update callbacks to binding.level once the activity is gone.
        progressAnimator?.cancel()
        progressAnimator = null
        super.onDestroy()
    }

    private fun initData() {
        userDataJson = intent.getStringExtra("userData")
        // A missing or empty extra falls back to App.getUserInfo(), which may still leave userInfo
        // null.
        userInfo =
            if (!userDataJson.isNullOrEmpty()) JsonArrayUtil.parseObject(userDataJson)
            else App.getUserInfo()

        val userNodeId = JsonArrayUtil.getInt(userInfo, "id")
        levelParams = ApiClient.toParams("userNodeId", userNodeId)
        bindUserHeader()
        loadLevelInfo()
    }

    private fun bindUserHeader() {
        // Without user JSON, the avatar and badge are left as the layout defines them.
        if (userInfo == null) return
        val headerServerUrl = ServerConfig.head_n
        binding.userHeader.setImageUrlWithSuffix(
            headerServerUrl,
            JsonArrayUtil.getStringValue(userInfo, headerServerUrl, "header")
        )
        // The badge depends only on whether a "verify" key is present, not on its value.
        if (userInfo!!.has("verify")) {
            binding.iconAuthentication.visibility = View.VISIBLE
            binding.iconAuthentication.setImageResource(R.drawable.ic_creator)
        }
    }

    private fun loadLevelInfo() {
        ApiClient.postAsync("api/user/level/info", levelParams) { result: ApiResult ->
            if (!result.isSuccess || isFinishing || isDestroyed) return@postAsync
            val info = JsonArrayUtil.getJSONObject(result.data, "info")

            binding.textAtk.text = JsonArrayUtil.getString(info, "atk")
            binding.textDef.text = JsonArrayUtil.getString(info, "def")
            binding.textHp.text = JsonArrayUtil.getString(info, "hp")

            // The experience value is read twice. exp stays the server value for the "exp/upgrade"
            // text, while currentExp may be replaced below and only drives the progress bar.
            val exp = JsonArrayUtil.getInt(info, "exp")
            var upgrade = JsonArrayUtil.getInt(info, "upgradeExp")
            var currentExp = JsonArrayUtil.getInt(info, "exp")
            var level = JsonArrayUtil.getInt(info, "level")
            // Labels default to the server level and the next one, so for example level 4 gives
            // LV4 and LV5.
            var currentLevelLabel = "LV$level"
            var nextLevelLabel = "LV${level + 1}"
            // From level 10 on, level and experience bounds are derived from hp, atk and def
            if (level >= 10) {
                // For example, a server level of 12 is replaced by the level
                // calculateLevelFromScore returns for hp, atk and def. The labels, icon and bar
                // bounds then follow that new level, with computeCubeScore of it and of the next
                // level as the bar's current and maximum.
                level = UiUtils.calculateLevelFromScore(
                    JsonArrayUtil.getInt(info, "hp"),
                    JsonArrayUtil.getInt(info, "atk"),
                    JsonArrayUtil.getInt(info, "def")
                )
                currentLevelLabel = "LV$level"
                nextLevelLabel = "LV${level + 1}"
                currentExp = UiUtils.computeCubeScore(level)
                upgrade = UiUtils.computeCubeScore(level + 1)
            }

            // The animation uses the possibly recomputed bounds, while the label still pairs the
            // server exp with upgrade.
            animateExperience(currentExp, upgrade)
            binding.level.setLevelInfo("$exp/$upgrade", currentLevelLabel, nextLevelLabel)
            // The icon follows the final level, which from level 10 up is the recomputed one.
            binding.myLevel.setImageResource(UiUtils.getLevelIcon(level))
        }
    }

    private fun animateExperience(currentExperience: Int, maxExperience: Int) {
        // Stops any earlier run so that two animators never write progress at the same time.
        progressAnimator?.cancel()
        // Progress is scaled to the range 0..1000
        val normalizedProgress = if (maxExperience > 0) {
            MathUtils.clamp(((currentExperience.toDouble() / maxExperience) * 1000).toInt(), 0, 1000)
        } else {
            0
        }
        // The bar is reset first, so a result of 0 leaves it empty and any other result animates
        // up from 0.
        binding.level.setProgress(0)
        if (normalizedProgress == 0) return

        // Runs for 1000 ms and pushes each intermediate integer to the level view.
        progressAnimator = ValueAnimator.ofInt(0, normalizedProgress).apply {
            duration = 1000
            addUpdateListener { animator ->
                binding.level.setProgress(animator.animatedValue as Int)
            }
            start()
        }
    }

    private fun setupHintSpans() {
        binding.level.setCircleColor(R.color.bgCrimson)

        // Each call styles the tail of one hint string, from a fixed start index to its end, in
        // 12dp text. The start indices are character offsets into localized strings, so changing a
        // string's wording shifts which characters are styled. This row and the next use
        // textSpecial at normal weight.
        UiUtils.setSpanTextWithFlags(
            binding.titleUpdateOne,
            getString(R.string.text_how_does_HP_get),
            TextAppearanceSpan(null, Typeface.NORMAL, 12f.dpToPxInt(), ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.textSpecial, null)), null),
            7,
            getString(R.string.text_how_does_HP_get).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        UiUtils.setSpanTextWithFlags(
            binding.titleUpdateTwo,
            getString(R.string.text_how_does_ATK_get),
            TextAppearanceSpan(null, Typeface.NORMAL, 12f.dpToPxInt(), ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.textSpecial, null)), null),
            8,
            getString(R.string.text_how_does_ATK_get).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The reward rows below use bold textPrimary, and each HP row starts its span at index 2.
        UiUtils.setSpanTextWithFlags(
            binding.releaseOriginalAlbumHp,
            getString(R.string.text_hp_add_five),
            TextAppearanceSpan(null, Typeface.BOLD, 12f.dpToPxInt(), ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.textPrimary, null)), null),
            2,
            getString(R.string.text_hp_add_five).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        UiUtils.setSpanTextWithFlags(
            binding.reprintAlbumHp,
            getString(R.string.text_hp_add_three),
            TextAppearanceSpan(null, Typeface.BOLD, 12f.dpToPxInt(), ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.textPrimary, null)), null),
            2,
            getString(R.string.text_hp_add_three).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // This row reuses text_hp_add_three, the same string as the reprint album row.
        UiUtils.setSpanTextWithFlags(
            binding.uploadOriginalPicturesHp,
            getString(R.string.text_hp_add_three),
            TextAppearanceSpan(null, Typeface.BOLD, 12f.dpToPxInt(), ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.textPrimary, null)), null),
            2,
            getString(R.string.text_hp_add_three).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        UiUtils.setSpanTextWithFlags(
            binding.reprintPictureHp,
            getString(R.string.text_hp_add_one),
            TextAppearanceSpan(null, Typeface.BOLD, 12f.dpToPxInt(), ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.textPrimary, null)), null),
            2,
            getString(R.string.text_hp_add_one).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The ATK rows start their span at index 3.
        UiUtils.setSpanTextWithFlags(
            binding.releaseCommentAtk,
            getString(R.string.text_atk_add_two),
            TextAppearanceSpan(null, Typeface.BOLD, 12f.dpToPxInt(), ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.textPrimary, null)), null),
            3,
            getString(R.string.text_atk_add_two).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        UiUtils.setSpanTextWithFlags(
            binding.collectAlbumAtk,
            getString(R.string.text_atk_add_one),
            TextAppearanceSpan(null, Typeface.BOLD, 12f.dpToPxInt(), ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.textPrimary, null)), null),
            3,
            getString(R.string.text_atk_add_one).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        UiUtils.setSpanTextWithFlags(
            binding.collectHobbyAtk,
            getString(R.string.text_atk_add_one),
            TextAppearanceSpan(null, Typeface.BOLD, 12f.dpToPxInt(), ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.textPrimary, null)), null),
            3,
            getString(R.string.text_atk_add_one).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        UiUtils.setSpanTextWithFlags(
            binding.hobbyRatingAtk,
            getString(R.string.text_atk_add_one),
            TextAppearanceSpan(null, Typeface.BOLD, 12f.dpToPxInt(), ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.textPrimary, null)), null),
            3,
            getString(R.string.text_atk_add_one).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        UiUtils.setSpanTextWithFlags(
            binding.praiseAlbumAtk,
            getString(R.string.text_atk_add_one),
            TextAppearanceSpan(null, Typeface.BOLD, 12f.dpToPxInt(), ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.textPrimary, null)), null),
            3,
            getString(R.string.text_atk_add_one).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The DEF row uses the same offset of 3 as the ATK rows.
        UiUtils.setSpanTextWithFlags(
            binding.dailyLoginDef,
            getString(R.string.text_def_add_one),
            TextAppearanceSpan(null, Typeface.BOLD, 12f.dpToPxInt(), ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.textPrimary, null)), null),
            3,
            getString(R.string.text_def_add_one).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
