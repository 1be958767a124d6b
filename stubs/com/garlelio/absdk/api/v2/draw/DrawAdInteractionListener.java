// Stand-in for the GarleLio SDK's DrawAdInteractionListener (not served by any registry).
package com.garlelio.absdk.api.v2.draw;

import android.view.View;

public interface DrawAdInteractionListener {
    void onDrawAdClick();

    void onDrawAdClose();

    void onDrawAdRenderFailed(int code, String message);

    void onDrawAdRenderSuccess(View view);

    void onDrawAdShow();
}
