@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")
// Stand-in: how a text selection is widened; Compose's SelectionAdjustment.
package adjust

typealias AdjustmentMode = androidx.compose.foundation.text.selection.SelectionAdjustment
