package fragmentscope

import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback

/** When a fragment's scope closes, tells the fragment it came from (the scope's source). */
class FragmentScopeCallback : ScopeCallback {
    override fun onScopeClose(scope: Scope) {
        (scope.sourceValue as AndroidScopeComponent).onCloseScope()
    }
}
