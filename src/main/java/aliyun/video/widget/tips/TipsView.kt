package aliyun.video.widget.tips

/** The player's tip overlay (errors, replay, network prompts); only its click listener is used. */
class TipsView {
    interface OnTipClickListener {
        fun onContinueClick()
        fun onStopClick()
        fun onRetryClick(errorCode: Int)
        fun onReplayClick()
        fun onRefreshClick()
        fun onExit()
    }
}
