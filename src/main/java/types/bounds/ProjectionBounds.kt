package types.bounds

import id.s_2
import tc.K_2

/**
 * A type parameter together with its in and out projections.
 */
class ProjectionBounds(val typeParameter: K_2, val inProjection: s_2, val outProjection: s_2)
