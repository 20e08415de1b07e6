/*
 * Deferred action, invoked as a function, whose work is picked by caseIndex. Cases 0–9 and 12
 * resolve a view model through SpUtils.resolveViewModel, taking the store from the fragment held
 * in a PostDetailProvider source and the creation extras from the fragment passed as argument.
 * Case 10 builds a type with a lazily computed member scope, case 11 substitutes into a descriptor
 * group, and any other index builds a config-file warning. Every branch casts source and argument
 * to the types it expects, so a mismatched pair throws ClassCastException.
 */
package app.viewmodel

import app.community.postdetail.PostDetailProvider
import app.home.HomeViewModel
import app.media.util.MediaUtils
import configparse.ConfigLine
import configparse.SectionToken
import app.util.ViewUtils
import com.garreno.app.ui.auth.login.LoginFragment
import com.garreno.app.ui.auth.password_recovery.PasswordRecoveryInfosFragment
import com.garreno.app.ui.auth.register.RegisterFragment
import com.garreno.app.ui.main.favorites.FavoritesFragment
import com.garreno.app.ui.main.home.HomeFragment
import com.garreno.app.ui.main.my_purchases.MyPurchasesFragment
import com.garreno.app.ui.main.notifications.NotificationsFragment
import com.garreno.app.ui.main.product_detail.ProductDetailFragment
import com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment
import com.garreno.app.ui.main.profile.ProfileFragment
import com.garreno.app.ui.main.profile.my_subscriptions.MySubscriptionsFragment
import descriptors.BaseDescriptor
import descriptors.DescriptorGroup
import descriptors.TypeOwnerDescriptor
import favorites.FavoritesViewModel
import injection.SpUtils
import java.util.Collections
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory as d_2
import login.LoginViewModel
import notifications.NotificationsViewModel
import org.slf4j.helpers.g_2
import passwordrecovery.PasswordRecoveryInfosViewModel
import com.garreno.app.ui.main.product_detail.DownloadViewModel
import com.garreno.app.ui.main.profile.ProfileViewModel
import purchases.PurchasesViewModel as MyPurchasesViewModel
import register.RegisterViewModel
import kotlin.reflect.jvm.internal.impl.utils.SmartList
import storage.FavoriteStateListener
import viewmodels.SubscriptionViewModel as MySubscriptionsViewModel
import typesystem.ScrollListener
import videoplayer.WebVideoPlayerViewModel

