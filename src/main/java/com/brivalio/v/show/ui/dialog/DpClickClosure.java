/*
 * Runs the dialog's static click body for AspectJ around advice, taking the dialog, view and join
 * point from the captured state in that order. The args passed to run go unused.
 */
package com.brivalio.v.show.ui.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the original onClick body of DpRewardDialogFragment.
 */
public class DpClickClosure extends AroundClosure {
    public DpClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DpRewardDialogFragment.onClick_aroundBody0((DpRewardDialogFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
