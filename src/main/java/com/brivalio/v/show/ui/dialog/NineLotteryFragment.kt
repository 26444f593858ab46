/*
 * Runs a full-screen nine-grid lottery dialog that plays a reward ad, requests a draw and then
 * tries to pay out the won amount. After the first lottery request, an optional countdown or the
 * start button leads to the ad, and the ad reward calls disableLotteryButton, which requests the
 * paid draw. The view model's LiveData drives the rest: a lottery result starts the draw, the
 * draw's finish either closes the dialog or enters checkAndWithdraw, and each bind, verify or
 * withdraw result re-enters checkAndWithdraw until it withdraws or fails. The lottery result
 * object carries shared state, namely the bind and verify flags, which observers clear to move on.
 */
package com.brivalio.v.show.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.jingling.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.jingling.common.bean.LotteryData
import com.jingling.common.bean.RewardVideoParam
import com.jingling.common.bean.WithdrawResult
import com.jingling.common.bean.YIDunAuthBean
import com.jingling.common.bean.caige.CaigeRedInfoBean
import com.jingling.common.bean.tx.WechatBean
import com.jingling.common.constant.ModelRequestType
import com.jingling.common.dialog.PayBindDialog
import com.jingling.common.event.DpRewardEvent
import com.jingling.common.event.WechatBindScene
import com.jingling.common.helper.ToastHelper
import com.jingling.common.model.videoshow.YiDunVerifyModel
import com.jingling.mvvm.base.BaseVmDbDialogFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.NineLotteryAdapter
import com.brivalio.v.show.databinding.FragmentNineLotteryBinding
import com.brivalio.v.show.viewmodel.NineLotteryViewModel
import com.brivalio.v.show.viewmodel.ToolQuizViewModel
import com.brivalio.v.show.viewmodel.WithdrawBaseViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdHelper
import unnamed.AppConfigManager
import unnamed.DelayedTaskUtils
import unnamed.MoneyUtils
import unnamed.NumberUtils
import unnamed.RequestError
import unnamed.ScreenUtils
import unnamed.ShowGate
import unnamed.TaskRunnable
import unnamed.TimeUtils
import unnamed.WindowUtils

/**
 * reportCallback receives 0 when the draw won nothing and 1 when action 0 or 1 is chosen in the
 * withdraw success dialog.
 */
