/*
 * Implements TitleRadioLayoutView.Listener with a handler that ignores every selection change.
 */
package com.lanmezo.user.ui.fragment.task

import com.lanmezo.user.widget.TitleRadioLayoutView

class ResidenceVisitCheckListener : TitleRadioLayoutView.Listener {
    override fun onCheckChanged(pos: Int) {
    }
}
