/*
 * Shows a full-width popup that unlocks drama episodes in exchange for a reward video. The watch
 * button starts a video at position 1089. The EventBus reward event for that position makes the
 * view model report the reward. unlockResult then arrives twice: first with getRedId set, when the
 * dialog picks episodes and requests the unlock, then with the unlock result, which goes to the
 * caller's listener before the dialog closes.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.bytedance.sdk.dp.DPDrama
import com.jingling.common.app.CommonApplication
import com.jingling.common.bean.BottomADParam
import com.jingling.common.bean.RewardVideoParam
import com.jingling.common.bean.drama.DramaRedBean
import com.jingling.common.event.DpRewardEvent
import com.lxj.xpopup.core.BasePopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.DialogUnlockDramaBinding
import com.brivalio.v.show.viewmodel.DramaRedViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventReporter
import unnamed.PopupHelper
import unnamed.RewardVideoManager
import unnamed.ScreenUtils

@SuppressLint("ViewConstructor")
class DramaUnlockDialog(
    private val mActivity: Activity,
    private val drama: DPDrama?,
    private var jiShu: Set<Int>,
    private val unlockCount: Int,
    private val unlockCountDes: String,
    private val tip: String,
    private val unlockSuccessListener: (DramaRedBean) -> Unit
) : BaseCenterPopup(mActivity) {

    companion object {
        /**
         * Last popup opened through show(). Each new call dismisses it first if it is still
         * showing, so at most one dialog from show() is visible at a time.
         */
        private var currentPopup: BasePopupView? = null

        @SuppressLint("UseRequireInsteadOfGet")
        fun show(
            mActivity: Activity,
            drama: DPDrama?,
            jiShu: Set<Int>,
            unlockCount: Int,
            unlockCountDes: String,
            tip: String,
            unlockSuccessListener: (DramaRedBean) -> Unit
        ): BasePopupView? {
            if (currentPopup?.isShow == true) {
                currentPopup?.dismiss()
                currentPopup = null
            }

            val dialog = PopupHelper.createBuilder(mActivity).also {
                it.popupWidth(ScreenUtils.getScreenWidth(mActivity))
            }.asCustom(
                DramaUnlockDialog(
                    mActivity,
                    drama,
                    jiShu,
                    unlockCount,
                    unlockCountDes,
                    tip
                ) {
                    unlockSuccessListener(it)
                }
            )
            dialog.show()
            currentPopup = dialog
            return currentPopup
        }

    }

    private val vm by lazy { DramaRedViewModel() }
    private var binding: DialogUnlockDramaBinding? = null
    private val selectedEpisodes = mutableListOf<Int>()

    override fun getImplLayoutId(): Int = R.layout.dialog_unlock_drama

    override fun onCreate() {
        super.onCreate()
        // EventBus throws if the same subscriber registers twice, so the check guards a repeated
        // onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding = DataBindingUtil.bind(popupImplView)
        binding?.let { binding ->
            binding.actions = DialogActions()
            loadBottomAd(binding.adContainer, BottomADParam(true, "解锁剧情弹窗底部", ""))
            val animation: Animation =
                AnimationUtils.loadAnimation(mActivity, R.anim.btn_scale_anim)
            binding.btnUnlock.animation = animation
            // The ad area is shown unless ads are disabled app-wide.
            binding.showAd = CommonApplication.instance.isAdDisabled().not()
        }
        setHtmlTexts()
        observeUnlockResult()
    }

    private fun observeUnlockResult() {
        vm.unlockResult.observe(this) { response ->
            if (mActivity.isDestroyed) return@observe
            // Null values are ignored; the final branch resets the value to null so a handled
            // result is not processed again.
            response ?: return@observe
            if (response.getRedId) {
                // The episodes start with the current one (1 when drama is null), then up to
                // unlockCount - 1 more are added. Example: index 5, total 6, unlockCount 3, jiShu
                // {6}: 5 steps to 6, which is in jiShu, so it wraps to 1, then goes on to 2,
                // sending "5,1,2".
                selectedEpisodes.add(drama?.index ?: 1)
                var currentId = drama?.index ?: 1
                // Pick the following episodes not yet unlocked, wrapping around to the first one
                // and stopping when the wrap comes back to a chosen episode
                for (i in 0 until unlockCount - 1) {
                    do {
                        if (currentId >= (drama?.total ?: 0)) {
                            currentId = 1
                        } else {
                            currentId++
                        }
                    } while (jiShu.indexOf(currentId) != -1)
                    // Hitting an episode already chosen ends the search, so the request may list
                    // fewer than unlockCount episodes.
                    if (currentId in selectedEpisodes) break
                    selectedEpisodes.add(currentId)
                }
                // The request carries the reward's ecpm and red id, the drama id and the
                // comma-joined episodes; missing values become empty strings or 0.
                vm.requestUnlock(
                    "2",
                    response.adEcpm ?: "",
                    response.red_id ?: "",
                    "",
                    (drama?.id ?: 0L).toString(),
                    selectedEpisodes.joinToString(",")
                )
            } else {
                // Chosen episodes are merged into the returned set (skipped when it is null), and
                // the requested count is attached before the caller receives the result.
                response.jiShu?.addAll(selectedEpisodes)
                response.unlockCount = unlockCount
                unlockSuccessListener(response)
                vm.unlockResult.value = null
                dismiss()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setHtmlTexts() {
        binding?.let {
            it.tvUnlockCountDesc.text =
                Html.fromHtml(unlockCountDes, Html.FROM_HTML_MODE_COMPACT)
            it.tvTip.text = Html.fromHtml(tip, Html.FROM_HTML_MODE_COMPACT)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDpRewardEvent(event: DpRewardEvent?) {
        if (mActivity.isDestroyed || event == null) return
        // Only rewards carrying the position used by onWatchVideoClick start the report whose
        // result feeds observeUnlockResult.
        if (event.position == 1089) {
            vm.reportReward("1", "0.9", "0", event.adEcpm, "")
        }
    }

    inner class DialogActions {
        fun onDismissClick() {
            dismiss()
        }

        fun onWatchVideoClick() {
            EventReporter.getInstance().reportEvent(CommonApplication.instance, "shuajuunlockpopup_click")
            RewardVideoManager.showRewardVideo(mActivity, RewardVideoParam().apply {
                // onDpRewardEvent matches on this position value.
                position = 1089
                type = 16000
            })
        }
    }
}
