package com.qualaza.mmw.ui.menu.user.vm

import androidx.lifecycle.ViewModel

import com.qualaza.mmw.data.repositories.AbsenceRepository
import com.qualaza.mmw.models.xmlObjects.xmlparsers.user.Absence

/**
 * Absence ViewModel.
 */
class AbsenceViewModel : ViewModel() {

    /**
     * Absence repository.
     */
    private var absenceRepository : AbsenceRepository = AbsenceRepository()

    /**
     * Pull absences.
     */
    fun pullAbsences(): List<Absence> = absenceRepository.pullAbsences()
}
