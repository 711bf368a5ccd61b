/*
 * setupUI does all the work in one pass. It takes the vehicle id from preferences, reads that
 * vehicle's check report file as XML into VehicleCheckDetails, and then either shows a no-check
 * message or fills the summary fields and a read-only list of question rows. VCQuestionListAdapter
 * builds the rows, but each row is added to viewVCQuestionList with addView instead of the adapter
 * being set on a list.
 */
package com.qualaza.mmw.ui.menu;

import android.os.Bundle;
import android.view.View;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.databinding.VcQuestionListItemBinding;
import com.qualaza.mmw.databinding.ViewVehicleChecksBinding;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.VehicleCheckDetails;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.VehicleCheckDetailsCheck;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.VehicleCheckDetailsDetail;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.ui.adapter.VCQuestionListAdapter;
import com.qualaza.mmw.utils.XMLUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;

/**
 * Shows today's vehicle check of the vehicle in use (home menu "View VC"): when it was done, the
 * fuel level and mileage, the defect notes and the answer to each check question. The check is
 * the report saved at sign in or at check out.
 */
public class ViewVehicleChecksActivity extends MMWActivity {

    private ViewVehicleChecksBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ViewVehicleChecksBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setupUI();
    }

    @Override
    protected void setupUI() {
        String vehicleId = Prefs.getString("VEHICLE_ID", "");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.menu_view_vc));
            getSupportActionBar().setSubtitle(vehicleId);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        VehicleCheckDetails details = null;
        // Without a vehicle id no file is read. A missing or unreadable file is treated the same
        // as having no check.
        if (!vehicleId.equals("")) {
            File report = MMWFile.getVehicleChecksReportFile(this, vehicleId);
            try {
                details = (VehicleCheckDetails) XMLUtils.readXML(VehicleCheckDetails.class, report, this);
            } catch (Exception e) {
                details = null;
            }
        }

        // A report without its detail section also counts as no check, and both the table and the
        // question list are hidden.
        if (details == null || details.getVehicleDetail() == null) {
            mBinding.viewVCDateTitle.setText("No vehicle check");
            mBinding.viewVCDate.setText(vehicleId.equals("") ? "No vehicle is checked out" : "There is no check for " + vehicleId + " today");
            mBinding.viewVCTable.setVisibility(View.GONE);
            mBinding.viewVCQuestionList.setVisibility(View.GONE);
            return;
        }

        VehicleCheckDetailsDetail detail = details.getVehicleDetail();
        mBinding.viewVCDateTitle.setText("Checked");
        // The check timestamp is used first, then the vehicle date, and otherwise the field is
        // left blank.
        mBinding.viewVCDate.setText(detail.getTimestamp() != null ? detail.getTimestamp()
                : detail.getVehicleDate() != null ? detail.getVehicleDate() : "");
        mBinding.viewVCFuelLevel.setText(detail.getFuelLevel() == null ? "" : detail.getFuelLevel());
        // A start mileage of 0 falls back to the end mileage. For example, start 0 and end 45210
        // shows 45210; when both are 0, it shows 0.
        mBinding.viewVCMileage.setText(String.valueOf(detail.getStartMileage() != 0 ? detail.getStartMileage() : detail.getEndMileage()));
        mBinding.viewVCNotes.setText(detail.getDefectNotes() == null ? "" : detail.getDefectNotes());

        VCQuestionListAdapter adapter = new VCQuestionListAdapter(this, R.layout.vc_question_list_item);
        adapter.addAll(details.getVehicleChecks());
        boolean useNa = Prefs.getBoolean("VEHICLE_QUESTION_CHECK_NA", false);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null makes the adapter build a new row view for each question, and that view
            // is then kept in the container.
            View rowView = adapter.getView(i, null, mBinding.viewVCQuestionList);
            VehicleCheckDetailsCheck check = adapter.getItem(i);
            VcQuestionListItemBinding row = VcQuestionListItemBinding.bind(rowView);
            // The answers are shown, not changed.
            row.VCQuestionYes.setClickable(false);
            row.VCQuestionNo.setClickable(false);
            row.VCQuestionNa.setClickable(false);
            row.VCQuestionNa.setVisibility(useNa ? View.VISIBLE : View.GONE);
            // At most one box is ticked, in the order Yes, then No, then N/A. For example, yes N,
            // no Y and na Y ticks only No. N/A is ticked only when that option is switched on.
            row.VCQuestionYes.setChecked("Y".equals(check.getYes()));
            row.VCQuestionNo.setChecked(!"Y".equals(check.getYes()) && "Y".equals(check.getNo()));
            row.VCQuestionNa.setChecked(useNa && !"Y".equals(check.getYes()) && !"Y".equals(check.getNo()) && "Y".equals(check.getNa()));
            mBinding.viewVCQuestionList.addView(rowView);
        }
        mBinding.viewVCQuestionList.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
