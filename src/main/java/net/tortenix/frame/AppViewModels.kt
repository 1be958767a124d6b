package net.tortenix.frame

import androidx.lifecycle.ViewModelProvider

/** The one AppViewModel of the process, kept in App's ViewModelStore. */
@get:JvmName("appViewModelValue")
val appViewModel: AppViewModel get() = ViewModelProvider(App.instance)[AppViewModel::class.java]

fun getAppViewModel(): AppViewModel = appViewModel
