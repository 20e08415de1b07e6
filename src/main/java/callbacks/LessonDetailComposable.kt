/*
 * Implements one two-argument composable lambda whose kind field picks one of five bodies, each
 * reading item and extra through casts. Kind 0 passes a list to ItemListViews.itemList, 1 shows a
 * lesson description, 2 shows a label text, 3 builds a lesson title row with a seen icon and
 * streak text, and any other kind shows a product thumbnail with an optional lock overlay. Every
 * body first tests the low bits of the second argument and may take the L() path instead of
 * building anything. Callbacks for child composables are built per LessonDetailViewHolder and
 * reused. If item or extra has the wrong type, the cast throws ClassCastException.
 */
package callbacks

import adapters.PostCommentsAdapter
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product
import app.camera.capture.ImageComposables
import itemlist.ItemListViews
import items.LabelItem
import java.util.ArrayList
import kotlin.jvm.internal.Ref.ObjectRef
import app.callbacks.SwitchLambda
import resources.ResourceTexts
import app.theme.TextStyles
import app.dispatch2.SwitchSupplier
import app.ui.readmore.ComposeUtils

/**
 * The types of item and extra depend on kind: an ArrayList with a holder, a Lesson with a holder,
 * a LabelItem with a y1.A_2, a Lesson with an ObjectRef, or a Product with a String.
 */
