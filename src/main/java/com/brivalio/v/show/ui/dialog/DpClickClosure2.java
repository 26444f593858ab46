/*
 * Lets AspectJ around advice reach the second reward dialog's click body. The state holds the
 * dialog, the clicked view and the join point, in that order, and run ignores its args.
 */
package com.brivalio.v.show.ui.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the original onClick body of DpRewardDialogFragment2.
 */
public class DpClickClosure2 extends AroundClosure {
    public DpClickClosure2(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DpRewardDialogFragment2.onClick_aroundBody0((DpRewardDialogFragment2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
