/*
 * A completion callback for a Boolean task that only logs: success at debug level with the task's
 * result, and failure as a warning carrying the task's exception.
 */
package listener

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import timber.log.Timber

/** Reports how the activity's Remote Config fetch-and-activate ended. */
class CompleteListener(private val activity: Activity, private val kind: Int) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) Timber.d("Remote config activated: %s", task.result)
        else Timber.w(task.exception, "Remote config fetch failed")
    }
}
