/*
 * Builds the spinner adapter that lists the job workflow types a user can pick, choosing them by
 * the company type stored in preferences. Legacy company types get fixed titles and icon ids. The
 * two template-based types read workflow templates from the local database, sort them by their
 * order field and record each name's server id. Call buildSpinnerAdapter before
 * getLegacyCreateJob, because that flag and the name-to-id map are only set while the adapter is
 * built.
 */
package com.qualaza.mmw.ui.custom;

import android.content.Context;
import android.util.Log;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.database.adaptors.WorkflowTemplateAdaptor;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplate;
import com.qualaza.mmw.ui.custom.mmwspinner.MMWSpinnerAdapter;
import com.qualaza.mmw.utils.workflow.IconUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class WorkflowTypeSpinner {

    /******************************
     * Variables
     *******************************/
    private final String TAG = "WorkflowTypeSpinner";
    private Context mContext;
    private Boolean mLegacyCreateJob;
    private WorkflowTemplateAdaptor workflowTemplateAdaptor;
    /**
     * Maps each listed template name to its server id; for a repeated name, the id put last wins.
     */
    private HashMap<String, Integer> templateIds = new HashMap<>();
    /**
     * When true, the template named mWorkflowType is put first, ahead of the sorted list.
     */
    private Boolean mSetTopWorkflowType = false;
    private String mWorkflowType;

    /******************************
     * Constructors
     *******************************/
    public WorkflowTypeSpinner(Context context) {
        mContext = context;
    }

    public WorkflowTypeSpinner(Context context, Boolean setTopOptionWorkflowType, String workflowType) {
        mContext = context;
        mSetTopWorkflowType = setTopOptionWorkflowType;
        mWorkflowType = workflowType;
    }

    public MMWSpinnerAdapter buildSpinnerAdapter() {
        ArrayList<String> workflowTitles = new ArrayList<>();
        int[] icons = null;
        // Legacy company types use fixed icon ids (163 = Repair, 356 = PODC)
        switch(Integer.parseInt(Prefs.getString("company_type", "0"))) {
            case MMWCommon.COMPANY_TYPE_REPAIR:
                workflowTitles.add("Repair");

                // Icons hold one entry per title, in the same order as workflowTitles.
                icons = new int[]{163};
                mLegacyCreateJob = true;

                break;

            case MMWCommon.COMPANY_TYPE_PODC:
                workflowTitles.add("PODC");

                icons = new int[]{356};
                mLegacyCreateJob = true;

                break;

            case MMWCommon.COMPANY_TYPE_GAS_SAFE:
                workflowTitles.add("Repair");

                icons = new int[]{163};
                mLegacyCreateJob = true;
                break;

            case MMWCommon.COMPANY_TYPE_ANY:
                workflowTitles.add("Repair");
                workflowTitles.add("PODC");

                icons = new int[]{163, 356};
                mLegacyCreateJob = true;
                break;

            case MMWCommon.COMPANY_TYPE_14_2:
            case MMWCommon.COMPANY_TYPE_15_4:
                List<Integer> iconList = new ArrayList<>();

                // The adaptor is opened for the current user's templates before they are read.
                workflowTemplateAdaptor = new WorkflowTemplateAdaptor(mContext, DataModel.getInstance().getUsername());
                workflowTemplateAdaptor.open();

                ArrayList<WorkflowTemplate> workflowTemplates = workflowTemplateAdaptor.getAllWorkflowTemplates();
                // The chosen template is listed again by the sorted loop below, so it appears
                // twice. E.g. mWorkflowType "Install" with templates ordered Survey then Install
                // gives Install, Survey, Install.
                if(mSetTopWorkflowType) {
                    for(WorkflowTemplate workflowTemplate : workflowTemplates) {

                        // "Gas Safe" templates are never put at the top, and the loop below skips
                        // them as well.
                        if(workflowTemplate != null && workflowTemplate.getTemplateName().equals(mWorkflowType) && !workflowTemplate.getTemplateName().equals("Gas Safe")) {
                            templateIds.put(workflowTemplate.getTemplateName(), workflowTemplate.getServerId());

                            workflowTitles.add(workflowTemplate.getTemplateName());
                            iconList.add(IconUtils.getIconId(workflowTemplate.getTemplateIcon()));
                            break;
                        }

                    }
                }

                // Sorts ascending by template order; e.g. orders 3, 1, 2 become 1, 2, 3.
                Collections.sort(workflowTemplates, new Comparator<WorkflowTemplate>() {
                    @Override
                    public int compare(final WorkflowTemplate one, final WorkflowTemplate other) {
                        return one.getTemplateOrder() - other.getTemplateOrder();
                    }
                });

                for(WorkflowTemplate workflowTemplate : workflowTemplates) {
                    Log.d(TAG, "template " + workflowTemplate.getTemplateName());
                    if(workflowTemplate != null && !workflowTemplate.getTemplateName().equals("Gas Safe")) {
                        templateIds.put(workflowTemplate.getTemplateName(), workflowTemplate.getServerId());

                        workflowTitles.add(workflowTemplate.getTemplateName());
                        iconList.add(IconUtils.getIconId(workflowTemplate.getTemplateIcon()));
                    }
                }

                // The boxed icon list becomes the int array the adapter takes, still index-matched
                // to the titles.
                icons = buildIntArray(iconList);

                // False marks job creation as driven by templates rather than by the fixed legacy
                // types.
                mLegacyCreateJob = false;
                break;

        }

        return new MMWSpinnerAdapter(mContext, android.R.layout.simple_spinner_item, workflowTitles, icons);
    }

    /**************************************
     * Convenience Methods
     **************************************/
    // HashMap Keys (Templates IDs) are computed when creating the adapter
    public Boolean getLegacyCreateJob() { return mLegacyCreateJob; }
    /**
     * Unboxes the list into an array in iteration order; an empty list gives an empty array.
     */
    private int[] buildIntArray(List<Integer> integers) {
        int[] ints = new int[integers.size()];
        int i = 0;
        for (int n : integers) {
            ints[i++] = n;
        }
        return ints;
    }
}
