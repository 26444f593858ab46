/*
 * Base for the bindings above: it ties each binding to its root view and answers every variable
 * and change query without doing any work.
 */
package com.brivalio.v.show.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-written bindings: their layouts hold no binding expressions, so the setters wire
 * the views directly and there is nothing to execute.
 */
public abstract class SimpleBinding extends ViewDataBinding {

    protected SimpleBinding(View root) {
        // With no component and 0 local fields, the base has nothing to observe.
        super(null, root, 0);
        // Tags the root with this binding, so a later lookup of the view's binding returns this
        // instance instead of building another.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so a change never schedules a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
