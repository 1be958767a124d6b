// Stand-in for the Stars ad SDK (com.zj.ada, not served by any registry): notified before a loader's SDK is initialised.
package com.zj.ada;

public interface PreInitListener {
    void onPreInit();
}
