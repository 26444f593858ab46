/*
 * A scrolling row of watched dramas, each a 320-pixel text card showing the title and the last
 * episode reached. The view builds its own layout manager and adapter at construction. setList
 * swaps in the whole list and redraws it, and a tap passes the drama and its position to the play
 * listener.
 */
package com.brivalio.v.show.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama

/** The watch history as a row of cards; a tap plays that drama. */
class DramaHistoryRecycerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    interface OnItemPlayListener {
        fun onPlay(drama: DPDrama, position: Int)
    }

    private var dramas = listOf<DPDrama>()
    private var listener: OnItemPlayListener? = null

    init {
        // A caller may set another layout manager later, as the history page does, which replaces
        // this horizontal one.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount() = dramas.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : ViewHolder(TextView(context).apply {
                setPadding(24, 24, 24, 24)
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.parseColor("#37474F"))
                layoutParams = MarginLayoutParams(320, ViewGroup.LayoutParams.WRAP_CONTENT).apply { setMargins(8, 8, 8, 8) }
            }) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val drama = dramas[position]
                (holder.itemView as TextView).text = "${drama.title}\n看到第${drama.index}集"
                // The drama is captured at bind time, while the position is read at click time.
                holder.itemView.setOnClickListener { listener?.onPlay(drama, holder.bindingAdapterPosition) }
            }
        }
    }

    fun setOnDpdrameItemPlayListener(listener: OnItemPlayListener) {
        this.listener = listener
    }

    fun setList(list: List<DPDrama>) {
        dramas = list
        // The list is kept by reference and redrawn as a whole, since no per-item change is known.
        adapter?.notifyDataSetChanged()
    }
}
