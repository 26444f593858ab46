/*
 * Shows a centred reward dialog with gold and yb amounts from a CaigeRedInfoBean and reports the
 * user's choice to the DialogListener as an action code before closing. showWithInfo stores the
 * bean and notifies AdManager, then shows through the base class. initView reads the bean during
 * the base onCreateView, so the bean must be set before showing. Clicks are passed to
 * BehaviorAspect.invokeSingleClick wrapped with a join point, and onClick_aroundBody0 holds the
 * per-button handling.
 */
package com.brivalio.v.show.ui.dialog;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.jingling.common.bean.caige.CaigeRedInfoBean;
import com.brivalio.v.show.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.AdManager;
import unnamed.BehaviorAspect;

public class CaigeRewardDialogFragment extends BaseAdDialogFragment implements View.OnClickListener {

    /**
     * Static join point describing onClick, built once when the class loads by ajc$preClinit and
     * shared by every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    CaigeRedInfoBean redInfo;
    private TextView ybDesText;
    private TextView goldNumText;
    private TextView ybNumText;
    private ImageView closeImage;
    private ImageView allTakeImage;

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View v) {
        //aop监听点击事件
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
       // The click is handed to BehaviorAspect as a closure over this fragment, the clicked view
       // and the join point, instead of being handled here.
       BehaviorAspect.aspectOf().invokeSingleClick(new CaigeClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(View rootView) {
        // Replaces the base top gravity so this dialog sits centred; it runs after the base has
        // applied its window settings.
        Window window =getDialog().getWindow();
        if (window!=null){
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        closeImage = rootView.findViewById(R.id.closeIv);
        allTakeImage = rootView.findViewById(R.id.allTakeIv);
        ybDesText = rootView.findViewById(R.id.ybDesTv);
        goldNumText = rootView.findViewById(R.id.goldNumTv);
        ybNumText = rootView.findViewById(R.id.ybNumTv);
        FrameLayout contentLayout = rootView.findViewById(R.id.contentLay);

        closeImage.setOnClickListener(this);
        allTakeImage.setOnClickListener(this);
        // Listeners are set before this check, so the buttons still close the dialog when no bean
        // was given; the amount texts then keep their layout values.
        if (redInfo == null){
            return;
        }
        // Amounts get a leading plus sign, e.g. a gold value of 50 shows as +50.
        goldNumText.setText("+"+redInfo.getGold());
        ybNumText.setText("+"+redInfo.getYb());
        ybDesText.setText(Html.fromHtml(getString(R.string.home_dp_dialog_des), Html.FROM_HTML_MODE_COMPACT));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_caige_reward_layout;
    }


    /**
     * Maps each view to an action code. Close sends 3, then closeDialog(true) also sends 0, so the
     * callback sees 3 followed by 0. The take-all button sends 1 and the noAdGoldTv view sends 2,
     * each closing without the extra 0.
     */
    static final void onClick_aroundBody0(CaigeRewardDialogFragment caigeRewardDialogFragment, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if ((id == R.id.closeIv)) {
            if(caigeRewardDialogFragment.callback != null){
                caigeRewardDialogFragment.callback.onAction(3);
            }
            caigeRewardDialogFragment.closeDialog(true);
        } else if ((id == R.id.allTakeIv)) {
            if(caigeRewardDialogFragment.callback != null){
                caigeRewardDialogFragment.callback.onAction(1);
            }
            caigeRewardDialogFragment.closeDialog(false);
        } else if ((id == R.id.noAdGoldTv)) {
            if(caigeRewardDialogFragment.callback != null){
                caigeRewardDialogFragment.callback.onAction(2);
            }
            caigeRewardDialogFragment.closeDialog(false);
        }
    }

    public void showWithInfo(FragmentManager fragmentManager, String tag, CaigeRedInfoBean info) {
        this.redInfo = info;
        // AdManager is notified before the show transaction starts.
        AdManager.getInstance().onRewardDialogShow();
        super.show(fragmentManager, tag);
    }


    private static void ajc$preClinit() {
        Factory factory = new Factory("CaigeRewardDialogFragment.java", CaigeRewardDialogFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.brivalio.v.show.ui.dialog.CaigeRewardDialogFragment", "android.view.View", "v", "", "void"), 92);
    }

}
