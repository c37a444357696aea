/*
 * Holds mutable image and video URLs and a type; every field has a default, so it can be built
 * with no arguments.
 */
package com.lanmezo.user.model

data class EnviromentBean (
    var imageURL: String = "",
    var videoURL: String = "",
    var type: Int = 0,
)
