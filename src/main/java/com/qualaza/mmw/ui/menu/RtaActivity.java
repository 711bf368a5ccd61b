/*
 * Runs as a three-step wizard inside one activity. setupUI shows the details form (step 0),
 * showNotes shows the notes screen (step 1) and showDrawing shows a drawing pad (step 2), and each
 * replaces the content view with a newly inflated layout. The entered data lives in fields, not in
 * the views: mRta gathers the details, photo paths and drawing paths, and mNotesText keeps the
 * notes. For that reason each screen change saves first and refills the fields on return. mStep
 * drives the back key, and submitReport turns the gathered data into one queued request.
 */
package com.qualaza.mmw.ui.menu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.databinding.RtaBinding;
import com.qualaza.mmw.databinding.RtaDrawingBinding;
import com.qualaza.mmw.databinding.RtaNotesBinding;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Drawing;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Rta;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Road traffic accident report (home menu "Crash", request 2001): the other driver and vehicle,
 * then notes with photos and drawings of the scene. The report is queued to the server
 * (/rta_report) with its photos and drawings as file parts.
 */
public class RtaActivity extends MMWActivity {

    /**
     * Photos are accepted only from results with this request code, so it has to equal the code
     * that the camera launch uses.
     */
    private static final int REQUEST_PHOTO = 1123;

