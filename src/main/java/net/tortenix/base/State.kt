package net.tortenix.base

/**
 * Base of the screen state holders (LauncherHolder, MainState, TabHomeHolder): a view model whose
 * fields are the screen's LiveData.
 */
open class State : BaseViewModel()
