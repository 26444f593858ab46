/*
 * Builds its ViewModel and binding by reflection on the subclass's declared type arguments. A
 * concrete fragment must therefore extend this class directly, with real classes for VM and DB.
 * The binding is made in onCreateView and the ViewModel in onViewCreated, so mViewModel is usable
 * from initView onward.
 */
package com.jingling.mvvm.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

/**
 * A fragment with a ViewModel made from its first type argument and a data binding from the second
 * one's static inflate; initView, createObserver and initData run once the view exists, and
 * lazyLoadData on the first resume.
 */
abstract class BaseDbFragment<VM : ViewModel, DB : ViewDataBinding> : Fragment() {

    lateinit var mViewModel: VM
    lateinit var mDatabind: DB
    lateinit var mActivity: FragmentActivity
    private var loaded = false

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createObserver()

    open fun initData() {}

    open fun lazyLoadData() {}

    /**
     * Reads the immediate superclass's type arguments: index 0 is VM and index 1 is DB.
     */
    private fun typeArgument(index: Int) =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[index] as Class<*>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as FragmentActivity
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean) with
        // attachToParent false, since the fragment system attaches the returned root itself.
        mDatabind = typeArgument(1).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java,
            Boolean::class.javaPrimitiveType).invoke(null, inflater, container, false) as DB
        return mDatabind.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the ViewModel outlives configuration changes but not the
        // fragment.
        mViewModel = ViewModelProvider(this)[typeArgument(0) as Class<VM>]
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // loaded belongs to the instance, so lazyLoadData runs once per fragment object, not on
        // every resume.
        if (!loaded) {
            loaded = true
            lazyLoadData()
        }
    }

    fun isFragmentDestroy() = !isAdded || isRemoving || mActivity.isDestroyed
}
