package adapters

/** A main-screen tab that loads its data the first time it is shown, not when created. */
interface LazyLoadable {
    fun onLazyLoad() {}
}
