/*
 * An AndroidX ViewModel that declares no state or methods.
 */
package com.qualaza.mmw.models.attachments.viewModels

import androidx.lifecycle.ViewModel

class FolderViewModel(): ViewModel() {

}
