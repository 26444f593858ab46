/*
 * Unlike BaseDbFragment, the binding comes from DataBindingUtil with the subclass's layoutId. Only
 * the ViewModel's class is read by reflection, from the direct superclass's first type argument.
 * The ViewModel exists only from onViewCreated, so initView and createObserver are the earliest
 * places to use it.
 */
package com.jingling.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

/**
 * A dialog fragment with a ViewModel made from its first type argument and a data binding inflated
 * from layoutId(); initView and createObserver run once the view exists.
 */
abstract class BaseVmDbDialogFragment<VM : ViewModel, DB : ViewDataBinding> : DialogFragment() {

    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createObserver()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        return mDatabind.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        mViewModel = ViewModelProvider(this)[type]
        initView(savedInstanceState)
        createObserver()
    }

    /** Any event the dialog hands on closes it. */
    fun handleEvent(event: Any) = dismissAllowingStateLoss()

    /** Shows or hides the dialog's window. */
    fun setShowState(show: Boolean) {
        // hide keeps the dialog and its fragment alive, so setShowState(true) later shows the same
        // window again. Before the dialog exists, dialog is null and neither call does anything.
        if (show) dialog?.show() else dialog?.hide()
    }

    fun isFragmentDestroy() = !isAdded || isRemoving || activity?.isDestroyed != false
}
