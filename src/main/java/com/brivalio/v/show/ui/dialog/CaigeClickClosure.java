/*
 * Lets AspectJ around advice run the dialog's click body. The state captured at construction holds
 * the dialog, the clicked view and the join point, in that order, and run ignores its own args.
 */
package com.brivalio.v.show.ui.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the original onClick body of CaigeRewardDialogFragment.
 */
public class CaigeClickClosure extends AroundClosure {
    public CaigeClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CaigeRewardDialogFragment.onClick_aroundBody0((CaigeRewardDialogFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
