// Stand-in for the Aliyun Player SDK's IPlayer (com.aliyun.player, not served by Maven Central): only the
// listener type the app implements.
package com.aliyun.player;

public interface IPlayer {

    interface OnCompletionListener {
        void onCompletion();
    }
}
