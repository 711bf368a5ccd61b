/*
 * Drives the lone-worker session screen: starting, extending and ending a session, checking in,
 * and raising a panic alert. Session and check-in state lives on the DataModel user
 * (isSessionStarted, getSessionEnds, getCheckinEnds). Each handler changes that user, passes it
 * back through setUser, and schedules or stops AlarmReceiver alarms through AlarmUtils. setupUI
 * reads that state on creation to choose which texts, colours and countdown to show. setCountDown
 * turns getCheckinEnds into a one-second CountDownTimer held in the countDownTimer field, and
 * check-in intervals come from Prefs, defaulting to 60 minutes with a pre-alert at 50.
 */
package com.qualaza.mmw.ui.features

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.OnClick
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.MMWFile
import com.qualaza.mmw.data.constants.general.UserLogsEnum
import com.qualaza.mmw.processes.managers.services.receiver.AlarmReceiver
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener
import com.qualaza.mmw.ui.menu.HomeActivity
import com.qualaza.mmw.ui.startup.BaseSetupActivity
import com.qualaza.mmw.utils.AlarmUtils
import com.qualaza.mmw.utils.DialogUtils
import com.qualaza.mmw.utils.Log
import com.pixplicity.easyprefs.library.Prefs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Builds on BaseSetupActivity, which supplies mActionBar, mFromActivity, checkNavigation and
 * submitUserLogsNow used below; setupUI is its override, called at the end of onCreate.
 */
class SessionActivity : BaseSetupActivity() {

