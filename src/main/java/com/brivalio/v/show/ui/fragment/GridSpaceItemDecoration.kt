/*
 * Gives every drama card a 6dp margin on all sides, while the header gets none.
 */
package com.brivalio.v.show.ui.fragment

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivalio.v.show.adapter.DPDramaVideoAdapter

/** Spaces the grid's cards; the header keeps its edges. */
class GridSpaceItemDecoration(context: Context, private val adapter: DPDramaVideoAdapter) : RecyclerView.ItemDecoration() {

    /**
     * 6dp converted to pixels: at density 3 this is 18.
     */
    private val space = (6 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A position below headerCount gets no offset, and so does -1, which the RecyclerView
        // returns for a view being removed.
        if (parent.getChildAdapterPosition(view) >= adapter.headerCount) outRect.set(space, space, space, space)
    }
}
