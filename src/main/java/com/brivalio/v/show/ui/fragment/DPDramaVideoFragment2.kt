/*
 * Drives a two-column drama feed: the view model pushes paging states that fill the adapter
 * through pull-to-refresh and load-more, a header row shows watch history, and taps open the
 * detail screen through detailLauncher. Once home data arrives and no splash is showing, or a
 * ContinueFlowEvent comes in, handleStep walks a sequence of popups: a first-enter dialog, an RTA
 * check, a HomeFlowEvent post, a sign-in popup and an automatic open of a configured drama for new
 * users. Each stage has a boolean flag, and the observers for RTA, sign-in, red packet and ad
 * state call handleStep again when their stage ends. Returns from screens started by
 * detailLauncher are counted in SpUtils, and a dialog is shown every N returns.
 */
package com.brivalio.v.show.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.jingling.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.jingling.common.app.AppApplication
import com.jingling.common.app.AppKT
import com.jingling.common.app.appViewModel
import com.jingling.common.bean.NewerSevenSignInBean
import com.jingling.common.bean.drama.DramaHomeBean
import com.jingling.common.event.ContinueFlowEvent
import com.jingling.common.event.DramaRewardEvent
import com.jingling.common.event.HomeFlowEvent
import com.jingling.common.event.RewardEvent
import com.jingling.common.helper.DramaStateHelper
import com.jingling.common.webview.WebViewActivity
import com.jingling.mvvm.base.BaseDbFragment
import com.jingling.mvvm.ui.BaseReplaceFragmentActivity
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.DPDramaVideoAdapter
import com.brivalio.v.show.databinding.FragmentDpdramaVideo2Binding
import com.brivalio.v.show.signin.SignInHelper
import com.brivalio.v.show.ui.dialog.TargetWithdrawDialog
import com.brivalio.v.show.ui.dialog.WithdrawSuccessDialog
import com.brivalio.v.show.ui.view.DramaHistoryRecycerView
import com.brivalio.v.show.viewmodel.DPDramaViewModel2
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import me.hgj.jetpackmvvm.util.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ShowGate
import unnamed.DelayedTaskUtils
import unnamed.ToastUtils
import unnamed.LogUtils2
import unnamed.TaskRunnable
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.RewardAdRequest
import unnamed.RewardAdCallback
import unnamed.RewardAdListener
import unnamed.DPDramaModel
import unnamed.SpUtils
import unnamed.DialogHelper
import unnamed.FlyAnimHelper
import unnamed.RewardCalc
import unnamed.SdkTaskManager
import unnamed.TrackManager
import unnamed.AppConfigHolder
import unnamed.DPInitEvent

/**
 * 短剧瀑布流首页
 */