    private val TAG = SessionActivity::class.java.simpleName
    /**
     * The one check-in countdown this activity owns: setCountDown replaces it, and onCheckIn,
     * onEndSession and onDestroy cancel it. The timer in onPanic is a separate local variable with
     * the same name.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_session)
        ButterKnife.bind(this)
        // Registers this activity as the current one in the shared global state before any UI is
        // built.
        val globalState = DataModel.getInstance().getGlobalState(applicationContext)
        globalState.currentActivity = this

        mActionBar = supportActionBar
        mActionBar!!.setDisplayHomeAsUpEnabled(true)
        mActionBar!!.setTitle(R.string.menu_loneworker)
        mActionBar!!.elevation = 0f

        // When the OVERRIDE_SILENT pref is on and the device runs Android M or later without
        // notification policy access, a two-button dialog offers to open the system screen where
        // that access is granted; cancel does nothing.
        if (Prefs.getBoolean("OVERRIDE_SILENT", false)) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !manager.isNotificationPolicyAccessGranted) {
                DialogUtils.alert2ButtonDialog(
                    "Settings Permission",
                    getString(R.string.siren_override),
                    getString(R.string.permssion_screen),
                    getString(R.string.label_cancel),
                    object : Alerts2ButtonListener {
                        override fun onPositiveButton() {
                            val intent =
                                Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                            startActivity(intent)
                        }
                        override fun onNegativeButton() {

                        }
                    },
                    this,
                    true)
            }
        }

        // Runs after ButterKnife.bind, so the @OnClick handlers are already wired when the session
        // state is drawn.
        setupUI()
    }

    /**
     * Returns true only when the launching intent has a "from" extra equal to BaseSetupActivity's
     * Class.toString(), that is "class " followed by its full name. As a side effect it sets
     * mFromActivity to "Login".
     */
    private fun fromSignIn(): Boolean {
        val intent = intent

        if (intent.extras != null && intent.extras!!.containsKey("from") &&
            intent.extras!!.getString("from") == BaseSetupActivity::class.java.toString()) {
            mFromActivity = "Login"
            return true
        }
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Up navigation: when the screen was opened from sign-in, control goes to
        // checkNavigation(true); otherwise the screen just closes.
        if (id == android.R.id.home) {
            if (fromSignIn()) {
                checkNavigation(true)
            } else {
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back always starts HomeActivity and finishes this screen before the default back handling
     * runs.
     */
    override fun onBackPressed() {
        val intent = Intent(applicationContext, HomeActivity::class.java)
        startActivity(intent)
        finish()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Stops the check-in timer so its ticks no longer write to this activity's views once it
        // is destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun setupUI() {

        // Chooses one of three states. An active session whose check-in time has passed shows a
        // red zeroed counter and the past time. An active session with a check-in pending shows
        // the end time and starts the countdown. Any other case, including a session whose end
        // time has passed, hides the end-time view and prompts the user to start.
        if (DataModel.getInstance().getUser().isSessionStarted() &&
            DataModel.getInstance().getUser().getSessionEnds().after(Date())) {

            // "Not after now" means the check-in end is at or before the current instant, so the
            // missed state is chosen.
            if (!DataModel.getInstance().getUser().getCheckinEnds().after(Date())) {
                tvw_countdown.text = "00:00:00"
                tvw_countdown.setTextColor(applicationContext.resources.getColor(R.color.md_red_500))

                tvw_session_info.setText("Your check in ended at: ")
                tvw_session_info.setTextColor(applicationContext.resources.getColor
                    (R.color.md_red_500))

                // SimpleDateFormat uses the device's default locale and time zone, so the HH:mm
                // shown is local time.
                val formatter = SimpleDateFormat("HH:mm")
                tvw_end_session.text = formatter.format(DataModel.getInstance().getUser().getCheckinEnds())

            } else {

                tvw_session_info.text = "Your check in will end at:"
                val formatter = SimpleDateFormat("HH:mm")
                tvw_end_session.text = formatter.format(DataModel.getInstance().getUser().getCheckinEnds())
                setCountDown()

            }

            // While a session runs, the start button serves as the extend action, which matches
            // the branch onStartSession takes.
            btn_start_session.text = "Extend Session"
            tvw_end_session.visibility = View.VISIBLE
        } else {
            tvw_end_session.visibility = View.GONE
            tvw_session_info.text = "Tap start to begin."
        }

        // A long press skips the confirmation dialog that a normal tap opens in onPanic and goes
        // straight to PanicActivity.
        btn_panic.setOnLongClickListener {
            Log.d(TAG, "Panic OnLongClick")
            triggerPanicAlert()
            true
        }

        // Finds the ideal size for the extra circles around the panic button
        val vto = btn_panic!!.viewTreeObserver
        // Runs once the button has been measured. The listener removes itself first, so resizing
        // the rings does not trigger it again. It then makes the inner ring 1.5 times and the
        // outer ring 2 times the button height, both centred; a 200 px button gives 300 px and 400
        // px squares.
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                btn_panic!!.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val btnPanicMargin = (1.5 * btn_panic.measuredHeight).toInt()

                var btnPanicSize = 2 * btn_panic.measuredHeight

                var params = RelativeLayout.LayoutParams(btnPanicMargin, btnPanicMargin)
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                panic_background_1.layoutParams = params

                params = RelativeLayout.LayoutParams(btnPanicSize, btnPanicSize)
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                panic_background_2.layoutParams = params
            }
        })
    }

    /**
     * A plain tap opens a confirmation dialog with a 15-second countdown. Confirming stops the
     * timer and opens the panic screen, and cancelling only stops the timer. If time runs out, the
     * dialog closes without raising the alert.
     */
    @OnClick(R.id.btn_panic)
    fun onPanic(v: View) {
        Log.d(TAG, "Panic OnClick")

        var alert: AlertDialog? = null
        // This local hides the countDownTimer field, so onDestroy and onEndSession never cancel
        // the dialog's timer; only the two dialog buttons do.
        var countDownTimer: CountDownTimer? = null

        val view = LayoutInflater.from(this).inflate(R.layout.cancel_panic_dialog, null)
        val countDown = view.findViewById<TextView>(R.id.tv_countdown)

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Confirm panic")
        builder.setMessage("The panic alert will automatically be cancelled within 15 seconds unless you confirm.")
        builder.setView(view)

        builder.setPositiveButton(R.string.label_confirm) { dialog, which ->
            countDownTimer!!.cancel()
            triggerPanicAlert()
        }

        builder.setNegativeButton(R.string.action_cancel) { dialog, which ->
            countDownTimer!!.cancel()
        }

        // Ticks once a second for 15 s. Integer division truncates, so 14,999 ms left reads
        // "00:14" and 9,000 ms reads "00:09" through the padding branch. The timer starts before
        // alert is assigned; onFinish only runs 15 s later, by which time alert is set.
        countDownTimer = object : CountDownTimer(15000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val counter = millisUntilFinished / 1000
                if (counter > 9) {
                    countDown.text = "00:$counter"
                } else {
                    countDown.text = "00:0$counter"
                }
            }

            override fun onFinish() {
                alert!!.dismiss()
            }
        }.start()

