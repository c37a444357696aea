/*
 * Forwards the empty and complete states to the implementer's status layout; a null layout makes
 * both calls do nothing.
 */
package com.lanmezo.user.action

import com.lanmezo.user.widget.StatusLayout

/**
 * 状态布局意图：空数据提示
 */
interface StatusAction {

    fun getStatusLayout(): StatusLayout?

    fun showEmpty() {
        getStatusLayout()?.showEmpty()
    }

    fun showComplete() {
        getStatusLayout()?.showComplete()
    }
}
