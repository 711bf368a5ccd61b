/*
 * Binds the job preview layout so callers get typed references to its views instead of doing their
 * own lookups. Either inflate overload builds the tree from R.layout.fragment_job_preview and
 * hands its root to bind. bind casts the root, looks up 27 children by id, casts each to its
 * widget type and stops at the first one that is missing. Only when every lookup succeeds does it
 * call the private constructor, which just stores the references. The root RelativeLayout is held
 * privately for getRoot and is also exposed as jobListFragment, so both name one object.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.github.chuross.library.ExpandableLayout;
import com.qualaza.mmw.R;

/**
 * Immutable holder: every field is final and set once by the constructor. A binding stays tied to
 * the view tree it was built from; a fresh tree needs a fresh bind.
 */
public final class FragmentJobPreviewBinding implements ViewBinding {
    /**
     * The same object as rootView: bind casts the root once and passes it for both constructor
     * arguments.
     */
    public final RelativeLayout jobListFragment;
    public final LinearLayout lytAddressBasicDetails;
    public final RelativeLayout lytBasicDetails;
    public final LinearLayout lytBonusShift;
    public final LinearLayout lytContacts;
    public final RelativeLayout lytExtraDetails;
    public final LinearLayout lytJobDetails;
    /**
     * ExpandableLayout comes from the com.github.chuross.library dependency, not the Android
     * framework, so expanding and collapsing go through that library's API.
     */
    public final ExpandableLayout lytJobDetailsExpand;
    public final LinearLayout lytJobDetailsOverall;
    public final LinearLayout lytJobExtraDetails;
    public final ExpandableLayout lytJobExtraDetailsExpand;
    public final LinearLayout lytJobExtraDetailsOverall;
    /**
     * The third ExpandableLayout in this layout. bind treats it as required like the other two, so
     * a layout without it makes bind throw.
     */
    public final ExpandableLayout lytMoreContactsList;
    public final RelativeLayout lytSpecialInstructions;
    /**
     * Kept private so the root is reached only through getRoot, as the ViewBinding interface
     * expects.
     */
    private final RelativeLayout rootView;
    public final TextView txtBasicDetails;
    public final TextView txtBonusShift;
    public final TextView txtContactsTitle;
    public final TextView txtExpandJobDetails;
    public final TextView txtExpandJobExtraDetails;
    public final TextView txtExtraDetails;
    public final TextView txtMoreContactsClose;
    public final TextView txtMoreContactsOpen;
    public final TextView txtSpecialInsTitle;
    /**
     * Declared as a WebView, not a TextView, so its content has to be supplied through WebView
     * loading calls rather than setText.
     */
    public final WebView txtSpecialInstructions;
    public final RelativeLayout viewFirstContact;
    public final RelativeLayout viewJobCustomDetails;
    public final RelativeLayout viewJobDetails;
    public final LinearLayout viewMoreContacts;

