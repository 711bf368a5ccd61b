/*
 * Runs the sign-in screen. It walks the user through runtime permission requests, fills the form
 * from stored preferences, validates what was typed, and starts a login task whose outcome comes
 * back through onTaskComplete. Every permission request uses request code 1, so
 * onRequestPermissionsResult tells the background-location chain apart from the bulk request by
 * the size and content of the permissions array. Only the bulk result sets the granted flag that
 * login checks. A successful login hands off to a device-info post, while an "already logged in"
 * validation error offers a sign-out whose result is filtered by loginErrorBool so that it does
 * not quit the app.
 */
package com.qualaza.mmw.ui.startup

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.legacy.app.ActivityCompat
import butterknife.OnClick
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.tasks.PostDeviceInfoTask
import com.qualaza.mmw.tasks.SignOutTask
import com.qualaza.mmw.tasks.results.LoginResult
import com.qualaza.mmw.tasks.results.SignOutResult
import com.qualaza.mmw.tasks.results.StartupDataResult
import com.qualaza.mmw.tasks.results.TaskResult
import com.qualaza.mmw.tasks.startup.LoginTask
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener
import com.qualaza.mmw.ui.support.SupportHomeActivity
import com.qualaza.mmw.utils.AppUtils
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.InternetUtils
import com.qualaza.mmw.utils.Log
import com.qualaza.mmw.utils.LoggingUtils
import com.qualaza.mmw.utils.alert.AlertUtils
import com.pixplicity.easyprefs.library.Prefs

class LoginActivity : BaseSetupActivity() {
    private val TAG = this.javaClass.simpleName

    /*Text Views for App Version and SetUp Link*/
    var mAppVersionTxtVw: TextView? = null

    var mSetupLinkTxtVw: TextView? = null

    /*EditText Fields*/
    var mCompanyIdEdtTxt: EditText? = null

    var mUsernameEdtTxt: EditText? = null

    var mPasswordEdtTxt: EditText? = null

    /**
     * The company id sent with the login. It comes from the stored integer preference when one
     * exists, otherwise from the company id field once the user types a non-empty value. Login
     * refuses to start while it is null.
     */
    private var mCompanyId: String? = null

    /* Permissions */
    private var mPermissionsGranted = false