class NineLotteryFragment(
    val reportCallback: (Int) -> Unit = {}
) : BaseVmDbDialogFragment<NineLotteryViewModel, FragmentNineLotteryBinding>() {
    // Kept so showBindPayDialog can dismiss a bind dialog that is still showing before it opens
    // another.
    private var payBindDialog: BasePopupView? = null
    // Created lazily on first use and reused for every later red-packet result.
    private var rewardDialog: CaigeRewardDialogFragment? = null
    // Holds the moment the Alipay option was picked in the bind dialog, and becomes the elapsed
    // bind time once Alipay reports 200; it is set nowhere else.
    private var bindStartTime: Long = 0L
    private var lotteryAdapter: NineLotteryAdapter? = null
    // Payout channel, where 1 goes with WeChat binding and 2 with Alipay; it also picks the
    // success dialog's mode.
    private var withdrawType = 2
    // Chooses the next withdraw step from the lottery result, and each observer that finishes a
    // step calls it again, so repeated calls move one step at a time. Each branch either starts
    // one asynchronous action or returns early, so one call never starts two steps.
    private fun checkAndWithdraw() {
        //先检测是否绑定支付宝支付
        val sd = mViewModel.getLotteryResult().value
        // A missing or unparsable money counts as 0, so a prize of "0.05" with Alipay unbound
        // starts Alipay binding first; a null result skips this branch because null == false is
        // false.
        if ((sd?.getMoney()?.toFloatOrNull() ?: 0f) < 0.1 && sd?.getBindZfb() == false) {
            withdrawType = 2
            mViewModel.bindAlipay()
            return
        }
        // Small amounts go out through Alipay (type 2) and never ask for WeChat binding. Example:
        // 0.05 passes the verify check and is withdrawn with channel "2".
        val withdrawMoney = mViewModel.getWithdrawMoney()
        if (withdrawMoney < 0.1) {
            if (!checkIsNeedVerify()) {
                withdrawType = 2
                mViewModel.withdraw(sd?.money!!,
                    sd?.withdrawId.toString(),
                    sd?.type.toString(),
                    "2", withdrawType.toString())
            }
            return
        }
        // Reached only with at least 0.1 to withdraw; WeChat binding is offered when neither
        // account is bound.
        if (sd?.getBindZfb() == false && sd?.getBindWx() == false) {
            withdrawType = 1
            mViewModel.bindWechat(WechatBindScene.DEFAULT)
            return
        }
        // WeChat wins when both accounts are bound. Example: bindWx true, bindZfb true gives 1.
        withdrawType = if (sd?.getBindWx() == true) 1 else 2
        if (!checkIsNeedVerify()) {
            mViewModel.withdraw(sd?.money ?: "0",
                sd?.withdrawId.toString(),
                sd?.type.toString(),
                "2", withdrawType.toString())
        }
    }

    val TAG = "WithdrawViewModel"


    /**
     *  展示激励视频广告
     */
    private fun showRewardAd() {
        // Stops the auto-draw countdown first, so the countdown observer cannot trigger a second
        // ad while this one is running.
        mViewModel.stopCountDown()
        if (mDatabind.countDownTv.visibility == View.VISIBLE) {
            mDatabind.countDownTv.invisible()
        }
        mDatabind.lavShouzhi.gone()

        activity?.let {
            AdHelper.showFullRewardAd(it, "猜歌抽提现特权", object :
                BestInterFullRewardAdPresenter.RewardAdListener {
                override fun onRewardResult(type: Int, dpValue: String) {
                    super.onRewardResult(type, dpValue)
                    ToolQuizViewModel.setRewardType(2)
                    // dpValue is parsed as an Int and divided by 100 with integer division before
                    // MoneyUtils.toYuan, so "250" becomes 2 and an unparsable value becomes 0.
                    ToolQuizViewModel.setRewardMoney(MoneyUtils.toYuan(NumberUtils.parseInt(dpValue, 0) / 100))
                    disableLotteryButton()
                }
            })
        }
    }

    // Returns true when a verification has started, and the caller must then stop and wait for its
    // observer. Captcha is checked before phone, so when both flags are set the phone check only
    // runs after the captcha result clears its flag.
    private fun checkIsNeedVerify(): Boolean {
        val sd = mViewModel.getLotteryResult().value
        if (sd?.isVerifyCaptcha() == true) {
            Log.d(TAG, "checkIsNeedVerify() called 行为验证")
            mViewModel.startCaptchaVerify(
                requireActivity(),
                sd.getCaptchaId(),
                sd.getVerifyMode()
            )
            return true
        }
        if (sd?.isVerifyPhone() == true) {
            Log.d(TAG, "checkIsNeedVerify() called 手机验证")
            mViewModel.startPhoneVerify(requireActivity())
            return true
        }
        return false
    }

    override fun layoutId(): Int {
        return R.layout.fragment_nine_lottery
    }

    // Registers for EventBus here, paired with the unregister in onDestroy, then sizes the window
    // and asks for the first lottery with type "1".
    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this@NineLotteryFragment)
        mDatabind.lavShouzhi.visible()
        if (dialog != null) {
            WindowUtils.setupDialogWindow(dialog?.window)
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // The window dim is set to zero while FLAG_DIM_BEHIND stays on, and the translucent
            // root background set below supplies the visible shade.
            val attributes: WindowManager.LayoutParams = dialog?.window?.attributes!!
            attributes.dimAmount = 0.0f
            // The window and the root layout are both made 200 px taller than the reported screen
            // height, so the overlay reaches past that height.
            attributes.height = ScreenUtils.getScreenHeight(activity) + 200

            dialog?.window?.attributes = attributes
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val layoutParams: ViewGroup.LayoutParams = mDatabind.rootLayout.layoutParams
        layoutParams.width = ScreenUtils.getScreenWidth(activity)
        layoutParams.height = ScreenUtils.getScreenHeight(activity) + 200
        mDatabind.rootLayout.layoutParams = layoutParams
        mDatabind.rootLayout.setBackgroundColor(Color.parseColor("#D9000000"))
        mViewModel.attach(this)
        mViewModel.initData()
        mViewModel.requestLottery("0", "1")
        activity?.let {
            WindowUtils.applyStatusBar(it)
            WindowUtils.applyNavBar(activity)
        }
        // Configured seconds become milliseconds, so 5 gives 5000, which shows the countdown and
        // starts it, while a missing config gives 0 and hides it.
        var countTime =
            (AppConfigManager.config?.auto_jump_time ?: 0) * 1000L
        mDatabind.countDownTv.visibility = if (countTime <= 0) View.GONE else View.VISIBLE
        if (countTime > 0) {
            mViewModel.startCountDown()
        }
        // ShowGate can refuse a click; then nothing happens, and no ad is shown and nothing
        // closes.
        mDatabind.startIv.setOnClickListener {
            // 拦截触摸
            if (!ShowGate.isAllowed()) {
                return@setOnClickListener
            }
            showRewardAd()
        }
        mDatabind.closeIv.setOnClickListener {
            // 拦截触摸
            if (!ShowGate.isAllowed()) {
                return@setOnClickListener
            }
            handleEvent(Any())
        }

    }

    override fun createObserver() {
        mViewModel.getLotteryData().observe(this) {

            // A jlspNum above zero, such as "3", shows the normal start image; null, "0" or
            // unparsable text shows the no-ad image.
            var increaseable = (it.jlspNum?.toIntOrNull() ?: 0) > 0
            mDatabind.startIv.setImageResource(if (increaseable) R.mipmap.nine_lottery_start else R.mipmap.nine_lottery_start_no_ad)
            // The adapter is rebuilt from dataList only when cjData has entries, so an empty draw
            // keeps the previous grid.
            if (!it?.cjData.isNullOrEmpty()) {
                initAdapter(it?.dataList!!)
            }
        }
        // Each lottery result that arrives starts the draw animation in the view model.
        mViewModel.getLotteryResult().observe(this) {
            mViewModel.startLottery()
        }

        mViewModel.getRedInfo().observe(viewLifecycleOwner) {
            showRewardDialog(it)
        }

        mViewModel.getRefreshList().observe(this) {
            lotteryAdapter?.notifyDataSetChanged()
        }

        // Counts of zero or more update the label and hide it at 0; any negative value means the
        // countdown ran out and the reward ad plays automatically.
        mViewModel.getCountDown().observe(this) {
            if (it >= 0) {
                mDatabind.countDownTv.text = "$it"+" S后自动抽奖"
                mDatabind.countDownTv.visibility = if (it > 0) View.VISIBLE else View.GONE
            } else {
                showRewardAd()
            }
        }

        // Clears the highlight of the cell that the draw stopped on before deciding what comes
        // next.
        mViewModel.getLotteryFinish().observe(this) {
            Log.d("TAG---", "mViewModel.lotteryFinish")
            // 展示抽提现弹窗
            val indexSelect = mViewModel.getLotteryData().value?.dataList?.get(mViewModel.getSelectIndex())
            indexSelect?.isSelect = false
            lotteryAdapter?.notifyDataSetChanged()
            // Runs through DelayedTaskUtils, and the task checks isFragmentDestroy first, so
            // nothing touches a fragment that was torn down meanwhile.
            DelayedTaskUtils.execute(object : TaskRunnable() {
                override fun run() {
                    if (isFragmentDestroy()) {
                        Log.d(TAG, "run() called")
                        return
                    }
                    val money = mViewModel.getLotteryResult().value?.getMoney()?.toFloatOrNull() ?: 0f
                    if (money > 0) {
                        checkAndWithdraw()
                    } else {
                        // Nothing was won, so after 200 ms it reports 0 and makes the same
                        // handleEvent call as the close button.
                        DelayedTaskUtils.executeDelayed(object : TaskRunnable() {
                            override fun run() {
                                if (isFragmentDestroy()) return
                                reportCallback.invoke(0)
                                handleEvent(Any())
                            }
                        }, 200)
                    }
                }
            })
        }
        // A non-empty token list is read as two entries, index 0 and index 1, and checked; an
        // empty list starts verification over.
        mViewModel.getVerifyTokens().observe(this) {

            if (it.isNotEmpty()) {
                mViewModel.checkVerifyToken(it[0], it[1])
            } else {
                mViewModel.startVerify(requireActivity())
            }
        }

        mViewModel.getPhoneVerifyResult().observe(this) {
            // Clearing the flag stops checkIsNeedVerify from asking for the phone again on
            // re-entry.
            mViewModel.getLotteryResult().value?.setVerifyPhone(false)
            checkAndWithdraw()
        }
        // When the view model reports a dismiss, this makes the same handleEvent call as the close
        // button.
        mViewModel.setDismissListener(object : WithdrawBaseViewModel.DismissListener {
            override fun onDismiss() {
                Log.e("zhouyu", "消失了...")
                handleEvent(Any())
            }
        })
        // Only a WechatBean counts as success: it marks WeChat bound on the shared result and
        // re-enters checkAndWithdraw; anything else reopens the bind dialog.
        mViewModel.getWechatBindResult().observe(this) {
            Log.e("zhouyu", "绑定微信成功---")
            if (it is WechatBean) {
                //绑定微信成功
                mViewModel.getLotteryResult().value?.setBindWx(true)
                ToastHelper.show("微信绑定成功")
                checkAndWithdraw()
            } else {
                showBindPayDialog()
                ToastHelper.show("绑定失败，请稍后再试！")

            }
        }

        // Status 200 means Alipay is bound, so the flag is set on the result and checkAndWithdraw
        // moves past the binding step.
        mViewModel.getAlipayBindResult().observe(this) {
            if (it == 200) {
                bindStartTime = TimeUtils.now() - bindStartTime
                //绑定支付宝成功
                mViewModel.getLotteryResult().value?.setBindZfb(true)
                ToastHelper.show("支付宝绑定成功")
                Log.d("WithdrawViewModel", "Nine 支付宝绑定成功")

                checkAndWithdraw()
            } else {
                showBindPayDialog()
                ToastHelper.show("支付宝绑定失败")
                Log.d("WithdrawViewModel", "Nine 支付宝绑定失败")
            }
        }

        // The result type decides the next step: a captcha result or a phone-auth result clears
        // its verify flag and retries, a WithdrawResult shows the success dialog, and a
        // RequestError shows its message.
        mViewModel.getWithdrawResultModel().observe(this) { bean ->
            if (bean is YiDunVerifyModel.Result) {
                mViewModel.getLotteryResult().value?.setVerifyCaptcha(false)
                Log.d(TAG, "mViewModel.withdrawResultModel.observe 易盾校验成功")
                checkAndWithdraw()
            } else if (bean is YIDunAuthBean.Result) {
                mViewModel.getLotteryResult().value?.setVerifyPhone(false)
                checkAndWithdraw()
            } else if (bean is WithdrawResult) {
                showWithdrawSuccessDialog(mViewModel.getWithdrawMoney())
                Log.d(TAG, "mViewModel.withdrawResultModel.observe 提现成功")
                handleEvent(Any())
            } else if (bean is RequestError) {
                Log.d(TAG, "mViewModel.withdrawResultModel.observe 失败")
                ToastHelper.show(bean.message)
                when (bean.code) {
                    ModelRequestType.NEW_YI_DUN_VERIFY_MODEL.ordinal,
                    ModelRequestType.NEW_USER_AUTH_MODEL.ordinal,
                    ModelRequestType.NEW_YI_DUN_VERIFY_ERROR_MODEL.ordinal,
                    ModelRequestType.NEW_TI_XIAN_MODEL.ordinal -> {
                    }
                }
                // Every request error ends with the same handleEvent call as the close button,
                // after the toast.
                handleEvent(Any())
            }
        }
    }

    // Unregisters the EventBus subscription made in initView.
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this@NineLotteryFragment)
    }

    /**
     * 激励视频事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDpRewardEvent(event: DpRewardEvent?) {
        // Only reward events for position 1091 are handled; the red-packet video started in
        // showRewardDialog uses position 1090 and is ignored here.
        if (activity?.isDestroyed != true && event != null) {
            if (event.getPosition() == 1091) {
                ToolQuizViewModel.setRewardType(2)

                ToolQuizViewModel.setRewardMoney(event.getRewardValue())
                disableLotteryButton()
            }
        }

    }

    // Locks the start button and stops the countdown so the reward grants a single draw, then
    // requests the lottery with type "2".
    private fun disableLotteryButton() {
        mDatabind.startIv.isEnabled = false
        mDatabind.startIv.setImageResource(R.mipmap.nine_lottery_start_ad_unable)
        if (mDatabind.countDownTv.visibility == View.VISIBLE) {
            mDatabind.countDownTv.invisible()
        }
        mViewModel.stopCountDown()
        mViewModel.requestLottery("0", "2")
    }

    /**
     * 提现成功展示
     */
    private fun showWithdrawSuccessDialog(withdrawAmount: Double?) {
        // The dialog mode is 0 for the Alipay channel (withdrawType 2) and 1 otherwise.
        activity?.let {
            val builder = XPopup
                .Builder(it)
            builder.shadowBgColor(Color.parseColor("#cc000000"))
            val popup = MakePaymentDialog(
                it,
                withdrawAmount.toString(),
                if (withdrawType == 2) 0 else 1,
                "",
                "九宫格抽现金底部",
                true
            ) { action ->
                when (action) {
                    // Actions 0 and 1 report 1 to the host, and every action then makes the same
                    // handleEvent call as the close button.
                    0,
                    1
                    -> {
                        reportCallback.invoke(1)
                    }
                }
                handleEvent(Any())
            }
            builder.asCustom(popup)
            popup.show()
        }
    }

    // The callback is replaced on each call, so it always captures the red_id of the latest
    // red-packet info.
    private fun showRewardDialog(redInfoBean: CaigeRedInfoBean) {
        if (rewardDialog == null) {
            rewardDialog = CaigeRewardDialogFragment()
        }
        rewardDialog?.setCallback {
            when (it) {
                // Action 1 stores the red id, starts a reward video at position 1090 with type
                // 16000 and then makes the handleEvent call.
                1 -> {
                    ToolQuizViewModel.setRedId(redInfoBean.red_id)
                    val rewardVideoParam = RewardVideoParam()
                    rewardVideoParam.position = 1090
                    rewardVideoParam.type = 16000
                    AdHelper.showRewardVideo(activity, rewardVideoParam)
                    handleEvent(Any())
                }
            }
        }
        rewardDialog?.showWithInfo(childFragmentManager, "首页短视频界面", redInfoBean)
    }

    // Replaces the adapter on every call; refreshList notifications reach only the adapter set
    // last.
    private fun initAdapter(list: MutableList<LotteryData>) {
        lotteryAdapter = NineLotteryAdapter(context, list)
        mDatabind.lotteryGv.adapter = lotteryAdapter
    }


    //region 提现
    fun showBindPayDialog() {
        // An already showing bind dialog is dismissed first, so only one is on screen at a time.
        activity?.let {
            if (payBindDialog?.isShow() == true) {
                payBindDialog?.dismiss()
            }
            val builder = XPopup
                .Builder(it)
            val popup = PayBindDialog(
                it, withdrawType,
                {
                    // Only option 2, Alipay, is handled here; it records the start time so the
                    // Alipay result observer can work out the elapsed bind time.
                    when (it) {
                        2 -> { // 支付宝绑定
                            bindStartTime = TimeUtils.now()
                            mViewModel.bindAlipay()
                        }
                    }
                },
                {
                    // Closing the bind dialog clears the show state and makes the same handleEvent
                    // call as the close button.
                    setShowState(false)
                    handleEvent(Any())
                }
            )

            builder.asCustom(popup)
            payBindDialog = popup
            popup.show()
        }
    }

    //endregion
}
