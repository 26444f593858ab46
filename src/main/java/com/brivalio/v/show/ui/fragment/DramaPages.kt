/*
 * Two pages of the drama player. The detail page decodes a drama passed as JSON in its arguments,
 * adds it to the SDK's watch history and shows its title and episode. The history page lists that
 * history and opens the detail page for a tapped drama, passing the drama back as JSON under the
 * same key.
 */
package com.brivalio.v.show.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.brivalio.v.show.ui.view.DramaHistoryRecycerView
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.jingling.mvvm.ui.BaseReplaceFragmentActivity

/** Plays the drama given as "key_drama" (its JSON) and records it in the watch history. */
class DPDramaDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when the page has no arguments, so the page must always be
        // opened with a key_drama bundle.
        val drama = GsonUtils.fromJson(requireArguments().getString("key_drama"), DPDrama::class.java)
        DPSdk.factory().addHistory(drama)
        return TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            textSize = 20f
            // The index field is shown as the current episode and total as the episode count.
            text = "${drama.title}\n第${drama.index}集 / 共${drama.total}集"
        }
    }
}

/** The watch history; a tap opens that drama. */
class DPDramaHistoryFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        DramaHistoryRecycerView(requireContext(), null).apply {
            layoutManager = LinearLayoutManager(context)
            // The history is read once when the view is created, so dramas played afterwards
            // appear only on the next creation.
            setList(DPSdk.factory().history)
            setOnDpdrameItemPlayListener(object : DramaHistoryRecycerView.OnItemPlayListener {
                override fun onPlay(drama: DPDrama, position: Int) = BaseReplaceFragmentActivity.start(
                    DPDramaDetailFragment(), requireContext(), bundleOf("key_drama" to GsonUtils.toJson(drama)), null)
            })
        }
}
