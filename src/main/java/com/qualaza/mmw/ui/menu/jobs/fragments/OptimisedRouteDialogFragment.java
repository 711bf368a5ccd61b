/*
 * Offers a two-item dialog of route options and passes the choice to a listener: index 0 calls
 * onOptimise and index 1 calls onMap. The listener is the one given to newInstance, else a target
 * fragment, else the hosting activity, and a tap when none of these applies does nothing.
 */
package com.qualaza.mmw.ui.menu.jobs.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.qualaza.mmw.R;

public class OptimisedRouteDialogFragment extends DialogFragment {
    /**
     * A static copy of the latest listener, shared by all instances; onDetach clears it only while
     * it still holds this instance's listener, so a newer dialog's listener is kept.
     */
    public static OptListener mListener;

    private OptListener mInstanceListener;

    public static OptimisedRouteDialogFragment
            newInstance(OptListener listener) {
        OptimisedRouteDialogFragment frag = new OptimisedRouteDialogFragment();
        frag.mInstanceListener = listener;
        mListener = listener;
        return frag;
    }

    /**
     * Resolved on each click rather than cached, so once onDetach has cleared the instance
     * listener, the target fragment or activity is used.
     */
    private OptListener resolveListener() {
        if (mInstanceListener != null) return mInstanceListener;
        if (getTargetFragment() instanceof OptListener) return (OptListener) getTargetFragment();
        if (getActivity() instanceof OptListener) return (OptListener) getActivity();
        return null;
    }

    @Override
    public void onDetach() {
        if (mListener == mInstanceListener) mListener = null;
        mInstanceListener = null;
        super.onDetach();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Optimising options")
                .setItems(R.array.optimise_options_array, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        OptListener listener = resolveListener();
                        if (listener == null) return;
                        // Indices follow the order of the string array; any other index is
                        // ignored.
                        switch (which){
                            case 0:
                                listener.onOptimise();
                                break;
                            case 1:
                                //do open map fragment
                                listener.onMap();
                                break;
                        }
                    }
                })
                .create();
    }

    public interface OptListener {
        void onMap();
        void onOptimise();
    }

    @Override
    public void onDestroyView() {
        // For a retained instance, clearing the dismiss message keeps the dialog from sending its
        // dismiss message when its view is destroyed.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

}
