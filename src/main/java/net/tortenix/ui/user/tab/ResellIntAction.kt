/*
 * Forwards the integer it receives, unchanged, to the fragment's openResale.
 */
package net.tortenix.ui.user.tab

class ResellIntAction(
    private val fragment: TabUserFragment
) : Function1<Int, Unit> {

    override fun invoke(i: Int) {
        fragment.openResale(i)
    }
}
