// Stand-in for the GarleLio SDK's DrawAdVideoListener (not served by any registry).
package com.garlelio.absdk.api.v2.draw;

public interface DrawAdVideoListener {
    void onVideoComplete();

    void onVideoError(int code, String message);

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();
}
