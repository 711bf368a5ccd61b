/*
 * Builds the support screen on the newer activity base: it shows the app version and code, an
 * update notice taken from a locally stored version XML file, and the resq queue status read from
 * global state. setupUI only fills views that are bound with @BindView, so those views must be
 * bound before it runs. The toolkit button opens the support list directly on debuggable builds;
 * on other builds it first asks for a key in a dialog. The update button opens the store listing
 * for the app.
 */
package com.qualaza.mmw.ui.support;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.VersionMX;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.ui.custom.IconView;
import com.qualaza.mmw.utils.AppUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.workflow.MMWResqPassword;

public class SupportActivity extends MMWActivity {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.aboutAppName)
    TextView mAboutAppName;

    @BindView(R.id.updateMessage)
    TextView mUpdateMessage;

    @BindView(R.id.queueCount)
    TextView mQueueCount;

    @BindView(R.id.resqStatusIcon)
    IconView mResqIcon;

    @BindView(R.id.resqDescription)
    TextView mResqDescription;

    @BindView(R.id.updateButton)
    Button mUpdateButton;

    @BindView(R.id.resqViewer)
    Button mToolKit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupContentView(R.layout.activity_support_home_v2);

        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes this
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
    }

    @Override
    protected void setupUI() {

        // Joins the version name and the version code, giving "Version  <name> | <code>".
        mAboutAppName.setText("Version  " + DeviceDataExtractor.getAppVersion(getBaseContext()) + " | " + DeviceDataExtractor.getAppCode(getBaseContext()));

        try {
            // A failure to read or parse the file, or an app code that parseInt rejects, is caught
            // below. In that case the update message and button keep their layout defaults.
            VersionMX versions = (VersionMX) XMLUtils.readXML(VersionMX.class, MMWFile.getVersionFile(getApplicationContext()), getApplicationContext());
            int currentVersionCode = Integer.parseInt(DeviceDataExtractor.getAppCode(getBaseContext()));

            // When the app is not out of date, both the message and the button are hidden. When it
            // is flagged out of date but the latest version is not above the current code, nothing
            // changes and the layout text stays.
            if (versions.getResponse().getVersions().getOutOfDate()) {
                if (versions.getResponse().getVersions().getLatestVersion() > currentVersionCode) {
                    // The countdown text needs all three conditions. For example, current 40,
                    // latest 45, expired 42, enabled and 3 days gives the message with 3. If
                    // expired were 40, or the days were 0, the generic out-of-date text would show
                    // instead.
                    if (versions.getResponse().getVersions().getExpiredVersion() > currentVersionCode && versions.getResponse().getVersions().getEnabled() && versions.getResponse().getVersions().getRemainingDays() > 0) {
                        String message = getResources().getString(R.string.support_versionoutofdate_unavailable, versions.getResponse().getVersions().getRemainingDays());
                        mUpdateMessage.setText(message);
                    } else {
                        mUpdateMessage.setText(getResources().getString(R.string.support_versionoutofdate));
                    }
                }
            } else {
                mUpdateMessage.setVisibility(View.GONE);
                mUpdateButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        int queueCount = mGlobalState.getResqCount();

        // Above 100 uses icon 13. The range 51 to 100 and the range 1 to 50 share icon 12 but get
        // different text. Zero or a negative count falls to the else branch, which shows "0".
        if (queueCount > 0) {
            mQueueCount.setText("" + queueCount);
            if (queueCount > 100) {
                mResqDescription.setText(getResources().getString(R.string.support_resqcount_100));
                mResqIcon.setIcon(13);
            } else if (queueCount > 50) {
                mResqDescription.setText(getResources().getString(R.string.support_resqcount_50));
                mResqIcon.setIcon(12);
            } else {
                mResqDescription.setText(getResources().getString(R.string.support_resqcount_less50));
                mResqIcon.setIcon(12);
            }
        } else {
            mResqDescription.setText(getResources().getString(R.string.support_resqcount_complete));
            mResqIcon.setIcon(12);
            mQueueCount.setText("0");
        }
    }

    @OnClick(R.id.resqViewer)
    public void onToolKitClick(View view) {

        // Debuggable builds skip the key dialog altogether.
        if (AppUtils.isDebuggable(getBaseContext())) {
            startActivity(new Intent(getApplicationContext(), SupportListActivity.class));
        } else {
            openPasswordDialog();
        }

    }

    @OnClick(R.id.updateButton)
    public void onUpdateClick(View view) {
        try {
            // Removes ".debug" from the package name so that a debug build opens the listing
            // without that suffix, for example "a.b.debug" becomes "a.b". The new-task flag starts
            // the store in its own task.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName().replace(".debug", "")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Log.d(TAG, "Error opening play sture");
        }
    }

    private void openPasswordDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.support_authentication));
        alert.setMessage(getResources().getString(R.string.support_authentication_message));

        final EditText input = new EditText(this);
        input.setTextColor(Color.BLACK);
        input.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_underline ));
        alert.setView(input);
        alert.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                String password = input.getText().toString();

                // The support key opens the list. A second fixed key, accepted only on debuggable
                // builds, opens the live DB viewer. Any other input shows a login-failed error
                // dialog.
                if (password.equals(MMWResqPassword.getPassword())) {

                    Intent intent = new Intent(getApplicationContext(), SupportListActivity.class);
                    startActivity(intent);
                }
                else if (AppUtils.isDebuggable(getBaseContext()) && password.equals("xkcd0770")) {

                    Intent intent = new Intent(getApplicationContext(), SupportLiveDbActivity.class);
                    startActivity(intent);
                }
                else
                {
                    DialogUtils.alertErrorDialog(getString(R.string.message_resq_viewer_login_failed), SupportActivity.this);
                }
            }
        });

        // The empty listener means Cancel only dismisses the dialog.
        alert.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        alert.create();
        alert.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow closes the screen. All other menu items go to the base class.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
