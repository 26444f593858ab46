package com.jingling.common.bean.drama

/** The drama home page's data: balances with their units, switches and the sign-in total. */
class DramaHomeBean(
    val gold: Double?,
    val gold_dan_wei: String?,
    val ybgold: Int?,
    val ybgold_dan_wei: String?,
    val sign_icon_switch: Boolean?,
    val sign_pop_switch: Boolean?,
    val sign_total_money: String?,
    val qidong_chaping_switch: Int?,
    val frequency_back_drama_play: Int?
)

/** Whether the user is an RTA target. */
class RtaForm(val is_rta_target: Boolean?)

/** A granted red packet's gold. */
class RedPacket(val hongbao_gold: String)
