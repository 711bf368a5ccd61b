/*
 * Drives an older support home screen with hard-coded English text, built on the old MMWActivity
 * base. On create it shows the version name and code, plus the build type when there is one, and
 * an update notice read from the version XML file. It also shows the resq queue status, which a
 * Handler runnable refreshes every four seconds. That refresh is removed in onPause and scheduled
 * again in onResume, so it runs only while the screen is in the foreground. Toolkit access goes
 * straight to SupportMenuActivity on debuggable builds; otherwise it goes through a key dialog and
 * login. Other handlers open live chat, the app store and a messaging link.
 */
package com.qualaza.mmw.ui.support;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.VersionMX;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Versions;
import com.qualaza.mmw.ui.custom.IconView;
import com.qualaza.mmw.utils.AppUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.workflow.MMWResqPassword;

import java.util.concurrent.TimeUnit;

public class SupportHomeActivity extends com.qualaza.mmw.ui.old.MMWActivity {

    private static final String TAG = "SupportHomeActivity";

    @BindView(R.id.aboutPrivacy)
    TextView privacyText;

    private TextView queueCount;
    private IconView resqIcon;
    private TextView resqDescription;
    /**
     * Four seconds converted to milliseconds, which is 4000, the delay between queue count
     * refreshes.
     */
    private static long REFRESH_INTERVAL = TimeUnit.MILLISECONDS.convert(4, TimeUnit.SECONDS);

    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_support_home);
        ButterKnife.bind(this);
        // Fills the queue views once right away, so the count does not wait for the first timer
        // tick.
        getCount();

        TextView aboutAppName = (TextView) findViewById(R.id.aboutAppName);
        // An empty build type leaves off the third segment, giving "Version  <name> | <code>".
        // Otherwise it is "Version  <name> | <code> | <type>".
        String buildIdentifierAble = AppUtils.buildType();

        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            if (buildIdentifierAble.equals("")) {
                aboutAppName.setText("Version  " + versionName + " | " + versionCode);
            } else {
                aboutAppName.setText("Version  " + versionName + " | " + versionCode + " | " + buildIdentifierAble);
            }

        } catch (PackageManager.NameNotFoundException nnfe) {
            // If the package cannot be found, the error is logged and the version label keeps its
            // layout text.
            Log.e(getClass().toString(), "", nnfe);
        }

        // The Handler is created in onCreate, so it is tied to the main thread's looper and the
        // runnable may touch views. onResume removes this first post and posts it again, so only
        // one refresh stays pending.
        mHandler = new Handler();
        mHandler.postDelayed(refreshResqRunnable, REFRESH_INTERVAL);

        setupVersionInfo();
    }

    private void setupVersionInfo() {

        TextView updateMessage = (TextView) findViewById(R.id.updateMessage);

        try {
            VersionMX versions = (VersionMX) XMLUtils.readXML(VersionMX.class, MMWFile.getVersionFile(getApplicationContext()), getApplicationContext());

            Versions version = versions.getResponse().getVersions();
            // Compares against the installed versionCode from the package manager. Unlike the
            // other screen, this one has no update button to hide.
            if (version.getOutOfDate()) {

                PackageManager manager = this.getPackageManager();
                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                if (version.getLatestVersion() > info.versionCode) {
                    // For example, installed 40, latest 45, expired 42, enabled and 5 days gives
                    // the countdown with 5. If the days are 0, the generic text shows instead.
                    if (version.getExpiredVersion() > info.versionCode && version.getEnabled() && version.getRemainingDays() > 0) {
                        updateMessage.setText("Your version is out of date and will no longer by supported in " + version.getRemainingDays() + " days. Please update by clicking the 'Update Applcation' button");
                    } else {
                        updateMessage.setText("Your version is out of date. Please update by clicking the 'Update Applcation' button");
                    }
                }
            } else {
                updateMessage.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.liveChat)
    public void liveChat(View view) {

        startActivity(new Intent(getApplicationContext(), LiveChatActivity.class));

    }

    public void onOpenZendesk(View view) {

    }

    public void onOpenToolKit(View view) {

        // A nonzero result from masking FLAG_DEBUGGABLE means the app was built debuggable, and
        // only then is the key dialog skipped.
        boolean debuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

        if (debuggable) {
            openToolKit();
        } else {
            openPasswordDialog();
        }
    }

    @Override
    public void onPause() {

        // Removes the pending refresh before pausing, so the self-reposting runnable stops and no
        // counts are read while the screen is not shown.
        mHandler.removeCallbacks(refreshResqRunnable);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes before posting, so resuming several times still leaves only one refresh
        // scheduled and never two chains.
        mHandler.removeCallbacks(refreshResqRunnable);
        mHandler.postDelayed(refreshResqRunnable, REFRESH_INTERVAL);
    }

    private void openPasswordDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Authentication Key");
        alert.setMessage("To access this feature you need a key from a member of our support team.");

        final EditText input = new EditText(this);
        input.setTextColor(Color.BLACK);
        input.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_underline ));
        alert.setView(input);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                String password = input.getText().toString();
                // The dialog closes on Ok whatever the result; login decides what opens next.
                login(password);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        alert.create();
        alert.show();
    }

    private void login(String password){

        // The support key is checked first and opens the toolkit. A second fixed key works only on
        // debuggable builds and opens the live DB viewer. Anything else shows the login error.
        if (password.equals(MMWResqPassword.getPassword()))
            openToolKit();

        else if (AppUtils.isDebuggable(getBaseContext()) && password.equals("xkcd0770")) {

            startActivity(new Intent(getApplicationContext(), SupportLiveDbActivity.class));
        }

        else
        {
            alertLoginError();
        }

    }

    private void openToolKit() {
        startActivity(new Intent(getApplicationContext(), SupportMenuActivity.class));
    }

    public void openAppStore(View view) {

        try {
            // Removes ".debug" from the package name so debug builds open the store listing of the
            // package without that suffix. The exception is caught only to log when no store app
            // can handle the link.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName().replace(".debug", "")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Log.d(TAG, "Error opening play sture");
        }

    }

    public void openWhatsApp(View view) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A plain view intent opens the chat link in whichever app handles it. If none can,
            // the exception is only logged.
            intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+15550100000"));
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Log.d(TAG, "Error opening WhatsApp");
        }

    }

    /**
     * Periodically refreshes the displayed resq queue count
     */
    Runnable refreshResqRunnable = new Runnable() {
        // Updates the count, then posts itself again. This makes a loop every REFRESH_INTERVAL
        // that ends only when onPause removes it.
        public void run() {
            getCount();
            mHandler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    /**
     * Shows the login-failed message with an Ok button that only dismisses the dialog.
     */
    protected void alertLoginError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        dialog.setMessage(getString(R.string.message_resq_viewer_login_failed));
        dialog.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void getCount(){

        // The views are looked up on every call, both on create and on each refresh, and the
        // fields are overwritten each time.
        queueCount = (TextView) findViewById(R.id.queueCount);
        resqIcon =  (IconView) findViewById(R.id.resqStatusIcon);
        resqDescription =  (TextView) findViewById(R.id.resqDescription);

        int count = ((GlobalState) getApplicationContext()).getResqCount();

        // For example, 120 shows icon 13 with the coverage warning, 75 shows icon 12 with the
        // heavy-load text, and 10 shows icon 12 with the sending text. Zero or less shows "0" and
        // the finished text.
        if(count > 0) {

            queueCount.setText(""+count);

            if(count > 100){
                resqDescription.setText("Your device is experiencing issues sending data to the server, please ensure you have mobile coverage or are connected to wifi. If this number continues to increase please contact support");
                resqIcon.setIcon(13);
            }
            else if(count > 50){
                resqDescription.setText( "Your device has lots of data to process, if possible please ensure you have strong mobile signal or are connected to wifi ");
                resqIcon.setIcon(12);
            }
            else{
                resqDescription.setText( "Your device is in the process of sending data back to the server ");
                resqIcon.setIcon(12);
            }
        }
        else{
            resqDescription.setText("Your device has finished sending recent data to the server");
            resqIcon.setIcon(12);
            queueCount.setText("0");
        }
    }
}
