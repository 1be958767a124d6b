/*
 * Saves the given position under the recommend_page preference key whenever it is invoked.
 */
package net.tortenix.ui.hobby

import net.tortenix.prefs.Prefs

internal object RecommendPageSaver : (Int) -> Unit {

    override fun invoke(position: Int) {
        Prefs.setInt("recommend_page", position)
    }
}
