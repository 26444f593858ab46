/*
 * Plain beans for the lottery and withdrawal screens. Only LotteryData changes after construction:
 * the lottery animation rewrites its isSelect flag on every frame.
 */
package com.jingling.common.bean

/** A cell of the nine-grid lottery; the selected one is lit. */
class LotteryData(val title: String) {
    var isSelect = false
}

/** The lottery page: draws made so far, the lottery's id and its cells. */
class LotteryPage(val jlspNum: String?, val cjData: String?, val dataList: MutableList<LotteryData>?)

/** A paid-out withdrawal. */
class WithdrawResult(val money: String)

class YIDunAuthBean {
    /** A passed phone check. */
    class Result
}
