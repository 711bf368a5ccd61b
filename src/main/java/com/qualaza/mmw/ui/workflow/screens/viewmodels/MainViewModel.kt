/*
 * Base view model whose companion holds one AttributeShortCuts instance shared by all instances
 * and subclasses.
 */
package com.qualaza.mmw.ui.workflow.screens.viewmodels

import androidx.lifecycle.ViewModel

import com.qualaza.mmw.data.constants.workflow.AttributeShortCuts

open class MainViewModel : ViewModel() {

    companion object {
        var attShortCut: AttributeShortCuts = AttributeShortCuts()
    }
}
