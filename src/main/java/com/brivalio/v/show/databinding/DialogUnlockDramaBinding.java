/*
 * Holds the unlock dialog's views, which the constructor looks up once by id from the inflated
 * root. setActions sends the unlock button to the watch-video action and the close icon to
 * dismissal. setShowAd shows or removes the ad container.
 */
package com.brivalio.v.show.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.dialog.DramaUnlockDialog;

public class DialogUnlockDramaBinding extends SimpleBinding {

    public final FrameLayout adContainer;
    public final View btnUnlock;
    public final TextView tvUnlockCountDesc;
    public final TextView tvTip;
    private final View closeIv;
    private DramaUnlockDialog.DialogActions actions;
    private boolean showAd;

    public DialogUnlockDramaBinding(View root) {
        super(root);
        adContainer = root.findViewById(R.id.adContainer);
        btnUnlock = root.findViewById(R.id.btnUnlock);
        tvUnlockCountDesc = root.findViewById(R.id.tvUnlockCountDesc);
        tvTip = root.findViewById(R.id.tvTip);
        closeIv = root.findViewById(R.id.closeIv);
    }

    public DramaUnlockDialog.DialogActions getActions() {
        return actions;
    }

    public void setActions(DramaUnlockDialog.DialogActions actions) {
        this.actions = actions;
        // The listeners are set here rather than in the constructor, so clicks do nothing until
        // actions are given.
        btnUnlock.setOnClickListener(v -> actions.onWatchVideoClick());
        closeIv.setOnClickListener(v -> actions.onDismissClick());
    }

    public boolean getShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
        // GONE rather than INVISIBLE, so a hidden ad takes no space in the dialog.
        adContainer.setVisibility(showAd ? View.VISIBLE : View.GONE);
    }
}
