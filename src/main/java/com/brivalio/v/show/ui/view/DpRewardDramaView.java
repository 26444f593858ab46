/*
 * Shows a draggable floating widget in the host activity's window that fills a circular progress
 * bar over a timed interval, counts finished circles toward a target, and lets the user claim the
 * reward once the target is reached. initData supplies the duration, target and current count, and
 * callers then drive the widget through setDpStatus, whose status codes reset, pause, start or
 * advance the cycle. A CountDownTimer keeps remainingMillis so a paused circle resumes where it
 * stopped, and its finish feeds back into setDpStatus(2), which advances the count and, on
 * reaching the target, shows the end state and may arm a five-second auto-close. Clicks pass
 * through an AspectJ around-closure before onClickAdvice chooses between closing and a toast,
 * while hideView, attachActivity and onDestroy detach, re-add or release the overlay.
 */
package com.brivalio.v.show.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hjq.shape.view.ShapeTextView;
import com.jingling.common.bean.HomePageBean;
import com.jingling.common.widget.CustomCircleProgressBar;
import com.brivalio.v.show.R;

import org.aspectj.lang.JoinPoint;

import unnamed.ShowGate;
import unnamed.RewardCallback;
import unnamed.DelayedTaskUtils;
import unnamed.ToastUtils;
import unnamed.LogUtils2;
import unnamed.TaskRunnable;
import unnamed.AspectHandler;
import unnamed.ScreenUtils;

/**
 * DP转圈奖励悬浮视图
 */
public class DpRewardDramaView implements View.OnClickListener {
    private static final String TAG = "DpRewardDramaView";

    /**
     * Inflated once in initView; hideView keeps it so addToWindow can add it again, while
     * onDestroy clears it, after which addToWindow returns early.
     */
    private View rootView;
    private View contentView;
    private ImageView redPacketImg;
    private ImageView animationImg;
    private CustomCircleProgressBar progressBar;
    private ShapeTextView endProgressText;
    private TextView progressNumText;
    private TextView tipsText;
    private TextView addGoldAnimText;
    /**
     * Replaced by attachActivity; timer and animation callbacks check it through isActivityInvalid
     * before touching views.
     */
    private Activity activity;
    /**
     * Non-null only while the root view is attached; addToWindow uses it as its already-attached
     * guard.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private float lastRawY;
    private float lastRawX;
    private int screenWidth;
    private com.airbnb.lottie.LottieAnimationView lottieView;
    private ObjectAnimator progressAnimator;
    private ObjectAnimator goldAnimator;
    private OrientationEventListener orientationListener;

    private RewardCallback callback;
    private int totalSeconds;
    private int totalCircles;
    private int currentCircles;

    /**
     * Time left in the current circle; kept across pauses so the next start resumes, and refilled
     * to the full length by resetView and initData.
     */
    private long remainingMillis;
    /**
     * When zero, the five-second auto-close after the last circle is skipped.
     */
    private int goldSwitch;

    private float touchDownRawX;
    private float touchDownRawY;
    private int initialX;
    private int initialY;
    private boolean countDownRunning;
    private CountDownTimer countDownTimer;
    private CountDownTimer circleTimer;
    private boolean circleRunning;

    /**
     * Last status applied by setDpStatus: -1 reset, 0 paused, 1 running, 2 or 3 circle finished, 4
     * view reset; 2 and 3 both advance the count, but only 2 allows claiming.
     */
    private int dpStatus;
    private Animation btnAnimation = null;

    public DpRewardDramaView(Activity activity, RewardCallback callback) {
        this.activity = activity;
        this.callback = callback;
        initView();
    }

