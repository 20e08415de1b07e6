// Stand-in for an obfuscated helper (its place in slf4j's package is the obfuscator's): an auth
// option of the given scheme id and attributes; smithy-kotlin's AuthOption.
package org.slf4j.helpers

import aws.smithy.kotlin.runtime.auth.AuthOption
import aws.smithy.kotlin.runtime.auth.AuthSchemeId
import aws.smithy.kotlin.runtime.collections.Attributes
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.scope.Scope

object g_2 {
    @JvmStatic
    fun a(schemeId: String, attributes: Attributes): AuthOption = AuthOption(AuthSchemeId(schemeId), attributes)

    /** The Koin scope of an Android component (the app's lazy view-model initializers use it). */
    @JvmStatic
    fun m(component: ComponentCallbacks): Scope = component.getKoinScope()

    /** The same from the obfuscated attribute map: its values become the option's attributes. */
    @JvmStatic
    fun a(schemeId: String, attributes: q6.b_2): AuthOption {
        val options = aws.smithy.kotlin.runtime.collections.mutableAttributes()
        for ((name, value) in attributes.values) {
            if (value != null) options[aws.smithy.kotlin.runtime.collections.AttributeKey<Any>(name)] = value
        }
        return AuthOption(AuthSchemeId(schemeId), options)
    }

    /** As the list screens use it: the list gets a vertical linear layout. */
    @JvmStatic
    fun j(list: androidx.recyclerview.widget.RecyclerView) {
        list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(list.context)
    }
}