    /**
     * The return type is narrowed from ViewBinding's View to RelativeLayout, so callers can use
     * layout-specific methods on the root without casting.
     */
    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so instances come only from bind, which has already null-checked and cast every
     * argument. The constructor itself validates nothing and only copies references.
     */
    private FragmentJobPreviewBinding(RelativeLayout rootView, RelativeLayout jobListFragment, LinearLayout lytAddressBasicDetails, RelativeLayout lytBasicDetails, LinearLayout lytBonusShift, LinearLayout lytContacts, RelativeLayout lytExtraDetails, LinearLayout lytJobDetails, ExpandableLayout lytJobDetailsExpand, LinearLayout lytJobDetailsOverall, LinearLayout lytJobExtraDetails, ExpandableLayout lytJobExtraDetailsExpand, LinearLayout lytJobExtraDetailsOverall, ExpandableLayout lytMoreContactsList, RelativeLayout lytSpecialInstructions, TextView txtBasicDetails, TextView txtBonusShift, TextView txtContactsTitle, TextView txtExpandJobDetails, TextView txtExpandJobExtraDetails, TextView txtExtraDetails, TextView txtMoreContactsClose, TextView txtMoreContactsOpen, TextView txtSpecialInsTitle, WebView txtSpecialInstructions, RelativeLayout viewFirstContact, RelativeLayout viewJobCustomDetails, RelativeLayout viewJobDetails, LinearLayout viewMoreContacts) {
        this.rootView = rootView;
        this.jobListFragment = jobListFragment;
        this.lytAddressBasicDetails = lytAddressBasicDetails;
        this.lytBasicDetails = lytBasicDetails;
        this.lytBonusShift = lytBonusShift;
        this.lytContacts = lytContacts;
        this.lytExtraDetails = lytExtraDetails;
        this.lytJobDetails = lytJobDetails;
        this.lytJobDetailsExpand = lytJobDetailsExpand;
        this.lytJobDetailsOverall = lytJobDetailsOverall;
        this.lytJobExtraDetails = lytJobExtraDetails;
        this.lytJobExtraDetailsExpand = lytJobExtraDetailsExpand;
        this.lytJobExtraDetailsOverall = lytJobExtraDetailsOverall;
        this.lytMoreContactsList = lytMoreContactsList;
        this.lytSpecialInstructions = lytSpecialInstructions;
        this.txtBasicDetails = txtBasicDetails;
        this.txtBonusShift = txtBonusShift;
        this.txtContactsTitle = txtContactsTitle;
        this.txtExpandJobDetails = txtExpandJobDetails;
        this.txtExpandJobExtraDetails = txtExpandJobExtraDetails;
        this.txtExtraDetails = txtExtraDetails;
        this.txtMoreContactsClose = txtMoreContactsClose;
        this.txtMoreContactsOpen = txtMoreContactsOpen;
        this.txtSpecialInsTitle = txtSpecialInsTitle;
        this.txtSpecialInstructions = txtSpecialInstructions;
        this.viewFirstContact = viewFirstContact;
        this.viewJobCustomDetails = viewJobCustomDetails;
        this.viewJobDetails = viewJobDetails;
        this.viewMoreContacts = viewMoreContacts;
    }

