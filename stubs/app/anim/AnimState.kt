// Stand-in: the end state of an animation; Compose's AnimationState.
package app.anim

typealias AnimState = androidx.compose.animation.core.AnimationState<*, *>
