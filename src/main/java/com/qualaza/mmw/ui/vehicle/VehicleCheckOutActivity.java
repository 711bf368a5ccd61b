package com.qualaza.mmw.ui.vehicle;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.databinding.ActivityCheckOutVehicleBinding;
import com.qualaza.mmw.databinding.VcQuestionListItemBinding;
import com.qualaza.mmw.databinding.VehicleChecksMileageBinding;
import com.qualaza.mmw.databinding.VehicleChecksSignatureBinding;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.VehicleCheck;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.VehicleCheckDetails;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.VehicleCheckDetailsDetail;
import com.qualaza.mmw.tasks.CheckOutVehicleTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.VehicleCheckOutResult;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.InternetUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.workflow.ArrayListXMLWrapper;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks a vehicle out to the user (home menu when no vehicle is in use and the company does not
 * use check forms; request 2036). The server says whether the vehicle needs its check; the check
 * is the start mileage, the fuel level, the company's check questions and the driver's signature,
 * sent to the server and kept on the device for "View VC". Returns result 2036.
 */
public class VehicleCheckOutActivity extends MMWActivity implements AsyncTaskCompleteListener<VehicleCheckOutResult> {

    private ActivityCheckOutVehicleBinding mCheckOut;
    private VehicleChecksMileageBinding mMileage;
    private VehicleChecksSignatureBinding mSignature;

