/*
 * Shows the question's answer as an underlined, clickable link. Tapping it opens the link with an
 * ACTION_VIEW intent and logs the click through the hosting activity. The displayed value starts
 * as the stored answer and may be replaced by the template parser's result.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualaza.mmw.R
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion
import com.qualaza.mmw.processes.managers.StringTemplateParserManager
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity

class URLQuestion(var mParser: StringTemplateParserManager, var mQuestion: ChecklistQuestion, var mActivity: Activity,
                  var mExistingChecklist: Boolean?, var mDynamicOrder: Int) {
    /**
     * Returns a new row on each call and may rewrite mQuestion.answer as it builds it.
     */
    fun getURLView(): View {

        val row = TableRow(mActivity)
        val txtURL = TextView(mActivity)
        txtURL.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        // LinkMovementMethod acts only on link spans. Plain text reaches the click listener set
        // below.
        txtURL.setMovementMethod(LinkMovementMethod.getInstance())
        txtURL.setTextColor(Color.parseColor("#662d91"))
        txtURL.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        txtURL.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mActivity.resources.getDimension(R.dimen.info_name_textSize))
        if (mQuestion.answer != null) {
            txtURL.text = mQuestion.answer
        }
        // Because && binds tighter than ||, a set valuesKey always re-parses. An autoFill
        // re-parses only when there is no answer yet. A parser result of null or the string "null"
        // is ignored, so the earlier answer stays.
        if (mQuestion.valuesKey != null || mQuestion.autoFill != null && mQuestion.answer == null) {
            val value = mParser.parseTemplate(mQuestion.valuesKey, true, mQuestion.autoFill)
            if (value != null && value != "null") {
                mQuestion.answer = value
                txtURL.text = value
            }
        }
        txtURL.setOnClickListener { v ->

            var uri: Uri? = null
            // Links without a scheme are opened as http
            if (txtURL.text.toString().contains("http://") || txtURL.text.toString().contains("https://")) {
                uri = Uri.parse(txtURL.text.toString())
            } else {
                uri = Uri.parse("http://" + txtURL.text)
            }
            val intent = Intent(Intent.ACTION_VIEW, uri)
            ContextCompat.startActivity(mActivity, intent, null)

            (mActivity as WorkflowTypeActivity).submitActivityLogs("URL clicked - " + mQuestion.answer, false)
        }
        // Tags the link with the question's uuid.
        txtURL.tag = mQuestion.uuid
        row.addView(txtURL)
        return row
    }

}
