// Stand-in for the Stars ad SDK (com.zj.ada, not served by any registry): the loader behind a native ad (type only).
package com.zj.ada;

public class NativeAdLoader {
}
