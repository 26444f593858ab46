/*
 * start stores the fragment's class name and a bundle in the intent, and onCreate instantiates
 * that class through the fragment factory into the content view. The fragment passed to start is
 * used only for its class name, so the hosted fragment is a new instance.
 */
package com.jingling.mvvm.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** An activity that hosts one fragment, named with its arguments in the intent. */
class BaseReplaceFragmentActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(KEY_FRAGMENT)!!)
            fragment.arguments = intent.getBundleExtra(KEY_ARGS)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    companion object {
        private const val KEY_FRAGMENT = "fragment"
        private const val KEY_ARGS = "args"

        /** Opens the fragment's class with the arguments, through the launcher when one is given. */
        fun start(fragment: Fragment, context: Context, args: Bundle, launcher: ActivityResultLauncher<Intent>?) {
            val intent = Intent(context, BaseReplaceFragmentActivity::class.java)
                .putExtra(KEY_FRAGMENT, fragment.javaClass.name).putExtra(KEY_ARGS, args)
            if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
        }
    }
}
