/*
 * Shows a reward dialog built from a HomeCircleRedBean with three choices: take everything, take
 * only the smaller amount, or close. Each choice is reported to the DialogListener as an action
 * code and logged through EventTracker before the dialog closes. showWithBean stores the bean and
 * also keeps the show tag as the source, which selects the content background. newInstance creates
 * the fragment with an empty argument bundle. Clicks are routed through
 * BehaviorAspect.invokeSingleClick, and onClick_aroundBody0 holds the per-button logic.
 */
package com.brivalio.v.show.ui.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.jingling.common.app.BaseApplication;
import com.jingling.common.bean.HomeCircleRedBean;
import com.brivalio.v.show.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.BehaviorAspect;
import unnamed.EventTracker;

public class DpRewardDialogFragment extends BaseAdDialogFragment implements View.OnClickListener {

    /**
     * Join point describing onClick, created once in the static initializer and reused for every
     * click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    HomeCircleRedBean redBean;
    private TextView ybDesText;
    private TextView goldNumText;
    private TextView ybNumText;
    private ImageView closeImage;
    private ImageView allTakeImage;
    private TextView noAdGoldText;
    private FrameLayout contentLayout;
    /**
     * Copy of the show tag, compared in initView to choose the background.
     */
    private String source;

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View v) {
        //aop监听点击事件
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
       // Passes the click to BehaviorAspect wrapped in a closure over the fragment, the view and
       // the join point.
       BehaviorAspect.aspectOf().invokeSingleClick(new DpClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(View rootView) {
        closeImage = rootView.findViewById(R.id.closeIv);
        allTakeImage = rootView.findViewById(R.id.allTakeIv);
        ybDesText = rootView.findViewById(R.id.ybDesTv);
        goldNumText = rootView.findViewById(R.id.goldNumTv);
        ybNumText = rootView.findViewById(R.id.ybNumTv);
        noAdGoldText = rootView.findViewById(R.id.noAdGoldTv);
        contentLayout = rootView.findViewById(R.id.contentLay);

        closeImage.setOnClickListener(this);
        allTakeImage.setOnClickListener(this);
        noAdGoldText.setOnClickListener(this);
        // Listeners are attached before this check, so all three buttons work even without a bean;
        // the background and texts then stay as the layout defines them.
        if (redBean == null){
            return;
        }

        // Only this one tag selects the task background; any other tag, including null, gets the
        // default background.
        if("每日任务红包任务界面".equals(source)){
            contentLayout.setBackgroundResource(R.mipmap.vs_pic_task_dialog_bg);
        }else {
            contentLayout.setBackgroundResource(R.mipmap.vs_pic_dialog_bg);
        }

        goldNumText.setText("+"+redBean.getGold());
        ybNumText.setText("+"+redBean.getYb());
        // The no-ad button text puts the smaller gold amount from getXiao_gold between two fixed
        // text parts.
        noAdGoldText.setText("只领"+redBean.getXiao_gold()+"红包");
        ybDesText.setText(Html.fromHtml(getString(R.string.home_dp_dialog_des), Html.FROM_HTML_MODE_COMPACT));
    }

    public static DpRewardDialogFragment newInstance() {
        Bundle args = new Bundle();
        DpRewardDialogFragment fragment = new DpRewardDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dp_reward_layout;
    }


    /**
     * Close reports 3, logs close_click and closes fully, so closeDialog adds action 0 after it.
     * Take-all reports 1 and logs allreceive_click, and the no-ad button reports 2 and logs
     * only200_click; these two close without the extra 0.
     */
    static final void onClick_aroundBody0(DpRewardDialogFragment dpRewardDialogFragment, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if ((id == R.id.closeIv)) {
            if(dpRewardDialogFragment.callback != null){
                dpRewardDialogFragment.callback.onAction(3);
            }
            EventTracker.getInstance().onEvent(BaseApplication.instance, "close_click");
            dpRewardDialogFragment.closeDialog(true);
        } else if ((id == R.id.allTakeIv)) {
            if(dpRewardDialogFragment.callback != null){
                dpRewardDialogFragment.callback.onAction(1);
            }
            EventTracker.getInstance().onEvent(BaseApplication.instance, "allreceive_click");
            dpRewardDialogFragment.closeDialog(false);
        }else if ((id==R.id.noAdGoldTv)){
            if(dpRewardDialogFragment.callback != null){
                dpRewardDialogFragment.callback.onAction(2);
            }
            EventTracker.getInstance().onEvent(BaseApplication.instance, "only200_click");
            dpRewardDialogFragment.closeDialog(false);
        }
    }


    private static void ajc$preClinit() {
        Factory factory = new Factory("DpRewardDialogFragment.java", DpRewardDialogFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.brivalio.v.show.ui.dialog.DpRewardDialogFragment", "android.view.View", "v", "", "void"), 83);
    }

    public void showWithBean(FragmentManager fragmentManager, String tag, HomeCircleRedBean bean) {
        this.redBean = bean;
        // The tag both names the fragment transaction and becomes the source, so it must equal the
        // task-screen tag for the task background to appear.
        this.source = tag;
        super.show(fragmentManager, tag);
    }
}
