package com.lanmezo.user.model

import com.alibaba.fastjson.annotation.JSONCreator
import com.lanmezo.user.ui.fragment.task.interview.LifeTrajectoryFragment

/**
 * Fastjson builds this through the primary constructor; any field missing from the JSON keeps
 * its null default.
 */
data class PayloadBeanTrajectoryModel constructor(
    var experiences: List<LifeTrajectoryFragment.DataInfo>? = null,
    var address:String? = null,
    var addressItem: String? = null,
    var familyHealth:String? = null
)
