/*
 * One class serves several unrelated callback roles, chosen by the kind value fixed at
 * construction, with target and extra holding the objects that role needs. Each method casts
 * target and extra to the types it expects, so it only works on an instance built by the matching
 * constructor. onSuccess and onFailure handle kind 5 camera cleanup or Surface release. a, c and e
 * fill fields of target, and f turns them into one logger call. b and d serve a lazy layout scope,
 * and captureBurst2 and startRepeating serve kind 7. The file-level suppression lets the code
 * reach members that are not normally visible, such as LayoutNode.LayoutState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package support.dispatch

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.view.Surface
import androidx.compose.ui.node.LayoutNode.LayoutState
import app.logging.FunctionStringSupplier
import java.util.Collections
import java.util.IdentityHashMap
import org.slf4j.event.Level
import p1.K_2
import p1.L_2

class CallbackHolder : L_2, H.c_2, we.b_2{


    /**
     * Fixed at construction. It picks the branch in onSuccess and onFailure and decides which
     * casts on target and extra hold.
     */
    val kind: Int
    var target: Any? = null
    var extra: Any? = null

    constructor(
            kind: Int,
            target: Any?,
            extra: Any?
    ){
        this.kind = kind
        this.target = target
        this.extra = extra
    }

    /**
     * kind: 0
     */
    constructor(
            callFactory: n3.p_2?, callback: n3.t_2?
    ){
        kind = 0
        target = callFactory
        extra = callback
        val builder = K2.n_2()
        androidx.media3.common.b_2(builder)
    }
    /**
     * kind: 2
     */
    constructor(
            scope: androidx.compose.foundation.lazy.layout.h_2?
    ){
        this.kind = 2
        this.target = scope
        // Per-bucket counts used by d, starting empty.
        this.extra = LinkedHashMap<Any?, Int>()
    }

    /**
     * kind: 4
     */
    constructor(
        nodes: s4.q_2?
    ){
        this.kind = 4
        this.target = nodes
        // This set compares members by identity rather than equals, so distinct objects that are
        // equal stay separate.
        this.extra = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
    }


    /**
     * kind: 5
     */
    constructor(
        camera: androidx.camera.camera2.internal.i_2?,
        state: androidx.camera.camera2.internal.m_2?
    ){
        // The order matters: the camera goes into extra and the state into target, which is how
        // onSuccess reads them.
        this.kind = 5
        this.extra = camera
        this.target = state
    }


    /**
     * kind: 7
     */
    constructor(
            session: CameraCaptureSession,
            handlerWrapper: N4.b_2?
    ){
        // captureBurst2 and startRepeating cast and use these two values.
        this.kind = 7
        this.target = session
        this.extra = handlerWrapper
    }


    constructor(
        kind: Int
    ){
        this.kind = kind
        // Kind 8 keeps no node vector.
        if(kind != 8){
            this.target = I0.e_2(arrayOfNulls<androidx.compose.ui.node.i_2>(16))
        }
    }

    private fun ignoreFailure(e: Throwable?) {}

    override fun onSuccess(result: Any?) {
        when (kind) {
            5 -> {
                val camera = extra as androidx.camera.camera2.internal.i_2
                camera.Z.remove(target as androidx.camera.camera2.internal.m_2)
                // Goes on for ordinals 1 and 4, and for 5 or for 6 with camera.X non-zero, the
                // last two after logging a reopen notice. Any other ordinal returns, so ordinal 6
                // with X at 0 stops here.
                val ordinal = camera.e.ordinal
                if (ordinal != 1 && ordinal != 4) {
                    if (ordinal != 5 && (ordinal != 6 || camera.X == 0)) {
                        return
                    }
                    camera.t("Camera reopen required. Checking if the current camera can be closed safely.", null)
                }
                // p is closed and cleared only once no state remains in camera.Z, so the last
                // removal is the one that closes it.
                if (camera.Z.isEmpty()) {
                    if (camera.p != null) {
                        camera.t("closing camera", null)
                        camera.p.close()
                        camera.p = null
                    }
                }
            }
            else -> {
                // Other kinds treat target as the Surface and extra as its SurfaceTexture, and
                // release the Surface first.
                val surface = target as Surface
                val surfaceTexture = extra as SurfaceTexture
                surface.release()
                surfaceTexture.release()
            }
        }
    }

    override fun onFailure(t: Throwable?) {
        when (kind) {

            // Kind 5 ignores failures; every other kind turns a failure into an
            // IllegalStateException carrying the cause.
            5 -> return
            else -> throw IllegalStateException("Future should never fail. Did it get completed by GC?", t)
        }
    }

    /**
     * Appends a ve.a_2 pair built from tag and value to target's d list, creating the list with
     * capacity 4 on first use. Returns this so calls can be chained.
     */
    override fun a(value: Any?, tag: String?): we.b_2 {
        (target as r5.a_2).apply {
            if(d == null){
                d = ArrayList<Any?>(4)
            }
            (d as ArrayList<Any?>).add(ve.a_2(tag, value))
        }
        return this
    }

    override fun b(
            old: Any?,
            new: Any?
    ): Boolean {
        // True when the scope's b maps old and new to equal results; == also treats two null
        // results as equal.
        return (target as androidx.compose.foundation.lazy.layout.h_2).b(old) == (target as androidx.compose.foundation.lazy.layout.h_2).b(new)
    }

    /**
     * Stores throwable in target's e, and f later passes it as the logger argument.
     */
    override fun c(throwable: Throwable?): we.b_2 {
        (target as r5.a_2).apply {
            e = throwable
        }
        return this
    }


    /**
     * Recounts from scratch on each call, then walks tag.a in order and removes any element whose
     * bucket already holds 7, so at most 7 per bucket remain. With 9 elements in one bucket, the
     * first 7 are kept and the last 2 removed. tag.a's iterator must support remove.
     */
    override fun d(tag: K_2){
        val delegate = extra as LinkedHashMap<Any?, Int>
        delegate.clear()
        val tells = tag.a.iterator()
        while(tells.hasNext()){
            val content = tells.next()
            val bucket = (target as androidx.compose.foundation.lazy.layout.h_2).b(content)
            val idx = delegate[bucket] ?: 0
            if (idx == 7) {
                tells.remove()
                continue
            }
            delegate[bucket] = idx + 1
        }
    }

    /**
     * Evaluates the supplier at once and stores its text in target's a.
     */
    override fun e(message: FunctionStringSupplier): we.b_2 {
        val text = message.get() as String?
        (target as r5.a_2).apply{
            a = text
        }
        return this
    }


    /**
     * Turns the fields gathered in target into one logger call. With pairs (user, 5) and (id, 9)
     * and message "done", the text is "user=5 id=9 done". With no pairs the text is the message
     * alone, and with pairs but a null message, "null" is appended.
     */
    override fun f() {
        val event = target as r5.a_2
        // A fixed default name fills b when none was set.
        if (event.b == null) {
            event.b = "n3.a"
        }
        val error = event.e as Throwable?
        val args = arrayOfNulls<Any>(if (error == null) 0 else 1)
        if (error != null) {
            args[0] = error
        }
        val keyValues = event.d as ArrayList<ve.a_2>?
        val builder: StringBuilder?
        if (keyValues != null && !keyValues.isEmpty()) {
            builder = StringBuilder()
            for (pair in keyValues) {
                builder.append(pair.a)
                builder.append('=')
                builder.append(pair.b)
                builder.append(' ')
            }
        } else {
            builder = null
        }
        var text = event.a as String?
        if (builder != null) {
            text = builder.append(text).toString()
        }
        // slf4j Level ordinals run ERROR 0, WARN 1, INFO 2, DEBUG 3, TRACE 4. Each picks one
        // logger method, and any other value logs nothing.
        val level = (event.c as Level).ordinal
        val logger = extra as ue.b_2
        when (level) {
            4 -> logger.o(text, *args)
            3 -> logger.k(text, *args)
            2 -> logger.q(text, *args)
            1 -> logger.d(text, *args)
            0 -> logger.g(text, *args)
            else -> {}
        }
    }

    /**
     * Works on kind 7 only. It passes extra's a as the Handler to
     * CameraCaptureSession.captureBurst and returns the sequence id that call gives.
     */
    @Throws(CameraAccessException::class)
    fun captureBurst2(
        requests: ArrayList<CaptureRequest>,
        executor: java.util.concurrent.Executor?,
        listener: CameraCaptureSession.CaptureCallback?
    ): Int{
        return (target as CameraCaptureSession).captureBurst(requests, v.g_2(executor, listener), (extra as N4.b_2).a)
    }

    @Throws(CameraAccessException::class)
    fun startRepeating(
        request: CaptureRequest,
        executor: java.util.concurrent.Executor?,
        listener: CameraCaptureSession.CaptureCallback?
    ): Int{
        // Wraps the executor and listener the same way as captureBurst2, but installs request as
        // the session's repeating request.
        return (target as CameraCaptureSession).setRepeatingRequest(request, v.g_2(executor, listener), (extra as N4.b_2).a)
    }

    companion object {

        /**
         * For an idle, attached layout node, hands every node of kind 256 in its chain its
         * coordinator, then does the same for all children.
         */
        @JvmStatic
        fun propagateLayoutChanges(node: androidx.compose.ui.node.i_2) {
            val layoutNode = node.w0
            // The chain is walked only for an idle layout node whose e and d flags are clear, with
            // node's F0 clear and F() true. Children are visited either way.
            if (layoutNode.c === LayoutState.Idle && !layoutNode.e && !layoutNode.d && !node.F0 && node.F()) {
                val head = node.v0.f as S0.k_2
                // The walk starts only if head's d has bit 0x100 and stops at the first entry
                // whose d lacks it. Each entry is visited only when its own c has the bit.
                if ((head.d and 0x100) != 0) {
                    var entry: S0.k_2? = head
                    while (entry != null) {
                        if ((entry.c and 0x100) != 0) {
                            var current: S0.k_2? = entry
                            var pending: I0.e_2<S0.k_2>? = null
                            while (current != null) {
                                if (current is r1.i_2) {
                                    current.u0(z5.k_2.v(current, 256))
                                } else if ((current.c and 0x100) != 0 && current is r1.g_2) {
                                    // For a matching r1.g_2, its delegate list from k0_3 is
                                    // scanned. With delegates A (match), B (no) and C (match), A
                                    // first becomes current; on reaching C, A and then C move into
                                    // pending and current is cleared.
                                    var delegate: S0.k_2? = current.k0_3
                                    var delegateCount = 0
                                    while (delegate != null) {
                                        if ((delegate.c and 0x100) != 0) {
                                            if (++delegateCount == 1) {
                                                current = delegate
                                            } else {
                                                if (pending == null) {
                                                    pending = I0.e_2(arrayOfNulls<S0.k_2>(16))
                                                }
                                                if (current != null) {
                                                    pending.b(current)
                                                    current = null
                                                }
                                                pending.b(delegate)
                                            }
                                        }
                                        delegate = delegate.f
                                    }
                                    // Exactly one match: the loop goes straight into that delegate
                                    // without touching pending.
                                    if (delegateCount == 1) {
                                        continue
                                    }
                                }
                                // Otherwise the walk goes on with the node z5.k_2.d yields for
                                // pending, and the inner loop ends once that is null.
                                current = z5.k_2.d(pending)
                            }
                        }
                        if ((entry.d and 0x100) == 0) {
                            break
                        }
                        entry = entry.f
                    }
                }
            }
            // E0 is cleared on every node, whether or not its chain was walked, before recursing.
            node.E0 = false
            val nodes = node.w()
            val c = nodes.c
            // Recurses over the first c entries of the child vector, so recursion depth equals
            // tree depth.
            if (c > 0) {
                val arr = nodes.a
                var i = 0
                do {
                    propagateLayoutChanges(arr[i] as androidx.compose.ui.node.i_2)
                } while (++i < c)
            }
        }
    }
}
