/*
 * Shows the panic alert screen. On creation it puts the user into panic mode once, stamping the
 * time and logging it. It then lists the panic-screen contacts read from a JSON file, and when
 * offline it offers to call the first contact. Cancelling needs either a preference flag or a
 * validated pin. cancelPanic then clears panic mode, stops the alarms and countdown, logs a
 * check-in, schedules the next pre-alert alarm and moves to SessionActivity. The back button is
 * disabled.
 */
package com.qualaza.mmw.ui.features

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.OnClick
import com.google.gson.Gson
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.MMWFile.Common
import com.qualaza.mmw.data.constants.general.FileNames
import com.qualaza.mmw.data.constants.general.UserLogsEnum
import com.qualaza.mmw.models.features.Contact
import com.qualaza.mmw.models.features.ContactList
import com.qualaza.mmw.processes.managers.services.receiver.AlarmReceiver
import com.qualaza.mmw.ui.MMWActivity
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.dialogs.LoneWorkersPinCodeDialog
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener
import com.qualaza.mmw.ui.listeners.AuthorisationCodeListener
import com.qualaza.mmw.utils.AlarmUtils
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.FileUtils
import com.qualaza.mmw.utils.InternetUtils
import com.qualaza.mmw.utils.navigation.LaunchUtils
import com.pixplicity.easyprefs.library.Prefs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class PanicActivity : MMWActivity() {

    private val TAG = "PanicActivity"
    private var contactList = ArrayList<Contact>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Because of this guard, reopening the screen during an active panic keeps the original
        // sent time and does not log a second PANIC entry.
        if (!DataModel.getInstance().user.isPanicMode) {
            DataModel.getInstance().user.panicMode = true
            DataModel.getInstance().user.panicSentAt = Date()
            // The user is assigned back to itself after its fields change, so the DataModel user
            // setter runs with the updated object; the same pattern follows each user change
            // below.
            DataModel.getInstance().user = DataModel.getInstance().user
            submitUserLogsNow(UserLogsEnum.PANIC, null, Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))
        }

        setupContentView(R.layout.activity_panic)

        //Get Contacts From File.
        val json = FileUtils.readStringFromLogFile(FileNames.getContactListFile(applicationContext), applicationContext)
        // The contact file must hold valid JSON; if it is empty, fromJson returns null and the
        // contact list is left empty.
        val contacts: ContactList? = Gson().fromJson(json, ContactList::class.java)
        // A null parse result falls back to an empty list, which also stops the offline call
        // dialog below from appearing.
        this.contactList = contacts?.contactList ?: ArrayList()

        setupUI()

        // The dialog is offered only when at least one contact exists, because its call button
        // dials contactList[0] whether or not that contact is marked for the panic screen.
        if (!InternetUtils.hasInternetConnection(applicationContext) && this.contactList.isNotEmpty()) {

            val listener = object : Alerts2ButtonListener {
                override fun onPositiveButton() {
                    //Save UserLog of how user has gone offline to access the panic alert.
                    submitUserLogsNow(UserLogsEnum.PANIC_CALL, "User called: " + contactList[0].contactNo, Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))
                    LaunchUtils.launchDial(contactList[0].contactNo, this@PanicActivity)
                }

                override fun onNegativeButton() {}
            }

            DialogUtils.alert2ButtonDialog("No internet", getString(R.string.no_internet_panic), getString(R.string.label_call), getString(R.string.label_cancel),
                    listener, this, true)
        }
    }

    override fun setupUI() {
        //Add all panic screen contacts to panic alert screen.
        for (contact in contactList) {
            // Only contacts flagged isPanicScreen are shown, appended to contact_layout in file
            // order.
            if (contact.isPanicScreen) {
                val contactLayout = findViewById<LinearLayout>(R.id.contact_layout)
                contactLayout.addView(createContact(contact))
            }
        }
        //Set the time the user sent panic.
        val pattern = SimpleDateFormat("HH:mm")
        // Relies on panicSentAt having been set in onCreate or by an earlier panic. It is
        // formatted as hours and minutes in the device's default time zone.
        val sentTime = pattern.format(DataModel.getInstance().user.panicSentAt)
        findViewById<TextView>(R.id.tvw_panic_sent_time).text = sentTime
    }

    private fun createContact(contact: Contact): View {

        val contactView = layoutInflater.inflate(R.layout.panic_contacts, null)

        //Get ID's
        val contactLabel = contactView.findViewById<TextView>(R.id.contact_label)
        val contactName = contactView.findViewById<TextView>(R.id.contact_name)
        val contactNo = contactView.findViewById<TextView>(R.id.contact_no)
        val contactCall = contactView.findViewById<FontAwesomeButton>(R.id.btn_call_no)

        //Set labels, name, number and tag
        contactLabel.text = contact.contactLabel
        contactName.text = contact.contactName
        contactNo.text = contact.contactNo.toString() + ""
        // The click handler reads the number back from the tag, using it for both the log entry
        // and the dial.
        contactCall.tag = contact.contactNo
        contactCall.setIconSize(resources.getDimension(R.dimen.panic_contact_icon_size))

        //OnClick listener.
        contactCall.setOnClickListener {
            //Save UserLog of the call.
            submitUserLogsNow(UserLogsEnum.PANIC_CALL, "User called: " + contactCall.tag, Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))
            LaunchUtils.launchDial(contactCall.tag as String, this@PanicActivity)
        }

        return contactView
    }

    @OnClick(R.id.btn_panic_cancel)
    fun onCancelAlert(v: View) {
        // When ENABLE_SOLO_PANIC_CANCEL is true, the panic is cancelled at once with
        // PANIC_USER_CANCELLED. Otherwise a LoneWorkersPinCodeDialog must validate a pin, and
        // cancellation happens through its submitUserLogs callback with whatever log entry the
        // dialog supplies.
        if (Prefs.getBoolean("ENABLE_SOLO_PANIC_CANCEL", false)) cancelPanic(UserLogsEnum.PANIC_USER_CANCELLED)
        else LoneWorkersPinCodeDialog(this, object : AuthorisationCodeListener {

            // A false result shows an error and leaves panic mode on. A null result throws because
            // of the !! unwrap.
            override fun unlockCodeValidated(unlocked: Boolean?) {if (!unlocked!!) DialogUtils.alertErrorDialog("The pin you have entered is incorrect. Please try again.", this@PanicActivity) }

            override fun submitUserLogs(userLog: UserLogsEnum) = cancelPanic(userLog)

            override fun submitActivityLogs(activityLog: String) {}

        }, "07700900123")
    }

    fun cancelPanic(userLog: UserLogsEnum) {
        //Update UserLogs
        submitUserLogsNow(userLog, null, Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))

        DataModel.getInstance().user.panicMode = false
        DataModel.getInstance().user.panicSentAt = null
        DataModel.getInstance().user = DataModel.getInstance().user

        //Stop the Panic Alarm Sound
        AlarmUtils.stopAlarm(applicationContext, AlarmReceiver.checkinAlarmRequest)

        //Reset Checkin Alarm
        AlarmUtils.stopAlarm(applicationContext, AlarmReceiver.missedCheckInAlarmRequest)

        //Stop countdown timer
        AlarmReceiver.cancelCountdown()

        //Log a check-in.
        submitUserLogsNow(UserLogsEnum.CHECK_IN, null, Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))

        //Reset the checkin Alarms.
        val checkInInterval = Prefs.getInt("CHECK_IN_INTERVAL", 60)
        // With the defaults of 60 and 50, a cancel at 10:00 sets checkinEnds to 11:00. The
        // calendar is then wound back to 10:00 and moved forward 50 minutes, so the pre-alert
        // alarm fires at 10:50.
        val cal = Calendar.getInstance()
        cal.add(Calendar.MINUTE, checkInInterval)
        DataModel.getInstance().user.checkinEnds = cal.getTime()
        DataModel.getInstance().user = DataModel.getInstance().user

        //Reset the Pre-Alert Checkin Alarm.
        cal.add(Calendar.MINUTE, -checkInInterval)
        cal.add(Calendar.MINUTE, Prefs.getInt("PRE_ALERT_CHECK_IN_INTERVAL", 50))
        AlarmUtils.backgroundAlarm(applicationContext, cal, AlarmReceiver.preCheckinAlarmRequest)

        //Start Session
        startActivity(Intent(applicationContext, SessionActivity::class.java))
        // Finishing removes the panic screen from the back stack, so the session screen does not
        // return to it.
        finish()
    }

    /**
     * The back button does nothing here, so it cannot dismiss an active panic.
     */
    override fun onBackPressed() { /* DO NOTHING! */
    }
}