class DPDramaVideoFragment2 : BaseDbFragment<DPDramaViewModel2, FragmentDpdramaVideo2Binding>(),
    OnRefreshLoadMoreListener {

    /**
     * Two spans. The spanSizeLookup set in initView makes items of type 11 fill both columns.
     */
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Inflated once by initHeaderView and added as the adapter's header, so data items start at
     * adapter position 1.
     */
    private var headerView: View? = null

    /**
     * Created on first use in playScaleAnimation and reused on later calls.
     */
    private var scaleAnimation: ScaleAnimation? = null

    /** 启动结果启动器 */
    private var detailLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * History list inside headerView. It is filled by the historyData observer.
     */
    private var historyView: DramaHistoryRecycerView? = null

    /**
     * Lazily built with the host activity on first access, which happens in initView.
     */
    private val adapter by lazy { DPDramaVideoAdapter(activity) }


    /** 上次使用的返回频次配置 */
    private var lastFrequency = 0

    /**
     * Only used by the log call in lazyLoadData.
     */
    private val TAG = "TAG+++"

    /** 首页数据 */
    private var homeBean: DramaHomeBean? = null

    /** 最近观看布局 */
    private var lastWatchLayout: ViewGroup? = null


    /**
     * The null check keeps repeated calls from adding a second header. The header sits at adapter
     * position 0, which is why getSpanSize subtracts 1.
     */
    private fun initHeaderView() {
        if (headerView == null) {
            headerView = LayoutInflater.from(context)
                .inflate(R.layout.layout_dpdrama_header, mDatabind.recyclerView, false)
            //历史记录
            lastWatchLayout = headerView?.findViewById(R.id.layoutLastWatch)
            historyView = headerView?.findViewById(R.id.rlLastWatch)
            // A history tap takes the same path as a grid tap, so its return is also counted by
            // detailLauncher.
            historyView?.setOnDpdrameItemPlayListener(object :
                DramaHistoryRecycerView.OnItemPlayListener {
                override fun onPlay(drama: DPDrama, position: Int) {
                    openDramaDetail(drama)
                }
            })
            //更多
            headerView?.findViewById<View>(R.id.tvMore)?.setOnClickListener { view ->
                BaseReplaceFragmentActivity.start(
                    DPDramaHistoryFragment(), mActivity, bundleOf(), detailLauncher
                )
            }
            // Added after the listeners are wired, so the header is clickable as soon as it shows.
            adapter.addHeaderView(headerView!!)
        }
    }

    /** 启动活动结果 */
    private fun registerResultLauncher() {
        // Registered from initView, before the fragment starts, as the Activity Result API
        // requires. Both the detail screen and the history screen started from the header's "more"
        // button use this launcher. Every return is counted, whatever the result code. If
        // frequency is 0 or negative, backCount is at least 1 after the increment, so the dialog
        // never shows.
        detailLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // 读取从详情页返回的次数
                var backCount = SpUtils.getInt("KEY_BACK_FROM_DRAMA_DETAIL_COUNT", 0)

                // 达到返回频次时弹窗
                val frequency = homeBean?.frequency_back_drama_play ?: 1
                // 如果改了参数，次数归零
                if (frequency != lastFrequency) {
                    lastFrequency = frequency
                    // lastFrequency starts at 0 in each new fragment instance, so the first return
                    // after creation throws away the stored count. For example, with frequency 3
                    // and a stored 2, the new count becomes 1.
                    backCount = 0
                }
                // With frequency 3, the returns produce counts 1, 2, 3. At 3 the dialog shows and
                // the stored count goes back to 0.
                backCount++
                if (backCount == frequency) {
                    backCount = 0
                    DialogHelper.showDialog(mActivity, 10010)
                }

                // 计算完后再存回去
                SpUtils.putInt("KEY_BACK_FROM_DRAMA_DETAIL_COUNT", backCount)
            }
    }

    /** 播放加金币动画 */
    private fun playAddMoneyAnim(hongBaoGold: String) {
        // Shows the red-packet layer and hides the other one. Whatever the fly count,
        // handleStep(4) continues the home flow 1.6 s later.
        mDatabind.addMoneyAnim.apply {
            addAnimLay.visible()
            addAnimContentLay.visible()
            animRedLay.visible()
            animYbLay.gone()
            animRedLay.postDelayed({
                if (!isFragmentDestroy()) {
                    handleStep(4)
                }
            }, 1600)
            //飞动画时长
            var duration = 0

            //计算出需要飞多少个
            val gold = hongBaoGold.toInt()
            // gold comes from hongBaoGold.toInt(), which throws NumberFormatException if the
            // string is not an integer, for example a decimal amount.
            val num = RewardCalc.getFlyCount(gold)
            val moveTime = 1f

            // The flying coins start 200 ms apart. For num 3 they start at 0, 200 and 400 ms, and
            // duration ends at 600.
            for (i in 0 until num) {
                addAnimLay.postDelayed({
                    if (!isFragmentDestroy()) {
                        FlyAnimHelper.play(
                            ivAnimRed, mDatabind.tvGold, mActivity, mDatabind.animTargetView, moveTime
                        )
                    }
                }, duration.toLong())
                duration += 200
            }

            // 隐藏动效显示内容
            DelayedTaskUtils.runDelayed(object : TaskRunnable() {
                // Runs at the final duration value, 200 ms after the last coin starts (600 ms when
                // num is 3).
                override fun run() {
                    if (isFragmentDestroy()) return
                    addAnimContentLay.gone()
                }
            }, duration.toLong())

            DelayedTaskUtils.runDelayed(object : TaskRunnable() {
                // Fires at 900 ms, which is 0.9 of moveTime, whatever the coin count.
                override fun run() {
                    SdkTaskManager.getInstance().flush()
                }
            }, (moveTime * 1000 * 0.9).toLong())

            // 动画结束后刷新金币
            DelayedTaskUtils.runDelayed(object : TaskRunnable() {
                // Fires at duration plus one move time. For num 3 that is 1600 ms, after the last
                // coin (started at 400 ms, flying 1 s) has landed. It then reloads gold and pulses
                // the coin icon.
                override fun run() {
                    if (isFragmentDestroy()) return
                    addAnimContentLay.gone()
                    mViewModel.refreshGold()
                    playScaleAnimation(mDatabind.ivCoin)
                }
            }, (duration + moveTime * 1000).toLong())
        }


    }

    /** 打开短剧详情 */
    private fun openDramaDetail(drama: DPDrama) {
        // The drama is passed as JSON under "key_drama". Starting through detailLauncher makes the
        // return count toward the return-dialog frequency.
        BaseReplaceFragmentActivity.start(
            DPDramaDetailFragment(), mActivity,
            bundleOf("key_drama" to GsonUtils.toJson(drama)), detailLauncher
        )

    }

    // ==================== 首页流程 ====================

    /** 本次进入首页已处理 FIRST_ENTER 步骤 */
    private var firstEnterHandled = false

    /** RTA 是否已检查（本次进入首页仅检查一次） */
    private var rtaChecked = false

    /** 首页流程事件是否已发送 */
    private var rewardEventSent = false

    /** 签到弹窗是否已弹出 */
    private var signPopShown = false

    /** 七天签到弹窗帮助类 */
    private var signInHelper: SignInHelper? = null

    /** 自动跳转到第一集是否已请求（针对 isNew == 1 的新用户） */
    private var autoSkipRequested = false

    /**
     * Set by whichever runs first, the homeBeanData observer or the ContinueFlowEvent handler, so
     * handleStep(1) starts the flow only once per instance.
     */
    private var homeFlowStarted = false

    /**
     * 流程推进入口：检查并触发下一个未处理的步骤。
     * @param step 调用位置
     */
    private fun handleStep(step: Int) {
        // step is only logged. The branch taken depends entirely on the flags and config, not on
        // this value.
        LogUtils2.debug("调用位置", step.toString())
        val data = AppConfigHolder.config
        val isNew = data?.userData?.isNew
        // ① 未处理过 FIRST_ENTER，先弹 FIRST_ENTER
        if (!firstEnterHandled) {
            // The dialog is skipped when the switch is off, or for a new user (isNew == 1) whose
            // first-entry flag is still true. That flag is cleared below, so the dialog can show
            // for that user on a later fragment instance.
            val qidongChaping = homeBean?.qidong_chaping_switch == 1
            val isFirstEnter = SpUtils.getBoolean("KEY_IS_FIRST_ENTER_DRAMA_HOME", true)
            if (qidongChaping && !(isFirstEnter && isNew == 1)) {
                // Both dialog callbacks call handleStep again. With firstEnterHandled now true,
                // those calls go straight on to the RTA stage.
                firstEnterHandled = true
                DialogHelper.showDialog(
                    activity = mActivity,
                    dialogId = 10011,
                    onOpenSystem = {
                        handleStep(10)
                    },
                    onReceiveReward = {
                        handleStep(11)
                    }
                )
                return
            }


        }

        // Reaching this line marks first-enter as done even when no dialog was shown. It also
        // clears the persisted first-entry flag.
        firstEnterHandled = true
        SpUtils.putBoolean("KEY_IS_FIRST_ENTER_DRAMA_HOME", false)
        val rtaSwitch = AppConfigHolder.config.isZfb_rta_switch

        // ② 未检查过 RTA，先检查
        if (!rtaChecked && rtaSwitch && !AppConfigHolder.config.isRta_is_tx) {
            rtaChecked = true
            mViewModel.checkRta()
            // 结果由 rtaData 的 observer 处理，完成后回调 handleStep
            return
        }

        // The first pass past RTA only posts HomeFlowEvent(true) and stops. Sign-in and auto-open
        // need a later call, such as the red-packet (3, 4), ad state (6), ad error (7) or sign-in
        // (2) paths.
        if (!rewardEventSent) {
            rewardEventSent = true
            EventBus.getDefault().post(HomeFlowEvent(true))
        } else {
            // ③ 未弹过签到，弹签到
            if (!signPopShown) {
                // If sign_pop_switch is false or null, the same call falls through to the
                // auto-open check.
                val signPopSwitch = homeBean?.sign_pop_switch
                if (signPopSwitch == true) {
                    signPopShown = true
                    mViewModel.requestSignIn()
                    // 签到弹窗由 signInData 的 observer 处理
                    return
                }
            }

            // A missing juji_id defaults to 0, which fails the jujiId > 0 test below.
            val jujiId = AppConfigHolder.config?.userData?.juji_id ?: 0L
            if (!autoSkipRequested && isNew == 1 && jujiId > 0 && !SpUtils.getBoolean(
                    "KEY_IS_AUTO_SKIPPED_DRAMA", false
                )
            ) {
                // Set before the request. If the request fails, it is not retried in this
                // instance, and the persisted flag stays false for a later one.
                autoSkipRequested = true
                val dramaIds: List<Long> = listOf(jujiId)
                DPSdk.factory().requestDrama(dramaIds, object : IDPWidgetFactory.DramaCallback {
                    override fun onError(code: Int, msg: String?) {
                        LogUtils.debugInfo("获取刷剧数据失败！")
                    }

                    override fun onSuccess(list: List<DPDrama>?, map: Map<String, Any>?) {
                        if (isFragmentDestroy()) return
                        // The flag is persisted before the list is checked, so an empty result
                        // still marks the auto-open as done.
                        SpUtils.putBoolean("KEY_IS_AUTO_SKIPPED_DRAMA", true)
                        val drama = list?.firstOrNull() ?: return
                        // Any exception thrown while starting the detail screen is swallowed.
                        runCatching {
                            openDramaDetail(drama)
                        }
                        return
                    }
                })
            }
        }
    }

    /**
     * 更新首页状态
     */
    fun setHomeState(state: Int) {
        // Publishes the state together with the current DramaStateHelper state on the shared
        // appViewModel.
        appViewModel.dramaHomeState
            .setValue(state)
        appViewModel.dramaHomeExtra
            .setValue(DramaStateHelper.currentState())
    }

    // ==================== 按钮 ====================

    private fun bindClickListeners() {
        // 签到按钮
        mDatabind.btnSignIn.setOnClickListener {
            // Clears signInPending before the request. The signInData observer sets it again if
            // the response is null.
            if (!ShowGate.canProceed()) return@setOnClickListener
            signInPending = false
            mViewModel.requestSignIn()
        }
    }

    // ==================== 激励 ====================

    /**
     * 展示激励广告
     * @param type 广告场景类型
     */
    private fun showRewardAd(type: Int) {
        // 16000 is the same value onDpRewardEvent checks, so the reward event this ad produces
        // refreshes the reward state.
        if (isFragmentDestroy()) return
        val manager = BestInterFullRewardAdPresenter.getInstance(mActivity)
        val request = RewardAdRequest(mActivity, 16000)
        request.setParams(type, "", "")
        request.setListener(object : RewardAdListener {
            override fun onProgress(progress: Float, msg: String) {
            }

            override fun onError(errMsg: String) {
                // Only drama-scene failures move the home flow on. onProgress is ignored.
                if (type == RewardEvent.TYPE_DRAMA) {
                    handleStep(7)
                }
            }
        })
        manager.showAd(mActivity, request.build(), RewardAdCallback(request))
    }

    // ==================== 加载数据 ====================

    private fun loadDramaData() {
        // This is the same pair of calls that onLoadMore makes.
        mViewModel.setLoading(true)
        mViewModel.refreshDramas()
    }


    // ==================== RecyclerView ====================

    override fun initData() {
        super.initData()
        // After the delay, SmartRefreshLayout calls onRefresh, which reloads the first page.
        mDatabind.refreshLayout.autoRefresh(1300)
    }

    override fun initView(savedInstanceState: Bundle?) {
        //刷剧内容
        if (DPSdk.isStartSuccess()) {
            loadDramaData()
        }

        // 注册一下
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        bindClickListeners()
        registerResultLauncher()
        signInHelper = SignInHelper.getInstance()
        signInHelper?.bindLifecycle(this)

        // Examples: position 0 is the header and gets 1 span. Position 5 maps to adapter item 4,
        // which gets 2 spans if its type is 11 and 1 otherwise.
        gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 减去 HeaderView 的 1 个 item
                val realPosition = position - 1
                if (realPosition < 0) return 1
                val item = adapter.getItem(realPosition)
                return if (item.type == 11) 2 else 1
            }
        }

        // Makes the fragment available to the data-binding layout.
        mDatabind.fragment = this

        // 刷新+加载
        mDatabind.refreshLayout.setOnRefreshLoadMoreListener(this)

        // RecyclerView
        mDatabind.recyclerView.apply {
            layoutManager = gridLayoutManager
            adapter = this@DPDramaVideoFragment2.adapter
            addItemDecoration(GridSpaceItemDecoration(requireContext(), this@DPDramaVideoFragment2.adapter))
        }
        // Called after the adapter is attached, so the header is inserted at position 0.
        initHeaderView()

        // Adapter 点击
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            val model = quickAdapter.getItem(position) as DPDramaModel
            // The tap is tracked even if the model has no drama, in which case nothing opens.
            TrackManager.getInstance().trackClick(AppApplication.instance, "shuajupage_click")
            model.drama?.let { item -> openDramaDetail(item) }
        }

        // 客服按钮
        val appConfig = AppConfigHolder.config
        val kfUrl = appConfig?.kf_url
        // The customer-service icon is hidden when the config or kf_url is missing.
        // openCustomerService reads the same URL.
        if (appConfig == null || kfUrl.isNullOrEmpty()) {
            mDatabind.ivCustomservice.gone()
        } else {
            mDatabind.ivCustomservice.visible()
        }
    }

    // ==================== ViewModel 监听 ====================

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        // 历史记录
        mViewModel.historyData.observe(viewLifecycleOwner) { dramaList ->
            if (dramaList != null && dramaList.isEmpty()) {
                // Only an empty list hides the section. A null value leaves it visible and leaves
                // the current history entries unchanged.
                lastWatchLayout?.gone()
            } else {
                lastWatchLayout?.visible()
            }
            dramaList?.let { historyList ->
                val list = historyList.toList()
                historyView?.setList(list)
            }

        }
        // An invalid or null state just stops both spinners and leaves the list unchanged.
        mViewModel.pagingData.observe(viewLifecycleOwner) { state ->
            if (state == null || !state.isValid()) {
                mDatabind.refreshLayout.finishRefresh()
                mDatabind.refreshLayout.finishLoadMore()
                return@observe
            }
            // A refresh replaces the whole list. A load-more appends, and marks no-more-data when
            // hasMore is false.
            if (state.isRefresh) {
                adapter.setList(state.data())
                mDatabind.refreshLayout.finishRefresh()
            } else {
                if (!state.hasMore) {
                    mDatabind.refreshLayout.setNoMoreData(true)
                }
                adapter.addData(state.data())
            }
            // Reached by both branches. On the refresh path it also clears a load-more spinner
            // that may still be running.
            mDatabind.refreshLayout.finishLoadMore()
        }

        // DP sdk 初始化结果
        mViewModel.sdkInitData.observe(viewLifecycleOwner) { success ->
            if (!success) {
                // Failure only shows a toast. A later DPInitEvent success still triggers loading.
                ToastUtils.showToast("sdk初始化失败了")
            }
        }

        // The stored homeBean feeds the switches read by handleStep and the return frequency read
        // by detailLauncher.
        mViewModel.homeBeanData.observe(viewLifecycleOwner) { homePageBean ->
            if (isFragmentDestroy() || homePageBean == null) return@observe
            //设置赋值数据
            homeBean = homePageBean
            mDatabind.apply {
                // Gold is formatted to two decimals and followed by its unit. A null gold shows as
                // 0.00, and 1.5 shows as 1.50.
                tvGold.text = "${String.format("%.2f", homePageBean.gold ?: 0.0)}${homePageBean.gold_dan_wei}"
                tvYbGold.text = "${homePageBean.ybgold}${homePageBean.ybgold_dan_wei}"
                ivSignIcon.visibility =
                    if (homePageBean.sign_icon_switch == true) View.VISIBLE else View.GONE

                tvSignTotal.text = "${homePageBean.sign_total_money}元"
            }
            Log.e("SplashView", "isSplashShow:${AppApplication.instance.isSplashShow()}")
            // While the splash is showing, the flow is left for the ContinueFlowEvent handler to
            // start.
            if (!AppApplication.instance.isSplashShow()) {
                if (!homeFlowStarted) {
                    homeFlowStarted = true
                    handleStep(1)
                }
            }
        }

        // RTA 结果
        mViewModel.rtaData.observe(viewLifecycleOwner) { formData ->
            if (isFragmentDestroy()) return@observe
            val isTarget = formData?.is_rta_target == true
            val rtaSwitch = AppConfigHolder.config?.isIs_rta_target
            // The withdraw dialog appears only when the user is an RTA target and the
            // isIs_rta_target switch is true. Any other result continues the flow with step 9.
            if (!isTarget || rtaSwitch != true) {
                handleStep(9)
                return@observe
            }
            // A completed withdraw shows the success dialog, then continues with 12. The other
            // callback continues with 13.
            TargetWithdrawDialog.show(mActivity, { amount ->
                WithdrawSuccessDialog.show(mActivity, amount, 4, 0) {
                    handleStep(12)
                }
            }, {
                handleStep(13)
            })
        }

        // 签到数据监听
        mViewModel.signInData.observe(viewLifecycleOwner) { signInBean ->
            if (isFragmentDestroy()) {
                return@observe
            }

            // A null result does not continue the flow. It only marks the sign-in as pending.
            if (signInBean != null) {
                showSignIn(signInBean)
            } else {
                signInPending = true
            }
        }

        // 广告状态监听
        AppKT.eventViewModelInstance.stateData.observeInActivity(mActivity, Observer { state ->
            if (isFragmentDestroy()) return@Observer
            // States 0 and 1 show the drama reward ad. States 3 and 4 move the flow on. Any other
            // value is ignored.
            when (state) {
                0, 1 -> {
                    showRewardAd(RewardEvent.TYPE_DRAMA)
                }
                3, 4 -> {
                    handleStep(6)
                }
            }
        })

        // On success the flow continues through handleStep(4), 1.6 s into the animation. A null
        // bean, or a destroyed fragment, continues straight away with handleStep(3).
        mViewModel.redPacketData.observe(viewLifecycleOwner) { redPacketBean ->
            if (!isFragmentDestroy() && redPacketBean != null) {
                SpUtils.putBoolean("KEY_NEW_USER_RED", true)
                //播放飞金币动画
                mDatabind.addMoneyAnim.apply {
                    // The first line shows the packet's gold amount and the second shows +0.
                    tvRedGold.text = "+" + redPacketBean.hongbao_gold
                    tvYbGold.text = "+0"
                }
                playAddMoneyAnim(redPacketBean.hongbao_gold)
                ToastUtils.showToast("恭喜获得剧集免费观看资格")
            } else {
                // 领取红包失败也继续流程
                handleStep(3)
            }
        }
    }

    // ==================== 事件 ====================
    @Subscribe
    fun initEvent(event: ContinueFlowEvent) {
        // Does nothing until home data has arrived. Once homeFlowStarted is set, this event is
        // ignored.
        if (!homeFlowStarted && homeBean != null) {
            homeFlowStarted = true
            Log.e("SplashView", "event-继续处理流程--mHomePageBean--：$homeBean")
            handleStep(1)
        }
    }

    /** DP sdk 初始化事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDPInitEvent(event: DPInitEvent) {
        // A failed init is ignored here.
        if (event.isSuccess) loadDramaData()
    }

    /** 刷剧首页激励广告事件 */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onDpRewardEvent(event: DramaRewardEvent?) {
        if (isFragmentDestroy()) return

        // Only events whose type is 16000 and whose event is TYPE_DRAMA refresh the reward module.
        // Other events, and null events, are dropped.
        event?.takeIf {
            it.type == 16000 &&
                    it.event == RewardEvent.TYPE_DRAMA
        }?.let {
            //刷新奖励模块
            mViewModel.refreshRewardState()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded register call in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    // ==================== 生命周期 ====================

    /** 第一次加载 */
    override fun lazyLoadData() {
        super.lazyLoadData()
        Log.d(TAG, "lazyLoadData() called")
    }

    /** 再次进入生命周期 */
    override fun onResume() {
        // Every resume reloads gold and the drama list. The view-start tracking is paired with
        // trackViewEnd in onPause.
        super.onResume()
        // 主动埋点
        TrackManager.getInstance().trackClick(AppApplication.instance, "shuajupage_show")
        // 主动埋点
        TrackManager.getInstance().trackViewStart(null, "shuajupage_view")
        // 常规刷新
        mViewModel.refreshGold()
        // 重新查询
        mViewModel.refreshDramas()
    }

    override fun onPause() {
        super.onPause()
        // 主动埋点
        TrackManager.getInstance().trackViewEnd(null, "shuajupage_view")
    }

    // ==================== 刷新加载 ====================

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull-to-refresh reloads the list through reloadDramas, while load-more goes through
        // setLoading and refreshDramas.
        mViewModel.reloadDramas()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mViewModel.setLoading(true)
        mViewModel.refreshDramas()
    }

    // ==================== 工具方法 ====================

    /** 播放缩放动画 */
    private fun playScaleAnimation(view: View?) {
        if (isFragmentDestroy() || view == null) return
        // The animation scales from 1 to 1.1 about the view's center over 200 ms. It does not set
        // fillAfter, so the view returns to its normal size when it ends.
        if (scaleAnimation == null) {
            scaleAnimation = ScaleAnimation(
                1f,
                1.1f,
                1f,
                1.1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
        }
        scaleAnimation?.apply {
            repeatCount = 0
            duration = 200
        }
        view.startAnimation(scaleAnimation)
    }

    // ==================== 签到 ====================

    /** 签到是否待处理 */
    private var signInPending = false

    /**
     * 展示签到信息
     */
    private fun showSignIn(bean: NewerSevenSignInBean) {
        // 使用 SignInHelper 展示签到弹窗
        signInHelper?.show(mActivity, this, bean, true) { action ->
            when (action) {
                // Action 1 hides the sign-in group. Action 3 marks sign-in as pending and moves
                // the flow on with step 2. Any other action is ignored.
                1 -> {
                    view?.findViewById<View>(R.id.gp_sign_in)?.gone()
                }
                3 -> {
                    signInPending = true
                    handleStep(2)
                }
            }
        }
    }

    /** 打开人工客服 */
    fun openCustomerService() {
        // If the config is missing, a null URL is passed on as it is.
        WebViewActivity.start(mActivity, AppConfigHolder.config?.kf_url, "人工客服", true)
    }
}
