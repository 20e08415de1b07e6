/*
 * Runs BackoffDelayCalculator.awaitBackoff on a dispatcher that records the delays it is asked for
 * instead of waiting. It checks how the delay grows, the cap, the range jitter stays in, and that
 * an attempt of 0 is rejected. calculator builds an instance through serviceFactory and changes
 * only the jitter factor.
 */
package retry

import functions.UnitCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** In Robolectric's sandbox: kotlin.random reads android.os.Build, which outside it breaks the JVM for later tests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@OptIn(InternalCoroutinesApi::class)
class BackoffDelayCalculatorTest {
    /** Records the delay asked for and resumes at once. */
    private class RecordingDelay : CoroutineDispatcher(), Delay {
        val delays = mutableListOf<Long>()
        /**
         * Running the block inline means the whole coroutine finishes inside startCoroutine,
         * before the caller reads the recorded delays.
         */
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        /**
         * Because this dispatcher also implements Delay, a delay call in a coroutine on it lands
         * here, is recorded and resumes at once.
         */
        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
            delays += timeMillis
            continuation.resume(Unit)
        }
    }

    private fun calculator(jitter: Double) = BackoffDelayCalculator.serviceFactory.createRetryStrategy(object : UnitCallback {
        override fun invoke(p1: Any?): Any? { (p1 as BackoffConfigBuilder).jitterFactor = jitter; return Unit }
    }) as BackoffDelayCalculator

    private fun delayOf(calc: BackoffDelayCalculator, attempt: Int): Long {
        val recorder = RecordingDelay()
        // The coroutine runs with the recorder as its context, and a failed result is rethrown as
        // an AssertionError.
        suspend { calc.awaitBackoff(attempt) }
            .startCoroutine(Continuation(recorder) { result -> result.exceptionOrNull()?.let { throw AssertionError(it) } })
        // single() requires exactly one delay per awaitBackoff call and throws otherwise.
        return recorder.delays.single()
    }

    @Test
    fun delayGrowsByMultiplierUpToMaxDelay() {
        val calc = calculator(0.0)
        // Defaults: base 10 ms, multiplier 1.5, max 20 s.
        assertEquals(listOf(10L, 15L, 22L), (1..3).map { delayOf(calc, it) })
        // Attempt 20 would be 10 × 1.5^19, about 22168 ms, so the 20000 ms cap applies.
        assertEquals(20_000L, delayOf(calc, 20))
    }

    @Test
    fun jitterOnlyShortensDelayWithinFactor() {
        val calc = calculator(0.5)
        val delays = (1..20).map { delayOf(calc, 3) }
        // Attempt 3 is 22 ms without jitter; a factor of 0.5 can shorten it down to 22 × 0.5 = 11
        // but never lengthen it.
        assertTrue(delays.toString(), delays.all { it in 11L..22L })
        // More than one distinct value among the 20 samples shows that jitter is really random.
        assertTrue(delays.toString(), delays.toSet().size > 1)
    }

    @Test
    fun attemptMustBePositive() {
        var failure: Throwable? = null
        // The IllegalArgumentException reaches the completion synchronously, because dispatch runs
        // inline, so failure is already set on the next line.
        suspend { calculator(0.0).awaitBackoff(0) }.startCoroutine(Continuation(RecordingDelay()) { failure = it.exceptionOrNull() })
        assertTrue(failure is IllegalArgumentException)
    }
}