    /**
     * Inflates with no parent, so the root's own layout_width and layout_height attributes get no
     * LayoutParams until the root is later added to a container.
     */
    public static FragmentJobPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because parent.addView is called on it
     * and a null parent throws NullPointerException.
     */
    public static FragmentJobPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so it returns the inflated root itself rather than
        // parent. A non-null parent is still used to build LayoutParams for the root. Attaching is
        // done by hand below so that bind receives the layout root.
        View root = inflater.inflate(R.layout.fragment_job_preview, parent, false);
        if (attachToParent) {
            // addView appends the root after any children the parent already has.
            parent.addView(root);
        }
        // bind searches only within root, so attaching first or not gives the same binding.
        return bind(root);
    }

    /**
     * Accepts a root inflated elsewhere, as long as it comes from this layout. findViewById
     * searches the root and all its descendants. The nested ifs mean that the first null result
     * skips every later lookup and drops through to the throw at the end.
     */
    public static FragmentJobPreviewBinding bind(View rootView) {
        // The root is cast before any lookup, so a root that is not a RelativeLayout throws
        // ClassCastException rather than the missing-view error.
        RelativeLayout jobListFragment = (RelativeLayout) rootView;
        // id always holds the id of the lookup in progress: each step overwrites it just before
        // calling findViewById. After a failed lookup it therefore still names the absent view for
        // the error message.
        int id = R.id.lyt_address_basic_details;
        // Each result is cast to its expected class. A view with the right id but a different
        // class throws ClassCastException here rather than reaching the missing-view path.
        LinearLayout lytAddressBasicDetails = (LinearLayout) rootView.findViewById(R.id.lyt_address_basic_details);
        if (lytAddressBasicDetails != null) {
            id = R.id.lyt_basic_details;
            RelativeLayout lytBasicDetails = (RelativeLayout) rootView.findViewById(R.id.lyt_basic_details);
            if (lytBasicDetails != null) {
                id = R.id.lyt_bonus_shift;
                LinearLayout lytBonusShift = (LinearLayout) rootView.findViewById(R.id.lyt_bonus_shift);
                if (lytBonusShift != null) {
                    id = R.id.lyt_contacts;
                    // Example: if lyt_contacts is absent, the first three lookups pass and id is
                    // set to R.id.lyt_contacts. findViewById then returns null and this if fails,
                    // so control leaves every enclosing block. The throw then names lyt_contacts,
                    // and none of the later views are looked up.
                    LinearLayout lytContacts = (LinearLayout) rootView.findViewById(R.id.lyt_contacts);
                    if (lytContacts != null) {
                        id = R.id.lyt_extra_details;
                        RelativeLayout lytExtraDetails = (RelativeLayout) rootView.findViewById(R.id.lyt_extra_details);
                        if (lytExtraDetails != null) {
                            id = R.id.lyt_job_details;
                            LinearLayout lytJobDetails = (LinearLayout) rootView.findViewById(R.id.lyt_job_details);
                            if (lytJobDetails != null) {
                                id = R.id.lyt_job_details_expand;
                                // The view with this id must be the chuross ExpandableLayout or a
                                // subclass of it; any other class fails the cast.
                                ExpandableLayout lytJobDetailsExpand = (ExpandableLayout) rootView.findViewById(R.id.lyt_job_details_expand);
                                if (lytJobDetailsExpand != null) {
                                    id = R.id.lyt_job_details_overall;
                                    LinearLayout lytJobDetailsOverall = (LinearLayout) rootView.findViewById(R.id.lyt_job_details_overall);
                                    if (lytJobDetailsOverall != null) {
                                        id = R.id.lyt_job_extra_details;
                                        LinearLayout lytJobExtraDetails = (LinearLayout) rootView.findViewById(R.id.lyt_job_extra_details);
                                        if (lytJobExtraDetails != null) {
                                            id = R.id.lyt_job_extra_details_expand;
                                            ExpandableLayout lytJobExtraDetailsExpand = (ExpandableLayout) rootView.findViewById(R.id.lyt_job_extra_details_expand);
                                            if (lytJobExtraDetailsExpand != null) {
                                                id = R.id.lyt_job_extra_details_overall;
                                                LinearLayout lytJobExtraDetailsOverall = (LinearLayout) rootView.findViewById(R.id.lyt_job_extra_details_overall);
                                                if (lytJobExtraDetailsOverall != null) {
                                                    id = R.id.lyt_more_contacts_list;
                                                    ExpandableLayout lytMoreContactsList = (ExpandableLayout) rootView.findViewById(R.id.lyt_more_contacts_list);
                                                    if (lytMoreContactsList != null) {
                                                        id = R.id.lyt_special_instructions;
                                                        // lyt_special_instructions is required even when
                                                        // there are no instructions to show; hiding it is
                                                        // left to callers, since bind demands that it exist.
                                                        RelativeLayout lytSpecialInstructions = (RelativeLayout) rootView.findViewById(R.id.lyt_special_instructions);
                                                        if (lytSpecialInstructions != null) {
                                                            id = R.id.txt_basic_details;
                                                            TextView txtBasicDetails = (TextView) rootView.findViewById(R.id.txt_basic_details);
                                                            if (txtBasicDetails != null) {
                                                                id = R.id.txt_bonus_shift;
                                                                TextView txtBonusShift = (TextView) rootView.findViewById(R.id.txt_bonus_shift);
                                                                if (txtBonusShift != null) {
                                                                    id = R.id.txt_contacts_title;
                                                                    TextView txtContactsTitle = (TextView) rootView.findViewById(R.id.txt_contacts_title);
                                                                    if (txtContactsTitle != null) {
                                                                        id = R.id.txt_expand_job_details;
                                                                        TextView txtExpandJobDetails = (TextView) rootView.findViewById(R.id.txt_expand_job_details);
                                                                        if (txtExpandJobDetails != null) {
                                                                            id = R.id.txt_expand_job_extra_details;
                                                                            TextView txtExpandJobExtraDetails = (TextView) rootView.findViewById(R.id.txt_expand_job_extra_details);
                                                                            if (txtExpandJobExtraDetails != null) {
                                                                                id = R.id.txt_extra_details;
                                                                                TextView txtExtraDetails = (TextView) rootView.findViewById(R.id.txt_extra_details);
                                                                                if (txtExtraDetails != null) {
                                                                                    id = R.id.txt_more_contacts_close;
                                                                                    TextView txtMoreContactsClose = (TextView) rootView.findViewById(R.id.txt_more_contacts_close);
                                                                                    if (txtMoreContactsClose != null) {
                                                                                        id = R.id.txt_more_contacts_open;
                                                                                        TextView txtMoreContactsOpen = (TextView) rootView.findViewById(R.id.txt_more_contacts_open);
                                                                                        if (txtMoreContactsOpen != null) {
                                                                                            id = R.id.txt_special_ins_title;
                                                                                            TextView txtSpecialInsTitle = (TextView) rootView.findViewById(R.id.txt_special_ins_title);
                                                                                            if (txtSpecialInsTitle != null) {
                                                                                                id = R.id.txt_special_instructions;
                                                                                                // This id must belong to a real WebView in the
                                                                                                // layout, because the cast is to WebView.
                                                                                                WebView txtSpecialInstructions = (WebView) rootView.findViewById(R.id.txt_special_instructions);
                                                                                                if (txtSpecialInstructions != null) {
                                                                                                    id = R.id.view_first_contact;
                                                                                                    RelativeLayout viewFirstContact = (RelativeLayout) rootView.findViewById(R.id.view_first_contact);
                                                                                                    if (viewFirstContact != null) {
                                                                                                        id = R.id.view_job_custom_details;
                                                                                                        RelativeLayout viewJobCustomDetails = (RelativeLayout) rootView.findViewById(R.id.view_job_custom_details);
                                                                                                        if (viewJobCustomDetails != null) {
                                                                                                            id = R.id.view_job_details;
                                                                                                            RelativeLayout viewJobDetails = (RelativeLayout) rootView.findViewById(R.id.view_job_details);
                                                                                                            if (viewJobDetails != null) {
                                                                                                                id = R.id.view_more_contacts;
                                                                                                                // The last required lookup: reaching this point
                                                                                                                // means every earlier view was found and cast.
                                                                                                                LinearLayout viewMoreContacts = (LinearLayout) rootView.findViewById(R.id.view_more_contacts);
                                                                                                                if (viewMoreContacts != null) {
                                                                                                                    // jobListFragment is passed twice, filling both
                                                                                                                    // rootView and the public jobListFragment field with
                                                                                                                    // the same object.
                                                                                                                    return new FragmentJobPreviewBinding(jobListFragment, jobListFragment, lytAddressBasicDetails, lytBasicDetails, lytBonusShift, lytContacts, lytExtraDetails, lytJobDetails, lytJobDetailsExpand, lytJobDetailsOverall, lytJobExtraDetails, lytJobExtraDetailsExpand, lytJobExtraDetailsOverall, lytMoreContactsList, lytSpecialInstructions, txtBasicDetails, txtBonusShift, txtContactsTitle, txtExpandJobDetails, txtExpandJobExtraDetails, txtExtraDetails, txtMoreContactsClose, txtMoreContactsOpen, txtSpecialInsTitle, txtSpecialInstructions, viewFirstContact, viewJobCustomDetails, viewJobDetails, viewMoreContacts);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, because the single success path returns above.
        // getResourceName turns the numeric id into a name of the form package:type/entry, so the
        // message shows something readable rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException is unchecked, so callers of bind and inflate declare nothing.
        // The layout and this binding must keep the same required ids, or binding fails at
        // runtime.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
