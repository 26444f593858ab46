package com.jingling.common.bean.drama

/**
 * A drama red packet: with getRedId, the red id a watched video earned; otherwise an unlock's
 * result (jiShu the episodes unlocked before, the gold and yb granted, progress start/end).
 */
class DramaRedBean(
    val getRedId: Boolean,
    val red_id: String? = null,
    val adEcpm: String? = null,
    val jiShu: MutableList<Int>? = null,
    var unlockCount: Int = 0,
    val gold: Int = 0,
    val yb: Int = 0,
    val str: String = "",
    val start: String? = null,
    val end: Int? = null
)
