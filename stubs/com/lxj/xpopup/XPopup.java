package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Stand-in for the XPopup library (not served), written from this app's calls: a builder of popups
 * shown over the activity's content.
 */
public class XPopup {

    public static class Builder {

        private final Context context;
        private int width;
        private Integer backdropColor;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The popup's width in pixels.
         */
        public Builder popupWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * The backdrop colour behind the popup.
         */
        public Builder shadowBgColor(int color) {
            this.backdropColor = color;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            // The width and backdrop are applied straight to the view here; the library's asCustom
            // only hands its builder options to the popup for show() to use.
            popup.popupWidth = width;
            if (backdropColor != null) {
                popup.setBackgroundColor(backdropColor);
            }
            return popup;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
            return (ConfirmPopupView) asCustom(new ConfirmPopupView(context, bindLayoutId, title, content, cancelText,
                    confirmText, confirmListener, cancelListener, isHideCancel));
        }
    }
}
