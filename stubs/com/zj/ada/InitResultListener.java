// Stand-in for the Stars ad SDK (com.zj.ada, not served by any registry): the init callback.
package com.zj.ada;

public interface InitResultListener {
    void onSuccess();

    void onFail(AdError error);
}
