package com.qualaza.mmw.ui.listeners.workflow

import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints

/**
 * Callback for damage summary screen
 */

interface DamageSummaryListener {
    /**
     * Summary screens only pass the point, without its sheet.
     */
    fun onDamagePointClicked(point: DamagePoints)
}
