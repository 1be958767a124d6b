package net.tortenix.ui.home.hobby

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.base.BaseActivity
import net.tortenix.databinding.ActivityUserHobbyBinding
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.UiUtils
import net.tortenix.viewmodel.request.RequestUserHobbyViewModel
import net.tortenix.viewmodel.state.UserHobbyViewModel
import org.json.JSONArray

class UserHobbyActivity : BaseActivity<UserHobbyViewModel, ActivityUserHobbyBinding>() {

    companion object {
        /**
         * 启动标签选择页面。
         */
        @JvmStatic
        fun start(context: Context, tags: JSONArray) {
            val intent = Intent(context, UserHobbyActivity::class.java)
            intent.putExtra("tags", tags.toString())
            context.startActivity(intent)
        }
    }

    /** 页面事件对象。 */
    val proxy = Proxy()

    /** 兴趣标签请求视图模型。 */
    private val requestViewModel: RequestUserHobbyViewModel by viewModels()

    /**
     * 创建页面视图绑定对象。
     */
    override fun createBinding(): ActivityUserHobbyBinding {
        return ActivityUserHobbyBinding.inflate(layoutInflater)
    }

    /**
     * 创建顶部菜单。
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_user_hobby, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * 处理顶部菜单点击。
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_skip) {
            proxy.onSkip()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 初始化视图监听器。
     */
    override fun onInitView() {
        super.onInitView()
        requestViewModel.getHobbyTags().observe(this) { tagMap ->
            mViewModel.checkedState.set(tagMap)
        }
    }

    /**
     * 初始化页面数据。
     */
    override fun onInitData() {
        super.onInitData()
        intent.getStringExtra("tags")?.also {
            requestViewModel.parseHobbyJson(it)
        }
    }

    /**
     * 初始化当前页面配置。
     */
    override fun setupWindow(savedInstanceState: Bundle?) {
        super.setupWindow(savedInstanceState)
        initToolBar("定制你的专属Hpoi")
        mViewModel.unselectedTextRes = ResourcesCompat.getColor(resources, R.color.bgBtnBlack, null)
        mViewModel.selectedTextRes = ResourcesCompat.getColor(resources, R.color.colorPrimary, null)
        mViewModel.selectedColorRes = ResourcesCompat.getColor(resources, R.color.textWhite2, null)
        mViewModel.unselectedColorRes = ResourcesCompat.getColor(resources, R.color.textSecondary, null)
        mBinding.proxy = proxy
        mBinding.viewModel = mViewModel
        mBinding.tagLayout.setTagBackgrounds(R.drawable.bg_primary_999_radius_hollow, R.drawable.bg_btn_black_radius_hollow)
        mBinding.tagLayout.setTagTextColors(getColor(R.color.textPrimary), getColor(R.color.textMain))
        mBinding.tagLayout.setTagPadding(
            16f.dpToPxInt(),
            10f.dpToPxInt(),
            16f.dpToPxInt(),
            10f.dpToPxInt()
        )
        mBinding.tagLayout.setOnTagClickListener { _, tagText, tagId ->
            proxy.toggleTag(tagText, tagId as Int)
        }
    }

    /**
     * 标签页面事件处理。
     */
    inner class Proxy {
        /** 标签选中状态切换。 */
        fun toggleTag(tag: String, id: Int) {
            val selected = mViewModel.selectedHobbies.get() ?: return
            for (item in selected) {
                if (item.key == id) {
                    selected.remove(item.key)
                    val temp = HashMap<Int, String>()
                    temp.putAll(selected)
                    mViewModel.selectedHobbies.set(temp)
                    return
                }
            }
            if (selected.size < 5) {
                selected[id] = tag
                val temp = HashMap<Int, String>()
                temp.putAll(selected)
                mViewModel.selectedHobbies.set(temp)
            } else {
                UiUtils.showToast("最多选五个")
            }
        }

        /** 跳过兴趣标签选择。 */
        fun onSkip() {
            requestViewModel.loadSkip { result, msg ->
                UiUtils.showToast(msg)
                if (result) {
                    finish()
                }
            }
        }

        /** 提交已选标签。 */
        fun onSubmit() {
            requestViewModel.loadSave(mViewModel.selectedHobbies.get()) { result, msg ->
                UiUtils.showToast(msg)
                if (result) {
                    finish()
                }
            }
        }
    }

}