class LessonDetailComposable(
    val kind: Int,
    val item: Any?,
    val extra: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * Any kind other than 0 to 3 falls into the product branch, so kind 4 and kind -1 both expect
     * a Product in item.
     */
    override fun invoke(composer: Any?, index: Any?): Any? {
        when (kind) {
            0 -> {
                // Skipping needs the low two bits of index to equal exactly 2, so index 2 or 6 can
                // skip and 0, 1 or 3 cannot, and x() must also return true; the other branches
                // repeat this test.
                val runtimeComposer = composer as androidx.compose.runtime.Composer
                // Skip the group when nothing changed and the composer allows it
                if (((index as Number).toInt() and 3) == 2 && (runtimeComposer as androidx.compose.runtime.d_2).x()) {
                    runtimeComposer.L()
                } else {
                    val composerImpl = runtimeComposer as androidx.compose.runtime.d_2
                    // R(219649299) is matched by p(false) before itemList is called, so the list
                    // is emitted outside that keyed block.
                    composerImpl.R(219649299)
                    val holder = extra as LessonDetailViewHolder
                    val holderChanged = composerImpl.h(holder)
                    // A new SwitchLambda with code 5 is built only when h(holder) returns true or
                    // G() returned G0.e_2.a; otherwise the object that G() returned is cast and
                    // reused.
                    var onSubmit: Any? = composerImpl.G()
                    // Cache the callback per holder
                    if (holderChanged || onSubmit === G0.e_2.a) {
                        onSubmit = SwitchLambda(holder, 5)
                        composerImpl.b0(onSubmit)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val submit = onSubmit as (Any?) -> Unit
                    composerImpl.p(false)
                    // item must be an ArrayList, and submit is the cached callback from above.
                    ItemListViews.itemList(item as ArrayList<*>, submit, composerImpl, 0)
                }
            }

            1 -> {
                val runtimeComposer = composer as androidx.compose.runtime.Composer
                if (((index as Number).toInt() and 3) == 2 && (runtimeComposer as androidx.compose.runtime.d_2).x()) {
                    runtimeComposer.L()
                } else {
                    // A null description emits nothing at all, not even the R block, so this kind
                    // draws only for lessons that have a description.
                    val description = (item as Lesson).description
                    if (description != null) {
                        val composerImpl = runtimeComposer as androidx.compose.runtime.d_2
                        composerImpl.R(-533400371)
                        val holder = extra as LessonDetailViewHolder
                        val holderChanged = composerImpl.h(holder)
                        var onHideKeyboard: Any? = composerImpl.G()
                        if (holderChanged || onHideKeyboard === G0.e_2.a) {
                            // This follows the same caching rule as kind 0, with a SwitchSupplier
                            // built with code 2 and cast to a no-argument function.
                            onHideKeyboard = SwitchSupplier(holder, 2)
                            composerImpl.b0(onHideKeyboard)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val hideKeyboard = onHideKeyboard as () -> Unit
                        composerImpl.p(false)
                        ComposeUtils.descriptionText(description, false, 0L, hideKeyboard, composerImpl, 0, 6)
                    }
                }
            }

            2 -> {
                val runtimeComposer = composer as androidx.compose.runtime.Composer
                if (((index as Number).toInt() and 3) == 2 && (runtimeComposer as androidx.compose.runtime.d_2).x()) {
                    runtimeComposer.L()
                } else {
                    // The label text is resolved in two steps: PostCommentsAdapter.labelResource
                    // maps the label to a resource, and ResourceTexts.text reads it through the
                    // composer.
                    val workoutText = item as LabelItem
                    // extra, cast to y1.A_2, is passed after the run of default arguments, so kind
                    // 2 fails if extra has any other type.
                    androidx.compose.material.N_2.b(
                        ResourceTexts.text(runtimeComposer, PostCommentsAdapter.labelResource(workoutText.label)),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        extra as y1.A_2, runtimeComposer, 0, 0, 65534,
                    )
                }
            }

            3 -> {
                val runtimeComposer = composer as androidx.compose.runtime.Composer
                if (((index as Number).toInt() and 3) == 2 && (runtimeComposer as androidx.compose.runtime.d_2).x()) {
                    runtimeComposer.L()
                } else {
                    // This one base modifier is the starting point for every spacer and for the
                    // row node below.
                    val modifier = S0.i_2.b
                    p0.b_2.a(runtimeComposer, androidx.compose.foundation.layout.r_2.d(modifier, 10f))
                    val lesson = item as Lesson
                    val name = lesson.name
                    // A lesson without a name gets an empty title instead of a null.
                    val title = name ?: ""
                    val waiting = lesson.isWaiting
                    // waitingColor is reused for the streak style, so waiting lessons get this
                    // same color in both texts.
                    val waitingColor = 2131100098
                    // The title color depends only on isWaiting: true selects the same value as
                    // waitingColor, false selects the other resource.
                    val titleStyle = com.bumptech.glide.d_2.I(runtimeComposer, if (waiting) 2131100098 else 2131100555)
                    val mainTextStyle = TextStyles.textStyle(2131165463, titleStyle, runtimeComposer)
                    androidx.compose.material.N_2.b(
                        title, null, 0L, 0L, null, null, null, 0L, null, J1.h_2(5), 0L,
                        2, false, 1, 0, null, mainTextStyle, runtimeComposer, 0, 3120, 54782,
                    )
                    p0.b_2.a(runtimeComposer, androidx.compose.foundation.layout.r_2.d(modifier, 4f))
                    val verticalAlignment = S0.b_2.p
                    // The row policy is built from androidx.compose.foundation.layout.b_2.a and
                    // the vertical alignment, with the flag value 48.
                    val rowPolicy = p0.C_2.a(androidx.compose.foundation.layout.b_2.a, verticalAlignment, runtimeComposer, 48)
                    val composerImpl = runtimeComposer as androidx.compose.runtime.d_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = androidx.compose.ui.b_2.c(runtimeComposer, modifier)
                    val constructor = androidx.compose.ui.node.d_2.b
                    // Emit the row layout node
                    composerImpl.V()
                    // When O is true, a new node is created from constructor with l(); otherwise
                    // e0() runs.
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.e0()
                    }
                    G0.b_2.L(runtimeComposer, androidx.compose.ui.node.d_2.e, rowPolicy)
                    G0.b_2.L(runtimeComposer, androidx.compose.ui.node.d_2.d, localMap)
                    val setCompositeKeyHash = androidx.compose.ui.node.d_2.f
                    // The key-hash setter runs when O is true or when G() returns something other
                    // than compositeKeyHash.
                    if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
                        com.google.common.base.a_2.y(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    G0.b_2.L(runtimeComposer, androidx.compose.ui.node.d_2.c, materialized)
                    // Both branches open an R block with a different key and close it with
                    // p(false), so the code after them runs the same way on either path.
                    if (lesson.hasSeen()) {
                        composerImpl.R(-1072860830)
                        val resource = fc.a_2.u(2131231338, runtimeComposer, 0)
                        // The icon is sized 18 by 18.
                        val iconSize = 18f
                        androidx.compose.foundation.c_2.b(
                            resource, null,
                            androidx.compose.foundation.layout.r_2.h(modifier, iconSize, iconSize), null, null, 0.0f, null,
                            runtimeComposer, 432, 120,
                        )
                        p0.b_2.a(runtimeComposer, androidx.compose.foundation.layout.r_2.k(modifier, 3f))
                        composerImpl.p(false)
                    } else {
                        // An unseen lesson gets a spacer built with 18, the same value as the seen
                        // icon's size, in place of the icon.
                        composerImpl.R(-1072543390)
                        p0.b_2.a(runtimeComposer, androidx.compose.foundation.layout.r_2.d(modifier, 18f))
                        composerImpl.p(false)
                    }
                    // extra must be an ObjectRef, and its element may be null, in which case a
                    // null streak text is passed on.
                    val streakText = (extra as ObjectRef<*>).element as String?
                    val streakStyle = com.bumptech.glide.d_2.I(runtimeComposer, if (!lesson.isWaiting) 2131099686 else waitingColor)
                    val streakTextStyle = TextStyles.textStyle(2131165461, streakStyle, runtimeComposer)
                    androidx.compose.material.N_2.b(
                        streakText, null, 0L, 0L, null, null, null, 0L, null, J1.h_2(5), 0L,
                        2, false, 1, 0, null, streakTextStyle, runtimeComposer, 0, 3120, 54782,
                    )
                    // p(true) comes after the last child of the row, and the product branch ends
                    // the same way.
                    composerImpl.p(true)
                }
            }

            else -> {
                val runtimeComposer = composer as androidx.compose.runtime.Composer
                if (((index as Number).toInt() and 3) == 2 && (runtimeComposer as androidx.compose.runtime.d_2).x()) {
                    runtimeComposer.L()
                } else {
                    val modifier = S0.i_2.b
                    // The box policy is built from S0.b_2.a with false as its second argument.
                    val boxPolicy = androidx.compose.foundation.layout.f_2.e(S0.b_2.a, false)
                    val composerImpl = runtimeComposer as androidx.compose.runtime.d_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = androidx.compose.ui.b_2.c(runtimeComposer, modifier)
                    val constructor = androidx.compose.ui.node.d_2.b
                    // Emit the box layout node
                    composerImpl.V()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.e0()
                    }
                    G0.b_2.L(runtimeComposer, androidx.compose.ui.node.d_2.e, boxPolicy)
                    G0.b_2.L(runtimeComposer, androidx.compose.ui.node.d_2.d, localMap)
                    val setCompositeKeyHash = androidx.compose.ui.node.d_2.f
                    if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
                        com.google.common.base.a_2.y(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    G0.b_2.L(runtimeComposer, androidx.compose.ui.node.d_2.c, materialized)
                    val product = item as Product
                    val imageUrl = product.thumb
                    val contentDescription = product.name
                    // The same chain of m(modifier, null, 3) and then c(..., 1.0f) is rebuilt for
                    // the overlay below.
                    val imageModifier = androidx.compose.foundation.layout.r_2.c(
                        androidx.compose.foundation.layout.r_2.m(modifier, null, 3), 1.0f,
                    )
                    // The same resource id 2131231650 is looked up twice, once here and once
                    // inline, and the two results fill separate parameters of thumbnailImage.
                    val resourceId = fc.a_2.u(2131231650, runtimeComposer, 0)
                    ImageComposables.thumbnailImage(
                        imageUrl, contentDescription, imageModifier, fc.a_2.u(2131231650, runtimeComposer, 0),
                        resourceId, null, p1.b_2.a, runtimeComposer, 384, 31712,
                    )
                    // R is called before the access test and p(false) after it, so both run
                    // whether or not an overlay is drawn.
                    composerImpl.R(-1067890148)
                    // The overlay is drawn only when hasAccess() is false and extra is a non-blank
                    // String, so a null extra or a value of "  " draws nothing.
                    if (!product.hasAccess()) {
                        val lockText = extra as String?
                        if (!lockText.isNullOrBlank()) {
                            ImageComposables.overlayImage(
                                lockText, "",
                                androidx.compose.foundation.layout.r_2.c(
                                    androidx.compose.foundation.layout.r_2.m(modifier, null, 3), 1.0f,
                                ),
                                null, p1.b_2.f, runtimeComposer, 1573296, 1976,
                            )
                        }
                    }
                    composerImpl.p(false)
                    composerImpl.p(true)
                }
            }
        }
        // Every kind, whether skipped or drawn, returns Unit.
        return Unit
    }
}