        alert = builder.create()
        alert.show()
    }

    /**
     * Shuts a session down. It cancels all four AlarmReceiver alarms (check-in, pre-check-in,
     * session end, missed check-in) and silences the siren. It clears the check-in time and the
     * started flag, passes the user back to setUser, and logs END_SESSION. Finally it stops the
     * countdown and resets the texts and colours to the idle state.
     */
    @OnClick(R.id.btn_stop_session)
    fun onEndSession(v: View) {
        AlarmUtils.stopAlarm(applicationContext, AlarmReceiver.checkinAlarmRequest)
        AlarmUtils.stopAlarm(applicationContext, AlarmReceiver.preCheckinAlarmRequest)
        AlarmUtils.stopAlarm(applicationContext, AlarmReceiver.sessionEndsAlarmRequest)
        AlarmUtils.stopAlarm(applicationContext, AlarmReceiver.missedCheckInAlarmRequest)

        DataModel.getInstance().getLoneWorkerAlerts().stopSiren()

        // With checkinEnds now null, setCountDown has no end time to read until a later start or
        // check-in sets a new one.
        DataModel.getInstance().getUser().setCheckinEnds(null)
        DataModel.getInstance().getUser().setSessionStarted(false)
        DataModel.getInstance().setUser(DataModel.getInstance().getUser())

        submitUserLogsNow(UserLogsEnum.END_SESSION,
            null, MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))

        countDownTimer?.cancel()

        tvw_end_session.visibility = View.GONE
        tvw_session_info.text = "Tap start to begin."
        tvw_countdown.text = "00:00:00"
        btn_start_session.text = "Start Session"

        tvw_countdown.setTextColor(applicationContext.resources.getColor(R.color.md_black))
        tvw_session_info.setTextColor(applicationContext.resources.getColor(R.color.md_black))
    }

    @OnClick(R.id.btn_check_in)
    fun onCheckIn(v: View) {
        // Check-in works only inside a session; otherwise an error dialog asks the user to start
        // one first.
        if (DataModel.getInstance().getUser().isSessionStarted()) {

            // Clears the pending check-in and missed-check-in alarms, AlarmReceiver's countdown
            // and the siren before new times are set, so nothing left over from the old deadline
            // keeps running.
            AlarmUtils.stopAlarm(applicationContext, AlarmReceiver.checkinAlarmRequest)
            AlarmUtils.stopAlarm(applicationContext, AlarmReceiver.missedCheckInAlarmRequest)
            AlarmReceiver.cancelCountdown()
            DataModel.getInstance().getLoneWorkerAlerts().stopSiren()
            // If the check-in was already overdue, the escalation is undone as well. Volume is
            // restored, the alert, vibration and notification timers are cancelled, and the
            // notification is hidden. The due flag is cleared, and AlarmReceiver is told to drop
            // its missed-check-in timer.
            if (DataModel.getInstance().getLoneWorkerAlerts().isCheckInDue) {
                DataModel.getInstance().getLoneWorkerAlerts().resetVolumeSettings(applicationContext)
                DataModel.getInstance().getLoneWorkerAlerts().alertTimer.cancel()
                DataModel.getInstance().getLoneWorkerAlerts().vibrationTimer.cancel()
                DataModel.getInstance().getLoneWorkerAlerts().notificationTimer.cancel()
                DataModel.getInstance().getLoneWorkerAlerts().notification.hide()
                DataModel.getInstance().getLoneWorkerAlerts().setCheckInDue(false)
                AlarmReceiver.cancelMissedCheckinTimer = true

            }

            submitUserLogsNow(UserLogsEnum.CHECK_IN,
                null, MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))

            // The next check-in deadline is CHECK_IN_INTERVAL minutes from now, 60 by default.
            val interval = Prefs.getInt("CHECK_IN_INTERVAL", 60)
            val cal = Calendar.getInstance()
            cal.add(Calendar.MINUTE, interval)
            DataModel.getInstance().getUser().setCheckinEnds(cal.time)
            DataModel.getInstance().setUser(DataModel.getInstance().getUser())

            tvw_session_info.text = "Your check in will end at:"

            val formatter = SimpleDateFormat("HH:mm")
            tvw_end_session.text = formatter.format(DataModel.getInstance().getUser().getCheckinEnds())

            tvw_countdown.setTextColor(applicationContext.resources.getColor(R.color.dark_grey))
            tvw_session_info.setTextColor(applicationContext.resources.getColor(R.color.dark_grey))

            //Check in background alarms ---------------------------------------------------------
            cal.add(Calendar.MINUTE, - interval)
            // Moves cal back to now, then forward by PRE_ALERT_CHECK_IN_INTERVAL. With the
            // defaults, the pre-check-in alarm fires 50 minutes from now, 10 minutes before the
            // 60-minute check-in ends.
            cal.add(Calendar.MINUTE, Prefs.getInt("PRE_ALERT_CHECK_IN_INTERVAL", 50))
            AlarmUtils.backgroundAlarm(applicationContext, cal, AlarmReceiver.preCheckinAlarmRequest)

            // Cancels the old timer before a new one is made, so two timers never write to
            // tvw_countdown at once.
            countDownTimer?.cancel()

            setCountDown()

            // When the screen came from sign-in, a successful check-in passes control on through
            // checkNavigation(true).
            if (fromSignIn()) {
                checkNavigation(true)
            }
        } else {
            DialogUtils.alertErrorDialog(
                "Check in error",
                "Please start your session first.",
                this
            )
        }
    }

    /**
     * Uses the same set_session_dialog layout in two modes: with no session it starts one, and
     * with a session running it only moves the session end. In both modes the start fields show
     * the current date and time, and tapping the end fields opens date and time pickers.
     */
    @OnClick(R.id.btn_start_session)
    fun onStartSession(v: View) {
        if (!DataModel.getInstance().getUser().isSessionStarted()) {
            val view = LayoutInflater.from(this)
                .inflate(R.layout.set_session_dialog, null)
            val txtDate = view.findViewById<EditText>(R.id.in_date)
            val txtTime = view.findViewById<EditText>(R.id.in_time)

            val builder = AlertDialog.Builder(this)
            builder.setTitle("Set session")
            builder.setMessage("Please set the session times.")
            builder.setView(view)
            builder.setPositiveButton(R.string.done) { dialog, which ->
                if (txtDate.text != null && txtDate.text.toString() != "" &&
                    txtTime.text != null && txtTime.text.toString() != "") {

                    //Set end session date ---------------------------------------------------------

                    val endSession = "${txtDate.text.toString()} ${txtTime.text.toString()}"
                    // The date text comes from setDateFormat and the time from the picker's
                    // %02d:%02d. For example, day 5 with month index 10 gives "5/11/" plus the
                    // year, then " 09:30". The default lenient parse accepts the one-digit day.
                    val df = SimpleDateFormat("dd/MM/yyyy HH:mm")

                    val sessionDate = df.parse(endSession)
                    val currentDate = Date()

                    // Reject an end time in the past
                    if (sessionDate.before(currentDate)) {
                        DialogUtils.alertErrorDialog("Your end session date seems to be in the past. " +
                                "Please set your session again.", this)
                    } else {

                        //Assign to user data and start the session ----------------------------------------
                        submitUserLogsNow(UserLogsEnum.START_SESSION,
                            "Session set to end at: $endSession",
                            MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))


                        //Log an initial check in --------------------------
                        submitUserLogsNow(UserLogsEnum.CHECK_IN,
                            null, MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))

                        // The start and the first check-in are logged first; only then is the
                        // session end stored and its alarm set for that exact instant.
                        DataModel.getInstance().getUser().setSessionEnds(sessionDate)

                        //Session ended background task -----------------
                        val cal = Calendar.getInstance()
                        cal.time = sessionDate
                        AlarmUtils.backgroundAlarm(applicationContext, cal, AlarmReceiver.sessionEndsAlarmRequest)

                        // The first check-in deadline follows onCheckIn: now plus
                        // CHECK_IN_INTERVAL minutes, shown as HH:mm.
                        val interval = Prefs.getInt("CHECK_IN_INTERVAL", 60)
                        val cal2 = Calendar.getInstance()
                        cal2.add(Calendar.MINUTE, interval)
                        tvw_session_info.text = "Your check in will end at:"
                        tvw_end_session.visibility = View.VISIBLE

                        val formatter = SimpleDateFormat("HH:mm")
                        tvw_end_session.text = formatter.format(cal2.time)

                        btn_start_session.text = "Extend Session"

                        // The started flag and checkinEnds are both set on the user before setUser
                        // passes it back to DataModel.
                        DataModel.getInstance().getUser().setSessionStarted(true)


                        //Check in background alarms ---------------------------------------------------------
                        DataModel.getInstance().getUser().setCheckinEnds(cal2.time)
                        DataModel.getInstance().setUser(DataModel.getInstance().getUser())
                        // As in onCheckIn, cal2 is moved back to now and forward by the pre-alert
                        // interval (50 minutes by default) for the pre-check-in alarm.
                        cal2.add(Calendar.MINUTE, - interval)
                        cal2.add(Calendar.MINUTE, Prefs.getInt("PRE_ALERT_CHECK_IN_INTERVAL", 50))
                        AlarmUtils.backgroundAlarm(applicationContext, cal2, AlarmReceiver.preCheckinAlarmRequest)

                        // setCountDown reads getCheckinEnds, so it must run after setCheckinEnds
                        // above.
                        setCountDown()

                        if (fromSignIn()) {
                            checkNavigation(true)
                        }
                    }
                } else {
                    // Notify user they haven't filled in the date and time
                    DialogUtils.alertErrorDialog("You haven't filled in all the session information. " +
                            "Please try again.", this)
                }
            }
            // The dialog is shown before the fields are filled; the view is already inflated, so
            // text set afterwards still appears.
            builder.show()

            val startDate = view.findViewById<EditText>(R.id.start_date)
            val startTime = view.findViewById<EditText>(R.id.start_time)

            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)

            val formatter = SimpleDateFormat("HH:mm")
            val time = formatter.format(c.time)

            // Pre-fills both start fields with now and the end date with today, so in the usual
            // case only the end time needs picking.
            startDate.setText(setDateFormat(year,month,day))
            startTime.setText(time)
            txtDate.setText(setDateFormat(year,month,day))

            // Each tap opens a date picker set to today. The picker returns a zero-based month,
            // which setDateFormat turns into text.
            txtDate.setOnClickListener {
                val calender = Calendar.getInstance()
                val mYear = calender.get(Calendar.YEAR)
                val mMonth = calender.get(Calendar.MONTH)
                val mDay = calender.get(Calendar.DAY_OF_MONTH)

                val datePickerDialog = DatePickerDialog(
                    this,
                    DatePickerDialog.OnDateSetListener { view,
                                                         year,
                                                         monthOfYear,
                                                         dayOfMonth ->
                        txtDate.setText(setDateFormat(year,monthOfYear,dayOfMonth))
                    },
                    mYear,
                    mMonth,
                    mDay
                )
                datePickerDialog.show()
            }

            // The picker is set to the current time in 12-hour mode, but the result is always
            // written as 24-hour HH:mm; 2:05 pm becomes "14:05".
            txtTime.setOnClickListener {
                val calender = Calendar.getInstance()
                val cHour = calender.get(Calendar.HOUR_OF_DAY)
                val cMinute = calender.get(Calendar.MINUTE)

                val timePickerDialog = TimePickerDialog(
                    this,
                    TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                            txtTime.setText(String.format("%02d:%02d", hourOfDay, minute))

                    },
                    cHour,
                    cMinute,
                    false
                )
                timePickerDialog.show()
            }
        } else {
            // Extend mode leaves the end date empty and changes only the session end and its
            // alarm; check-in times and the countdown stay as they are.
            val view = LayoutInflater.from(this)
                .inflate(R.layout.set_session_dialog, null)
            val txtDate = view.findViewById<EditText>(R.id.in_date)
            val txtTime = view.findViewById<EditText>(R.id.in_time)

            val builder = AlertDialog.Builder(this)
            builder.setTitle("Extend session")
            builder.setMessage("Please set the session times.")
            builder.setView(view)
            builder.setPositiveButton(R.string.done) { dialog, which ->
                if (txtDate.text.toString() != "" && txtTime.text.toString() != "") {
                    // The EXTEND_SESSION entry records the raw text before that text is parsed.
                    val endSession = "${txtDate.text} " + "${txtTime.text}"

                    //Log the extension and update the session end ----------------------------------------
                    submitUserLogsNow(UserLogsEnum.EXTEND_SESSION,
                        "Session extended to: $endSession",
                        MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"))

                    val df = SimpleDateFormat("dd/MM/yyyy HH:mm")
                    val sessionDate = df.parse(endSession)

                    DataModel.getInstance().getUser().setSessionEnds(sessionDate)
                    DataModel.getInstance().setUser(DataModel.getInstance().getUser())

                    //Session ended background task -----------------
                    val cal = Calendar.getInstance()
                    cal.time = sessionDate
                    // Schedules with the same sessionEndsAlarmRequest code that the start branch
                    // uses.
                    AlarmUtils.backgroundAlarm(applicationContext, cal, AlarmReceiver.sessionEndsAlarmRequest)
                }
            }
            builder.show()

            val startDate = view.findViewById<EditText>(R.id.start_date)
            val startTime = view.findViewById<EditText>(R.id.start_time)

            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)

            val formatter = SimpleDateFormat("HH:mm")
            val time = formatter.format(c.time)

            startDate.setText(setDateFormat(year,month,day))
            startTime.setText(time)

            txtDate.setOnClickListener {
                val calender = Calendar.getInstance()
                val mYear = calender.get(Calendar.YEAR)
                val mMonth = calender.get(Calendar.MONTH)
                val mDay = calender.get(Calendar.DAY_OF_MONTH)

                val datePickerDialog = DatePickerDialog(
                    this,
                    DatePickerDialog.OnDateSetListener { view,
                                                         year,
                                                         monthOfYear,
                                                         dayOfMonth ->
                        txtDate.setText(setDateFormat(year,monthOfYear,dayOfMonth))
                    },
                    mYear,
                    mMonth,
                    mDay
                )
                datePickerDialog.show()
            }

            txtTime.setOnClickListener {
                val calender = Calendar.getInstance()
                val cHour = calender.get(Calendar.HOUR_OF_DAY)
                val cMinute = calender.get(Calendar.MINUTE)

                val timePickerDialog = TimePickerDialog(
                    this,
                    TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                        txtTime.setText(String.format("%02d:%02d", hourOfDay, minute))

                    },
                    cHour,
                    cMinute,
                    false
                )
                timePickerDialog.show()
            }
        }
    }

    /**
     * Opens PanicActivity and finishes this screen, so it leaves the back stack.
     */
    private fun triggerPanicAlert() {
        val intent = Intent(applicationContext, PanicActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Counts down from now to the user's check-in end, ticking every second. Each tick shows the
     * time left as hours:minutes:seconds, with days in front when there is at least one. The hours
     * are total hours, not hours past the last day, so 90,061,000 ms shows "1:25:01:01" and
     * 3,723,000 ms shows "01:02:03". When time runs out, the counter reads zero and the info text
     * switches to the ended message; the colours stay unchanged.
     */
    private fun setCountDown() {
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm")
        sdf.isLenient = false

        val today = Calendar.getInstance()
        val endcalendar = Calendar.getInstance()

        val sessionDate = DataModel.getInstance().getUser().getCheckinEnds()

        endcalendar.time = sessionDate

        val diff = endcalendar.timeInMillis - today.timeInMillis

        countDownTimer = object : CountDownTimer(diff, 1000) {

            override fun onTick(millisUntilFinished: Long) {

                val diff = millisUntilFinished
                var diffStr = ""

                val dd = (TimeUnit.MILLISECONDS.toDays(diff)).toString()
                val hh = (TimeUnit.MILLISECONDS.toHours(diff)).toString()
                val mm = (TimeUnit.MILLISECONDS.toMinutes(diff) % 60).toString()
                val ss = (TimeUnit.MILLISECONDS.toSeconds(diff) % 60).toString()

                var del: String

                if (dd == "0") {
                    del = ""
                } else {
                    del = dd
                }

                if (del != "") {
                    if (hh.length == 1) {
                        diffStr = "$del:0$hh"
                    } else {
                        diffStr = "$del:$hh"
                    }
                } else {
                    if (hh.length == 1) {
                        diffStr = "0$hh"
                    } else {
                        diffStr = "$hh"
                    }
                }

                if (mm.length == 1) {
                    diffStr = "$diffStr:0$mm"
                } else {
                    diffStr = "$diffStr:$mm"
                }

                if (ss.length == 1) {
                    diffStr = "$diffStr:0$ss"
                } else {
                    diffStr = "$diffStr:$ss"
                }

                tvw_countdown.text = diffStr
            }

            override fun onFinish() {
                tvw_countdown.text = "00:00:00"
                tvw_session_info.text = "Your check in ended at: "
            }
        }
        countDownTimer!!.start()
    }

    /**
     * Builds the date text for the pickers from a zero-based month. parseInt of a number with "0"
     * in front returns the same number, so the +1 just turns the month index into a month. For
     * example, monthOfYear 2 with dayOfMonth 5 gives "05/03/" plus the year, while monthOfYear 10
     * with day 5 gives "5/11/" plus the year. Both forms parse with the dd/MM/yyyy format used in
     * onStartSession.
     */
    fun setDateFormat(year : Int, monthOfYear : Int, dayOfMonth : Int): String? {
        try {
            // The month is always zero-padded, the day only when both are single-digit
            if (monthOfYear < 10 && dayOfMonth < 10) {
                val month = Integer.parseInt("0$monthOfYear") + 1
                val editText_txtDate = "0$dayOfMonth" + "/" + String.format("%02d", month) + "/" + year
                return editText_txtDate
            }
            val month = Integer.parseInt("0$monthOfYear") + 1
            val editText_txtDate = "" + dayOfMonth + "/" + String.format("%02d", month) + "/" + year
            return editText_txtDate
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }
}

// Views of activity_session
private val SessionActivity.tvw_countdown get() = findViewById<TextView>(R.id.tvw_countdown)
/**
 * Each of these properties calls findViewById every time it is read, so views are looked up again
 * on every use. The ids must exist in activity_session, the layout set in onCreate.
 */
private val SessionActivity.tvw_session_info get() = findViewById<TextView>(R.id.tvw_session_info)
private val SessionActivity.tvw_end_session get() = findViewById<TextView>(R.id.tvw_end_session)
private val SessionActivity.btn_start_session get() = findViewById<com.qualaza.mmw.ui.custom.FontAwesomeButton>(R.id.btn_start_session)
private val SessionActivity.btn_panic get() = findViewById<View>(R.id.btn_panic)
private val SessionActivity.panic_background_1 get() = findViewById<View>(R.id.panic_background_1)
private val SessionActivity.panic_background_2 get() = findViewById<View>(R.id.panic_background_2)
