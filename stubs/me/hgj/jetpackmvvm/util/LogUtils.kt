package me.hgj.jetpackmvvm.util

import android.util.Log

/** Stand-in for JetpackMvvm's logger (not served). */
object LogUtils {

    /**
     * Logs every message, a null one as empty; the library logs only while its log switch is on
     * and skips empty messages.
     */
    fun debugInfo(msg: String?) = Log.d("JetpackMvvm", msg.orEmpty())
}
