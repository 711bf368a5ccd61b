package com.qualaza.mmw.ui.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.databinding.VehicleChecksMileageBinding;
import com.qualaza.mmw.tasks.CheckInVehicleTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.VehicleCheckInResult;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.InternetUtils;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Checks the vehicle in use back in, with its end mileage and fuel level (home menu, and sign out
 * when the company does not use check forms; request 2035). A successful check in clears the
 * vehicle from the device and returns result 2035 with "checkedIn"=true and "checkType".
 */
public class VehicleCheckInActivity extends MMWActivity implements AsyncTaskCompleteListener<VehicleCheckInResult> {

    private VehicleChecksMileageBinding mBinding;
    private boolean mSending = false;
    private int mMileage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = VehicleChecksMileageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setupUI();
    }

    @Override
    protected void setupUI() {
        String vehicleId = Prefs.getString("VEHICLE_ID", "");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.action_check_in_vehicle));
            getSupportActionBar().setSubtitle(vehicleId);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ArrayAdapter<CharSequence> fuelAdapter = ArrayAdapter.createFromResource(this, R.array.array_vehicle_checks_fuel_amount, android.R.layout.simple_spinner_item);
        fuelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBinding.spinnerVehicleChecksFuel.setAdapter(fuelAdapter);
        mBinding.labelVehicleChecksFuel.setText("Fuel level");
        mBinding.labelVehicleChecksMileage.setText("End mileage (last recorded " + Prefs.getInt("LAST_MILEAGE", 0) + ")");
        mBinding.textVehicleChecksMileage.setHint("Mileage");
        mBinding.buttonVehicleChecksMileageContinue.setText(getString(R.string.action_check_in_vehicle));

        if (vehicleId.equals("")) {
            mBinding.labelVehicleChecksMileage.setText("No vehicle is checked out on this device");
            mBinding.spinnerVehicleChecksFuel.setVisibility(View.GONE);
            mBinding.textVehicleChecksMileage.setVisibility(View.GONE);
            mBinding.labelVehicleChecksFuel.setVisibility(View.GONE);
            mBinding.buttonVehicleChecksMileageContinue.setText("Continue");
            mBinding.buttonVehicleChecksMileageContinue.setOnClickListener(v -> returnCheckedIn());
            return;
        }
        mBinding.buttonVehicleChecksMileageContinue.setOnClickListener(v -> onContinueClicked());
    }

    private void onContinueClicked() {
        if (mSending) {
            return;
        }
        String mileageText = mBinding.textVehicleChecksMileage.getText().toString().trim();
        if (mileageText.equals("")) {
            DialogUtils.alertErrorDialog(getString(R.string.message_vehicle_checks_mileage) + " " + Prefs.getInt("LAST_MILEAGE", 0), this);
            return;
        }
        try {
            mMileage = Integer.parseInt(mileageText);
        } catch (NumberFormatException e) {
            DialogUtils.alertErrorDialog(getString(R.string.message_vehicle_checks_mileage) + " " + Prefs.getInt("LAST_MILEAGE", 0), this);
            return;
        }
        if (!Prefs.getBoolean("SKIP_MILEAGE_VALIDATION", false) && mMileage < Prefs.getInt("LAST_MILEAGE", 0)) {
            DialogUtils.alertErrorDialog(getString(R.string.message_vehicle_checks_mileage_error) + " " + Prefs.getInt("LAST_MILEAGE", 0), this);
            return;
        }
        if (!InternetUtils.hasInternetConnection(this)) {
            DialogUtils.alertErrorDialog("Internet connection is required to check in a vehicle.", this);
            return;
        }

        mSending = true;
        String fuelLevel = String.valueOf(mBinding.spinnerVehicleChecksFuel.getSelectedItem());
        new CheckInVehicleTask(this, DataModel.getInstance().getSessionId(), Prefs.getString("VEHICLE_ID", ""),
                this, fuelLevel, mMileage, false, false).execute();
    }

    @Override
    public void onTaskComplete(VehicleCheckInResult result) {
        mSending = false;
        if (Boolean.TRUE.equals(result.getResult())) {
            Prefs.putString("VEHICLE_ID", "");
            Prefs.putInt("LAST_MILEAGE", 0);
            Toast.makeText(this, "Vehicle checked in", Toast.LENGTH_LONG).show();
            returnCheckedIn();
        } else {
            String message = result.getMessage();
            if (message != null && message.startsWith("MMW_VALIDATION:")) {
                message = message.replaceFirst("MMW_VALIDATION:", "");
            } else if (message == null || message.trim().equals("")) {
                message = "Unable to check vehicle in at this time, please try again later.";
            }
            DialogUtils.alertErrorDialog("Check In Failed", message, this);
        }
    }

    private void returnCheckedIn() {
        Intent data = new Intent();
        data.putExtra("checkedIn", true);
        data.putExtra("checkType", "VehicleCheckIn");
        setResult(MMWCommon.INTENT_CODE_VEHICLE_CHECK_IN, data);
        finish();
    }
}
