/*
 * Builds the view for a counting question in a checklist: an optional countdown clock above a
 * two-column grid of counters. setupCounterQuestions takes the Timer from the question or, failing
 * that, parses it from the question's first action with Gson and stores it back on the question.
 * Tapping the clock starts or pauses a CountDownTimer that writes the remaining whole seconds into
 * that Timer, so a later start resumes from them. While it counts, the continue button is
 * disabled. The same Timer object is passed to CounterGridAdapter.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question

import android.app.Activity
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.qualaza.mmw.R
import com.qualaza.mmw.models.workflow.actions.Timer
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion
import com.qualaza.mmw.ui.custom.FontAwesomeButton
import com.qualaza.mmw.ui.custom.IconView
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.adapter.CounterGridAdapter
import com.qualaza.mmw.workflow.listeners.ChecklistListener

import java.util.concurrent.TimeUnit

/**
 * Only continueButton is exposed; the timer callbacks enable and disable it directly.
 */
class CountQuestion(question: ChecklistQuestion, inflater: LayoutInflater, isCompleted: Boolean, activity: Activity, var continueButton: FontAwesomeButton, listener: ChecklistListener) {
    private val TAG = "CounterQuestion"
    private val mQuestion: ChecklistQuestion = question
    private val mInflater: LayoutInflater = inflater
    private val mActivity: Activity = activity
    private val mIsCompleted: Boolean = isCompleted
    private val mListener: ChecklistListener = listener

    /**
     * Stays null when the question has no timer, and then the countdown row is hidden.
     */
    var mTimer:Timer? = null

    fun setupCounterQuestions():View?{
        if (mQuestion.timer != null) {
            // A timer already on the question, such as one stored by the parsing branch below, is
            // reused and marked as not running, because a freshly inflated view has no countdown
            // attached.
            mTimer = mQuestion.timer
            mTimer?.timing = false
        } else {
            // Only the first action is checked for a timer definition
            val actions = mQuestion.actions!!.iterator()
            if (actions.hasNext()) {
                val action = actions.next()
                if (action.get("type").toString().contains("timer")) {
                    mTimer = Gson().fromJson(action, Timer::class.java)
                    mQuestion.timer = mTimer
                }
            }
        }


        val counterViewGroup = mInflater.inflate(R.layout.counter_timer_container, null, false)
        val clockImage = counterViewGroup?.findViewById<IconView>(R.id.startTimer)
        val clockText = counterViewGroup?.findViewById<TextView>(R.id.countdown)
        val gridLayout = counterViewGroup?.findViewById<RecyclerView>(R.id.counterGrid)

        val countdownLayout = counterViewGroup?.findViewById<LinearLayout>(R.id.lyt_countdown)
        var timer: CountDownTimer? = null
        // count is in seconds; for example, 125 becomes 125000 ms, which is 2 minutes and 125 -
        // 120 = 5 seconds, shown as "02:05".
        if (mTimer != null && mTimer?.count!! > 0) {
            clockText?.text = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes((mTimer?.count!! * 1000).toLong()),
                    TimeUnit.MILLISECONDS.toSeconds((mTimer?.count!! * 1000).toLong()) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((mTimer?.count!! * 1000).toLong())))

            clockImage?.setOnClickListener {

                mListener.clearEditTextFocus()

                // timing makes the clock a toggle, so one tap starts the countdown and the next
                // pauses it.
                if (!mTimer?.timing!!) {
                    mTimer?.timing = true

                    clockImage.setIcon(72)
                    // The countdown length is the current count, so a restart after a pause
                    // continues from the saved remainder. The timer ticks once per second.
                    timer = object: CountDownTimer(TimeUnit.SECONDS.toMillis(mTimer?.count!!.toLong())
                            , 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            // A view that is no longer on screen stops its countdown as a pause would,
                            // so the next tap resumes from the stored count.
                            if (counterViewGroup?.isAttachedToWindow != true) {
                                cancel()
                                clockImage.setIcon(71)
                                mTimer?.timing = false
                                continueButton.isEnabled = true
                                continueButton.fadeInButton()
                                continueButton.isClickable = true
                                return
                            }
                            mTimer?.timeRemaining = millisUntilFinished
                            val time = String.format("%02d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))
                            clockText?.text = " $time"
                            // count is truncated to whole seconds, so 4999 ms left is stored as 4.
                            mTimer?.count = (mTimer?.timeRemaining!! / 1000).toInt()

                            continueButton.isEnabled = false
                            continueButton.fadeOutButton()
                            continueButton.isClickable = false

                        }

                        // The clock is disabled so that a finished timer cannot be restarted. A
                        // zero count makes any later setup show "Timer Elapsed" instead of the
                        // clock.
                        override fun onFinish() {
                            mTimer?.timing = false
                            clockText?.text = "00:00"
                            clockImage.setIcon(73)
                            clockImage.isEnabled = false
                            mTimer?.count = 0

                            continueButton.isEnabled = true
                            continueButton.fadeInButton()
                            continueButton.isClickable = true

                        }
                    }
                    timer!!.start()

                } else {
                    // Pause branch: the countdown object is captured from the enclosing method, so
                    // this cancels the one started by the previous tap. The saved seconds become
                    // the starting point of the next start.
                    clockImage.setIcon(71)
                    mTimer?.timerFinished = true
                    mTimer?.timing = false
                    timer?.cancel()

                    mTimer?.count = (mTimer?.timeRemaining!! / 1000).toInt()

                    continueButton.isEnabled = true
                    continueButton.fadeInButton()
                    continueButton.isClickable = true
                }
            }
        } else {
            // Reached both when there is no timer and when its count has already run down to zero.
            clockText?.text = "Timer Elapsed"
        }
        // Only a missing timer hides the row; a used-up timer stays visible with its elapsed text.
        if (mTimer == null){
            countdownLayout!!.visibility = View.GONE
        }
        // The counters are laid out in two columns.
        gridLayout!!.layoutManager = GridLayoutManager(mActivity, 2)
        gridLayout.adapter = CounterGridAdapter(mQuestion.countTypes, mActivity, mListener, mTimer)
        return counterViewGroup
    }

}
