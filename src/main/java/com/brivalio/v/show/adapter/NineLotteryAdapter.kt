/*
 * Backs the lottery grid with one text cell per prize. Items are read from the caller's list on
 * every call, so a changed isSelect shows up the next time the grid asks for views.
 */
package com.brivalio.v.show.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.TextView
import com.jingling.common.bean.LotteryData

/** The lottery's cells, each its prize text; the selected cell is lit. */
class NineLotteryAdapter(private val context: Context?, private val list: MutableList<LotteryData>) : BaseAdapter() {

    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled cell is reused as it is; only a new cell gets its gravity, size and 200-pixel
        // height.
        val cell = convertView as TextView? ?: TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 16f
            layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200)
        }
        val item = list[position]
        cell.text = item.title
        // Text and background are both reset on every call, so a reused cell never keeps another
        // item's highlight.
        cell.setTextColor(if (item.isSelect) Color.WHITE else Color.parseColor("#D84315"))
        cell.setBackgroundColor(if (item.isSelect) Color.parseColor("#FF5722") else Color.parseColor("#FFF3E0"))
        return cell
    }
}
