/*
 * Feeds the home drama grid. Adapter positions are the optional header at 0, followed by the
 * dramas, so every position is shifted by headerCount before the list is indexed. The view type is
 * -1 for the header or the model's own type otherwise, and type 11 cards are drawn shorter and in
 * another colour. When the RecyclerView uses a GridLayoutManager, the adapter installs a span
 * lookup that widens the header to the full row.
 */
package com.brivalio.v.show.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.DPDramaModel

/** The home grid: an optional header view, then the dramas; positions given out are data positions. */
class DPDramaVideoAdapter(private val activity: FragmentActivity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(adapter: DPDramaVideoAdapter, view: View, position: Int)
    }

    private val items = mutableListOf<DPDramaModel>()
    private var header: View? = null
    private var listener: OnItemClickListener? = null

    /**
     * Either 1 or 0, this is the offset between adapter positions and list indexes.
     */
    val headerCount get() = if (header == null) 0 else 1

    fun addHeaderView(view: View) {
        header = view
        // The header always occupies adapter position 0, pushing every card down by one.
        notifyItemInserted(0)
    }

    fun getItem(position: Int) = items[position]

    fun setList(list: Collection<DPDramaModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: Collection<DPDramaModel>) {
        items.addAll(list)
        // The range starts after the header and the old items: with a header, 5 old items and 5
        // added, positions 6 to 10 are inserted.
        notifyItemRangeInserted(headerCount + items.size - list.size, list.size)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun getItemCount() = headerCount + items.size

    override fun getItemViewType(position: Int) = if (position < headerCount) HEADER else items[position - headerCount].type

    /** In a grid the header spans the whole row; the other positions keep the grid's lookup. */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val lookup = manager.spanSizeLookup
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Other positions defer to the lookup the manager had before, which is wrapped rather
            // than discarded.
            override fun getSpanSize(position: Int) = if (getItemViewType(position) == HEADER) manager.spanCount else lookup.getSpanSize(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The header is the single view given to addHeaderView, so it must be set whenever the
        // header type is requested.
        val view = if (viewType == HEADER) header!! else TextView(activity).apply {
            gravity = Gravity.BOTTOM
            setPadding(24, 24, 24, 24)
            setTextColor(Color.WHITE)
            textSize = 15f
            // Type 11 cards are 360 pixels tall and the others 480.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (viewType == 11) 360 else 480)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < headerCount) return
        val model = items[position - headerCount]
        (holder.itemView as TextView).apply {
            text = model.drama?.let { "${it.title}\n共${it.total}集" }
            setBackgroundColor(if (model.type == 11) Color.parseColor("#5C6BC0") else Color.parseColor("#455A64"))
            // bindingAdapterPosition is read at click time, so inserts made after binding are
            // counted; minus the header it is the list index getItem expects.
            setOnClickListener { listener?.onItemClick(this@DPDramaVideoAdapter, it, holder.bindingAdapterPosition - headerCount) }
        }
    }

    companion object {
        const val HEADER = -1
    }
}
