/*
 * Callbacks through which the damage sheet screen asks its host to remove or open one point on a
 * given sheet.
 */
package com.qualaza.mmw.ui.listeners.workflow

import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints
import com.qualaza.mmw.models.workflow.damageSheet.DamageSheet

/**
 * Callbacks for damage sheet screen.
 */

interface DamageListener {
    fun deleteDamagePoint(sheet: DamageSheet, point: DamagePoints)
    fun onDamagePointClicked(sheet: DamageSheet, point: DamagePoints)
}
