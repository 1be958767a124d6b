/*
 * Shows one forum board's header, admin list and a follow toggle for the board whose id arrives as
 * the "nodeId" intent extra. onCreate inflates the layout and sets up the views, then starts
 * loading. The board details request fills in the texts and hands the admin array to
 * PlateManagerAdapter, while a separate request asks whether the signed-in user follows the board.
 * followState is shared between that status check and the toggle. The follow button stays
 * unclickable until the status answer arrives, and each successful toggle flips followState and
 * restyles the button.
 */
package net.tortenix.ui.forum

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.ActivityPlateDetailBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray

class PlateDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityPlateDetailBinding
    /**
     * Set from the intent in loadForum; -1 when the extra is absent.
     */
    private var nodeId: Int = 0
    /**
     * updateFollowButton treats 1 as followed and anything else as not followed; it starts at 0
     * until the server answers.
     */
    private var followState: Int = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlateDetailBinding.inflate(getLayoutInflater(), null, false)
        setContentView(binding.getRoot())
        // initView runs before loadForum so the list has its layout manager and the listeners
        // exist before any response arrives.
        initView()
        loadForum()
    }

    fun initView() {
        UiUtils.setActionBarHeight(this, binding.statusBar)
        binding.imagePlateCare.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.textTitle, null))
        binding.list.setLayoutManager(LinearLayoutManager(this))
        // Stays blocked until onFollowStatusLoaded runs; for a user who is not logged in, no check
        // is sent and the button never becomes clickable.
        binding.plateCare.setClickable(false)
        binding.plateCare.setOnClickListener { view -> onFollowClicked(view) }
        binding.btnBack.setOnClickListener { view -> onBackClicked(view) }
    }

    fun loadForum() {
        // nodeId is read here, before checkFollowStatus, which sends it.
        nodeId = getIntent().getIntExtra("nodeId", -1)
        ApiClient.postAsync("api/forum/" + nodeId, null) { result -> onForumLoaded(result) }
        checkFollowStatus()
    }

    private fun onForumLoaded(result: ApiResult) {
        if (result.isSuccess()) {
            val forum = JsonArrayUtil.getJSONObject(result.getData(), "forum")
            var adminList: JSONArray? = JsonArrayUtil.getJSONArray(forum, "adminList")
            // A board without adminList still gets an adapter, with zero rows.
            if (adminList == null) {
                adminList = JSONArray()
            }
            binding.plateTitle.setText(JsonArrayUtil.getString(forum, "name"))
            binding.plateCareCount.setText(getString(R.string.text_forum_follow) + ":" + JsonArrayUtil.getString(forum, "focusUserCount"))
            binding.plateForumCount.setText(getString(R.string.text_forum_posts) + ":" + JsonArrayUtil.getInt(forum, "postsCount"))
            binding.plateIntroduce.setText(JsonArrayUtil.getString(forum, "detail"))
            binding.list.setAdapter(PlateManagerAdapter(this, adminList))
        }
    }

    private fun onBackClicked(view: View?) {
        finish()
    }

    private fun onFollowClicked(view: View?) {
        // Requests the opposite of the current state: with followState 0 it sends state 1, and the
        // local value changes only once onFollowToggled sees success.
        ApiClient.postAsync("api/forum/focus", ApiClient.toParams(
            "forumNodeId", nodeId,
            "state", if (followState == 0) 1 else 0
        )) { result -> onFollowToggled(result) }
    }

    fun checkFollowStatus() {
        if (Prefs.isLoggedIn(this)) {
            val channel = App.getUserInfo()
            ApiClient.postAsync(
                "api/forum/focus/check",
                ApiClient.toParams(
                    "userId", JsonArrayUtil.getInt(channel, "userId"),
                    "forumNodeId", nodeId
                )
            ) { result -> onFollowStatusLoaded(result) }
        }
    }

    private fun onFollowStatusLoaded(result: ApiResult) {
        if (result.isSuccess()) {
            followState = JsonArrayUtil.getInt(result.getData(), "state")
            updateFollowButton(followState)
        } else {
            UiUtils.showToast(result.getMsg())
        }
        // Runs on failure too, so a failed check still enables the toggle, which then acts from
        // followState 0.
        binding.plateCare.setClickable(true)
    }

    private fun onFollowToggled(result: ApiResult) {
        if (result.isSuccess()) {
            // Flips the stored value rather than reading one from the response, e.g. 1 becomes 0
            // after an unfollow.
            followState = if (followState == 0) 1 else 0
            updateFollowButton(followState)
        } else {
            UiUtils.showToast(result.getMsg())
        }
    }

    /**
     * The followed style hides the image and switches background, text colour and label; any other
     * state restores the image and the textTitle colour.
     */
    fun updateFollowButton(state: Int) {
        if (state == 1) {
            // Followed
            binding.imagePlateCare.setVisibility(View.GONE)
            binding.plateCare.setBackgroundResource(R.drawable.bg_btn_black_999_radius)
            binding.txtPlateCare.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textSpecial, null))
            binding.txtPlateCare.setText(getString(R.string.text_forum_user_follow))
        } else {
            // Unfollowed
            binding.imagePlateCare.setVisibility(View.VISIBLE)
            binding.plateCare.setBackgroundResource(R.drawable.bg_window_content_radius_999)
            binding.txtPlateCare.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textTitle, null))
            binding.txtPlateCare.setText(getString(R.string.text_forum_user_unfollow))
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, nodeId: Int) {
            val intent = Intent(context, PlateDetailActivity::class.java)
            intent.putExtra("nodeId", nodeId)
            context.startActivity(intent)
        }
    }
}
