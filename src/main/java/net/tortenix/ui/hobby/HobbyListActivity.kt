/*
 * Hosts a HobbyListFragment under a toolbar. Three start helpers put request params, a params URL
 * or a series list into the intent, together with an optional view mode and title. onCreate reads
 * these extras back and passes them to HobbyListFragment.create, with null for any extra that was
 * not set.
 */
package net.tortenix.ui.hobby

import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlin.jvm.JvmStatic
import net.tortenix.R
import net.tortenix.databinding.ActivityHobbyListBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.web.support.ApiParams

class HobbyListActivity : BaseActivity() {
    companion object {
        /**
         * Extra keys shared by the start helpers and onCreate, so renaming one side breaks the
         * other.
         */
        private const val KEY_VIEW_MODE = "view"
        private const val KEY_TITLE = "title"
        private const val KEY_SERIES_LIST = "seriesList"
        private const val KEY_PARAMS_URL = "params_url"
        private const val KEY_PARAMS_OBJ = "params_obj"

        @JvmStatic
        fun startByUrl(context: Context, paramUrl: String, viewMode: String?, title: String?) {
            val intent = Intent(context, HobbyListActivity::class.java)
            intent.putExtra(KEY_PARAMS_URL, paramUrl)
            if (viewMode != null) intent.putExtra(KEY_VIEW_MODE, viewMode)
            if (title != null) intent.putExtra(KEY_TITLE, title)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startByParams(context: Context, params: ApiParams, viewMode: String?, title: String?) {
            val intent = Intent(context, HobbyListActivity::class.java)
            // ApiParams travels as a Serializable and is read back with getSerializableExtra in
            // onCreate.
            intent.putExtra(KEY_PARAMS_OBJ, params)
            if (viewMode != null) intent.putExtra(KEY_VIEW_MODE, viewMode)
            if (title != null) intent.putExtra(KEY_TITLE, title)
            context.startActivity(intent)
        }

        fun startBySeriesList(context: Context, seriesList: String, title: String?) {
            val intent = Intent(context, HobbyListActivity::class.java)
            intent.putExtra(KEY_SERIES_LIST, seriesList)
            if (title != null) intent.putExtra(KEY_TITLE, title)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityHobbyListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHobbyListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()

        // Falls back to the default title string when no title extra was given.
        binding.actionBar.toolBarTitle.text = intent.getStringExtra(KEY_TITLE) ?: getString(R.string.title_hobby_list)

        val fragment = HobbyListFragment.create(
            intent.getSerializableExtra(KEY_PARAMS_OBJ) as ApiParams?,
            intent.getStringExtra(KEY_PARAMS_URL),
            intent.getStringExtra(KEY_SERIES_LIST),
            intent.getStringExtra(KEY_VIEW_MODE),
            intent.getStringExtra(KEY_TITLE)
        )

        // Each onCreate replaces the container with a new fragment. commitAllowingStateLoss lets
        // the commit go through even after the state is saved, but then the transaction can be
        // lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, fragment)
            .commitAllowingStateLoss()
    }
}