    private void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgressNormal(progress);
        }
    }

    private void startBtnAnimation() {
        btnAnimation = AnimationUtils.loadAnimation(contentView.getContext(), R.anim.btn_scale_anim);
        contentView.setAnimation(btnAnimation);
        btnAnimation.start();
    }

    /**
     * Returns the widget to its idle look and refills remainingMillis, e.g. 30 seconds gives
     * 30000; currentCircles is left alone, which status -1 zeroes first.
     */
    private void resetView() {
        LogUtils2.d("DpRewardDramaView", "---resetView---");
        setProgress(0);
        remainingMillis = totalSeconds * 1000;
        
        if (progressNumText != null) {
            progressNumText.setVisibility(View.GONE);
            progressNumText.setText(currentCircles + "/" + totalCircles);
        }
        
        if (redPacketImg != null) {
            redPacketImg.setVisibility(View.VISIBLE);
        }
        
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
        
        if (animationImg != null) {
            animationImg.setVisibility(View.GONE);
        }
        
        if (tipsText != null) {
            tipsText.setVisibility(View.GONE);
        }
        

    }

    static {
        createJoinPoints();
    }

    private static org.aspectj.lang.JoinPoint.StaticPart joinPoint;
    @Override
    public void onClick(View v) {
        // Wraps the instance, the clicked view and a join point into an OnClickClosure and hands
        // it to AspectHandler; the closure's run invokes onClickAdvice.
        AspectHandler.getInstance().handle(new OnClickClosure(new Object[]{this, v, org.aspectj.runtime.reflect.Factory.makeJP(joinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Claiming needs status 2 and every circle done, e.g. 3 of 3; otherwise the toast names the
     * target count, and ShowGate can suppress both outcomes.
     */
    static final void onClickAdvice(DpRewardDramaView view, View v, JoinPoint point) {
        if (!ShowGate.canShow()) {
            return;
        }
        if (view.dpStatus == 2 && view.currentCircles == view.totalCircles) {
            if (view.callback != null) {
                // The auto-close timer is cancelled first so it cannot fire onClose a second time.
                view.stopCountDown();
                view.callback.onClose();
            }
        } else {
            ToastUtils.show("转满" + view.totalCircles + "圈即可领取奖励哦～");
        }
    }

    private static void createJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("DpRewardDramaView.java", DpRewardDramaView.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.brivalio.v.show.ui.view.DpRewardDramaView", "android.view.View", "v", "", "void"), 703);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addToWindow(boolean autoBtnAnim) {
        // Already attached, or rootView was dropped by onDestroy.
        if (windowManager != null || rootView == null) {
            return;
        }
        screenWidth = ScreenUtils.getScreenWidth(activity);
        layoutParams = new WindowManager.LayoutParams();
        if (activity instanceof Activity) {
            windowManager = activity.getWindowManager();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            }
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // With RIGHT gravity, x is the distance from the right edge, so on a 1080-pixel-wide
        // screen the default screenWidth/30 places the widget 36 pixels from the right, halfway
        // down.
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.x = initialX > 0 ? initialX : screenWidth / 30;
        layoutParams.y = initialY > 0 ? initialY : ScreenUtils.getScreenHeight(activity) / 2;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Measuring up front gives the drag handler a width and height to centre the widget under
        // the finger.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        try {
            Log.e(TAG, "initView addView mRootLay mContext = " + activity);
            windowManager.addView(rootView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initView addView Exception  e = " + e.getMessage());
            // Cleared so a later addToWindow call can try again instead of returning early.
            windowManager = null;
        }
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getRawX();
                float y = event.getRawY();
        
                // Right gravity counts x from the right edge, hence screenWidth minus the finger
                // position; e.g. width 1080, finger at 800 and widget 120 wide gives 1080-800-60 =
                // 220. Subtracting 25 on y sets the widget slightly above the finger.
                layoutParams.x = screenWidth - (int) event.getRawX() - (rootView.getMeasuredWidth() / 2);
                layoutParams.y = (int) event.getRawY() - (rootView.getMeasuredHeight() / 2) - 25;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastRawX = x;
                        lastRawY = y;
                        touchDownRawX = x;
                        touchDownRawY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastRawX = x;
                        lastRawY = y;
                        windowManager.updateViewLayout(rootView, layoutParams);
                        break;
                }
                // Returning false leaves the gesture to the click listener, so a tap still reaches
                // onClick.
                return false;
            }
        });
        contentView.setOnClickListener(this);
        // Only a finished circle (status 2 or 3) gets the pulsing button, and only when attaching
        // through attachActivity.
        if (autoBtnAnim && (dpStatus == 2 || dpStatus == 3)) {
            startBtnAnimation();
        }
    }

    private void startAutoCloseTimer() {
        // Runs at most one auto-close at a time, and none when goldSwitch is zero.
        if (countDownRunning || goldSwitch == 0) {
            return;
        }
        stopCountDown();
        countDownRunning = true;
        // Five seconds with nothing done per tick; on finish the callback is asked to close unless
        // the activity is gone.
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isActivityInvalid()) {
                    return;
                }
                stopCountDown();
                if (callback != null) {
                    callback.onClose();
                }
            }
        };
        countDownTimer.start();
    }

    private void startGoldAnimation() {
        // Built once, moving the gold text 80 pixels down over 600 ms; it is not started here.
        if (goldAnimator == null) {
            goldAnimator = ObjectAnimator.ofFloat(addGoldAnimText, "translationY", 0f, 80f);
            goldAnimator.setDuration(600);
            goldAnimator.setInterpolator(new LinearInterpolator());
        }
        // Shows the text as the animation starts and hides it as it ends, skipping both if the
        // activity is gone.
        goldAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (isActivityInvalid() || addGoldAnimText == null) {
                    return;
                }
                addGoldAnimText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (isActivityInvalid() || addGoldAnimText == null) {
                    return;
                }
                addGoldAnimText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void advanceCircle() {
        // Pre-increments and caps at the target: from 2 of 3 it becomes 3, at 3 of 3 it stays 3,
        // and with a target of 0 the count stays 0 and the finished branch runs.
        currentCircles = Math.min(++currentCircles, totalCircles);
        if (progressNumText != null) {
            if (totalCircles <= 0) {
                progressNumText.setVisibility(View.GONE);
            }
            progressNumText.setText(currentCircles + "/" + totalCircles);
        }

        // Target reached: fill the ring, swap the count for the end label, show the tip for three
        // seconds before the button starts pulsing, and arm the auto-close.
        if (currentCircles == totalCircles) {
            setProgress(100);
            if (progressNumText != null) {
                progressNumText.setVisibility(View.GONE);
            }
            if (endProgressText != null) {
                endProgressText.setVisibility(View.VISIBLE);
            }
            if (tipsText != null) {
                tipsText.setVisibility(View.VISIBLE);
                DelayedTaskUtils.postDelayed(new TaskRunnable() {
                    @Override
                    public void run() {
                        if (isActivityInvalid()) {
                            return;
                        }
                        startBtnAnimation();
                        if (tipsText != null) {
                            tipsText.setVisibility(View.GONE);
                        }
                    }
                }, 3000);
            }
            startAutoCloseTimer();
        } else if (callback != null) {
            // Only intermediate circles report progress; the last one takes the finished branch
            // instead.
            callback.onProgress();
        }
    }

    private void startCircleTimer() {
        // A second start while running is ignored, so a single tick stream drives the bar.
        if (circleRunning) {
            return;
        }
        
        // 先停止可能存在的旧定时器
        stopCircleTimer();
        
        circleRunning = true;

        // 创建新的定时器
        circleTimer = new CountDownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isActivityInvalid()) {
                    return;
                }
                // 更新剩余时间
                remainingMillis = millisUntilFinished;
                
                // 更新进度条
                int progress = (int) (((totalSeconds * 1000.0f) - millisUntilFinished) / (totalSeconds * 1000.0f) * 100);
                // Progress is the elapsed share of the full circle, e.g. 30 seconds with 12000 ms
                // left gives (30000-12000)/30000*100 = 60.
                setProgress(progress);
            }

            @Override
            public void onFinish() {
                if (isActivityInvalid()) {
                    return;
                }
                remainingMillis = 0;
                stopCircleTimer();
                // Forcing -1 first means the next call is never dropped by the same-status guard
                // in setDpStatus.
                dpStatus = -1;
                // 完成一圈
                setDpStatus(2);
            }
        };
        circleTimer.start();
    }

    private void stopCircleTimer() {
        circleRunning = false;
        if (circleTimer != null) {
            circleTimer.cancel();
            circleTimer = null;
        }
    }

    /**
     * Keeps remainingMillis, so a later status 1 resumes the same circle; also cancels any pending
     * auto-close.
     */
    private void pauseCircleProgress() {
        LogUtils2.d("DpRewardDramaView", "---pauseCircleProgress---");
        stopCircleTimer();
        stopCountDown();
    }

    private void initView() {
        if (activity == null) {
            return;
        }
        // Inflated without a parent because it is added directly to the window manager.
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_dp_reward_drama, null);

        contentView = rootView.findViewById(R.id.contentLay);
        redPacketImg = rootView.findViewById(R.id.red_packet_img);
        animationImg = rootView.findViewById(R.id.animation_view);
        progressBar = rootView.findViewById(R.id.progressbar);
        progressNumText = rootView.findViewById(R.id.progressNumTv);
        tipsText = rootView.findViewById(R.id.tipsTextTv);
        endProgressText = rootView.findViewById(R.id.endProgressTv);
        addGoldAnimText = rootView.findViewById(R.id.addGoldAnimXTv);
        tipsText.setText(Html.fromHtml(activity.getString(R.string.home_reward_tips), Html.FROM_HTML_MODE_COMPACT));

        // Starting at -1 makes a first setDpStatus(-1) a no-op; addToWindow(false) attaches
        // without the button pulse.
        dpStatus = -1;
        startGoldAnimation();
        addToWindow(false);
    }


    private void startCircleProgress() {
        LogUtils2.d("DpRewardDramaView", "---startCircleProgress---");
        // A fully finished cycle goes straight to status 2 instead of restarting the timer.
        if (remainingMillis <= 0 && currentCircles == totalCircles) {
            setDpStatus(2);
            return;
        }
        startCircleTimer();
    }

    private boolean isActivityInvalid() {
        // Checked by the delayed callbacks so views of a finishing or destroyed activity are not
        // touched.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private void removeRootView() {
        if (windowManager != null && rootView != null) {
            windowManager.removeViewImmediate(rootView);
            rootView = null;
            windowManager = null;
        }
    }



    private void stopCountDown() {
        countDownRunning = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 隐藏View
     */
    public void hideView() {
        try {
            Log.e(TAG, "hideView  mWindowManager = " + windowManager + " mRootView = " + rootView);
            // Unlike removeRootView, rootView is kept so attachActivity can add the same view
            // again.
            if (windowManager != null && rootView != null) {
                windowManager.removeViewImmediate(rootView);
                windowManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "hideView Exception = " + e.getMessage());
        }
    }

    /**
     * data must be non-null, and this should run before status 1; e.g. a 30-second circle gives
     * remainingMillis 30000, and counting continues from the stored circle number.
     */
    public void initData(HomePageBean data) {
        LogUtils2.d("DpRewardDramaView", "---initData---");
        totalSeconds = data.getZqj_time();
        totalCircles = data.getZqj_num();
        currentCircles = data.getCircles_num();
        remainingMillis = totalSeconds * 1000;
        goldSwitch = data.getZj_kai_guan();

    }

    public void setDpStatus(int status) {
        // Repeating the current status does nothing, so each status runs its action once per
        // change.
        if (dpStatus == status) {
            return;
        }
        // The resetting statuses stop any button pulse started by a finished circle.
        if (status == -1 || status == 4) {
            if (btnAnimation != null) {
                btnAnimation.cancel();
                btnAnimation = null;
                contentView.setAnimation(null);
            }
        }

        // 已完成转圈时，忽略停止和开始转圈
        if (dpStatus == 2 && (status == 0 || status == 1)) {
            return;
        }
        LogUtils2.d("DpRewardDramaView", "---setDpStatus---status==" + status);
        dpStatus = status;
        switch (status) {
            case -1://初始化
                currentCircles = 0;
                resetView();
                break;
            case 0://停止转圈
                pauseCircleProgress();
                break;
            case 1:// 开始转圈
                startCircleProgress();
                break;
            case 2: //完成转圈
            case 3:
                advanceCircle();
                break;
            case 4:
                resetView();
                break;
        }
    }

    /**
     * Points the widget at a new activity and adds it to that activity's window if not already
     * attached, pulsing the button when a circle is finished.
     */
    public void attachActivity(FragmentActivity activity) {
        try {
            this.activity = activity;
            addToWindow(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDpStatus() {
        return dpStatus;
    }

    /**
     * Releases the listener, animator and timers if present, then removes the view for good.
     */
    public void onDestroy() {
        stopCircleTimer();
        stopCountDown();
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        try {
            // Also clears rootView, so later attachActivity calls cannot re-add the widget.
            removeRootView();
            LogUtils2.i(TAG, "onDestroy removeView mRootLay ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
