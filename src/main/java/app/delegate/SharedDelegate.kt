/*
 * Adapts one untyped delegate object to many unrelated callback interfaces: pointer change
 * tracking, snapping decay, text selection handles and key mapping for text fields, auth scheme
 * and option lookup, Kotlin reflection descriptor visiting, video frame callbacks, install
 * referrer handling, nested scroll flings, shape outlines and parcel writes. Each method casts
 * delegate to the one type it needs when it is called. An instance therefore serves only the
 * methods whose type matches what it was built with, and any other method fails at its cast. The
 * constructors choose that object: a declaration container, a choice keyed by an Int, a wrapped
 * accessibility collection info, or null. The only state kept across calls is the pointer snapshot
 * map used by buildLayoutResult, and several methods reach library members by name through
 * LibraryLambdas.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.delegate

import adjust.AdjustmentMode
import animation.AnimationStates
import animation.DecaySpec
import animation.FloatSpec
import animation.SpecLookup
import anonymous.AnonymousIdentityProvider
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Parcel
import android.os.SystemClock
import android.view.KeyEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.view.DifferentialMotionFlingTarget
import androidx.core.widget.NestedScrollView
import auth.AuthOptionResolver
import auth.AuthRequest
import binary.BinaryClassFactory
import camera.output.TypedCallback
import clients.ClientConfig
import com.android.installreferrer.api.InstallReferrerStateListener
import com.garreno.app.ui.MainActivity
import config.ServiceConfig
import contracts.DelegateContract
import declarations.ConstructorDecl
import declarations.GetterDecl
import declarations.PackageFragmentDecl
import declarations.PackageViewDecl
import declarations.PropertyDecl
import declarations.ScriptDecl
import declarations.SetterDecl
import declarations.TypeAliasDecl
import declarations.ValueParameterDecl
import descriptors.ClassDecl
import descriptors.DescriptorVisitor
import descriptors.FunctionDecl
import graph.Neighbors
import holders.ValueHolder
import identity.IdentityResolver
import identity.IdentitySource
import keyinput.KeyCodes
import keyinput.KeyInput
import keys.KeyMapper
import keys.MappedKeys
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import naming.ClassIdentifier
import operations.OperationHook
import operations.OperationKeys
import pointer.PointerChange
import pointer.PointerEventData
import pointer.PointerSnapshot
import quirks.QuirkRegistry
import reflection.DeclarationContainer
import results.TaggedResult
import schemes.SchemeIds
import androidx.compose.foundation.gestures.ScrollScope
import shapes.OutlineProvider
import shapes.PathOutline
import shapes.ShapeOutline
import shapes.ShapePath
import snapping.ApproachAnimator
import sparse.LongMap
import app.support.ServiceFactory
import app.internal.LibraryLambdas
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import textrange.TextRanges
import types.TypeRef
import units.DensityInfo
import units.TextUnitTypes
import units.TextUnits
import utilities.Lookups
import video.FrameListener
import video.VideoRenderer

/**
 * delegate is a public var and every method reads it again on each call, so assigning a new object
 * changes the behaviour of the next call, including which casts succeed.
 */
