/*
 * Shows the post-signup screen built from the signup response passed in the "data" argument, with
 * a choice to go home or to set a password. The parsed JSON only gates the buttons: while result
 * is null, both do nothing. Back presses are redirected to MainActivity, and going home first
 * stores protocol acceptance and starts an asynchronous r18 settings request.
 */
package net.tortenix.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import net.tortenix.R
import net.tortenix.databinding.FragmentRegisterSuccessBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.MainActivity
import net.tortenix.ui.setting.security.ChangePasswordActivity
import net.tortenix.web.ApiClient
import org.json.JSONException
import org.json.JSONObject

class RegisterSuccessFragment : BaseFragment() {
    private lateinit var binding: FragmentRegisterSuccessBinding
    /**
     * Stays null when the argument is missing, empty or not valid JSON.
     */
    var result: JSONObject? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegisterSuccessBinding.inflate(inflater, null, false)
        initViews()

        val activity = getActivity()
        if (activity != null) {
            activity.setTitle(getString(R.string.title_register_success))
        }

        val args = getArguments()
        if (args != null) {
            val data = args.getString("data")
            if (data != null && data.isNotEmpty()) {
                try {
                    result = JSONObject(data)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // Tied to this fragment's lifecycle, the callback replaces normal back navigation with
        // launching MainActivity and finishing the current activity.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                startActivity(Intent(requireActivity(), MainActivity::class.java))
                requireActivity().finish()
            }
        })
        return binding.getRoot()
    }

    private fun initViews() {
        binding.goHome.setOnClickListener(View.OnClickListener { v: View? ->
            if (result != null) {
                try {
                    Prefs.setBoolean("accept_protocol", true)
                    // The request is not awaited; its callback can run after this activity has
                    // finished.
                    fetchR18Settings()
                    startActivity(Intent(activity, MainActivity::class.java))
                    if (getActivity() != null) getActivity()!!.finish()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })

        binding.goSetPassword.setOnClickListener(View.OnClickListener { v: View? ->
            if (result != null) {
                val activity = getActivity()
                if (activity != null) {
                    ChangePasswordActivity.start(activity, false, true)
                    activity.finish()
                }
            }
        })
    }

    private fun fetchR18Settings() {
        // Stores r18Level and showType only on success, but writes the current time under the
        // third key whatever the result.
        ApiClient.postAsync("api/user/r18", null) { result ->
            if (result.isSuccess()) {
                Prefs.setInt("kgRbD122QCfW", result.getIntChain("r18", "r18Level").toInt())
                Prefs.setString("F76a22kZ3idw", result.getStringChain("r18", "showType"), false)
            }
            Prefs.setLong("0mbwX9j4rlUL", System.currentTimeMillis())
        }
    }
}
