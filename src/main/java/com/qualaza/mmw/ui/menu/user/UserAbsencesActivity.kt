/*
 * Shows the user's absences on a month calendar, gives each absence type its own colour and lets
 * the user choose which types are drawn. setupUI loads the absences, from the view model when
 * online or otherwise from DataModel. setupCalendarList and addNextDay expand each absence into
 * one AbsenceDay per day in mCalendarList, and addDatesToCalendar turns the enabled days into
 * calendar decorators. checkFilter gives every type one colour, cached in mFiltersList, while
 * mCurrentFilterslist holds the types being drawn; the filter dialog edits that list and redraws.
 */
package com.qualaza.mmw.ui.menu.user

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.GridView
import androidx.lifecycle.ViewModelProviders
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.models.menu.user.AbsenceDay
import com.qualaza.mmw.models.xmlObjects.xmlparsers.user.Absence
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener
import com.qualaza.mmw.tasks.results.TaskResult
import com.qualaza.mmw.ui.MMWActivity
import com.qualaza.mmw.ui.menu.user.adapter.AbsenceFilterAdapter
import com.qualaza.mmw.ui.menu.user.adapter.AbsenceListAdapter
import com.qualaza.mmw.ui.menu.user.custom.DateRangeDecorator
import com.qualaza.mmw.ui.menu.user.vm.AbsenceViewModel
import com.qualaza.mmw.utils.DateUtils
import com.qualaza.mmw.utils.IndexedLinkedHashMap
import com.qualaza.mmw.utils.InternetUtils
import com.qualaza.mmw.utils.Log
import com.pixplicity.easyprefs.library.Prefs
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Random
import org.jetbrains.anko.doAsync
import org.threeten.bp.LocalDate
import org.threeten.bp.Month

class UserAbsencesActivity : MMWActivity(), AsyncTaskCompleteListener<TaskResult> {
    /**
     * Created in onCreate and dereferenced with !! in setupUI, so setupUI relies on onCreate
     * having run first.
     */
    private var absenceViewModel: AbsenceViewModel? = null

    /**
     * Raw absences, replaced as a whole in setupUI; each one spans formattedStartDate to
     * formattedEndDate.
     */
    private var mAbsenceList: ArrayList<Absence> = arrayListOf()
    /**
     * One entry per calendar day of every absence, sorted by calenderDate in addDatesToCalendar
     * before drawing.
     */
    private var mCalendarList: ArrayList<AbsenceDay> = arrayListOf()
    /**
     * Maps each absence type to its colour; checkFilter adds a pair the first time it meets a type
     * and reuses it afterwards.
     */
    private val mFiltersList: IndexedLinkedHashMap<String, Int> = IndexedLinkedHashMap()
    /**
     * Types whose days are drawn; every newly seen type is added while its days are built, so all
     * types start enabled.
     */
    private val mCurrentFilterslist: ArrayList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        absenceViewModel = ViewModelProviders.of(this).get(AbsenceViewModel::class.java)

        /* Setup the view */
        setupContentView(R.layout.activity_absences)

