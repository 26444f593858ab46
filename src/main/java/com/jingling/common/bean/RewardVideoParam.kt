/*
 * Mutable position and type for a reward video, both 0 until set.
 */
package com.jingling.common.bean

class RewardVideoParam {
    var position = 0
    var type = 0
}