    /* Set while an "already logged in" error offers signing out */
    private var loginErrorBool = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.login)
        supportActionBar!!.hide()
        mFromActivity = "Login"
        // On API 30 and above, a rationale dialog comes first if background location has not been
        // granted. On older releases, or once it is granted, the bulk permission request goes out
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(this.baseContext, "android.permission.ACCESS_BACKGROUND_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                backgroundLocationPermission()
            } else {
                checkNormalPermissions()
            }
        } else {
            checkNormalPermissions()
        }
    }

    /*
 * Request Background Location Permission
 */
    private fun backgroundLocationPermission() {
        // The dialog is not cancelable, so the user must pick a button. The positive button
        // requests fine location alone, which leads onRequestPermissionsResult to request
        // background location next. The negative button logs the refusal and falls through to the
        // bulk request.
        val builder = AlertDialog.Builder(this)
                .setTitle(R.string.background_location_permission_title)
        val message = String.format(getString(R.string.background_location_permission_message),
                getString(R.string.app_name))
        builder.setMessage(message)
                .setPositiveButton(R.string.label_enable
                ) { dialogInterface: DialogInterface?, i: Int -> ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION), 1) }
                .setNegativeButton(R.string.label_no
                ) { dialogInterface: DialogInterface, i: Int ->
                    LoggingUtils.setExceptionLog(applicationContext, "Location service settings", "User cancelled background location setting", null, null)
                    dialogInterface.dismiss()
                    checkNormalPermissions()
                }
                .setCancelable(false)
                .create()
                .show()
    }

    private fun checkNormalPermissions() {
        // The permission set depends on the API level: 26 and above adds READ_PHONE_NUMBERS, 22 to
        // 25 asks for five permissions, and below 22 adds GET_TASKS. All three arrays hold more
        // than one entry, so their results land in the bulk branch of onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(TAG, "Do permissions check")
            ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.CAMERA), 1)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.d(TAG, "Do permissions check")
            ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CAMERA), 1)
        } else {
            Log.d(TAG, "Do permissions check")
            ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_TASKS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CAMERA), 1)
        }
    }

    override fun setupUI() {
        mCompanyIdEdtTxt = findViewById<View>(R.id.edittxt_company_id) as EditText
        mUsernameEdtTxt = findViewById<View>(R.id.edittxt_username) as EditText
        mPasswordEdtTxt = findViewById<View>(R.id.edittxt_password) as EditText
        mSetupLinkTxtVw = findViewById<View>(R.id.text_setup_link) as TextView
        mAppVersionTxtVw = findViewById<View>(R.id.text_app_version) as TextView
        // Without a stored company id the field is shown and login reads the id from it. With one,
        // the stored integer is turned into text; for example, a stored 42 becomes "42".
        if (!Prefs.contains("COMPANY_ID")) {
            mCompanyIdEdtTxt!!.visibility = View.VISIBLE
        } else {
            mCompanyId = Prefs.getInt("COMPANY_ID", 0).toString()
        }

        /*Setting up SetUp Link*/if (!Prefs.contains("USERNAME")) {
            // When no username is stored, the setup link is made clickable as an HTML anchor.
            // Otherwise the username field is prefilled from DataModel and the link is hidden.
            mSetupLinkTxtVw!!.isClickable = true
            mSetupLinkTxtVw!!.movementMethod = LinkMovementMethod.getInstance()
            val signUpText = "<a href='https://www.signup-portal.example/contact'> Not Set Up? Get Started Here! </a>"
            mSetupLinkTxtVw!!.text = Html.fromHtml(signUpText)
        } else {
            mUsernameEdtTxt!!.setText(DataModel.getInstance().username)
            mSetupLinkTxtVw!!.visibility = View.GONE
        }

        /*Setting up Build Type if there is one*/
        val version = AppUtils.buildType()
        // The build-type label is shown only when AppUtils.buildType returns a non-empty string.
        if (version != "") {
            mAppVersionTxtVw!!.visibility = View.VISIBLE
            mAppVersionTxtVw!!.text = version
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1) { // If request is cancelled, result arrays are empty.
            // Any result with other than exactly one permission is treated as the bulk request.
            // The flag ends true only if every entry was granted, and it stops false at the first
            // denial. An empty result from a cancelled request skips the loop and leaves the flag
            // unchanged.
            if (permissions.size != 1) {
                for (i in permissions.indices) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        mPermissionsGranted = true
                    } else {
                        mPermissionsGranted = false
                        break
                    }
                }
                return
            }
            // A single-permission result belongs to the background-location chain: a fine-location
            // result triggers the background request, and the background result then triggers the
            // bulk request, whatever was granted.
            if (permissions[0] == "android.permission.ACCESS_BACKGROUND_LOCATION") {
                checkNormalPermissions()
            } else {
                ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 1)
            }
        }
    }

    fun onClickSupport(v: View?) {
        // Go to the support area
        val intent = Intent(applicationContext, SupportHomeActivity::class.java)
        // If a SupportHomeActivity is already in the task, the activities above it are cleared
        // instead of another copy being stacked on top.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * Process the Log In Button.
     *
     * @param view The button that was clicked.
     */
    @OnClick(R.id.button_login)
    fun login(view: View?) {
        // Until every permission is granted, login shows a two-button prompt. Its negative
        // callback requests five permissions in one call, so a full grant sets the flag and the
        // user can tap login again; its positive callback does nothing.
        if (!mPermissionsGranted) {

            /*Listener for dialog boxes*/
            val alertsButtonListener: Alerts2ButtonListener = object : Alerts2ButtonListener {
                override fun onPositiveButton() {}
                override fun onNegativeButton() {
                    ActivityCompat.requestPermissions(this@LoginActivity, arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CAMERA), 1)
                }
            }
            DialogUtils.alert2ButtonDialog(getString(R.string.msg_permissions), getString(R.string.action_cancel), getString(R.string.action_ok), alertsButtonListener, this)
        } else if (InternetUtils.hasInternetConnection(applicationContext)) {
            // The typed company id replaces mCompanyId only when the field is visible and
            // non-empty. A blank field leaves mCompanyId null, and the check below rejects the
            // attempt.
            if (mCompanyIdEdtTxt!!.visibility == View.VISIBLE) {
                if (mCompanyIdEdtTxt!!.text.toString() != "") {
                    mCompanyId = mCompanyIdEdtTxt!!.text.toString()
                }
            }
            if (mUsernameEdtTxt!!.text.toString() != "" && mPasswordEdtTxt!!.text.toString() != "" && mCompanyId != null) {
                // A new progress dialog is created for each attempt and passed to LoginTask. It
                // stays open on success while the device-info post starts, and onTaskComplete
                // dismisses it on failure.
                mProgressDialog = ProgressDialog(this)
                LoginTask(mProgressDialog, this, applicationContext, mUsernameEdtTxt!!.text.toString(), mPasswordEdtTxt!!.text.toString(), mCompanyId).execute()
            } else {
                DialogUtils.alertErrorDialog(getString(R.string.msg_validation_no_username_password_provided), this)
            }
        } else {
            DialogUtils.alertErrorDialog(getString(R.string.msg_validation_no_signal), this)
        }
    }

    override fun onTaskComplete(result: TaskResult) {
        if (result is LoginResult) {
            val loginSuccessful = result.loginSuccessful
            if (loginSuccessful) {
                Log.d(TAG, "Login Succssful")
                PostDeviceInfoTask(applicationContext, this).execute()
            } else {
                dismissProgressDialog()
                val loginError = result.loginError
                // Errors are sorted by prefix. A "MMW_VALIDATION:" error that mentions "already
                // logged in" offers a sign-out, any other validation error shows its text, and
                // anything else, null included, shows the generic failure message. For example,
                // "MMW_VALIDATION:User already logged in" is shown as msg_unable_login followed by
                // "User already logged in".
                if (loginError != null && loginError.startsWith("MMW_VALIDATION:") && loginError.contains("already logged in")) {
                    // The flag is raised as soon as the dialog is offered, before the user
                    // answers, so the next SignOutResult that arrives is consumed without
                    // quitting.
                    loginErrorBool = true

                    /*Listener for dialog boxes*/
                    val alertsButtonListener: Alerts2ButtonListener = object : Alerts2ButtonListener {
                        override fun onPositiveButton() {}
                        override fun onNegativeButton() {
                            Prefs.remove("version_alert_date")
                            Prefs.remove("device_info_date")

                            // if they have an internet connection run the sign out task
                            if (InternetUtils.hasInternetConnection(applicationContext)) {
                                SignOutTask(this@LoginActivity, mUsernameEdtTxt!!.text.toString(), this@LoginActivity).execute()
                            } else {
                                val alert = AlertUtils.buildSingleButtonAlert(
                                        this@LoginActivity,
                                        getString(R.string.alert_title_internet_required),
                                        getString(R.string.alert_message_internet_required_log_out),
                                        getString(R.string.label_ok),
                                        AlertUtils.DO_NOTHING_LISTENER)
                                alert.show()
                            }
                        }
                    }
                    // Passing the prefix through toRegex works because it holds no regex
                    // metacharacters, and only its first occurrence is removed.
                    val error = loginError.replaceFirst("MMW_VALIDATION:".toRegex(), "")
                    DialogUtils.alert2ButtonDialog(getString(R.string.msg_unable_login) + error, getString(R.string.action_cancel), getString(R.string.action_signout), alertsButtonListener, this)
                } else if (loginError != null && loginError.startsWith("MMW_VALIDATION:")) {
                    val errMsg = loginError.replaceFirst("MMW_VALIDATION:".toRegex(), "")
                    DialogUtils.alertErrorDialog(getString(R.string.msg_unable_login) + errMsg, this
                    )
                } else {
                    DialogUtils.alertErrorDialog(getString(R.string.msg_failed_login), this)
                }
            }
        } else if (result is SignOutResult) {
            // A sign-out that follows the already-logged-in dialog only clears the flag, so the
            // user stays on the login screen. Any other successful sign-out quits the app, and a
            // failed one does nothing.
            if (!loginErrorBool) {
                if (result.result) {
                    quit()
                }
            } else {
                loginErrorBool = false
            }
        } else if (result is StartupDataResult) {
            getStartupDataResult(result)
        }
    }

    /* Functions */
    /**
     * Called when the user presses the app level back button.
     */
    override fun onBackPressed() {
        // Back always goes through the exit confirmation instead of finishing the activity
        // directly.
        confirmQuitApplication()
    }

    override fun confirmQuitApplication() {
        val alertDialog = AlertDialog.Builder(this).create()
        // Because the dialog is not cancelable, only its buttons close it: Exit calls quit, and
        // Cancel does nothing.
        alertDialog.setCancelable(false)
        alertDialog.setMessage(getString(R.string.msg_signout_exit_app))
        alertDialog.setButton(getString(R.string.label_exit)
        ) { dialog: DialogInterface?, which: Int -> quit() }
        alertDialog.setButton2(getString(R.string.label_cancel)
        ) { _: DialogInterface?, _: Int -> }
        alertDialog.show()
    }

    /**
     * Called when the Activity is paused.
     */
    override fun onPause() {
        super.onPause()
        // Pausing dismisses the progress dialog so it does not stay open over a screen that is no
        // longer in front.
        dismissProgressDialog()
    }

    /**
     * Called before the Activity is destroyed
     */
    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy, so it is gone before the activity's
        // window is torn down.
        dismissProgressDialog()
        super.onDestroy()
    }

    /**
     * Dismisses the progress indicator dialog if set.
     */
    fun dismissProgressDialog() {
        // This can be called at any time: a null dialog, or one that is already hidden, is left
        // alone.
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
    }
}
