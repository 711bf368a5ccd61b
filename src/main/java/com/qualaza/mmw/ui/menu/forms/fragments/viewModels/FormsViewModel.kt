/*
 * Loads form folders, form lists, completed and incomplete forms, and search results through three
 * repositories, and hands them to the UI. `getForms`, `getFolderForms` and `searchForms` each
 * overwrite `mFormList`, so it holds whichever list was loaded last. `pullFormFolders` also stores
 * the form groups it loaded. Every method force-unwraps its `Context` (and `Activity` where
 * taken), so passing null throws a `NullPointerException`.
 */
package com.qualaza.mmw.ui.menu.forms.fragments.viewModels

import android.app.Activity
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.database.room.forms.FormGroups
import com.qualaza.mmw.data.database.room.forms.FormsShared
import com.qualaza.mmw.data.repositories.FormGroupRepository
import com.qualaza.mmw.data.repositories.FormRepository
import com.qualaza.mmw.data.repositories.FormWorkflowsRepository
import com.qualaza.mmw.models.menu.routes.forms.FormFolders
import com.qualaza.mmw.models.workflow.form.CompletedForm
import com.qualaza.mmw.models.workflow.form.FormWorkflow
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener
import com.qualaza.mmw.tasks.results.TaskResult

import java.util.Collections

class FormsViewModel : ViewModel() {

    var mFormGroupsList: ArrayList<FormGroups>? = null
    var mFormList: ArrayList<FormWorkflow>? = null
    val TAG = "FormsViewModel"
    /**
     * `getSharedForms` copies the DAO LiveData's value as it is at the moment of the call; later
     * changes in the database do not reach this field unless the method runs again.
     */
    var mFormsSharedList: MutableLiveData<List<FormsShared>> = MutableLiveData()
    private val formGroupRepo = FormGroupRepository()
    private val formsRepo = FormWorkflowsRepository()
    private val formRepo = FormRepository()


    fun pullFormFolders(context: Context?, activity: Activity?): FormFolders {
        // Groups are fetched first, then `getForms` runs, so after this call both
        // `mFormGroupsList` and `mFormList` are refreshed.
        mFormGroupsList = formGroupRepo.getFormGroups(context!!)
        return FormFolders(getForms(context, activity), mFormGroupsList!!)
    }

    fun getForms(context: Context?, activity: Activity?): ArrayList<FormWorkflow> {
        mFormList = formsRepo.getForms(context!!, activity!!)
        return mFormList!!
    }

    fun getSharedForms() {
        mFormsSharedList.value = DataModel.getInstance().getRoomDb().FormsSharedDao().getFormsShared().value
    }

    fun getFolderForms(context: Context?, activity: Activity?, groupId: Int): FormFolders {
        mFormList = formsRepo.getFolderForms(context!!, activity!!, groupId)
        // A single folder is returned with an empty group list, so it carries forms but no
        // sub-folders.
        return FormFolders(mFormList!!, ArrayList())
    }

    fun creatForm(
        context: Context?,
        activity: Activity?,
        workflowId: Int,
        saveForm: Boolean,
        listener: AsyncTaskCompleteListener<TaskResult>,
        formType: Int,
        messageId: Int
    ) {
        formRepo.createForm(context!!, activity!!, workflowId, saveForm, listener, formType, messageId)
    }

    /**
     * Forms with a group name of "" are taken out, the rest are sorted by group name with
     * case-sensitive `String.compareTo`, and the ungrouped ones are appended in their original
     * order; groups "B", "", "A" come back as "A", "B", "". Every name left in the list must be
     * non-null for the comparator's `!!`.
     */
    fun completedForms(context: Context?, formType: Int): ArrayList<CompletedForm> {
        val forms = formRepo.completedForms(context!!, formType)
        val removeForms = ArrayList<CompletedForm>()
        for (form in forms) {
            if (form.formGroupName == "")
                removeForms.add(form)
        }
        // Removal is a separate pass because removing from `forms` inside the loop that iterates
        // it would throw `ConcurrentModificationException`.
        for (form in removeForms) {
            forms.remove(form)
        }
        //Sort the forms
        Collections.sort(forms) { form, form1 -> form.formGroupName!!.compareTo(form1.formGroupName!!) }

        forms.addAll(removeForms)
        return forms
    }


    /**
     * The same grouping rule as `completedForms`, applied to the group name of each workflow's
     * inner form.
     */
    fun incompletedForms(context: Context?, formType: Int): ArrayList<WorkflowType> {
        val forms = formRepo.incompletedForms(context!!, formType)
        val removeForms = ArrayList<WorkflowType>()
        for (form in forms) {
            if (form.form.formGroupName.equals(""))
                removeForms.add(form)
        }
        for (form in removeForms) {
            forms.remove(form)
        }
        //Sort the forms
        Collections.sort(
            forms
        ) { workflowType1: WorkflowType, workflowType2: WorkflowType ->
            workflowType1.form.formGroupName!!.compareTo(
                workflowType2.form.formGroupName!!
            )
        }

        forms.addAll(removeForms)
        return forms
    }

    /**
     * A null query throws before the repository is called, and the result also replaces
     * `mFormList`.
     */
    fun searchForms(context: Context?, query: String?): ArrayList<FormWorkflow> {
        mFormList = formsRepo.searchForms(context!!, query!!)
        return mFormList!!
    }
}
