/*
 * Shows a fixed completion screen whose only button finishes the activity.
 */
package net.tortenix.ui.discovery.secondhand

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import kotlin.jvm.JvmStatic
import net.tortenix.databinding.ActivityResaleCompleteBinding
import net.tortenix.ui.common.BaseActivity

class ResaleCompleteActivity : BaseActivity() {
    lateinit var binding: ActivityResaleCompleteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResaleCompleteBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        binding.complete.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(v: View) {
        finish()
    }

    companion object {
        /**
         * Callers need only a Context, and no extras are passed, so the screen takes no input.
         */
        @JvmStatic fun start(context: Context) {
            val intent = Intent(context, ResaleCompleteActivity::class.java)
            context.startActivity(intent)
        }
    }
}
