// Stand-in: the logging helper under its shrunk name.
package util

import android.util.Log

object LogUtil {
    fun error(message: String) {
        Log.e("DragAndDrop", message)
    }
}
