/*
 * Builds an autocomplete row for a checklist question whose answer is a vehicle registration, and
 * saves what the user types once typing pauses. Each read of vehicleListView inflates a new row,
 * attaches a text watcher that debounces input through the shared timer field, and fills the
 * dropdown once from the Room vehicle list. After a 500 ms pause the text becomes the question's
 * answer. It is then handed to the listener under the question's values key or, if there is none,
 * stored as an autofill entry on a background thread.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question

import android.app.Activity
import android.os.AsyncTask
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.database.room.general.Autofill
import com.qualaza.mmw.data.database.room.setup.Vehicle
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion
import com.qualaza.mmw.workflow.listeners.ChecklistListener
import java.util.Timer
import java.util.TimerTask

class VehicleListQuestion(question: ChecklistQuestion, inflater: LayoutInflater, isCompleted: Boolean,
                          activity: Activity, listener: ChecklistListener, workflow: WorkflowType) {
    private val TAG = "VehicleListQuestion"
    @JvmField var mQuestion: ChecklistQuestion? = question
    @JvmField var mListener: ChecklistListener? = listener
    private var mInflater: LayoutInflater? = inflater
    private var mActivity: Activity? = activity
    private var mIsCompleted: Boolean = isCompleted
    private var mWorkflow: WorkflowType = workflow
    /**
     * All rows built by this object share this one timer, so only the most recent scheduled save
     * can still be pending.
     */
    private var timer: Timer? = Timer()
    private val DELAY: Long = 500 // delay in milliseconds before task is to be executed

    val vehicleListView: View
        get() {
            val row: LinearLayout = mInflater?.inflate(R.layout.row_autocomplete, null, false) as LinearLayout
            val act: AutoCompleteTextView = row.findViewById<View>(R.id.simpleMultiAutoComplete) as AutoCompleteTextView
            act.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                // Cancelling on every keystroke drops any save that is still waiting, so a burst
                // of typing ends in a single write.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // the user is still typing...
                    mListener!!.clearEditTextFocus()
                    if (timer != null) timer!!.cancel()
                }

                override fun afterTextChanged(s: Editable) {
                    // An emptied field schedules nothing, so the previous answer stays in
                    // mQuestion.
                    if (s.length > 0) {


                        // the user is done typing.
                        timer = Timer()
                        timer!!.schedule(
                                object : TimerTask() {
                                    // Runs on the Timer's own background thread, not the UI
                                    // thread.
                                    override fun run() {
                                        // this is triggered after typing delay of 500ms
                                        mQuestion!!.answer = s.toString()
                                        // valuesKey wins over autoFill; when both are null the
                                        // answer is only kept on mQuestion.
                                        if (mQuestion!!.valuesKey != null) { // we put the entry in a particular place
                                            mListener!!.addNewValue(mQuestion!!.valuesKey, mQuestion!!.answer)
                                        } else if (mQuestion!!.autoFill != null) {
                                            // The Room insert is handed to AsyncTask's shared
                                            // executor.
                                            AsyncTask.execute {
                                                val autofill = Autofill()
                                                autofill.autofillKey = mQuestion!!.autoFill
                                                autofill.autoFillValue = mQuestion!!.answer
                                                DataModel.getInstance().roomDb.AutofillDao().insertAutofill(autofill)
                                            }
                                        }
                                    }
                                },
                                DELAY
                        )
                    }
                }
            })
            act.tag = mQuestion!!.uuid
            val liveVehiclesList = DataModel.getInstance().roomDb.VehicleDao().allVehicles
            // The observer removes itself on its first delivery, so the adapter and text are set
            // once per built view and nothing stays registered on the LiveData.
            liveVehiclesList.observeForever(object : Observer<List<Vehicle>> {
                override fun onChanged(vehicleList: List<Vehicle>)
                {
                    liveVehiclesList.removeObserver(this)
                    // the registrations are read from the live data's current value
                    val names = ArrayList<String>()
                    // Registrations keep the order the DAO returns them in.
                    for (v in liveVehiclesList.value!!) {
                        names.add(v.registration!!)
                    }
                    val adapter = ArrayAdapter(mActivity!!, android.R.layout.simple_dropdown_item_1line,
                            names.toTypedArray<String>())
                    act.setAdapter(adapter)
                    // setText also fires the watcher above, so a restored answer goes through the
                    // save path again 500 ms later.
                    if (mQuestion!!.answer != null) {
                        act.setText(mQuestion!!.answer.toString())
                    }
                    // Validation is attached only after the adapter and any restored text are in
                    // place.
                    mListener?.setValidation(mQuestion, act)
                }
            })
            return row
        }
}
