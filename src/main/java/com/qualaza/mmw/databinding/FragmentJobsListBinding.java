/*
 * Binds the jobs list layout: inflate builds the tree from R.layout.fragment_jobs_list and passes
 * its root to bind. bind looks up five required children, fails on the first missing one, and
 * wraps them together with the root. The root RelativeLayout serves both as the private rootView
 * and as jobListFragment.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class FragmentJobsListBinding implements ViewBinding {
    public final FontAwesomeButton buttonContinue;
    /**
     * The root itself, the same object later returned by getRoot.
     */
    public final RelativeLayout jobListFragment;
    public final CustomButtonLayout1 layoutCustomButtons;
    public final ListView listJobs;
    public final ProgressBar progressBar;
    private final RelativeLayout rootView;
    public final TextView txtvwEmptyList;

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private FragmentJobsListBinding(RelativeLayout rootView, FontAwesomeButton buttonContinue, RelativeLayout jobListFragment, CustomButtonLayout1 layoutCustomButtons, ListView listJobs, ProgressBar progressBar, TextView txtvwEmptyList) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.jobListFragment = jobListFragment;
        this.layoutCustomButtons = layoutCustomButtons;
        this.listJobs = listJobs;
        this.progressBar = progressBar;
        this.txtvwEmptyList = txtvwEmptyList;
    }

    public static FragmentJobsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentJobsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, false is passed so inflate returns the layout root, and the
        // optional attach happens by hand afterwards.
        View root = inflater.inflate(R.layout.fragment_jobs_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the job preview binding, the first child lookup comes before the root cast. So a
     * missing button_continue throws the missing-view error even when the root has the wrong type.
     */
    public static FragmentJobsListBinding bind(View rootView) {
        int id = R.id.button_continue;
        FontAwesomeButton buttonContinue = (FontAwesomeButton) rootView.findViewById(R.id.button_continue);
        if (buttonContinue != null) {
            // The root is cast only after button_continue is found. A root that is not a
            // RelativeLayout throws ClassCastException at this point.
            RelativeLayout jobListFragment = (RelativeLayout) rootView;
            id = R.id.layout_custom_buttons;
            CustomButtonLayout1 layoutCustomButtons = (CustomButtonLayout1) rootView.findViewById(R.id.layout_custom_buttons);
            if (layoutCustomButtons != null) {
                id = R.id.list_jobs;
                ListView listJobs = (ListView) rootView.findViewById(R.id.list_jobs);
                if (listJobs != null) {
                    // progressBar is the same id used by FragmentMessageCenterBinding. Each
                    // binding searches only its own tree, so the shared id does not cause a
                    // conflict.
                    id = R.id.progressBar;
                    ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
                    if (progressBar != null) {
                        id = R.id.txtvw_empty_list;
                        TextView txtvwEmptyList = (TextView) rootView.findViewById(R.id.txtvw_empty_list);
                        if (txtvwEmptyList != null) {
                            // Casting rootView again gives the same object as jobListFragment, so
                            // getRoot and jobListFragment return one view.
                            return new FragmentJobsListBinding((RelativeLayout) rootView, buttonContinue, jobListFragment, layoutCustomButtons, listJobs, progressBar, txtvwEmptyList);
                        }
                    }
                }
            }
        }
        // Only reached after a failed lookup, with id still holding the id that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
