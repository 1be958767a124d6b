package callback;

import android.view.View;

/**
 * The click listener data binding generates for a layout's android:onClick expressions: it hands
 * each click to the binding with the id of the expression that was clicked.
 */
public final class ClickDispatcher implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public ClickDispatcher(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
