/*
 * Displays a centred popup after an unlock, showing the unlocked count, gold and yb rewards, an
 * HTML tip and a progress bar from a DramaRedBean. The user's choice is returned through the
 * ResultCallback. onCreateImpl binds the inflated layout with data binding, attaches ActionHandler
 * for the buttons and a scale animation on the action button, then fills the views.
 */
package com.brivalio.v.show.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;

import com.jingling.common.bean.drama.DramaRedBean;
import com.brivalio.v.show.R;
import com.brivalio.v.show.databinding.DialogUnlockSuccessBinding;

import kotlin.Unit;

import unnamed.ResultCallback;

@SuppressLint("ViewConstructor")
public final class DramaUnlockSuccessDialog extends BaseCenterPopup {

    private Activity activity;

    private ResultCallback<Boolean, Unit> callback;

    private DialogUnlockSuccessBinding binding;

    private DramaRedBean redBean;

    /**
     * Passes nulls to the base and leaves activity, bean and callback unset.
     */
    protected DramaUnlockSuccessDialog() {
        super(null, null);
    }

    public DramaUnlockSuccessDialog(Activity activity, DramaRedBean redBean, ResultCallback<Boolean, Unit> callback) {
        super(activity);
        this.activity = activity;
        this.redBean = redBean;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_unlock_success;
    }

    @Override
    protected void onCreateImpl() {
        super.onCreateImpl();
        binding = DataBindingUtil.bind(getPopupImplView());

        // If the layout yields no binding, the handler and animation are not attached, and
        // bindData also skips filling since it checks the binding too.
        if(binding != null){
            binding.setHandler(new ActionHandler());
            Animation animation =AnimationUtils.loadAnimation(activity,R.anim.btn_scale_anim);
            binding.actionButton.setAnimation(animation);
        }

        bindData();
    }

    @SuppressLint("SetTextI18n")
    private void bindData() {
        if (binding != null) {
            binding.descText.setText("成功解锁" + (redBean != null ? redBean.getUnlockCount() : null) + "集剧情并获得");//描述
            binding.goldText.setText("+" + (redBean != null ? redBean.getGold() : null));//金币
            binding.ybText.setText("+" + (redBean != null ? redBean.getYb() : null));
            binding.tipText.setText(Html.fromHtml(redBean != null ? redBean.getStr() : null, Html.FROM_HTML_MODE_COMPACT));
            // Max comes from end, or 0 when it is absent. Start is a string parsed as a float and
            // truncated to an int, so start "3.7" with end 10 gives progress 3 of max 10 and the
            // label 3.7/10.
            binding.progressBar.setMax(redBean != null && redBean.getEnd()!=null?redBean.getEnd():0);
            binding.progressBar.setProgress((int) Float.parseFloat(redBean != null && redBean.getStart()!=null?redBean.getStart():"0"));
            binding.progressText.setText((redBean != null && redBean.getStart()!=null?redBean.getStart():"0")+'/'+(redBean != null && redBean.getEnd()!=null?redBean.getEnd():0));
        }
    }

    /**
     * Each action dismisses the popup before invoking the callback: cancel reports false and
     * confirm reports true.
     */
    public final class ActionHandler {
        public final void onCancel() {
            dismissPopup();
            callback.invoke(false);
        }

        public final void onConfirm() {
            dismissPopup();
            callback.invoke(true);
        }
    }

}
