/*
 * Asks the drama SDK's factory for watch history; a null factory, null history or empty history
 * gives null.
 */
package com.jingling.common.helper

import com.bytedance.sdk.dp.DPSdk

object DramaStateHelper {

    /** The drama watched last. */
    fun currentState() = DPSdk.factory()?.history?.firstOrNull()
}
