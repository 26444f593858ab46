/*
 * Lets the data binding runtime turn a root view's tag, or a layout id, into one of four
 * hand-written binding classes. getLayoutId maps a root tag to its layout id, and getDataBinder
 * then builds the binding for that id around a root view that is already inflated. Unknown
 * layouts, multi-root layouts and variable names all yield null or 0.
 */
package com.brivalio.v.show;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.databinding.DialogUnlockDramaBinding;
import com.brivalio.v.show.databinding.DialogUnlockSuccessBinding;
import com.brivalio.v.show.databinding.FragmentDpdramaVideo2Binding;
import com.brivalio.v.show.databinding.FragmentNineLotteryBinding;

/**
 * Maps the app's binding layouts, tagged "layout/<name>_0" at their root, to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.dialog_unlock_drama) {
            return new DialogUnlockDramaBinding(view);
        }
        if (layoutId == R.layout.dialog_unlock_success) {
            return new DialogUnlockSuccessBinding(view);
        }
        if (layoutId == R.layout.fragment_nine_lottery) {
            return new FragmentNineLotteryBinding(view);
        }
        if (layoutId == R.layout.fragment_dpdrama_video2) {
            return new FragmentDpdramaVideo2Binding(view);
        }
        // Null tells the caller this mapper does not know the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The view-array form always returns null, so only single-root layouts get a binding here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The "_0" suffix marks a layout's root tag; "layout/dialog_unlock_drama_0" gives
        // R.layout.dialog_unlock_drama.
        switch (tag) {
            case "layout/dialog_unlock_drama_0":
                return R.layout.dialog_unlock_drama;
            case "layout/dialog_unlock_success_0":
                return R.layout.dialog_unlock_success;
            case "layout/fragment_nine_lottery_0":
                return R.layout.fragment_nine_lottery;
            case "layout/fragment_dpdrama_video2_0":
                return R.layout.fragment_dpdrama_video2;
            default:
                // 0 means the tag belongs to no layout here.
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // No binding variables exist, so every id maps to null.
        return null;
    }
}
