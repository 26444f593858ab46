/*
 * Builds its layout in code, with a padded title above a WebView that fills the rest of the
 * screen. Both read their values from the intent that start fills. JavaScript stays off unless the
 * caller passes true.
 */
package com.jingling.common.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

/** A web page under its title. */
class WebViewActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = TextView(this).apply {
            // A missing title extra gives null text, so the title view shows nothing.
            text = intent.getStringExtra("title")
            textSize = 18f
            setPadding(32, 32, 32, 32)
        }
        val web = WebView(this).apply {
            settings.javaScriptEnabled = intent.getBooleanExtra("js", false)
            loadUrl(intent.getStringExtra("url").orEmpty())
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            // MATCH_PARENT height inside a vertical LinearLayout gives the WebView all the space
            // left below the title.
            addView(web, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        })
    }

    companion object {
        /** Opens url under title; js turns JavaScript on. */
        fun start(context: Context, url: String?, title: String, js: Boolean) {
            // These three extra keys must match the ones onCreate reads.
            context.startActivity(Intent(context, WebViewActivity::class.java)
                .putExtra("url", url).putExtra("title", title).putExtra("js", js))
        }
    }
}
