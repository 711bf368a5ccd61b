/*
 * Captures a vehicle's new mileage and fuel level inside a workflow, checks that the mileage is
 * not below the vehicle's current reading, and moves to the next workflow screen. If the form has
 * no vehicle, setupUI first loads one from the file named by the VEHICLE_ID preference. Spinner
 * picks and mileage edits are written into the form's vehicle as they happen, and an accepted
 * mileage is also saved as LAST_MILEAGE, the floor that vehicle check-in later enforces. Photos
 * returned from the camera are collected locally and handed to the workflow on continue and on
 * pause.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.models.workflow.form.Vehicle;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.mmwspinner.MMWSpinnerAdapter;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VehicleCheckMileageActivity extends WorkflowTypeActivity
{
    private final String TAG = VehicleCheckMileageActivity.class.getSimpleName();
    @BindView(R.id.textVehicleChecksMileage)
    EditText mTextMileage;
    @BindView(R.id.labelVehicleChecksMileage)
    TextView mLabelMileage;
    @BindView(R.id.spinnerVehicleChecksFuel)
    Spinner mSpinnerFuel;

    /**
     * Photos taken on this screen; they reach the workflow only in onPause and onContinueClicked.
     */
    private List<Photo> mPhotosList = new ArrayList<>();
    ArrayList<String> mFuelLevelsList = new ArrayList(
            Arrays.asList("Full", "¾ Full", "½ Full", "¼ Full", "Empty")
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setupContentView(R.layout.workflow_vehicle_checks_mileage);

    }

    @Override
    protected void setupAttributes()
    {
        if(getCurrentScreen().hasAttribute("fuel_options")){
            mFuelLevelsList =  mAttShortCut.listAttr(getCurrentScreen(), "fuel_options", this);
        }

    }

    @Override
    protected void setupUI() {

        // Loads the vehicle saved under the VEHICLE_ID preference when the form has none, because
        // every later step reads the form's vehicle.
        if(getWorkflow().getForm().getVehicle() == null){
            Vehicle vehicle = (Vehicle) FileUtils.readObjectFromFile(FileNames.getVehicleFile(
                    getApplicationContext(), Prefs.getString("VEHICLE_ID", "")), Vehicle.class, getApplicationContext());

            getWorkflow().getForm().setVehicle(vehicle);
        }


        // Cleared before the adapter is set; the last step of setupUI then stores the first option
        // as the default.
        getWorkflow().getForm().getVehicle().setFuelLevel("");
        MMWSpinnerAdapter adapter = new MMWSpinnerAdapter(this, android.R.layout.simple_spinner_item, mFuelLevelsList,
                new int[]{202});

        mSpinnerFuel.setAdapter(adapter);

        String current_fuel = getWorkflow().getForm().getVehicle().getFuelLevel();

        if(current_fuel != null && current_fuel.equals("")){
            String[] fuelItems = getResources().getStringArray(R.array.array_vehicle_checks_fuel_amount);
            for(int i = 0; i < fuelItems.length; i++){
                if(fuelItems[i].equals(current_fuel)){
                    mSpinnerFuel.setSelection(i);
                    break;
                }
            }
        }

        int mileage = getWorkflow().getForm().getVehicle().getCurrentMileage();

        // The reading is pre-filled only when it is positive and REMEMBER_VEHICLE_REG is on;
        // setText fires the text watcher, so new mileage takes the same value.
        if(mileage > 0 && Prefs.getBoolean("REMEMBER_VEHICLE_REG", false)){
            mTextMileage.setText(mileage+"");
        }

        if(getButton("photos") != null)
        {
            // Added only when the screen defines a "photos" button, and disabled once the screen
            // is complete.
            FontAwesomeButton btnAddPhoto = addNewButton(mCustomButtonLayout, "Take Photo", 45);
           if(getCurrentScreen().isComplete())
               btnAddPhoto.setEnabled(false);
            btnAddPhoto.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v) {

                    setCameraCapture(true);
                    WorkflowNavigationActivity.mIntentLeaving = true;
                    LaunchUtils.uploadPhoto(VehicleCheckMileageActivity.this, null, getWorkflow());

                }
            });
        }

        // set defaults
        getWorkflow().getForm().getVehicle().setFuelLevel(mFuelLevelsList.get(0));
    }

    @Override
    protected void onPause() {
        // Hands collected photos to the workflow whenever the screen pauses, including when the
        // camera is opened.
        for(Photo photo : mPhotosList){
            getWorkflow().addPhoto(photo);
        }
        super.onPause();
    }

    void onItemSelected(int position){

        String selected = mFuelLevelsList.get(position);
        getWorkflow().getForm().getVehicle().setFuelLevel(selected);

    }

    @OnTextChanged(value = R.id.textVehicleChecksMileage, callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void onTextChanged(CharSequence s){
        // New mileage follows the field on each keystroke and drops to 0 when the field is
        // emptied.
        if(s.length() > 0) getWorkflow().getForm().getVehicle().setNewMileage(Integer.valueOf(s.toString()));
        else getWorkflow().getForm().getVehicle().setNewMileage(0);
    }

    @OnClick(R.id.btnLinkBarContinue)
    public void onContinueClicked(View v)
    {

        // Set while continuing and reset only on a validation error, so repeat taps are ignored.
        if(hasValidationPassed) return;

        hasValidationPassed = true;

        String validationError = null;

        // With SKIP_MILEAGE_VALIDATION on, the check is not run at all, so LAST_MILEAGE is not
        // updated either.
        if(!Prefs.getBoolean("SKIP_MILEAGE_VALIDATION", false))
            validationError = validateVehicleChecksMileage();

        if(validationError == null)
        {
            for(Photo p : mPhotosList) getWorkflow().addPhoto(p);
            initNextWorkflowScreen();
        }
        else
        {
            hasValidationPassed = false;
            DialogUtils.alertErrorDialog(validationError, this);
        }

    }

    /**
     * Returns null when accepted or an error message otherwise; for example, with a current
     * mileage of 52000, "51900" fails quoting 52000, "52150" sets new mileage and LAST_MILEAGE to
     * 52150, and an empty field returns the empty-fields message.
     */
    private String validateVehicleChecksMileage()
    {
        String result = null;
        String mileage = mTextMileage.getText().toString();
        int currentMileage = getWorkflow().getForm().getVehicle().getCurrentMileage();
        if(mileage.length() > 0)
        {
            if (Integer.valueOf(mileage) < currentMileage)
                result = getString(R.string.message_vehicle_checks_mileage_error) + " " + currentMileage;
            else
            {
                getWorkflow().getForm().getVehicle().setNewMileage(Integer.parseInt(mileage));
                Prefs.putInt("LAST_MILEAGE", Integer.parseInt(mileage));
            }
        }
        else result = getString(R.string.message_validation_fields_empty);

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){

        // The result code, not the request code, is compared with the camera code, and only
        // results carrying "cameraImgPath" are handled.
        if(resultCode == MMWFile.Common.INTENT_CODE_CAMERA){
            if(data != null) {
                if (data.hasExtra("cameraImgPath")) {

                    String imgPath = data.getStringExtra("cameraImgPath");

                    // The path may come as a URI-style string; "file:/storage/img.jpg" becomes
                    // "/storage/img.jpg".
                    imgPath = imgPath.replace("file:", "");

                    File file = new File(imgPath);

                    // Only an existing, non-empty regular file is accepted; anything else shows
                    // the bad-camera alert and no photo is recorded.
                    if (file.isFile() && file.exists() && file.length() > 0) {

                        String timestamp = DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss");
                        Photo photo = new Photo(imgPath, "form_photo", timestamp);
                        photo.setLongitude(data.getStringExtra("long"));
                        photo.setLatitude(data.getStringExtra("lat"));

                        photoAnnotation(photo, false, null);

                        mPhotosList.add(photo);

                        LoggingUtils.setObjectLogs(getApplicationContext(), getWorkflow().getId(), "added - " + "form_photo");
                        submitActivityLogs(ActivitiesEnum.JOB_PHOTO_TAKEN.toString(), photo, "PHOTO");
                    } else {

                        alertBadCamera(getString(R.string.label_photo));
                    }
                }
            }
        }

        // The base class handles the result after any photo has been recorded here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