class SharedDelegate(var delegate: Any?) :
    SpecLookup,
    DelegateContract,
    DifferentialMotionFlingTarget,
    AuthOptionResolver,
    OperationHook,
    ApproachAnimator,
    FrameListener,
    DescriptorVisitor,
    IdentityResolver,
    InstallReferrerStateListener,
    Neighbors,
    KeyMapper,
    OutlineProvider
{
    // Gives visitFunction and visitProperty the DeclarationContainer they cast delegate to.
    constructor(container: DeclarationContainer) : this(container as Any?)

    // Picks the delegate from a numeric key: 8 gives an empty LongMap, which is the pointer cache
    // buildLayoutResult casts to, 27 and 28 look up quirks in the current registry, and any other
    // value, including negatives, builds ServiceFactory(2).
    constructor(i: Int) : this(
        when (i) {
            8 -> LongMap(null)
            27 -> QuirkRegistry.current.get(SmallDisplaySizeQuirk::class.java)                       // small display size quirk
            28 -> QuirkRegistry.current.get(ExtraSupportedSurfaceCombinationsQuirk::class.java)      // extra surface combinations
            else -> ServiceFactory(2)
        }
    )

    // Leaves delegate null, so every method that casts it fails until a value is assigned.
    constructor() : this(null)

    // The activity an image zoom listener (ZoomDragTouchListener) works in.
    var activity: android.app.Activity? = null

    companion object {
        /**
         * The parameters are reordered to match the platform obtain signature, which takes
         * hierarchical before selectionMode.
         */
        @JvmStatic
        fun obtainCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int, hierarchical: Boolean): SharedDelegate =
            SharedDelegate(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode))
    }

    fun clearState() {}

    // Builds the per-pointer changes and remembers the state of pointers that are still down
    fun buildLayoutResult(event: ValueHolder, positionCalculator: androidx.compose.ui.input.pointer.PositionCalculator): TypedCallback {
        // event.value must be an ArrayList of PointerEventData, and one PointerChange is built for
        // each entry.
        val pointers = event.value as ArrayList<*>
        val changes = LongMap(pointers.size)
        for (i in 0 until pointers.size) {
            val data = pointers[i] as PointerEventData
            val id = data.id
            // The LongMap delegate, keyed by pointer id, holds the snapshot saved for that pointer
            // by an earlier call.
            val cached = (delegate as LongMap).get(id) as PointerSnapshot?
            var placeholderWidth = 0L; var offset = 0L; var rtl = false
            // A pointer with no snapshot uses its own current uptime and position as the previous
            // values and false as previously-down. For example, a new id at uptime 100 reports
            // previous uptime 100.
            if (cached == null) {
                placeholderWidth = data.uptime
                offset = data.position
            } else {
                // The snapshot keeps a screen position, and it is mapped back to local coordinates
                // through positionCalculator on every call, so a layout that moved between events
                // still gets a previous position in its current local space.
                offset = positionCalculator.screenToLocal(androidx.compose.ui.geometry.Offset(cached.positionOnScreen)).packedValue
                placeholderWidth = cached.uptime
                rtl = cached.down
            }
            // placeholderWidth, offset and rtl above hold the previous uptime, previous position
            // and previous down flag, and they are passed to PointerChange in those three slots.
            val navCreated = data.historical; val appCreated = data.scrollDelta; val level = data.originalPosition
            val str = data.id
            val width = data.uptime
            val height = data.position
            val entry = data.down
            val focused = data.pressure
            val uiConnector = data.type
            changes.put(data.id, PointerChange(str, width, height, entry, focused, placeholderWidth, offset, rtl, uiConnector, navCreated, appCreated, level))

            // Only pointers that are still down are remembered. On release the entry is removed,
            // so the next press with the same id is treated as a fresh pointer.
            if (data.down) {
                (delegate as LongMap).put(id, PointerSnapshot(data.uptime, data.positionOnScreen, data.down))
            } else {
                (delegate as LongMap).remove(id)
            }
        }
        // The original event travels with the change map so the receiver can reach both.
        return TypedCallback(15, changes, event)
    }

    override suspend fun approach(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onStep: (Any?) -> Any?
    ): Any? {
        // The decay starts from value 0 with the fling velocity, and offset is passed separately
        // to animateDecay.
        val velocity0 = AnimationStates.create(0.0f, velocity)
        // animateDecay is called by name with delegate as the decay spec.
        // suspendCoroutineUninterceptedOrReturn hands it this coroutine's continuation, so the
        // result is either the final value or the suspension marker.
        return suspendCoroutineUninterceptedOrReturn { cont -> LibraryLambdas.call(Class.forName("androidx.compose.foundation.gestures.snapping.SnapFlingBehaviorKt"), "animateDecay", null, scope, offset, velocity0, delegate as DecaySpec, onStep, cont) }
    }

    fun updateHandleState(
        value: androidx.compose.ui.text.input.TextFieldValue,
        position: Long,
        isStartHandle: Boolean,
        adjustment: AdjustmentMode
    ) {
        // updateSelection moves the chosen handle to position and returns the new range packed as
        // one value, which decides the handle state below.
        val spanEntry = LibraryLambdas.call(TextFieldSelectionManager::class.java, "updateSelection-8UEBfa8", delegate as TextFieldSelectionManager, value, position, isStartHandle, false, adjustment, false)
        // A collapsed range, with start equal to end, shows the cursor handle; for example a range
        // 5..5 gives Cursor and 5..9 gives Selection.
        val newState = if (TextRanges.isCollapsed(spanEntry)) HandleState.Cursor else HandleState.Selection
        LibraryLambdas.call(TextFieldSelectionManager::class.java, "setHandleState", delegate, newState)
    }

    // Only two scheme ids are served: the sigv4 id uses the config's credentials provider and the
    // noAuth id uses the shared anonymous provider. Any other id throws IllegalStateException
    // naming the formatted id.
    override fun providerForScheme(schemeId: String): IdentitySource = when (schemeId) {
        "aws.auth#sigv4" -> (delegate as ServiceConfig).credentialsProvider
        "smithy.api#noAuth" -> AnonymousIdentityProvider.instance
        else -> throw IllegalStateException(
            "auth scheme ${SchemeIds.format(schemeId)} not configured for client".toString()
        )
    }

    // Maps the class supertypes of the given class through the delegate mapper
    override fun neighbors(node: Any?): Iterable<*> {
        // node must be a ClassDecl, and delegate must be the built-ins customizer whose
        // getJavaAnalogue does the mapping.
        val current = node as ClassDecl
        val mapper = delegate as kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
        val list = current.typeConstructor().supertypes()
        return (list as Iterable<TypeRef>)
            .mapNotNull { supertype ->
                val candidate = supertype.typeConstructor().declarationDescriptor()?.original() as? ClassDecl
                // getJavaAnalogue may return null for a class, and those entries are dropped as
                // well, so the result holds only mapped analogues.
                val descriptor = candidate?.let { LibraryLambdas.call(kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer::class.java, "getJavaAnalogue", mapper, it.descriptor) }
                descriptor
            }
    }

    // Constructors, getters and setters all go through visitFunction, so each of them yields a
    // KFunctionImpl over the same container.
    override fun visitConstructor(descriptor: ConstructorDecl, data: Any?): Any? = visitFunction(descriptor, data)

    // Runs only while the renderer has a surface; without one, nothing is posted and the
    // first-frame flag stays unchanged.
    override fun onFirstFrameRendered() {
        val surfaceHolder = delegate as VideoRenderer
        val surface = surfaceHolder.surface
        if (surface != null) {
            val dispatcher = surfaceHolder.eventDispatcher
            // The posted task carries the dispatcher, the surface and the elapsed real time taken
            // at this moment. When the dispatcher has no handler, no task is posted.
            val handler = dispatcher.handler as Handler?
            if (handler != null) handler.post(com.facebook.appevents.internal.a_2(dispatcher, surface, SystemClock.elapsedRealtime()))
            // The flag is set whenever a surface exists, whether or not a handler was there to
            // post to.
            surfaceHolder.firstFrameReported = true
        }
    }

    // Package fragments, receiver parameters, modules, type, value and script declarations,
    // package views and type aliases all yield null from this visitor.
    override fun visitPackageFragment(descriptor: PackageFragmentDecl, data: Any?): Any? = null

    // size, direction and density are ignored, so every call wraps the same path regardless of
    // layout.
    override fun createOutline(size: Long, direction: LayoutDirection, density: DensityInfo): ShapeOutline =
        PathOutline(delegate as ShapePath)

    override fun visitReceiverParameter(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.ReceiverParameterDescriptorImpl, data: Any?): Any? = null

    override fun visitFunction(descriptor: FunctionDecl, data: Any?): Any? {
        // delegate must be the DeclarationContainer that owns the function.
        return kotlin.reflect.jvm.internal.KFunctionImpl(delegate as DeclarationContainer, descriptor)
    }

    override operator fun get(i: Int): FloatSpec {
        // The index is ignored, and every index returns the same spec.
        return delegate as FloatSpec
    }

    override fun visitModule(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl, data: Any?): Any? = null

    override fun visitTypeParameter(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.TypeParameterDescriptorImpl, data: Any?): Any? = null

    override fun visitValueParameter(descriptor: ValueParameterDecl, data: Any?): Any? = null

    override fun visitScript(descriptor: ScriptDecl, data: Any?): Any? = null

    override fun visitGetter(descriptor: GetterDecl, data: Any?): Any? = visitFunction(descriptor, data)

    override fun visitPackageView(descriptor: PackageViewDecl, data: Any?): Any? = null

    override fun map(event: KeyEvent): KeyCommand? {
        val wrapped = KeyInput(event)
        // delegate is a predicate on the wrapped key event that reports whether the platform's
        // shortcut modifier is held; the branches below depend on it.
        val modifierCheck = delegate as ((Any?) -> Any?)
        // Modifier plus Shift is checked first and maps only Z to REDO. Any other key with both
        // held returns null rather than falling through to the plain-modifier cases.
        return if ((modifierCheck.invoke(wrapped) as Boolean) && event.isShiftPressed) {
            val pointerEvent = Lookups.keyOf(event.keyCode)
            if (KeyCodes.matches(pointerEvent, MappedKeys.Z)) KeyCommand.REDO else null
        } else if (modifierCheck.invoke(KeyInput(event)) as Boolean) {
            val pointerEvent = Lookups.keyOf(event.keyCode)
            when {
                KeyCodes.matches(pointerEvent, MappedKeys.C) || KeyCodes.matches(pointerEvent, MappedKeys.Insert) -> KeyCommand.COPY
                KeyCodes.matches(pointerEvent, MappedKeys.V) -> KeyCommand.PASTE
                KeyCodes.matches(pointerEvent, MappedKeys.X) -> KeyCommand.CUT
                KeyCodes.matches(pointerEvent, MappedKeys.A) -> KeyCommand.SELECT_ALL
                KeyCodes.matches(pointerEvent, MappedKeys.Y) -> KeyCommand.REDO
                KeyCodes.matches(pointerEvent, MappedKeys.Z) -> KeyCommand.UNDO
                else -> null
            }
        } else {
            // Ctrl without the shortcut modifier maps to nothing, so Ctrl combinations never reach
            // the navigation keys.
            if (event.isCtrlPressed) return null
            // Shift turns each navigation key into its selecting form, and Shift+Insert pastes.
            if (event.isShiftPressed) {
                val pointerEvent = Lookups.keyOf(event.keyCode)
                when {
                    KeyCodes.matches(pointerEvent, MappedKeys.DirectionLeft) -> KeyCommand.SELECT_LEFT_CHAR
                    KeyCodes.matches(pointerEvent, MappedKeys.DirectionRight) -> KeyCommand.SELECT_RIGHT_CHAR
                    KeyCodes.matches(pointerEvent, MappedKeys.DirectionUp) -> KeyCommand.SELECT_UP
                    KeyCodes.matches(pointerEvent, MappedKeys.DirectionDown) -> KeyCommand.SELECT_DOWN
                    KeyCodes.matches(pointerEvent, MappedKeys.PageUp) -> KeyCommand.SELECT_PAGE_UP
                    KeyCodes.matches(pointerEvent, MappedKeys.PageDown) -> KeyCommand.SELECT_PAGE_DOWN
                    KeyCodes.matches(pointerEvent, MappedKeys.MoveHome) -> KeyCommand.SELECT_LINE_START
                    KeyCodes.matches(pointerEvent, MappedKeys.MoveEnd) -> KeyCommand.SELECT_LINE_END
                    KeyCodes.matches(pointerEvent, MappedKeys.Insert) -> KeyCommand.PASTE
                    else -> null
                }
            } else {
                // Plain keys cover movement, editing and the dedicated Paste, Cut and Copy keys.
                // Unlisted keys return null so the caller can handle them.
                val pointerEvent = Lookups.keyOf(event.keyCode)
                when {
                    KeyCodes.matches(pointerEvent, MappedKeys.DirectionLeft) -> KeyCommand.LEFT_CHAR
                    KeyCodes.matches(pointerEvent, MappedKeys.DirectionRight) -> KeyCommand.RIGHT_CHAR
                    KeyCodes.matches(pointerEvent, MappedKeys.DirectionUp) -> KeyCommand.UP
                    KeyCodes.matches(pointerEvent, MappedKeys.DirectionDown) -> KeyCommand.DOWN
                    KeyCodes.matches(pointerEvent, MappedKeys.PageUp) -> KeyCommand.PAGE_UP
                    KeyCodes.matches(pointerEvent, MappedKeys.PageDown) -> KeyCommand.PAGE_DOWN
                    KeyCodes.matches(pointerEvent, MappedKeys.MoveHome) -> KeyCommand.LINE_START
                    KeyCodes.matches(pointerEvent, MappedKeys.MoveEnd) -> KeyCommand.LINE_END
                    KeyCodes.matches(pointerEvent, MappedKeys.Enter) -> KeyCommand.NEW_LINE
                    KeyCodes.matches(pointerEvent, MappedKeys.Backspace) -> KeyCommand.DELETE_PREV_CHAR
                    KeyCodes.matches(pointerEvent, MappedKeys.Delete) -> KeyCommand.DELETE_NEXT_CHAR
                    KeyCodes.matches(pointerEvent, MappedKeys.Paste) -> KeyCommand.PASTE
                    KeyCodes.matches(pointerEvent, MappedKeys.Cut) -> KeyCommand.CUT
                    KeyCodes.matches(pointerEvent, MappedKeys.Copy) -> KeyCommand.COPY
                    KeyCodes.matches(pointerEvent, MappedKeys.Tab) -> KeyCommand.TAB
                    else -> null
                }
            }
        }
    }

    override fun onFrameDropped() {
        val surfaceHolder = delegate as VideoRenderer
        // A dropped frame is recorded through updateDroppedCounts(0, 1) only while a surface is
        // attached.
        if (surfaceHolder.surface != null) surfaceHolder.updateDroppedCounts(0, 1)
    }

    override fun onInstallReferrerServiceDisconnected() {}

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val activity = delegate as MainActivity
        // Only response code 0 goes on to read the referrer.
        if (responseCode != 0) {
            return
        }
        try {
            val client = activity.referrerClient
            val extras = client.installReferrer
            // The referrer string becomes the data of a VIEW intent set on the activity, so
            // getNotificationDirectionFromIntent reads it like a launch intent.
            val intent = Intent("android.intent.action.VIEW", Uri.parse(extras.installReferrer))
            activity.setIntent(intent)
            // A direction is posted only when one was found in that intent.
            activity.getNotificationDirectionFromIntent()?.let { activity.pendingDirection.postValue(it) }
        } catch (e: Exception) {
            // failures while reading the referrer are ignored
        } finally {
            // The finally block ends the connection whether reading the referrer succeeded or
            // threw.
            activity.referrerClient.endConnection()
        }
    }

    override fun visitTypeAlias(descriptor: TypeAliasDecl, data: Any?): Any? = null

    // Picks the property implementation by mutability and number of receivers
    override fun visitProperty(descriptor: PropertyDecl, data: Any?): Any? {
        // Counts the receivers: a top-level non-extension property gives 0, a member or an
        // extension gives 1, and a member extension gives 2. That count selects the 0-, 1- or
        // 2-receiver implementation below.
        val paramCount = (if (descriptor.dispatchReceiver != null) 1 else 0) + (if (descriptor.extensionReceiver != null) 1 else 0)
        val descriptorContainer = delegate as DeclarationContainer
        return if (descriptor.isVar) {
            // A var property gets the mutable implementation for its receiver count.
            when (paramCount) { 0 -> kotlin.reflect.jvm.internal.KMutableProperty0Impl<Any?>(descriptorContainer, descriptor); 1 -> kotlin.reflect.jvm.internal.KMutableProperty1Impl<Any?, Any?>(descriptorContainer, descriptor); 2 -> kotlin.reflect.jvm.internal.KMutableProperty2Impl<Any?, Any?, Any?>(descriptorContainer, descriptor); else -> throw KotlinReflectionInternalError("Unsupported property: $descriptor") }
        } else {
            when (paramCount) { 0 -> kotlin.reflect.jvm.internal.KProperty0Impl<Any?>(descriptorContainer, descriptor); 1 -> kotlin.reflect.jvm.internal.KProperty1Impl<Any?, Any?>(descriptorContainer, descriptor); 2 -> kotlin.reflect.jvm.internal.KProperty2Impl<Any?, Any?, Any?>(descriptorContainer, descriptor); else -> throw KotlinReflectionInternalError("Unsupported property: $descriptor") }
        }
    }

    override fun startDifferentialMotionFling(velocity: Float): Boolean {
        // A zero velocity starts nothing, returns false and leaves any running fling alone.
        if (velocity == 0.0f) return false
        // Any running fling is stopped first so the new one starts from rest. The velocity is
        // truncated toward zero, so 1234.9 becomes 1234.
        stopDifferentialMotionFling()
        (delegate as NestedScrollView).fling(velocity.toInt())
        return true
    }

    // Reads the view's mScroller field by name and aborts its animation, which halts the scroll at
    // its current offset.
    override fun stopDifferentialMotionFling() {
        (LibraryLambdas.field(NestedScrollView::class.java, "mScroller", delegate) as android.widget.OverScroller).abortAnimation()
    }

    // The vertical scroll factor is negated, so positive input scrolls the other way.
    override fun getScaledScrollFactor(): Float = -(LibraryLambdas.call(NestedScrollView::class.java, "getVerticalScrollFactorCompat", delegate) as Float)

    override fun visitSetter(descriptor: SetterDecl, data: Any?): Any? = visitFunction(descriptor, data)

    // Per-operation auth options, falling back to the defaults
    override suspend fun resolveOptions(request: AuthRequest): List<*> {
        val context = request.context
        // The operation name must be present, because a null result fails the String cast.
        val operationName = context.getOrNull(OperationKeys.operationName) as String
        val authSchemes = (delegate as ClientConfig).authSchemes
        // A name with no entry, or an entry whose value is null, falls back to the default list.
        return ((authSchemes.value as Map<*, *>)[operationName] ?: authSchemes.fallback) as List<*>
    }

    // Writes the unit type as a byte, followed by the value unless the unit is unspecified
    fun writeTextUnit(packed: Long) {
        val parcel = delegate as Parcel
        val type = TextUnits.typeOf(packed)
        // The type bits are compared with three constants, which map to bytes 0, 1 and 2. For
        // example, a type equal to the second constant writes byte 1 and then the float.
        val typeByte = when {
            TextUnitTypes.same(type, 0L) -> 0
            TextUnitTypes.same(type, 4294967296L) -> 1
            TextUnitTypes.same(type, 8589934592L) -> 2
            else -> 0
        }
        parcel.writeByte(typeByte.toByte())
        // The float follows only when the type differs from the first constant, so for that type a
        // reader sees byte 0 and no value.
        if (!TextUnitTypes.same(TextUnits.typeOf(packed), 0L)) {
            parcel.writeFloat(TextUnits.valueOf(packed))
        }
    }

    // Writes straight to the same parcel; callers must keep the order their reader expects.
    fun writeByte2(b: Byte) { (delegate as Parcel).writeByte(b) }

    // Writes straight to the same parcel without a type byte, so the reader must know a float
    // follows.
    fun writeFloat2(f: Float) { (delegate as Parcel).writeFloat(f) }

    fun loadKotlinClass(classId: ClassIdentifier, jvmMetadataVersion: kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion): TaggedResult? {
        // Nested class names are joined with '$', so the relative name Outer.Inner becomes
        // Outer$Inner.
        val str = classId.relativeName().asString().replace('.', '$')
        // A root package gives the bare name; otherwise the package is prefixed, giving a name
        // such as pkg.Outer$Inner.
        val relative = if (classId.packageName().isRoot()) str else "${classId.packageName()}.$str"
        val className: String = relative
        // The class is looked up through the ClassLoader held in delegate, and a class that cannot
        // be found gives null.
        val classLoader = Lookups.tryLoadClass(className, delegate as ClassLoader)
        return classLoader?.let {
            // The factory may reject the loaded class, and in that case the result is null as
            // well.
            val b2 = BinaryClassFactory.create(it)
            if (b2 != null) {
                TaggedResult(b2, 22)
            } else null
        }
    }
}
