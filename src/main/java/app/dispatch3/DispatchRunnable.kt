/*
 * Runs one of many unrelated release, cancel or notify actions behind a single Runnable, picking
 * the action from the integer type given at construction. Each run casts target to the class that
 * type expects and calls one method on it, or passes it to a static method. A type that does not
 * match its target fails with ClassCastException, but only when run executes. Only the counting
 * case reads and writes state shared with other threads, and it does so under the target's own
 * lock.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch3

import android.os.Bundle
import androidx.camera.camera2.internal.e_2
import androidx.camera.camera2.internal.f_2
import com.google.common.util.concurrent.ListenableFuture
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.ui.DefaultTimeBar
import app.camera.DispatchingCallback
import app.wrapper.DelegatingWrapper
import app.concurrent.Completion
import app.internal.LibraryLambdas
import app.scheduling.Reset
import app.scheduling.Shutdown
import app.scheduling.Tick
import app.task.TaskStarter
import app.ui.Dismisser
import com.amplifyframework.storage.s3.operation.AWSS3StorageGetPresignedUrlOperation
import com.amplifyframework.storage.s3.operation.AWSS3StorageListOperation
import com.amplifyframework.storage.s3.operation.AWSS3StoragePathGetPresignedUrlOperation
import com.amplifyframework.storage.s3.operation.AWSS3StoragePathListOperation
import com.amplifyframework.storage.s3.operation.AWSS3StoragePathRemoveOperation
import com.amplifyframework.storage.s3.operation.AWSS3StorageRemoveOperation
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaService
import com.facebook.GraphRequest
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.bolts.CancellationTokenSource
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource

/**
 * Runs a deferred action on [target], chosen by [type].
 */
 class DispatchRunnable (val target: Any, val type: Int) : Runnable {
   /**
    * Every call runs exactly one branch. A type outside 0 to 28, negatives included, falls to the
    * last branch, and its target is treated as a TaskCompletionSource.
    */
   override fun run() { when (type) {
        0 -> {
            val connection = target as Releasable

            connection.release()

        }
        1 -> {
            // Used for Service Binding
            val b = target as ServiceBinding

                // Unbinding happens only while a connection is held, and the field is cleared
                // afterwards, so a second run does not unbind the same connection again.
                b.connection?.let { conn ->
                    b.context.unbindService(conn)
                    b.connection = null
                }

                // The session list is cleared whether or not a connection was bound.
                b.sessions.items.clear()

        }
    2 -> {
           val mediaSession = target as MediaService

        synchronized(mediaSession.lock) {

        }

    }
    3 -> {
        val r = target as PlayerReleaser
        r.release()
    }
    4 -> {
        // The cast to a function type is unchecked, so a wrong target is only detected when invoke
        // is reached.
        val runnable: () -> Unit = target  as () -> Unit
        runnable.invoke()
    }

    5 -> {
        val starter = target as TaskStarter

        starter.start()

    }

    6 -> {
        val delegatingWrapper = target as DelegatingWrapper

        delegatingWrapper.finalizeSampleTable()

    }

    // DefaultTimeBar
    7  ->  LibraryLambdas.call(DefaultTimeBar::class.java, "stopScrubbing", target, false)

    8 -> {
        val runnable: Dismisser = target  as Dismisser

        runnable.dismiss()

    }

    9 -> {
        val runnable: e_2 = target  as e_2

        runnable.a()
    }

    10 -> {
        val runnable: f_2 = target  as f_2

        runnable.a()
    }

    11 -> {
        val runnable: ListenableFuture<*> = target  as ListenableFuture<*>

        // Passing true lets the work be interrupted if it has already started, and cancelling an
        // already completed future has no effect.
        runnable.cancel(true)
    }

    // ProcessLifecycleOwner
    12 -> {
        val target: ProcessLifecycleOwner = target  as ProcessLifecycleOwner

            // Pause is dispatched before stop, following the lifecycle's own order of events.
            target.dispatchPauseIfNeeded()
            target.dispatchStopIfNeeded()
    }

    13 -> {
            val target : DispatchingCallback = target as DispatchingCallback

            target.cancelAndClear()

        }

    14 -> {
        val target : Completion = target as Completion

        synchronized(target.lock) {
            // Returning here leaves run altogether and releases the lock, so a closed completion
            // is neither counted down nor notified.
            if (target.closed) return

            target.remaining -= 1

            val r = target.remaining


            // Worked example: remaining 1 drops to 0 and the waiters are notified. A further run
            // takes it to -1 and records a failure instead, so notification happens only on the
            // run that reaches exactly zero.
            if (r <= 0) {
                if (r < 0) {
                    // Counted down past zero: record the failure.
                    val dispatchError: Throwable = IllegalStateException()
                    // The same lock is already held at this point, and Java monitors are
                    // reentrant, so this inner block does not wait.
                    synchronized(target.lock) {
                            target.failure = dispatchError
                    }
                } else {
                    target.notifyWaiters()
                }
            }
        }


    }

    15 -> {
        val target : Shutdown = target as Shutdown
        target.shutdown()
    }

     // Reset
    16 -> {
        val target : Reset = target as Reset

        target.index = -1
    }


    // Tick
    17 -> {
            val target : Tick = target as Tick

            target.tick()


        }

    //AWSS3StorageGetPresignedUrlOperation
    18 ->  AWSS3StorageGetPresignedUrlOperation.b(target as AWSS3StorageGetPresignedUrlOperation)

    // AWSS3StorageListOperation
    19 -> AWSS3StorageListOperation.b(target as AWSS3StorageListOperation)

    // AWSS3StoragePathGetPresignedUrlOperation
    20 -> AWSS3StoragePathGetPresignedUrlOperation.a(target as AWSS3StoragePathGetPresignedUrlOperation)

   // AWSS3StoragePathListOperation
    21 ->  AWSS3StoragePathListOperation.a(target as AWSS3StoragePathListOperation)

   // AWSS3StoragePathRemoveOperation
    22 -> AWSS3StoragePathRemoveOperation.a(target as AWSS3StoragePathRemoveOperation)

  // AWSS3StorageRemoveOperation
    23 -> AWSS3StorageRemoveOperation.a(target as AWSS3StorageRemoveOperation)

    // AppEventQueue
    24 -> AppEventQueue.flushAndWait(target as FlushReason)

    // UserDataStore
    25 -> UserDataStore.setUserDataAndHash( (target as Bundle))

    // AppEventsConversionsAPITransformerWebRequests
    26 -> AppEventsConversionsAPITransformerWebRequests.transformGraphRequestAndSendToCAPIGEndPoint(target as GraphRequest)

    // CodelessMatcher
    27 -> LibraryLambdas.call(CodelessMatcher::class.java, "matchViews", target)

    // CancellationTokenSource
    28 -> (target as CancellationTokenSource).cancel()

    //Task
   else -> (target as TaskCompletionSource<Any?>).trySetResult(null)

    }
    }

}
