// Stand-ins: a key by Android key code (Compose's Key) and loading a class by name without failing
// (kotlin-reflect's tryLoadClass).
package utilities

import androidx.compose.ui.input.key.Key
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectJavaClassFinderKt

object Lookups {
    fun keyOf(keyCode: Int): Key = Key(keyCode)
    fun tryLoadClass(name: String, loader: ClassLoader): Class<*>? = ReflectJavaClassFinderKt.tryLoadClass(loader, name)
}
