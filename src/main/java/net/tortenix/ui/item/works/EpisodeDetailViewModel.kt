package net.tortenix.ui.item.works

import net.tortenix.base.BaseViewModel

/**
 * 章节详情页视图模型。
 */
class EpisodeDetailViewModel : BaseViewModel()
