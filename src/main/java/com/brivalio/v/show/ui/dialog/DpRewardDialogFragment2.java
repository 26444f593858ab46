/*
 * Shows a three-choice reward dialog from a HomeCircleRedBean with its own layout: take
 * everything, take only the smaller amount, or close. Each button reports an action code to the
 * DialogListener and an event to EventTracker before closing. redBean must be set before the view
 * is created, because initView reads it. Clicks go through BehaviorAspect.invokeSingleClick with a
 * join point, and onClick_aroundBody0 does the per-button work.
 */
package com.brivalio.v.show.ui.dialog;

import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jingling.common.app.BaseApplication;
import com.jingling.common.bean.HomeCircleRedBean;
import com.brivalio.v.show.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.BehaviorAspect;
import unnamed.EventTracker;

public class DpRewardDialogFragment2 extends BaseAdDialogFragment implements View.OnClickListener {

    /**
     * Join point for onClick, set up once when the class loads and shared by every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    HomeCircleRedBean redBean;
    private TextView ybDesText;
    private TextView goldNumText;
    private TextView ybNumText;
    private ImageView closeImage;
    private ImageView allTakeImage;
    private TextView noAdGoldText;

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View v) {
        //aop监听点击事件
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
       // The click reaches BehaviorAspect as a closure over the fragment, the view and the join
       // point.
       BehaviorAspect.aspectOf().invokeSingleClick(new DpClickClosure2(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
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
        FrameLayout contentLayout = rootView.findViewById(R.id.contentLay);

        closeImage.setOnClickListener(this);
        allTakeImage.setOnClickListener(this);
        noAdGoldText.setOnClickListener(this);
        // Buttons are wired before the null check, so they still close the dialog when no bean was
        // set; the texts then keep their layout values.
        if (redBean == null){
            return;
        }
        // Each amount shows with a leading plus, e.g. a yb value of 3 as +3, and the no-ad text
        // wraps the smaller gold amount in fixed text.
        goldNumText.setText("+"+redBean.getGold());
        ybNumText.setText("+"+redBean.getYb());
        noAdGoldText.setText("只领"+redBean.getXiao_gold()+"红包");
        ybDesText.setText(Html.fromHtml(getString(R.string.home_dp_dialog_des), Html.FROM_HTML_MODE_COMPACT));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dp_reward_layout2;
    }


    /**
     * Close sends 3 and logs close_click, then closes fully, which makes the base send 0 as well.
     * Take-all sends 1 with allreceive_click and the no-ad button sends 2 with only200_click; both
     * close without the 0.
     */
    static final void onClick_aroundBody0(DpRewardDialogFragment2 dpRewardDialogFragment2, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if ((id == R.id.closeIv)) {
            if(dpRewardDialogFragment2.callback != null){
                dpRewardDialogFragment2.callback.onAction(3);
            }
            EventTracker.getInstance().onEvent(BaseApplication.instance, "close_click");
            dpRewardDialogFragment2.closeDialog(true);
        } else if ((id == R.id.allTakeIv)) {
            if(dpRewardDialogFragment2.callback != null){
                dpRewardDialogFragment2.callback.onAction(1);
            }
            EventTracker.getInstance().onEvent(BaseApplication.instance, "allreceive_click");
            dpRewardDialogFragment2.closeDialog(false);
        }else if ((id==R.id.noAdGoldTv)){
            if(dpRewardDialogFragment2.callback != null){
                dpRewardDialogFragment2.callback.onAction(2);
            }
            EventTracker.getInstance().onEvent(BaseApplication.instance, "only200_click");
            dpRewardDialogFragment2.closeDialog(false);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DpRewardDialogFragment2.java", DpRewardDialogFragment2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.brivalio.v.show.ui.dialog.DpRewardDialogFragment2", "android.view.View", "v", "", "void"), 78);
    }

}
