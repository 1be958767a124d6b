package adapters

/** A main-screen tab that loads its data the first time it is shown, not when created. */
interface LazyLoadable {
    fun onLazyLoad() {}

    /** Scrolls (or refreshes) the tab back to its top, e.g. when its tab is tapped again. */
    fun scrollToTop() {}
}
