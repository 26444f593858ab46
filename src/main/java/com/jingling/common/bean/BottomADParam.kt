/*
 * Carries whether a bottom ad shows, along with its scene and ad position id.
 */
package com.jingling.common.bean

class BottomADParam(val show: Boolean, val scene: String, val adPositionId: String)
