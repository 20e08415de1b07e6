/*
 * Groups a type parameter with one type for its in-projection and one for its out-projection.
 */
package types.bounds

import kotlin.reflect.jvm.internal.impl.types.KotlinType as s_2
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as K_2

class ProjectionBounds(val typeParameter: K_2, val inProjection: s_2, val outProjection: s_2)