    private String mVehicleReg;
    private final VehicleCheckDetails mCheck = new VehicleCheckDetails();
    private final List<VehicleCheck> mQuestions = new ArrayList<>();
    private final List<VcQuestionListItemBinding> mQuestionRows = new ArrayList<>();
    private boolean mSending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUI();
    }

    /**
     * The registration entry.
     */
    @Override
    protected void setupUI() {
        mCheckOut = ActivityCheckOutVehicleBinding.inflate(getLayoutInflater());
        setContentView(mCheckOut.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.action_check_out_vehicle));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mCheckOut.labelLoginVehicleReg.setText("Vehicle registration");
        String lastVehicle = Prefs.getString("LAST_KNOWN_VEHICLE_ID", "");
        if (!lastVehicle.equals("")) {
            mCheckOut.textVehicleReg.setText(lastVehicle);
        }
        mCheckOut.buttonCheckOut.setOnClickListener(v -> checkOut());
        mCheckOut.buttonCancel.setOnClickListener(v -> close());
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        setResult(MMWCommon.INTENT_CODE_VEHICLE_CHECK_OUT);
        finish();
    }

    private void checkOut() {
        if (mSending) {
            return;
        }
        mVehicleReg = mCheckOut.textVehicleReg.getText().toString().trim();
        if (mVehicleReg.equals("")) {
            DialogUtils.alertErrorDialog("Vehicle Empty", "You need to enter a vehicle registration to checkout", this);
            return;
        }
        if (!InternetUtils.hasInternetConnection(this)) {
            DialogUtils.alertErrorDialog("Internet connection is required to check out a vehicle.", this);
            return;
        }
        mSending = true;
        new CheckOutVehicleTask(this, DataModel.getInstance().getSessionId(), mVehicleReg, this).execute();
    }

    @Override
    public void onTaskComplete(VehicleCheckOutResult result) {
        mSending = false;
        if (!Boolean.TRUE.equals(result.getResult()) || Prefs.getString("VEHICLE_ID", "").equals("")) {
            String message = result.getMessage();
            if ("unauthorised".equals(message)) {
                AlertUtils.showLoginPrompt(this, "check out the vehicle", null, null);
                return;
            }
            if (message != null && message.startsWith("MMW_VALIDATION:")) {
                message = message.replaceFirst("MMW_VALIDATION:", "");
            } else if (message == null || message.trim().equals("")) {
                message = "There was an issue with checking out this vehicle, please try again.";
            }
            DialogUtils.alertErrorDialog("Check out failed", message, this);
            return;
        }

        if (Boolean.TRUE.equals(result.getVehicleCheckNeeded())) {
            showMileage();
        } else {
            Toast.makeText(this, "Vehicle " + mVehicleReg + " checked out", Toast.LENGTH_LONG).show();
            close();
        }
    }

    /**
     * Start mileage and fuel level, then one row per check question, above the continue button.
     */
    private void showMileage() {
        mMileage = VehicleChecksMileageBinding.inflate(getLayoutInflater());
        setContentView(mMileage.getRoot());

        ArrayAdapter<CharSequence> fuelAdapter = ArrayAdapter.createFromResource(this, R.array.array_vehicle_checks_fuel_amount, android.R.layout.simple_spinner_item);
        fuelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mMileage.spinnerVehicleChecksFuel.setAdapter(fuelAdapter);
        mMileage.labelVehicleChecksFuel.setText("Fuel level");
        mMileage.labelVehicleChecksMileage.setText("Start mileage (last recorded " + Prefs.getInt("LAST_MILEAGE", 0) + ")");
        mMileage.textVehicleChecksMileage.setHint("Mileage");

        loadQuestions();
        ViewGroup questionParent = (ViewGroup) mMileage.buttonVehicleChecksMileageContinue.getParent();
        int position = questionParent.indexOfChild(mMileage.buttonVehicleChecksMileageContinue);
        boolean useNa = Prefs.getBoolean("VEHICLE_QUESTION_CHECK_NA", false);
        mQuestionRows.clear();
        for (VehicleCheck question : mQuestions) {
            VcQuestionListItemBinding row = VcQuestionListItemBinding.inflate(getLayoutInflater(), questionParent, false);
            row.labelVCQuestion.setText(question.getQuestion());
            row.VCQuestionNa.setVisibility(useNa ? View.VISIBLE : View.GONE);
            // The three answers of a row exclude each other.
            row.VCQuestionYes.setOnClickListener(v -> answer(row, 0));
            row.VCQuestionNo.setOnClickListener(v -> answer(row, 1));
            row.VCQuestionNa.setOnClickListener(v -> answer(row, 2));
            questionParent.addView(row.getRoot(), position++);
            mQuestionRows.add(row);
        }

        mMileage.buttonVehicleChecksMileageContinue.setOnClickListener(v -> onMileageContinue());
    }

    private static void answer(VcQuestionListItemBinding row, int answer) {
        row.VCQuestionYes.setChecked(answer == 0);
        row.VCQuestionNo.setChecked(answer == 1);
        row.VCQuestionNa.setChecked(answer == 2);
    }

    /**
     * The questions come with the company's features and are kept on the device.
     */
    private void loadQuestions() {
        mQuestions.clear();
        try {
            ArrayListXMLWrapper wrapper = (ArrayListXMLWrapper) XMLUtils.readXML(ArrayListXMLWrapper.class, MMWFile.getVCQuestionsFile(this), this);
            if (wrapper.getTheList() != null) {
                for (Object item : wrapper.getTheList()) {
                    if (item instanceof VehicleCheck && !Boolean.FALSE.equals(((VehicleCheck) item).isEnabled())) {
                        mQuestions.add((VehicleCheck) item);
                    }
                }
            }
        } catch (Exception e) {
            // no questions held on the device
        }
    }

    private void onMileageContinue() {
        String mileageText = mMileage.textVehicleChecksMileage.getText().toString().trim();
        int mileage;
        try {
            mileage = Integer.parseInt(mileageText);
        } catch (NumberFormatException e) {
            DialogUtils.alertErrorDialog(getString(R.string.message_vehicle_checks_mileage) + " " + Prefs.getInt("LAST_MILEAGE", 0), this);
            return;
        }
        if (!Prefs.getBoolean("SKIP_MILEAGE_VALIDATION", false) && mileage < Prefs.getInt("LAST_MILEAGE", 0)) {
            DialogUtils.alertErrorDialog(getString(R.string.message_vehicle_checks_mileage_error) + " " + Prefs.getInt("LAST_MILEAGE", 0), this);
            return;
        }

        mCheck.clearVehicleChecks();
        for (int i = 0; i < mQuestions.size(); i++) {
            VcQuestionListItemBinding row = mQuestionRows.get(i);
            boolean yes = row.VCQuestionYes.isChecked();
            boolean no = row.VCQuestionNo.isChecked();
            boolean na = row.VCQuestionNa.isChecked();
            if (!yes && !no && !na) {
                DialogUtils.alertErrorDialog("Answer every check question: " + mQuestions.get(i).getQuestion(), this);
                return;
            }
            mCheck.addVehicleCheck(mQuestions.get(i).getQuestion(), no ? "Y" : "N", yes ? "Y" : "N", na ? "Y" : "N", "TRUE");
        }

        VehicleCheckDetailsDetail detail = new VehicleCheckDetailsDetail();
        detail.setVehicleId(mVehicleReg);
        detail.setStartMileage(mileage);
        detail.setFuelLevel(String.valueOf(mMileage.spinnerVehicleChecksFuel.getSelectedItem()));
        detail.setVehicleDate(MMWFile.Common.getCurrentTimestamp("dd/MM/yyyy"));
        mCheck.setVehicleDetail(detail);
        showSignature();
    }

    private void showSignature() {
        mSignature = VehicleChecksSignatureBinding.inflate(getLayoutInflater());
        setContentView(mSignature.getRoot());
        mSignature.signatureSaving.setVisibility(View.GONE);
        mSignature.labelVCSignatureName.setText("Name");
        String declaration = Prefs.getString("VEHICLE_CHECK_DISCLAIMER", "");
        mSignature.labelVCSignatureDeclaration.setText(declaration == null || declaration.equals("")
                ? "I confirm that I have checked this vehicle." : declaration);
        mSignature.buttonVCSignatureContinue.setOnClickListener(v -> onSignatureContinue());
    }

    private void onSignatureContinue() {
        if (mSending) {
            return;
        }
        String name = mSignature.textVCSignatureName.getText().toString().trim();
        if (name.equals("")) {
            DialogUtils.alertErrorDialog("Enter your name", this);
            return;
        }
        if (!mSignature.sketchboxVCSignature.isCompletedSignature()) {
            DialogUtils.alertErrorDialog("Sign in the box to complete the check", this);
            return;
        }
        mSending = true;
        mSignature.signatureSaving.setVisibility(View.VISIBLE);

        try {
            File signatureFile = new File(getFilesDir(), "vc_signature_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(signatureFile);
            mSignature.sketchboxVCSignature.getImage().compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            mCheck.getVehicleDetail().setName(name);
            mCheck.getVehicleDetail().setSignature(signatureFile.getName());
            mCheck.getVehicleDetail().setTimestampCurrent();

            // Kept for "View VC" and sent as the request's xmldata part.
            File report = MMWFile.getVehicleChecksReportFile(this, mVehicleReg);
            XMLUtils.writeXML(mCheck, report, this);
            Map<String, String> files = new HashMap<>();
            files.put("xmldata", MMWFile.copyToRandomFile(this, report).getName());
            files.put("signature", signatureFile.getAbsolutePath());

            Map<String, String> params = new HashMap<>();
            params.put("vrn", mVehicleReg);
            params.put("device_id", DeviceDataExtractor.getDeviceId(this));
            params.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
            mGlobalState.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.VEHICLE_CHECKS_V2, params, files, "", "", "", 0, true);
        } catch (Exception e) {
            mSending = false;
            mSignature.signatureSaving.setVisibility(View.GONE);
            DialogUtils.alertErrorDialog("Vehicle check", "The vehicle check could not be saved, please try again.", this);
            return;
        }

        Prefs.putInt("LAST_MILEAGE", mCheck.getVehicleDetail().getStartMileage());
        Prefs.remove("VEHICLE_REQUIRES_CHECK");
        Toast.makeText(this, "Vehicle " + mVehicleReg + " checked out", Toast.LENGTH_LONG).show();
        close();
    }
}
