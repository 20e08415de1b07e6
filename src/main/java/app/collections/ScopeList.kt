package app.collections

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.SmartList

/** A list of scopes. */
typealias ScopeList = SmartList<MemberScope>
