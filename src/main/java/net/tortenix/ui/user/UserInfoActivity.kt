/*
 * Opens a user profile screen that hosts UserInfoFragment directly in the content view. The
 * fragment receives either the serialized user data or the numeric user id as its argument, and
 * the companion starters put one of the two into the intent.
 */
package net.tortenix.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import kotlin.jvm.JvmStatic
import net.tortenix.ui.common.BaseActivity

class UserInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment that was already added, so
        // adding it again would put a second copy on screen.
        if (savedInstanceState != null) return
        val userData = intent.getStringExtra("userData")
        val userId = intent.getIntExtra("userId", 0)
        // userData wins when both extras are present; with no userData and an id of 0 or less, no
        // fragment is added.
        if (userData != null) {
            val fragment: Fragment = UserInfoFragment()
            val args = Bundle()
            args.putString("userData", userData)
            fragment.arguments = args
            addFragment(android.R.id.content, fragment, "TabUserFragment")
        } else if (userId > 0) {
            val fragment: Fragment = UserInfoFragment()
            val args = Bundle()
            args.putInt("userId", userId)
            fragment.arguments = args
            addFragment(android.R.id.content, fragment, "TabUserFragment")
        }
    }

    fun addFragment(@IdRes containViewId: Int, fragment: Fragment, fragmentTag: String) {
        // Not added to the back stack, so Back closes the activity instead of removing the
        // fragment.
        supportFragmentManager.beginTransaction().add(containViewId, fragment, fragmentTag)
            .disallowAddToBackStack()
            .commit()
    }

    fun replaceFragment(
        @IdRes containViewId: Int,
        fragment: Fragment,
        fragmentTag: String,
        stackTag: String
    ) {
        supportFragmentManager.beginTransaction().replace(containViewId, fragment, fragmentTag)
            .addToBackStack(stackTag)
            .commit()
    }

    companion object {
        @JvmStatic
        fun startByData(context: Context, userData: String?) {
            val intent = Intent(context, UserInfoActivity::class.java)
            // A null userData makes getStringExtra return null and the absent id defaults to 0, so
            // onCreate then adds no fragment.
            intent.putExtra("userData", userData)
            context.startActivity(intent)
        }

        fun startById(context: Context, userId: Int) {
            val intent = Intent(context, UserInfoActivity::class.java)
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }
    }
}
