/*
 * Adapts one callback interface to Android click handling. Each instance carries a fixed source ID
 * and forwards every click, with that ID and the clicked view, to the shared Listener, so one
 * receiver can handle many views.
 */
package com.qualaza.mmw.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener{
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