    private final Rta mRta = new Rta();
    private RtaNotesBinding mNotes;
    /**
     * Keeps the notes text across screen changes, because the notes view is inflated again each
     * time it is shown.
     */
    private String mNotesText = "";
    private int mStep = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUI();
    }

    /**
     * The other party's details.
     */
    @Override
    protected void setupUI() {
        // setupUI also runs when back is pressed on the notes screen, so the fields are refilled
        // from mRta instead of being left blank.
        mStep = 0;
        RtaBinding details = RtaBinding.inflate(getLayoutInflater());
        setContentView(details.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.menu_crash));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        details.textRtaName.setText(mRta.getName());
        details.textRtaMake.setText(mRta.getMake());
        details.textRtaModel.setText(mRta.getModel());
        details.textRtaPolicyNo.setText(mRta.getPolicyNo());
        details.textRtaVehicleReg.setText(mRta.getVehicleReg());
        details.textRtaName.setHint("Other driver's name");
        details.textRtaMake.setHint("Vehicle make");
        details.textRtaModel.setHint("Vehicle model");
        details.textRtaPolicyNo.setHint("Insurance policy number");
        details.textRtaVehicleReg.setHint("Vehicle registration");

        details.buttonRtaContinue.setOnClickListener(v -> {
            mRta.setName(details.textRtaName.getText().toString().trim());
            mRta.setMake(details.textRtaMake.getText().toString().trim());
            mRta.setModel(details.textRtaModel.getText().toString().trim());
            mRta.setPolicyNo(details.textRtaPolicyNo.getText().toString().trim());
            mRta.setVehicleReg(details.textRtaVehicleReg.getText().toString().trim());
            // Only the name and the registration are required. The values are trimmed first, so
            // text made only of spaces counts as empty.
            if (mRta.getName().equals("") || mRta.getVehicleReg().equals("")) {
                DialogUtils.alertErrorDialog("Enter the other driver's name and vehicle registration", this);
                return;
            }
            showNotes();
        });
    }

    @Override
    public void onBackPressed() {
        // Back from the drawing pad returns to the notes and drops the unsaved drawing. Back from
        // the notes saves the text first, so it survives the return to the details form.
        if (mStep == 2) {
            showNotes();
        } else if (mStep == 1) {
            saveNotesText();
            setupUI();
        } else {
            super.onBackPressed();
        }
    }

    private void showNotes() {
        mStep = 1;
        mNotes = RtaNotesBinding.inflate(getLayoutInflater());
        setContentView(mNotes.getRoot());
        mNotes.textRtaNotes.setText(mNotesText);
        updateNotesLabel();

        mNotes.buttonRtaAddPhoto.setOnClickListener(v -> {
            // The text is saved before the camera opens so it is not lost while the app is away
            // from this screen.
            saveNotesText();
            LaunchUtils.launchCameraNative(this);
        });
        mNotes.buttonRtaAddDrawing.setOnClickListener(v -> {
            saveNotesText();
            showDrawing();
        });
        mNotes.buttonRtaNotesContinue.setOnClickListener(v -> {
            saveNotesText();
            // Notes are required; whitespace-only text is empty after trimming.
            if (mNotesText.equals("")) {
                DialogUtils.alertErrorDialog("Describe what happened in the notes", this);
                return;
            }
            submitReport();
        });
    }

    private void saveNotesText() {
        if (mNotes != null) {
            mNotesText = mNotes.textRtaNotes.getText().toString().trim();
        }
    }

    private void updateNotesLabel() {
        mNotes.labelRtaNotes.setText("Notes (" + mRta.getPhotos().size() + " photos, " + mRta.getDrawings().size() + " drawings)");
    }

    private void showDrawing() {
        mStep = 2;
        RtaDrawingBinding drawing = RtaDrawingBinding.inflate(getLayoutInflater());
        setContentView(drawing.getRoot());
        // Clearing only wipes the pad; nothing has been added to the report at this point.
        drawing.rtaClearDrawing.setOnClickListener(v -> drawing.drawingBox.clearSignature());
        drawing.rtaSavingDrawing.setOnClickListener(v -> {
            try {
                // Each drawing gets its own file in internal storage, named with the current time
                // in milliseconds, so several drawings do not overwrite each other.
                File file = new File(getFilesDir(), "rta_drawing_" + System.currentTimeMillis() + ".png");
                FileOutputStream out = new FileOutputStream(file);
                drawing.drawingBox.getImage().compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                mRta.addDrawing(file.getAbsolutePath());
            } catch (Exception e) {
                // On failure the pad stays open so the user can try again, and the drawing is not
                // added.
                DialogUtils.alertErrorDialog("The drawing could not be saved", this);
                return;
            }
            // Returning to the notes screen also updates the photo and drawing counts in the
            // label.
            showNotes();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, or a result without the path extra, adds nothing. The file: prefix
        // is removed so that a plain path is stored.
        if (requestCode == REQUEST_PHOTO && data != null && data.hasExtra("cameraImgPath")) {
            String path = data.getStringExtra("cameraImgPath").replace("file:", "");
            mRta.addPhoto(new Photo(path, "rta", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss")));
            // The label exists only while the notes screen is showing, so it is updated only then.
            if (mStep == 1 && mNotes != null) {
                updateNotesLabel();
            }
        }
    }

    private void submitReport() {
        mRta.setNotes(mNotesText);
        // An empty vehicle id is sent when the VEHICLE_ID preference is not set.
        mRta.setVehicleId(Prefs.getString("VEHICLE_ID", ""));
        mRta.setTimestamp(MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm"));

        try {
            File report = MMWFile.getRtaReportFile(this);
            XMLUtils.writeXML(mRta, report, this);

            Map<String, String> files = new HashMap<>();
            // The xmldata part holds only the file name of the copy, while the photo and drawing
            // parts hold full paths.
            files.put("xmldata", MMWFile.copyToRandomFile(this, report).getName());
            for (int i = 0; i < mRta.getPhotos().size(); i++) {
                // Part names are numbered from zero. For example, two photos and one drawing give
                // photo_0, photo_1 and drawing_0.
                files.put("photo_" + i, mRta.getPhotos().get(i).path);
            }
            int i = 0;
            for (Drawing drawing : mRta.getDrawings()) {
                files.put("drawing_" + i++, drawing.getString());
            }

            Map<String, String> params = new HashMap<>();
            params.put("device_id", DeviceDataExtractor.getDeviceId(this));
            params.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
            params.put("vrn", mRta.getVehicleId());
            if (DataModel.getInstance().getLocationData().containsKey("lat")) {
                params.putAll(DataModel.getInstance().getLocationData());
            }
            mGlobalState.insertResQ(DataModel.getInstance().getServerUrl() + EndPoints.RTA_REPORT, params, files, "", "", "", 0, true);
        } catch (Exception e) {
            // Any failure while writing or queueing keeps the user on the notes screen with all
            // input intact.
            DialogUtils.alertErrorDialog("The report could not be saved, please try again", this);
            return;
        }

        // The toast and finish run as soon as the request is queued, not after the server replies.
        Toast.makeText(this, "Accident report sent", Toast.LENGTH_LONG).show();
        finish();
    }
}
