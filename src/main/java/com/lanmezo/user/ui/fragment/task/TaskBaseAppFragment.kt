/*
 * Base class for task form pages whose hooks do nothing by default: checkData passes and getData
 * returns an empty map. Subclasses override only the hooks their page needs.
 */
package com.lanmezo.user.ui.fragment.task

import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.model.PayloadBean

abstract class TaskBaseAppFragment<A : AppActivity?> : AppFragment<A & Any>() {

    open fun setData(bean: PayloadBean) {

    }


    open fun checkData(): Boolean {
        return true
    }

    // out Any?: pages return HashMap<String, Any> or HashMap<String, Any?>.
    open fun getData(): HashMap<String, out Any?> {
        return HashMap<String, Any>()
    }


    open fun setJson(payloadDataJson: String) {

    }


}
