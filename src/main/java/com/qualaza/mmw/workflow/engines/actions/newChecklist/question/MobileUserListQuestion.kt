/*
 * Builds a row with an autocomplete field for choosing a mobile user by name, plus an optional
 * second field that shows that user's lantra number. Typing is debounced by the shared timer:
 * every edit cancels the pending task, and a new task runs 500 ms after the last non-empty edit.
 * That task looks the text up in the Room mobile-user table, posts any visibility change back to
 * the main thread, stores the answer, and forwards it either to the listener or to the autofill
 * table. The usernames for the dropdown come from LiveData that is observed once.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question

import android.app.Activity
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TableRow
import androidx.lifecycle.Observer
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.database.room.general.Autofill
import com.qualaza.mmw.data.database.room.setup.MobileUser
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion
import com.qualaza.mmw.workflow.listeners.ChecklistListener
import java.util.Timer
import java.util.TimerTask

class MobileUserListQuestion(question: ChecklistQuestion,
                             inflater: LayoutInflater,
                             isCompleted: Boolean, activity: Activity, listener: ChecklistListener,
                             workflow: WorkflowType) {

    private val TAG = "MobileUserListQuestion"
    private var mQuestion: ChecklistQuestion
    private var mListener: ChecklistListener
    private var mInflater: LayoutInflater = inflater
    private var mActivity: Activity = activity
    private var mIsCompleted: Boolean = isCompleted
    private var mWorkflow: WorkflowType = workflow

    /**
     * Holds the pending debounce timer. A cancelled Timer cannot schedule again, so each non-empty
     * edit replaces it with a fresh one. The timer made in the constructor is only ever cancelled.
     */
    private var timer: Timer?
    private val DELAY = 500L
    init {
        this.mQuestion = question
        this.mListener = listener
        timer = Timer()
    }

    /**
     * Returns the inflated row at once. The dropdown adapter, the restored answer and the
     * validation are added later, when the user LiveData first delivers. Call this on the main
     * thread, because observeForever must be called there.
     */
    fun getVehicleListView(): View {
        val row = mInflater.inflate(R.layout.row_autocomplete, null, false) as LinearLayout
        val mobileUserAutoCompleteTextView = row.findViewById(R.id.simpleMultiAutoComplete) as AutoCompleteTextView
        val mobileUserLantraLayout = row.findViewById(R.id.TableRow_customLantra) as TableRow
        val mobileUserLantraView = row.findViewById(R.id.simpleMultiAutoComplete_lantra) as AutoCompleteTextView
        /* give a time to type */
        mobileUserAutoCompleteTextView.addTextChangedListener(object : TextWatcher {


            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Cancelling on every change throws away the previous task, so only the last edit
            // inside the 500 ms window reaches the database and the answer.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (timer != null) {
                    timer!!.cancel()
                }
            }

            // Only non-empty text schedules a task, so an empty field leaves the answer as it was.
            // The task reads s when it runs, not when it was scheduled, so it sees the text as it
            // stands 500 ms later.
            override fun afterTextChanged(s: Editable) {
                mListener.clearEditTextFocus()

                if (s.length > 0) {
                    timer = Timer()
                    timer!!.schedule(object : TimerTask() {
                        // Runs on the Timer's own background thread. That is why the Room queries
                        // can be made here and why every view change is posted to the main looper.
                        override fun run() {
                            // The option has to be exactly the string "true". Any other value
                            // skips the lookup and leaves the lantra row as it is.
                            if (mQuestion.options.containsKey("show_lantra_number") &&
                                    mQuestion.options.get("show_lantra_number") == "true") {

                                // The lookup uses the whole typed text. A partial name that
                                // matches no user returns null and hides the row. A full name
                                // whose user has a lantra number shows the row with that number.
                                val lantraEntry = DataModel.getInstance().roomDb.MobileuserDao().getMobileUser(s.toString())
                                if (lantraEntry != null) {
                                    if (lantraEntry.lantraNumber != null) {
                                        Handler(Looper.getMainLooper()).post(object : Runnable {
                                            override fun run() {
                                                mobileUserLantraLayout.setVisibility(View.VISIBLE)
                                                mobileUserLantraView.setText(lantraEntry.lantraNumber)
                                            }
                                        })
                                    } else {
                                        Handler(Looper.getMainLooper()).post(object : Runnable {
                                            override fun run() {
                                                mobileUserLantraLayout.setVisibility(View.GONE)
                                            }
                                        })
                                    }
                                } else {
                                    Handler(Looper.getMainLooper()).post(object : Runnable {
                                        override fun run() {
                                            mobileUserLantraLayout.setVisibility(View.GONE)
                                        }
                                    })
                                }
                            }
                            // The answer is stored whether or not the lantra option is set. When
                            // valuesKey is set, it takes priority and autoFill is not written.
                            mQuestion.answer = s.toString()
                            if (mQuestion.valuesKey != null) {
                                mListener.addNewValue(mQuestion.valuesKey, mQuestion.answer)
                            } else if (mQuestion.autoFill != null) {
                                AsyncTask.execute(object : Runnable {
                                    override fun run() {
                                        val autoFill = Autofill()
                                        autoFill.autofillKey = (mQuestion.autoFill)
                                        autoFill.autoFillValue = (mQuestion.answer)
                                        DataModel.getInstance().roomDb.AutofillDao().insertAutofill(autoFill)
                                    }
                                })
                            }
                        }
                    }, DELAY)
                }
            }
        })

        mobileUserAutoCompleteTextView.setTag(mQuestion.uuid)
        mobileUserAutoCompleteTextView.isEnabled = !mIsCompleted

        val mobileUserList = DataModel.getInstance().roomDb.MobileuserDao().getAllMobileUsers()
        // The observer removes itself on its first delivery, so the adapter is built, the text
        // restored and validation applied once.
        var mobileUserObserver: Observer<List<MobileUser>>? = null
        // The observer is held in a nullable var so that the lambda can refer to itself in
        // removeObserver. Calling setText here fires the TextWatcher. That schedules a task, which
        // stores the restored answer again and sends it on once more.
        mobileUserObserver = Observer<List<MobileUser>> {
            mobileUserList.removeObserver(mobileUserObserver!!)
            // Assumes the delivered list and every username are non-null. A null at either point
            // throws on the main thread.
            val sMobileUser = mobileUserList.value!!.map { it.username!! }.toTypedArray<String>()
            mobileUserAutoCompleteTextView.setAdapter<ArrayAdapter<String>>(ArrayAdapter(mActivity, android.R.layout.simple_dropdown_item_1line, sMobileUser))

            if (mQuestion.answer != null) {
                mobileUserAutoCompleteTextView.setText(mQuestion.answer.toString())
            }

           if( mListener != null) {
               mListener.setValidation(mQuestion, mobileUserAutoCompleteTextView)
           }
        }
        // observeForever is not tied to any lifecycle. The self-removal inside the observer is the
        // only thing that detaches it.
        mobileUserList.observeForever(mobileUserObserver!!)
        return row
    }
}
