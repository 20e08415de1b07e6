// Stand-in: a merged small class. Kind 3 is the PGS subtitle parser, handed on to media3's PgsParser;
// as the session stub uses it, it is also the registry of connected controllers (each with its binder
// and sequence manager) and the lock pending tasks run under.
package app.media.util2

import android.os.IBinder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.text.pgs.PgsParser
import app.dispatch3.ControllerInfo
import app.dispatch3.PendingTask
import app.dispatch3.SequenceManager

class DividerOptionItemBinding(val kind: Int = 0) : SubtitleParser by PgsParser() {
    @JvmField
    val lock = Any()
    private val controllers = HashMap<ControllerInfo, SequenceManager>()
    private val binders = HashMap<ControllerInfo, IBinder>()

    fun runTask(task: PendingTask) = task.run()

    fun isConnected(controller: ControllerInfo): Boolean = synchronized(lock) { controllers.containsKey(controller) }

    fun addController(binder: IBinder, controller: ControllerInfo, sessionCommands: Any?, playerCommands: Any?) {
        synchronized(lock) {
            binders[controller] = binder
            controllers.getOrPut(controller) { SequenceManager() }
        }
    }

    fun getSequenceManager(controller: ControllerInfo): SequenceManager? = synchronized(lock) { controllers[controller] }

    // As the binding of a bottom sheet option row with a divider: its root, icon, divider and title.
    var first: View? = null
    var iconSignOut: ImageView? = null
    var lineView: View? = null
    var title: TextView? = null

    constructor(first: LinearLayoutCompat, iconSignOut: ImageView, lineView: View, title: TextView, kind: Int) : this(kind) {
        this.first = first
        this.iconSignOut = iconSignOut
        this.lineView = lineView
        this.title = title
    }
}
