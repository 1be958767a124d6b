/*
 * Waits for the container's first layout pass before initializing the home tab. It then checks
 * that the lifecycle and views are still the ones it was made for, runs view setup and
 * click-listener setup, starts an automatic refresh and registers the push alias, in that order.
 */
package net.tortenix.ui.home

import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import net.tortenix.databinding.FragmentTabHomeBinding
import net.tortenix.databinding.FragmentTabHomeContrainBinding

class TabHomeLayoutListener(
    private val owner: LifecycleOwner,
    private val fragment: TabHomeFragment,
    private val layout: LinearLayout,
    private val containerBinding: FragmentTabHomeContrainBinding
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // The listener removes itself first, so it fires only once, even when a check below
        // returns early.
        view.removeOnLayoutChangeListener(this)
        // A lifecycle that has dropped below CREATED means the owner is destroyed, so no setup
        // runs.
        if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return
        // Only continue if the fragment still shows the layout and binding this listener was made for
        val b: FragmentTabHomeBinding = fragment.bindingContainer
        if (b.content !== layout) return
        val currentBinding = fragment.binding
        if (currentBinding !== containerBinding) return
        fragment.invokeSetupViews()
        fragment.invokeSetupClickListeners()
        // Setup runs before this call, so the automatic refresh starts on views that are already
        // configured.
        containerBinding.refreshLayout.autoRefresh(0, 1, 0f, true)
        fragment.invokeRegisterPushAlias()
    }
}