// Deferred action whose result depends on caseIndex: view models, types or a warning message.
class LazyViewModelInitializer<T>(
    val caseIndex: Int,
    val argument: Any?,
    val source: Any?,
) : () -> T {

    /**
     * Takes the same values in a different order and requires source to be a BaseDescriptor;
     * caseIndex still selects the branch.
     */
    constructor(source: BaseDescriptor, argument: Any?, caseIndex: Int) : this(caseIndex, argument, source)

    /**
     * The closing cast to T is unchecked because of erasure, so a T that does not match the
     * branch's result fails only where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        // No result is kept, so each invoke repeats the branch's work; indexes outside 0–12,
        // negatives included, fall to the else branch.
        return when (caseIndex) {
            0 -> {
                // The view-model store comes from the provider's target, while extras and g_2.m
                // come from argument; the two fragments are read separately and both casts must
                // succeed.
                val owner = source as PostDetailProvider
                val store = (owner.target as FavoritesFragment).viewModelStore
                val thisRef = argument as FavoritesFragment
                // Every view-model case passes the same argument pattern, with nulls in the same
                // positions; only the fragment type and view-model class change.
                SpUtils.resolveViewModel(FavoritesViewModel::class, store, null, thisRef.defaultViewModelCreationExtras, null, g_2.m(thisRef), null)
            }
            1 -> {
                val owner = source as PostDetailProvider
                val store = (owner.target as HomeFragment).viewModelStore
                val thisRef = argument as HomeFragment
                SpUtils.resolveViewModel(HomeViewModel::class, store, null, thisRef.defaultViewModelCreationExtras, null, g_2.m(thisRef), null)
            }
            2 -> {
                val owner = source as PostDetailProvider
                val store = (owner.target as MyPurchasesFragment).viewModelStore
                val thisRef = argument as MyPurchasesFragment
                // MyPurchasesViewModel is the import alias of purchases.PurchasesViewModel.
                SpUtils.resolveViewModel(MyPurchasesViewModel::class, store, null, thisRef.defaultViewModelCreationExtras, null, g_2.m(thisRef), null)
            }
            3 -> {
                val owner = source as PostDetailProvider
                val store = (owner.target as NotificationsFragment).viewModelStore
                val thisRef = argument as NotificationsFragment
                SpUtils.resolveViewModel(NotificationsViewModel::class, store, null, thisRef.defaultViewModelCreationExtras, null, g_2.m(thisRef), null)
            }
            4 -> {
                val owner = source as PostDetailProvider
                val store = (owner.target as LoginFragment).viewModelStore
                val thisRef = argument as LoginFragment
                SpUtils.resolveViewModel(LoginViewModel::class, store, null, thisRef.defaultViewModelCreationExtras, null, g_2.m(thisRef), null)
            }
            5 -> {
                val owner = source as PostDetailProvider
                val store = (owner.target as ProductDetailFragment).viewModelStore
                val thisRef = argument as ProductDetailFragment
                // ProductDetailFragment is paired with DownloadViewModel here.
                SpUtils.resolveViewModel(DownloadViewModel::class, store, null, thisRef.defaultViewModelCreationExtras, null, g_2.m(thisRef), null)
            }
            6 -> {
                val owner = source as PostDetailProvider
                val store = (owner.target as PasswordRecoveryInfosFragment).viewModelStore
                val thisRef = argument as PasswordRecoveryInfosFragment
                SpUtils.resolveViewModel(PasswordRecoveryInfosViewModel::class, store, null, thisRef.defaultViewModelCreationExtras, null, g_2.m(thisRef), null)
            }
            7 -> {
                val owner = source as PostDetailProvider
                val store = (owner.target as WebVideoPlayerFragment).viewModelStore
                val thisRef = argument as WebVideoPlayerFragment
                SpUtils.resolveViewModel(WebVideoPlayerViewModel::class, store, null, thisRef.defaultViewModelCreationExtras, null, g_2.m(thisRef), null)
            }
            8 -> {
                val owner = source as PostDetailProvider
                val store = (owner.target as RegisterFragment).viewModelStore
                val thisRef = argument as RegisterFragment
                SpUtils.resolveViewModel(RegisterViewModel::class, store, null, thisRef.defaultViewModelCreationExtras, null, g_2.m(thisRef), null)
            }
            9 -> {
                val owner = source as PostDetailProvider
                val store = (owner.target as ProfileFragment).viewModelStore
                val thisRef = argument as ProfileFragment
                SpUtils.resolveViewModel(ProfileViewModel::class, store, null, thisRef.defaultViewModelCreationExtras, null, g_2.m(thisRef), null)
            }
            10 -> {
                // ScrollListener.empty is passed as the first argument of the type factory call.
                val currentScreenContainer = ScrollListener.empty
                // source must be a TypeOwnerDescriptor; its type constructor becomes the
                // constructor of the built type.
                val first = (source as TypeOwnerDescriptor).typeConstructor()
                val emptyList: List<Nothing> = Collections.emptyList()
                // The scope source is a PostDetailProvider built from this initializer and 17; it
                // is cast to a function returning MemberScope, which fails at runtime if the
                // provider is not a Function0.
                val lens2 = PostDetailProvider(this, 17)
                val lens3 = FavoriteStateListener.NO_LOCKS
                // LazyScopeAdapter defers calling lens2 until the scope is first needed, with
                // NO_LOCKS passed as its first argument.
                val bridge = kotlin.reflect.jvm.internal.impl.resolve.scopes.LazyScopeAdapter(lens3, lens2 as () -> kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope)
                // The empty list means the type has no arguments and false marks it as not
                // nullable.
                d_2.simpleTypeWithNonTrivialMemberScope(currentScreenContainer, first, emptyList, false, bridge)
            }
            11 -> {
                val to = SmartList<Any?>()
                // Case 11 substitutes argument into every item of the group, in order. An empty
                // group yields an empty SmartList<Any?>.
                for (member in (source as DescriptorGroup).items()) {
                    // argument is cast inside the loop, so for an empty group a wrong argument
                    // type goes unnoticed.
                    to.add(member.substitute(argument as kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor))
                }
                to
            }
            12 -> {
                val owner = source as PostDetailProvider
                val store = (owner.target as MySubscriptionsFragment).viewModelStore
                val thisRef = argument as MySubscriptionsFragment
                // MySubscriptionsViewModel is the import alias of
                // viewmodels.SubscriptionViewModel.
                SpUtils.resolveViewModel(MySubscriptionsViewModel::class, store, null, thisRef.defaultViewModelCreationExtras, null, g_2.m(thisRef), null)
            }
            else -> {
                // The fallback expects source to be an ObjectRef holding a SectionToken and
                // argument to be a ConfigLine.
                val ref = source as ObjectRef<*>
                // A non-SectionToken element throws ClassCastException before any message is
                // built.
                val node = ref.element as SectionToken
                val nodeName = MediaUtils.sectionName(node)
                val node2 = ref.element as SectionToken
                // If sectionName returns "section" and the token is named foo, the text is:
                // Ignoring property under invalid section 'foo', passed with the line's number.
                ViewUtils.configFileErrorMessage(
                    "Ignoring property under invalid "
                        .plus(nodeName)
                        .plus(" '")
                        .plus(node2.name)
                        .plus('\''),
                    (argument as ConfigLine).number,
                )
            }
        } as T
    }
}
