/*
 * Returns the activity's view-model store on each call, so view-models live in that activity's
 * store.
 */
package net.tortenix.ui.item.works.quarter

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) {
    operator fun invoke(): ViewModelStore = activity.viewModelStore
}
