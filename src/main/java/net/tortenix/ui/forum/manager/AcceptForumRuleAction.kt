/*
 * Invoking this function object stores the forum-rule acceptance flag as true in preferences.
 */
package net.tortenix.ui.forum.manager

import net.tortenix.prefs.Prefs

object AcceptForumRuleAction : () -> Unit {
    override fun invoke() = acceptRule()

    private fun acceptRule() {
        Prefs.setBoolean("accept_forum_rule", true)
    }
}
