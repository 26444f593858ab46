/*
 * Holds the widget, clicked view and join point in its state array, and its run passes them to
 * DpRewardDramaView.onClickAdvice and returns null.
 */
package com.brivalio.v.show.ui.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
     * 结合切面的环绕方法体，调用 onClick 的原方法体
     */
    public class OnClickClosure extends AroundClosure{
        public OnClickClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            DpRewardDramaView.onClickAdvice((DpRewardDramaView) state[0],(View) state[1], (JoinPoint) state[2]);

            return null;
        }
    }
