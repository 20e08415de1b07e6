/*
 * Acts as a zero-argument function whose result depends on the index fixed at construction and on
 * the single receiver. Most indices only cast the receiver to one fragment type and return it.
 * Indices 1 and 9 fetch TokenStorage or MainViewModel through g_2.m, 17 and 18 build values from
 * Kotlin reflection types, 19 returns a list, and any other index falls to
 * MySubscriptionsFragment. A receiver that does not fit its index is detected only on invoke, as a
 * ClassCastException.
 */
package app.community.postdetail

import com.garreno.app.MyApplication
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.auth.login.LoginFragment
import com.garreno.app.ui.auth.password_recovery.PasswordRecoveryInfosFragment
import com.garreno.app.ui.auth.register.RegisterFragment
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.app.ui.main.downloads.DownloadsFragment
import com.garreno.app.ui.main.downloads.downloads_by_product.DownloadsByProductFragment
import com.garreno.app.ui.main.edit_profile.EditProfileFragment
import com.garreno.app.ui.main.email_confirmation.EmailConfirmationFragment
import com.garreno.app.ui.main.favorites.FavoritesFragment
import com.garreno.app.ui.main.home.HomeFragment
import com.garreno.app.ui.main.my_purchases.MyPurchasesFragment
import com.garreno.app.ui.main.notifications.NotificationsFragment
import com.garreno.app.ui.main.product_detail.ProductDetailFragment
import com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment
import com.garreno.app.ui.main.profile.ProfileFragment
import com.garreno.app.ui.main.profile.my_subscriptions.MySubscriptionsFragment
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import app.ui.main.MainViewModel
import org.slf4j.helpers.g_2
import storage.TokenStorage

/** Produces the value selected by [index] from the [receiver] it was created with. */
internal class PostDetailProvider(
    private val receiver: Any,
    private val index: Int
) : () -> Any? {
    /**
     * Nothing is cached: every call repeats the cast or lookup for its index.
     */
    override fun invoke(): Any? = when (index) {
        0 -> receiver as PostDetailFragmentV2
        // Passes the receiver, cast to MyApplication, to g_2.m and asks the result for
        // TokenStorage with both remaining arguments null.
        1 -> g_2.m(receiver as MyApplication).get(TokenStorage::class, null, null)
        2 -> receiver as DownloadsFragment
        3 -> receiver as DownloadsByProductFragment
        4 -> receiver as EditProfileFragment
        5 -> receiver as EmailConfirmationFragment
        6 -> receiver as FavoritesFragment
        7 -> receiver as HomeFragment
        8 -> receiver as MyPurchasesFragment
        9 -> {
            val activity = receiver as MainActivity
            val viewModelStore = activity.viewModelStore
            val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
            val scope = g_2.m(activity)
            // Resolves MainViewModel against the activity's own ViewModelStore and default
            // creation extras, with the other options left null.
            injection.SpUtils.resolveViewModel(MainViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
        }
        10 -> receiver as NotificationsFragment
        11 -> receiver as LoginFragment
        12 -> receiver as ProductDetailFragment
        13 -> receiver as PasswordRecoveryInfosFragment
        14 -> receiver as WebVideoPlayerFragment
        15 -> receiver as RegisterFragment
        16 -> receiver as ProfileFragment
        17 -> {
            val holder = receiver as app.viewmodel.LazyViewModelInitializer<*>
            // Requires holder.argument to be a Name and holder.source to be a
            // TypeParameterDescriptor. The scope is named after the type parameter and built from
            // its upper bounds.
            kotlin.reflect.jvm.internal.impl.resolve.scopes.TypeIntersectionScope.create(
                "Scope for type parameter " + (holder.argument as Name).asString(),
                (holder.source as TypeParameterDescriptor).getUpperBounds()
            )
        }
        18 -> {
            val scope = receiver as MemberScope
            // Collects every contributed member for each name of the scope
            val collection: MutableCollection<Any?> = HashSet()
            // A name present among both function and variable names is visited twice; the HashSet
            // keeps the result free of duplicate members.
            for (name in scope.getFunctionNames() + scope.getVariableNames()) {
                val location = NoLookupLocation.FOR_NON_TRACKED_SCOPE
                collection.addAll(scope.getContributedVariables(name, location))
                collection.addAll(scope.getContributedFunctions(name, location))
            }
            collection
        }
        // Only checks that the receiver is a List; its element types are not checked.
        19 -> receiver as List<*>
        else -> receiver as MySubscriptionsFragment
    }

    /** The receiver, under the name the view model initializers read it by. */
    val target: Any get() = receiver
}
