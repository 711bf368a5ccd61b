package com.qualaza.mmw.ui.support;

import android.os.Bundle;
import android.widget.TextView;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.databinding.AboutBinding;
import com.qualaza.mmw.ui.old.MMWActivity;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Map;
import java.util.TreeMap;

/**
 * Support screen listing the app version, the signed in user and server, and every feature flag
 * that is switched on for this device.
 */
public class AboutActivity extends MMWActivity {

    private AboutBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = AboutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        addLine("Version " + DeviceDataExtractor.getAppVersion(this) + " | " + DeviceDataExtractor.getAppCode(this));
        addLine("User: " + DataModel.getInstance().getUsername());
        // Missing values show as empty text and company id 0.
        addLine("Company: " + Prefs.getString("COMPANY_NAME", "") + " (" + Prefs.getInt("COMPANY_ID", 0) + ")");
        addLine("Server: " + DataModel.getInstance().getServerUrl());
        addLine("Vehicle: " + Prefs.getString("VEHICLE_ID", ""));
        addLine("");
        addLine("Features on:");

        // Sorted by name so the list reads the same on every visit.
        Map<String, ?> all = new TreeMap<>(Prefs.getAll());
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            // Only preferences stored as boolean true count as features, so a string "true" or any
            // other setting is left out.
            if (Boolean.TRUE.equals(entry.getValue())) {
                addLine(entry.getKey());
            }
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(this);
        line.setText(text);
        // These values are pixels, not dp, so the padding looks smaller on dense screens.
        line.setPadding(16, 4, 16, 4);
        // Every line, including the version and user lines, goes into the same container.
        mBinding.aboutFeaturesLinear.addView(line);
    }
}
