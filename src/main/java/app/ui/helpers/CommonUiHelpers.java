package app.ui.helpers;

import androidx.compose.runtime.Composer;
import app.ui.callbacks.AuthSession;
import com.garreno.persistence.model.Lesson;
import com.garreno.persistence.model.Product;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinderKt;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

/**
 * The card composables of CommonUiHelpers.kt in their compiled form (composer and change flags passed by the caller),
 * and a stand-in that finds the Kotlin class of a class id with a kotlin-reflect class finder.
 */
public final class CommonUiHelpers {
    private CommonUiHelpers() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void LessonCard(Lesson lesson, Function1 onClick, Composer composer, int changed) {
        CommonUiHelpersKt.LessonCard(lesson, onClick, composer, changed);
    }

    /** A null session takes the default one (the injected AuthSession). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void ProductAccessBanner(Product product, AuthSession authSession, Function1 onClick, Composer composer, int changed) {
        CommonUiHelpersKt.ProductAccessBanner(product, authSession, onClick, composer, changed, authSession == null ? 2 : 0);
    }

    public static ReflectKotlinClass findKotlinClass(Object finder, ClassId classId, MetadataVersion version) {
        return (ReflectKotlinClass) KotlinClassFinderKt.findKotlinClass((KotlinClassFinder) finder, classId, version);
    }

    public static int getLessonTypeIconRes(Lesson lesson, boolean isPlayerReady) {
        return CommonUiHelpersKt.getLessonTypeIconRes(lesson, isPlayerReady);
    }
}
