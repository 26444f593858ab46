/*
 * Runs the steps before and during a withdrawal and publishes each outcome as LiveData for the
 * host to observe. The account binds go through AccountServices on the attached fragment's
 * activity, so attach must come first. startCaptchaVerify stores the captcha id and mode so
 * startVerify can repeat the same check, and its tokens go to verifyTokens for checkVerifyToken.
 * withdrawResultModel carries both the captcha outcome and the withdrawal outcome, so its observer
 * tells them apart by type.
 */
package com.brivalio.v.show.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivalio.v.show.backend.AccountServices
import com.brivalio.v.show.backend.AppBackend
import com.jingling.common.bean.WithdrawResult
import com.jingling.common.constant.ModelRequestType
import com.jingling.common.event.WechatBindScene
import com.jingling.common.model.videoshow.YiDunVerifyModel
import unnamed.RequestError

/**
 * Withdrawals: binding the payout accounts, the captcha and phone checks, and the withdrawal itself.
 */
open class WithdrawBaseViewModel : ViewModel() {

    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Set only by attach, and read through !! by both bind calls, which therefore need it set
     * first.
     */
    protected var host: Fragment? = null
    private var dismissListener: DismissListener? = null
    private var captchaId = ""
    private var verifyMode = 0
    private val verifyTokens = MutableLiveData<List<String>>()
    private val phoneVerifyResult = MutableLiveData<Boolean>()
    private val wechatBindResult = MutableLiveData<Any?>()
    private val alipayBindResult = MutableLiveData<Int>()
    private val withdrawResultModel = MutableLiveData<Any?>()

    fun attach(fragment: Fragment) {
        host = fragment
    }

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    fun getVerifyTokens() = verifyTokens

    fun getPhoneVerifyResult() = phoneVerifyResult

    fun getWechatBindResult() = wechatBindResult

    fun getAlipayBindResult() = alipayBindResult

    fun getWithdrawResultModel() = withdrawResultModel

    fun bindAlipay() = AccountServices.authAlipay(host!!.requireActivity()) {
        AppBackend.instance.bindAccount(2)
        alipayBindResult.value = 200
    }

    fun bindWechat(scene: WechatBindScene) = AccountServices.authWechat(host!!.requireActivity()) {
        AppBackend.instance.bindAccount(1)
        wechatBindResult.value = it
    }

    fun startCaptchaVerify(activity: FragmentActivity, captchaId: String, verifyMode: Int) {
        this.captchaId = captchaId
        this.verifyMode = verifyMode
        startVerify(activity)
    }

    /** Runs the captcha again; closing it without tokens dismisses the host. */
    fun startVerify(activity: FragmentActivity) = AccountServices.captcha(activity, captchaId, verifyMode) {
        if (it.isEmpty()) dismissListener?.onDismiss() else verifyTokens.value = it
    }

    fun checkVerifyToken(validate: String, token: String) {
        // The failure is tagged with NEW_YI_DUN_VERIFY_ERROR_MODEL's ordinal, 2, while a failed
        // withdrawal uses NEW_TI_XIAN_MODEL's, 3, so observers can tell the two apart.
        withdrawResultModel.value = if (AppBackend.instance.passCaptcha(validate, token)) YiDunVerifyModel.Result()
        else RequestError(ModelRequestType.NEW_YI_DUN_VERIFY_ERROR_MODEL.ordinal, "验证失败")
    }

    fun startPhoneVerify(activity: FragmentActivity) = AccountServices.verifyPhone(activity) {
        AppBackend.instance.verifyPhone()
        phoneVerifyResult.value = true
    }

    /** Withdraws the draw's cash to the account of withdrawType (1 WeChat, 2 Alipay). */
    fun withdraw(money: String, withdrawId: String, type: String, scene: String, withdrawType: String) {
        withdrawResultModel.value = try {
            // withdrawType must be integer text; toInt throws NumberFormatException otherwise, a
            // subclass of IllegalArgumentException, so that case also lands in the RequestError
            // below.
            WithdrawResult(AppBackend.instance.withdraw(withdrawId, withdrawType.toInt()))
        } catch (e: IllegalArgumentException) {
            RequestError(ModelRequestType.NEW_TI_XIAN_MODEL.ordinal, e.message)
        }
    }
}