        // Lists every entry whose CalendarDay equals the tapped date, whether or not its type is
        // currently enabled.
        cldVw_absences.setOnDateChangedListener { widget, date, selected ->

            var date_holidays: ArrayList<AbsenceDay> = arrayListOf()

            for (day in mCalendarList) {
                if (day.date == date)
                    date_holidays.add(day)
            }

            ltvw_holiday_details.adapter = AbsenceListAdapter(date_holidays, this)

        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_absences, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {

        R.id.action_filter -> {

            displayFilterDialog()

            true
        }
        R.id.action_help -> {

            displayHelperDialog()

            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Edits mCurrentFilterslist in place as boxes are ticked, so changes stick even if the dialog
     * is closed without Done; only Done redraws the calendar.
     */
    fun displayFilterDialog () {

            val filters: Array<String> = mFiltersList.returnKeyList()
            val filter_bool: ArrayList<Boolean> = arrayListOf()

            // Walks mFiltersList by index so filter_bool lines up position for position with the
            // filters array given to the dialog.
            var i = 0;
            for (key in mFiltersList) {

                val temp_filter = mFiltersList.getKeyByIndex(i)

                filter_bool.add(mCurrentFilterslist.contains(temp_filter))

                i++
            }

            val mBuilder = AlertDialog.Builder(this)
            mBuilder.setTitle("Choose absence filters:")
            mBuilder.setMultiChoiceItems(filters, filter_bool.toBooleanArray()) { dialogInterface, i, isChecked ->

                val current_filter: String = filters[i]

                if (isChecked) {

                    mCurrentFilterslist.add(current_filter)
                }
                else {

                    mCurrentFilterslist.remove(current_filter)
                }

            }

            mBuilder.setPositiveButton("Done") { dialogInterface, which ->

                addDatesToCalendar()
            }

            val mDialog = mBuilder.create()
            mDialog.show()
    }

    /**
     * Shows the colour legend from mFiltersList in a non-cancelable dialog that only its OK button
     * closes.
     */
    fun displayHelperDialog() {

        val mDialog = Dialog(this)
        mDialog.setContentView(R.layout.filter_helper_modal)

        // More than six enabled types takes 80% of the screen height, otherwise 50%; on a 1080 by
        // 2000 screen with seven enabled this gives 1069 by 1600.
        if (mCurrentFilterslist.size > 6) {

            mDialog.window!!.setLayout((resources.displayMetrics.widthPixels * 0.99).toInt(), (resources.displayMetrics.heightPixels * 0.80).toInt())
        }
        else {

            mDialog.window!!.setLayout((resources.displayMetrics.widthPixels * 0.99).toInt(), (resources.displayMetrics.heightPixels * 0.50).toInt())
        }


        mDialog.setTitle(getTitle())
        mDialog.setCancelable(false)

        val mListView = mDialog.findViewById<GridView>(R.id.grdvw_filters)
        mListView.adapter = AbsenceFilterAdapter(mFiltersList, this)

        val mOkayButton = mDialog.findViewById<Button>(R.id.btn_ok)
        mOkayButton.setOnClickListener {

            mDialog.dismiss()
        }

        mDialog.show()
    }

    /**
     * Sets the day's colour from its type and returns the same object. A new type's colour comes
     * from a color resource named after it, else a stored preference, else a fresh random colour
     * that is then stored; so type "Sick / Leave" looks up resource "SickLeave" and preference
     * "FILTER_SickLeave".
     */
    fun checkFilter(absence: AbsenceDay) : AbsenceDay {

        if (!mFiltersList.containsKey(absence.type)) {

            // Check if the identifier exists within application resources. If yes, return the value of it.
            val identifier = absence.type.replace(" ", "").replace("/", "")
            val resource = resources.getIdentifier(identifier, "color", DataModel.getInstance().context.packageName)
            var color_int = 0

            if (resource != 0) {
                color_int = resources.getColor(resource)
            }
            else {

                // If the colour resource does not exist, check if a shared preference inside our application exists.
                // If inside the SharedPreferences exists, return the value of it; otherwise store a random colour.
                if (Prefs.getInt("FILTER_" + identifier, 0) == 0) {
                    val random = Random()
                    color_int = Color.argb(200,
                        random.nextInt(256),
                        random.nextInt(256),
                        random.nextInt(256))
                    Prefs.putInt("FILTER_" + identifier, color_int)
                }
                else {

                    color_int = Prefs.getInt("FILTER_" + identifier, 0)
                }
            }

            mFiltersList.add(absence.type, color_int)

            absence.colour = color_int
        }
        else {

            // The key was found above, so the lookup returns the colour cached earlier.
            absence.colour = mFiltersList[absence.type]!!
        }

        return absence
    }

    /**
     * Appends an entry for the day after currentDay, copying the absence's type, notes and range,
     * then calls itself until the appended day falls on the end date. For a Monday to Wednesday
     * absence, setupCalendarList adds Monday, this call adds Tuesday and recurses once to add
     * Wednesday.
     */
    fun addNextDay(currentDay: Date, absence: Absence) {
        Log.d("UserAbsencesActivity", "current day " + currentDay + ", absence - start " + absence.startDate + ", end " + absence.endDate)

        var current = Calendar.getInstance()
        // The new day keeps currentDay's time of day, so all entries of one absence share the
        // start date's clock time.
        current.time = currentDay

        current.add(Calendar.DAY_OF_MONTH, 1)

        val year = current.get(Calendar.YEAR)
        val month = current.get(Calendar.MONTH) + 1 // Add plus 1 to get the correct month. Reason: January equals to 0.
        val day = current.get(Calendar.DAY_OF_MONTH)

        val temp_day: AbsenceDay = AbsenceDay()
        temp_day.date = CalendarDay.from(LocalDate.of(year, month, day))
        temp_day.calenderDate = current.time
        temp_day.type = absence.type
        temp_day.notes = absence.notes
        temp_day.startDate = absence.formattedStartDate
        temp_day.endDate = absence.formattedEndDate

        val absence_day = checkFilter(temp_day)

        mCalendarList.add(absence_day)

        // Enabling the type here means a newly seen type is drawn by default.
        if (!mCurrentFilterslist.contains(absence_day.type))
            mCurrentFilterslist.add(absence_day.type)

        Log.d("UserAbsencesActivity", "absence end date - " + absence.formattedEndDate + "absence - start " + absence.startDate + ", end " + absence.endDate)

        if (!DateUtils.sameDayDates(current.time, absence.formattedEndDate)) {
            addNextDay(current.time, absence)
        }
    }

    /**
     * Online, absences are fetched off the main thread and an empty result falls back to the
     * user's stored absences; offline, the stored list is used only when nothing has been loaded
     * yet. Both paths end in setupCalendarList.
     */
    override fun setupUI() {
        if (InternetUtils.hasInternetConnection(baseContext)) {

            doAsync {

                mAbsenceList = absenceViewModel!!.pullAbsences() as ArrayList<Absence>

                if (mAbsenceList.isEmpty()) {
                    mAbsenceList = DataModel.getInstance().user.absencesList
                }

                setupCalendarList()
            }
        }
        else {

            if (mAbsenceList.isEmpty()) {
                mAbsenceList = DataModel.getInstance().user.absencesList
            }

            setupCalendarList()
        }
    }

    fun setupCalendarList() {
        // Posted to the UI thread because setupUI may call this from the doAsync background thread
        // and the block changes the calendar view.
        runOnUiThread {

            val day : LocalDate = LocalDate.now()
            // Limits the calendar to three years: in year N, from 1 January of N−1 to 31 December
            // of N+1.
            val minDay : LocalDate = LocalDate.of(day.year - 1, Month.JANUARY, 1)
            val maxDay : LocalDate = LocalDate.of(day.year + 1, Month.DECEMBER, 31)

            cldVw_absences.state().edit().setMinimumDate(minDay).setMaximumDate(maxDay).commit()

            for (absence in mAbsenceList) {

                val tempDay: AbsenceDay = AbsenceDay()
                tempDay.type = absence.type
                tempDay.notes = absence.notes
                tempDay.startDate = absence.formattedStartDate
                tempDay.endDate = absence.formattedEndDate

                // Absences missing either date get no entries; the others add their start day here
                // and any later days through addNextDay.
                if (absence.formattedStartDate != null && absence.formattedEndDate != null) {
                    var calendarStartDate = Calendar.getInstance()

                    calendarStartDate.time = absence.formattedStartDate

                    val year = calendarStartDate.get(Calendar.YEAR)
                    val month = calendarStartDate.get(Calendar.MONTH) + 1 // Add plus 1 to get the correct month. Reason: January equals to 0.
                    val day = calendarStartDate.get(Calendar.DAY_OF_MONTH)

                    tempDay.date = CalendarDay.from(LocalDate.of(year, month, day))
                    tempDay.calenderDate = calendarStartDate.time

                    val absence_day = checkFilter(tempDay)

                    mCalendarList.add(absence_day)

                    // If the start and end dates differ, add the following days up to the end date.
                    if (!DateUtils.sameDayDates(absence.formattedStartDate, absence.formattedEndDate)) {
                        addNextDay(absence.formattedStartDate, absence)
                    }

                    if (!mCurrentFilterslist.contains(absence_day.type))
                        mCurrentFilterslist.add(absence_day.type)
                }
            }

            // Draws once, after every absence has been expanded.
            addDatesToCalendar()
        }
    }

    /**
     * mCalendarList is sorted by calenderDate, so entries of one instant sit together. This scans
     * the entries after index, stops at the first different Date and reports whether any entry in
     * the run has an enabled type. Date equality is exact to the millisecond, and disabled entries
     * are skipped rather than ending the run.
     */
    private fun hasEnabledOnSameDate(index: Int, date: Date): Boolean {
        for (i in index + 1 until mCalendarList.size) {
            if (mCalendarList[i].getCalenderDate() != date) return false
            if (mCurrentFilterslist.contains(mCalendarList[i].type)) return true
        }
        return false
    }

    /**
     * Rebuilds all decorators from the enabled entries. While a later enabled entry shares the
     * date, colours collect in temp_color_integers, and the last such entry closes the group with
     * one decorator of all of them. With red Holiday and blue Sick on day 1 and blue Sick on day
     * 2: Holiday opens a red decorator and stores red, Sick on day 1 gets a red-blue decorator and
     * clears the list, and day 2 gets a blue one.
     */
    fun addDatesToCalendar () {

        Collections.sort(mCalendarList, { o1: AbsenceDay, o2: AbsenceDay ->
            o1.calenderDate.compareTo(o2.calenderDate)
        })

        cldVw_absences.removeDecorators()

        // Holds the previous enabled entry's type, not a date; it starts empty so the first
        // enabled entry takes the type-change branch.
        var last_day = ""

        // Placeholder only; every addDecorator call below follows the creation of a new decorator,
        // so this one is never added.
        var decorator: DateRangeDecorator = DateRangeDecorator(Color.BLACK)

        var temp_color_integers: ArrayList<Int> = arrayListOf()

        for ((index, day) in mCalendarList.withIndex()) {

            if (mCurrentFilterslist.contains(day.type)) {

                // A type change always opens a new decorator, even when other types share the day.
                if (last_day != day.type) {
                    last_day = day.type

                    // A later enabled entry is on the same date, so this colour is collected rather than
                    // finishing a decorator.
                    if (hasEnabledOnSameDate(index, day.calenderDate)) {

                        decorator = DateRangeDecorator(day.colour)

                        cldVw_absences.addDecorator(decorator)

                        temp_color_integers.add(day.colour)

                        decorator.addDay(day.date)
                    }
                    else {

                        if (temp_color_integers.size != 0) {

                            temp_color_integers.add(day.colour)

                            decorator = DateRangeDecorator(temp_color_integers)
                        }
                        else {

                            decorator = DateRangeDecorator(day.colour)
                        }

                        cldVw_absences.addDecorator(decorator)

                        decorator.addDay(day.date)

                        temp_color_integers.clear()
                    }
                }
                else {

                    // Same type as before on a shared date: the day joins the current decorator
                    // and its colour is stored for the group.
                    if (hasEnabledOnSameDate(index, day.calenderDate)) {

                        temp_color_integers.add(day.colour)

                        decorator.addDay(day.date)
                    }
                    else {

                        if (temp_color_integers.size != 0) {

                            temp_color_integers.add(day.colour)

                            decorator = DateRangeDecorator(temp_color_integers)
                        }
                        else {

                            decorator = DateRangeDecorator(day.colour)
                        }

                        cldVw_absences.addDecorator(decorator)

                        decorator.addDay(day.date)

                        temp_color_integers.clear()
                    }
                }
            }
        }

        // Redraws the calendar so the rebuilt decorators appear.
        cldVw_absences.invalidateDecorators()
    }
}

// Views of activity_absences
private val UserAbsencesActivity.cldVw_absences get() = findViewById<com.prolificinteractive.materialcalendarview.MaterialCalendarView>(R.id.cldVw_absences)
/**
 * Like cldVw_absences, each read runs findViewById again; no view is cached.
 */
private val UserAbsencesActivity.ltvw_holiday_details get() = findViewById<android.widget.ListView>(R.id.ltvw_holiday_details)
