/*
 * A smoke run with no assertions. It fails only if launching, drawing or writing the file throws,
 * and its output is meant for reading.
 */
package com.brivalio.v.show

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start for a person: `mvn -q test -Dtest=LaunchApp` launches the app, lets it run a few
 * seconds, prints the texts on screen and writes target/launch.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {

    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling the main looper for three seconds runs delayed messages due within that span,
        // which setup alone leaves queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val root = activity.window.decorView
        fun texts(view: View): List<String> = when {
            // A hidden view prunes its whole subtree, so texts under a GONE or INVISIBLE parent
            // are skipped even if the children themselves are visible.
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        println(texts(root).joinToString("\n"))
        // Native graphics mode makes draw produce real pixels. The decor view must already be laid
        // out, since a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Opening the stream fails if the target directory is missing under the working directory.
        // PNG is lossless, so the quality value 100 has no effect.
        File("target/launch.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
