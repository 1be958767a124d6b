package viewmodel

/** Marks the activities that host view models (BaseVMActivity, ui.common.BaseActivity). */
interface ViewModelHost
