/*
 * Runs one of several unrelated conversions, chosen by kind, behind a single Function interface.
 * Kind 1 turns work records into TaskInfo values, deriving repeat info and a next run time. Kind 2
 * builds encoder info from encoder settings and gives null when the configuration is rejected.
 * Kinds 3, 5, 6 and 7 give booleans, and kinds 0, 4 and any other value give null. The input is
 * first cast to the type its kind expects, so an input of another type throws ClassCastException.
 */
package app.camera.capture

import android.hardware.camera2.TotalCaptureResult
import androidx.camera.video.internal.encoder.InvalidConfigException
import androidx.work.WorkInfo
import androidx.work.Data as a_2
import androidx.work.impl.model.WorkSpec
import camerapipeline.PostCaptureTask
import camerapipeline.PreCaptureTask
import androidx.camera.core.Logger as d_2
import encoderinfo.VideoEncoderDetailsFactory
import taskinfo.RepeatInfo
import taskinfo.TaskInfo
import taskschedule.RunTimes
import androidx.work.impl.model.WorkSpec.WorkInfoPojo
import androidx.arch.core.util.Function
import videoencoder.EncoderFormats
import videoencoder.EncoderSettings
import androidx.camera.video.internal.encoder.VideoEncoderInfo
import java.util.UUID

// kind selects which of the mappings below this instance performs
class ResultMapper(val kind: Int) : Function<Any?, Any?> {
    override fun apply(input: Any?): Any? {
        return when (kind) {
            0 -> {
                // The cast only checks the input's type; this branch always yields null.
                input as List<*>?
                CaptureMappers.defaultMapper
                null
            }
            1 -> {
                // A null record list yields null instead of an empty list.
                val records = input as List<WorkInfoPojo>?
                WorkSpec.Companion
                records?.map { record ->
                    val progress = if (record.progress.isNotEmpty()) record.progress[0] as a_2 else a_2.EMPTY
                    // UUID.fromString throws IllegalArgumentException if the record id is not in
                    // UUID form.
                    val id = UUID.fromString(record.id)
                    val tags = HashSet(record.tags)
                    // A nonzero interval marks a repeating record. For example, interval 900000
                    // and flex 300000 give RepeatInfo(900000, 300000), while an interval of 0
                    // leaves periodicity null.
                    val periodicity = if (record.intervalDuration != 0L) {
                        RepeatInfo(record.intervalDuration, record.flexDuration)
                    } else {
                        null
                    }
                    // Only enqueued records get a computed run time; records in any other state
                    // get Long.MAX_VALUE.
                    val nextScheduleTime = if (record.state == WorkInfo.State.ENQUEUED) {
                        WorkSpec.Companion
                        // Inside this branch the state is already ENQUEUED, so the first argument
                        // reduces to runAttemptCount > 0.
                        RunTimes.nextRunTime(
                            record.state == WorkInfo.State.ENQUEUED && record.runAttemptCount > 0,
                            record.runAttemptCount,
                            record.backoffPolicy,
                            record.backoffDelayDuration,
                            record.lastEnqueueTime,
                            record.periodCount,
                            record.intervalDuration != 0L,
                            record.initialDelay,
                            record.flexDuration,
                            record.intervalDuration,
                            record.nextScheduleTimeOverride
                        )
                    } else {
                        Long.MAX_VALUE
                    }
                    TaskInfo(
                        id,
                        record.state,
                        tags,
                        record.output,
                        progress,
                        record.runAttemptCount,
                        record.generation,
                        record.constraints,
                        record.initialDelay,
                        periodicity,
                        nextScheduleTime,
                        record.stopReason
                    )
                }
            }
            2 -> {
                val settings = input as EncoderSettings?
                var info: VideoEncoderInfo? = null
                try {
                    // An InvalidConfigException from the format conversion or the factory is
                    // logged and swallowed, so the result stays null.
                    info = VideoEncoderDetailsFactory.create(EncoderFormats.fromSettings(settings), null)
                } catch (e: InvalidConfigException) {
                    d_2.w("VideoEncoderInfoImpl", "Unable to find a VideoEncoderInfoImpl", e)
                }
                info
            }
            3 -> {
                // The input is ignored apart from the cast, and the result is always true.
                input as Void?
                true
            }
            4 -> {
                input as TotalCaptureResult?
                null
            }
            // The result is true when any element equals true. A null input throws here instead of
            // returning false.
            5 -> (input as List<Any?>).contains(true)
            6 -> {
                // The cast only checks the type, and this branch always answers false.
                input as TotalCaptureResult?
                PreCaptureTask.stage
                false
            }
            7 -> {
                // As in kind 6, the result is always false, whatever the capture result holds.
                input as TotalCaptureResult?
                PostCaptureTask.stage
                false
            }
            else -> {
                input as List<*>?
                null
            }
        }
    }
}
