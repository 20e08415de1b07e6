package transitions

import androidx.fragment.app.Fragment
import com.google.android.material.transition.MaterialSharedAxis

/** Vertical shared-axis motion for leaving this fragment and coming back to it. */
fun Fragment.applyMaterialTransitions() {
    exitTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true).apply { duration = 300L }
    reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false).apply { duration = 300L }
}
