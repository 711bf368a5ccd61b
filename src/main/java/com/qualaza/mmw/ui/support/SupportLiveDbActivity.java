package com.qualaza.mmw.ui.support;

import android.os.Bundle;
import android.widget.Toast;

import com.qualaza.mmw.databinding.ActivitySupportLivedbBinding;
import com.qualaza.mmw.ui.old.MMWActivity;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Support switch between the live server and the test copy of the live database. GlobalState reads
 * SERVER_LIVEDB_URL when the app starts, so the change applies from the next start.
 */
public class SupportLiveDbActivity extends MMWActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySupportLivedbBinding binding = ActivitySupportLivedbBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Defaults to off, which means the live server, when never set.
        binding.enableLivedb.setChecked(Prefs.getBoolean("SERVER_LIVEDB_URL", false));
        binding.enableLivedb.setOnCheckedChangeListener((button, checked) -> {
            // Saved on every change. The toast names the server that takes effect after a restart.
            Prefs.putBoolean("SERVER_LIVEDB_URL", checked);
            Toast.makeText(this, "Restart the app to use the " + (checked ? "test" : "live") + " server", Toast.LENGTH_LONG).show();
        });
    }
}
