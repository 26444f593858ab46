/*
 * Finds the unlock-success dialog's views once from the inflated root and exposes them to the
 * dialog. Its two buttons stay inert until setHandler sends the action button to onConfirm and the
 * close icon to onCancel.
 */
package com.brivalio.v.show.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.dialog.DramaUnlockSuccessDialog;

public class DialogUnlockSuccessBinding extends SimpleBinding {

    public final View actionButton;
    public final TextView descText;
    public final TextView goldText;
    public final TextView ybText;
    public final TextView tipText;
    public final ProgressBar progressBar;
    public final TextView progressText;
    private final View closeIv;

    public DialogUnlockSuccessBinding(View root) {
        super(root);
        actionButton = root.findViewById(R.id.actionButton);
        descText = root.findViewById(R.id.descText);
        goldText = root.findViewById(R.id.goldText);
        ybText = root.findViewById(R.id.ybText);
        tipText = root.findViewById(R.id.tipText);
        progressBar = root.findViewById(R.id.progressBar);
        progressText = root.findViewById(R.id.progressText);
        closeIv = root.findViewById(R.id.closeIv);
    }

    /**
     * The handler lives only inside the listeners, and a second call replaces both of them.
     */
    public void setHandler(DramaUnlockSuccessDialog.ActionHandler handler) {
        actionButton.setOnClickListener(v -> handler.onConfirm());
        closeIv.setOnClickListener(v -> handler.onCancel());
    }
}
