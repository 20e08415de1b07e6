package reflectdata;

import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData;

/** Reads a class's data with kotlin-reflect's resolver, whose reader Kotlin keeps internal to kotlin-reflect. */
public final class ClassDataReader {
    private ClassDataReader() {}

    public static ClassData read(DeserializedDescriptorResolver resolver, KotlinJvmBinaryClass kotlinClass) {
        return resolver.readClassData$descriptors_jvm(kotlinClass);
    }
}
