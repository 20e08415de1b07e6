/*
 * Routes a single function-object callback to one of many unrelated actions, chosen by id. These
 * include Koin startup, a header filter for AWS signing, repository calls, LiveData observers that
 * drive fragment views, and job cancellation or disposal. For each id, target is cast to the type
 * that branch expects and p1 to its argument, so a wrong pairing throws ClassCastException. Each
 * branch returns the callee's result or Unit. Ids 0 to 21 each have a branch, and any other id
 * falls to the final default.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.View
import androidx.mediarouter.app.MediaRouteChooserDialog
import androidx.mediarouter.media.MediaRouteSelector
import androidx.navigation.fragment.findNavController
import com.google.android.gms.cast.CastMediaControlIntent
import com.garreno.app.MyApplication
import com.garreno.app.R
import com.garreno.app.api.AuthResource
import com.garreno.app.api.Resource
import com.garreno.app.repository.FileUploadRepository
import com.garreno.app.ui.auth.password_recovery.PasswordRecoveryInfosFragment
import com.garreno.app.ui.auth.password_recovery.PasswordRecoveryInfosFragmentDirections
import com.garreno.app.ui.cast.CastMethod
import com.garreno.app.ui.cast.ChooseCastMethodFragment
import com.garreno.app.ui.cast.ChooseCastMethodFragmentDirections
import com.garreno.app.ui.main.downloads.DownloadsFragment
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.app.ui.main.favorites.FavoritesFragment
import com.garreno.app.ui.main.home_menu.HomeMenuFragment
import com.garreno.app.ui.main.my_purchases.MyPurchasesFragment
import com.garreno.app.ui.main.profile.ProfileFragment
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.DownloadsByProduct
import com.garreno.persistence.model.HomeMenuItem
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.RegisterRequest
import com.garreno.persistence.model.RequestFileUpload
import com.garreno.persistence.model.ResetPasswordResponse
import com.garreno.persistence.model.SeenRequest
import content.RepositoryViewModelHolder
import app.di.ServiceDefinitions
import extra.ExtraDefinitions
import g6.i_2
import app.home.CategoryAdapter
import app.home.HomeViewModel
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import pdfreader.PdfReaderViewModel as FileUploadRepositoryHolder
import login.LoginViewModel as LoginViewModelHolder
import org.koin.core.logger.Level
import android.app.Application
import android.content.Context
import org.koin.android.logger.AndroidLogger
import org.koin.androidx.fragment.koin.fragmentFactory
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.binds
import aws.smithy.kotlin.runtime.collections.MutableMultiMap as j_2
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import register.RegisterViewModel as RegisterViewModelHolder
import reload.ReloadViewModel
import resource.AuthState
import resource.ResourceState
import sync.SyncViewModel
import z6.e_2

/** Single callback that runs the behaviour selected by [id] on [target]. */
class DispatchFunction(
    val target: Any?,
    val id: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (id) {

        0 -> {
            // Id 0 starts dependency injection, with target as the application and p1 as the
            // KoinApplication being built.
            val koinApplication = p1 as KoinApplication
            val app = target as MyApplication
            val koin = koinApplication.koin
            val level = Level.INFO
            // compareTo at or below zero means the logger's level is INFO or more verbose, for
            // example DEBUG.
            if (koin.logger.level.compareTo(level) <= 0) {
                koin.logger.display(level, "[init] declare Android Context")
            }
            // The Android context module is loaded first and binds the app instance as both
            // Application and Context, so later definitions can resolve either type.
            val contextModule = Module(false)
            contextModule.single<Application> { app } binds arrayOf(Context::class, Application::class)
            koin.loadModules(listOf(contextModule))
            koinApplication.fragmentFactory()

            // The logger is replaced at ERROR level before the main modules load, so the level
            // check below reads this new logger.
            koin.setupLogger(AndroidLogger(Level.ERROR))

            // With override allowed, a later module in this list can replace an earlier definition
            // of the same type, so the order matters.
            val modules = listOf(
                ServiceDefinitions.notebookEditorDef,
                ServiceDefinitions.notebookReaderDef,
                ServiceDefinitions.homeMenuDef,
                ServiceDefinitions.downloadServiceDef,
                ServiceDefinitions.playerDef,
                ServiceDefinitions.cacheDef,
                ServiceDefinitions.networkDef,
                ServiceDefinitions.appModule,
                ServiceDefinitions.networkModule,
                ServiceDefinitions.databaseModule,
                ServiceDefinitions.viewModelModule,
                ServiceDefinitions.repositoryModule,
                ServiceDefinitions.storageModule,
                ServiceDefinitions.analyticsModule,
                ExtraDefinitions.extraModule
            )

            if (koin.logger.level.compareTo(level) <= 0) {
                val mark = TimeSource.Monotonic.markNow()
                // The arguments allow overrides and do not create eager instances at load.
                koin.loadModules(modules, true, false)
                val elapsed = mark.elapsedNow()
                val size = koin.instanceRegistry.size()
                koin.logger.display(
                    level,
                    "Started $size definitions in ${elapsed.toDouble(DurationUnit.MICROSECONDS) / 1000.0} ms"
                )
            } else {
                koin.loadModules(modules, true, false)
            }
            Unit
        }

        // A header is signed only when its lowercased name is absent from i_2.a and
        // shouldSignHeader accepts the original key. Locale.ROOT keeps the lowercasing independent
        // of the device language.
        3 -> (p1 as Map.Entry<String, Any?>).key.let { key ->
            !i_2.a.contains(key.lowercase(Locale.ROOT)) && ((target as AwsSigningConfig).shouldSignHeader.invoke(key) as Boolean)
        }

        2 -> (target as FileUploadRepositoryHolder).repository.markSeen(p1 as SeenRequest)
        4 -> (target as RepositoryViewModelHolder).repository.loadContent()
        5 -> (p1 as j_2<String, String>).run {
            val identifiers = target as h5.a_2
            // Each identifier is added only when non-null, so a null account or role simply leaves
            // that key out of the multimap.
            identifiers.b?.let { add("account_id", it) }
            identifiers.c?.let { add("role_name", it) }
            Unit
        }
        6 -> (p1 as List<DownloadItem>?).let {
            val playerFragment = target as ExoPlayerVideoFragment
            // The first item is taken when the list has entries, and null when the list is null or
            // empty.
            playerFragment.downloadItem = if (!it.isNullOrEmpty()) it[0] else null
            // This is set on every result, even an empty one, so the player can tell the lookup
            // has finished.
            playerFragment.downloadChecked = true
        }
        7 -> (p1 as ResourceState<*>).run {
            val frag = target as FavoritesFragment
            when (status) {
                Resource.Status.SUCCESS -> {
                    frag.requireViewBinding().run {
                        loadingState.root.visibility = View.GONE
                        errorState.root.visibility = View.GONE
                    }
                    // The empty view shows for both null and empty data, after the list is
                    // submitted.
                    frag.adapter.submitList(data as List<Any>?)
                    frag.requireViewBinding().emptyState.root.visibility =
                        if ((data as List<*>?).isNullOrEmpty()) View.VISIBLE else View.GONE
                }

                // Loading hides the error and empty views, but the adapter keeps whatever list it
                // already had.
                Resource.Status.LOADING -> frag.requireViewBinding().run {
                    loadingState.root.visibility = View.VISIBLE
                    errorState.root.visibility = View.GONE
                    emptyState.root.visibility = View.GONE
                }

                Resource.Status.ERROR -> frag.requireViewBinding().run {
                    loadingState.root.visibility = View.GONE
                    errorState.root.visibility = View.VISIBLE
                    emptyState.root.visibility = View.GONE
                }
            }
            Unit
        }

        1 -> (p1 as List<DownloadItem>?).let {
            val downloadsFragment = target as DownloadsFragment
            downloadsFragment.run {
                binding.loadingView.root.visibility = View.GONE
                if (!it.isNullOrEmpty()) {
                    binding.emptyView.root.visibility = View.GONE
                    val separateMap = ArrayList<DownloadsByProduct>()
                    // Items are grouped by product_id in first-seen order, since mutableMapOf
                    // keeps insertion order, and a null id forms its own group. For example,
                    // A(p1), B(p2), C(p1) becomes p1:[A,C] then p2:[B], and each group's name and
                    // images come from its first item.
                    mutableMapOf<Int?, MutableList<DownloadItem>>().apply {
                        it.forEach { o ->
                            getOrPut(o.product_id) { arrayListOf() }.add(o)
                        }
                    }.forEach { (key, value) ->
                        separateMap.add(
                            DownloadsByProduct(
                                product_name = value[0].product_name,
                                product_id = key,
                                product_thumb = value[0].product_thumb,
                                product_image = value[0].product_image,
                                downloads = ArrayList(value)
                            )
                        )
                    }
                    downloadsAdapter.submitList(separateMap)
                } else {
                    // On null or empty input, nothing is submitted, so the adapter keeps its
                    // previous list behind the empty view.
                    binding.emptyView.root.visibility = View.VISIBLE
                }
            }
            Unit
        }

        16 -> (target as FileUploadRepository).uploadFile(p1 as RequestFileUpload)

        20 -> {
            // A null cause leaves the job running. Otherwise the job is cancelled with a
            // CancellationException that wraps the cause and copies its message.
            val cause = p1 as Throwable?
            if (cause != null) {
                (target as Job).cancel(CancellationException(cause.message, cause))
            }
            Unit
        }

        21 -> {
            (target as DisposableHandle).dispose()
            Unit
        }

        19 -> (target as SyncViewModel).repository.sync()

        17 -> (p1 as AuthState).run {
            // Only an authenticated state refreshes the menu and user info, and any other state is
            // ignored.
            if (this.status == AuthResource.AuthStatus.AUTHENTICATED) {
                val frag = target as ProfileFragment
                frag.requireActivity().invalidateOptionsMenu()
                frag.bindUserInfo()
            }
            Unit
        }

        8 -> (target as HomeViewModel).repository.loadHome()
        9 -> {
            (target as CategoryAdapter).scrollPosition = p1 as Int
            Unit
        }
        10 -> (p1 as HomeMenuItem).let { menuItem ->
            val menuFragment = target as HomeMenuFragment
            menuFragment.mainFragment()?.handleAction(
                menuItem.action,
                openExternal = menuItem.open_external == true,
            )
            Unit
        }

        14 -> (p1 as ResourceState<*>).run {
            val passwordRecoveryFragment = target as PasswordRecoveryInfosFragment
            when (status) {
                Resource.Status.SUCCESS -> {
                    val emailBinding = passwordRecoveryFragment.binding
                    // Progress is hidden for every success, before the status code chooses what to
                    // show.
                    emailBinding.progress.visibility = View.GONE
                    // The HTTP status comes from the extras. 200 or 201 builds the result screen,
                    // 202 shows the server message as an error, and any other code, including a
                    // missing one, shows the generic error.
                    val statusCode = extras?.get("status_code_key")
                    val response = data as ResetPasswordResponse?
                    val shownEmailFromSuccess = response?.appuser
                    val message = response?.msg
                    if (statusCode == 200 || statusCode == 201) {
                        // Calling toString on a null msg yields the text "null".
                        val message = message.toString()
                        passwordRecoveryFragment.binding.btnReturn.text =
                            passwordRecoveryFragment.getString(
                                R.string.return_to_the_system
                            )
                        passwordRecoveryFragment.binding.resultLayout.visibility = View.VISIBLE
                        // When appuser is present, the reset is confirmed and Return navigates to
                        // login with that email prefilled. Otherwise, the "no exists" title shows
                        // and Return pops the back stack.
                        if (shownEmailFromSuccess != null) {
                            passwordRecoveryFragment.binding.txtTitle.text =
                                passwordRecoveryFragment.getString(
                                    R.string.title_password_retrieve_success_confirm
                                )
                            passwordRecoveryFragment.binding.imgStatus.setImageResource(R.drawable.ic_success)
                            passwordRecoveryFragment.binding.btnReturn.setOnClickListener {
                                passwordRecoveryFragment.findNavController().navigate(
                                    PasswordRecoveryInfosFragmentDirections.actionPasswordRecoveryInfosFragmentToLoginFragment(
                                        email = shownEmailFromSuccess.email
                                    )
                                )
                            }
                        } else {
                            passwordRecoveryFragment.binding.txtTitle.text =
                                passwordRecoveryFragment.getString(
                                    R.string.title_password_retrieve_success_no_exists
                                )
                            passwordRecoveryFragment.binding.imgStatus.setImageResource(R.drawable.ic_unsuccess)
                            passwordRecoveryFragment.binding.btnReturn.setOnClickListener {
                                passwordRecoveryFragment.parentFragmentManager.popBackStack()
                            }
                        }
                        // The message box is filled for both outcomes of a 200 or 201.
                        passwordRecoveryFragment.binding.boxMsg.visibility = View.VISIBLE
                        passwordRecoveryFragment.binding.boxMsg.text = message
                    } else if (statusCode == 202) {
                        passwordRecoveryFragment.showError(message.toString())
                    } else {
                        passwordRecoveryFragment.showError(
                            passwordRecoveryFragment.getString(
                                R.string.error_another
                            )
                        )
                    }
                }

                Resource.Status.LOADING -> {
                    passwordRecoveryFragment.binding.progress.visibility = View.VISIBLE
                }

                Resource.Status.ERROR -> {
                    val response = errorResponse()
                    passwordRecoveryFragment.showError(
                        if (response != null) {
                            // The server's errorMsg is used when present, and the generic text is
                            // used when it or the whole error response is missing.
                            response.errorMsg ?: passwordRecoveryFragment.getString(R.string.error_another)
                        } else {
                            passwordRecoveryFragment.getString(R.string.error_another)
                        }
                    )
                    // Progress is hidden only after the error is shown, so the spinner stays up
                    // through showError.
                    passwordRecoveryFragment.binding.progress.visibility = View.GONE
                }
            }
            Unit
        }

        13 -> (target as LoginViewModelHolder).repository.login(p1 as LoginRequest)
        15 -> (target as RegisterViewModelHolder).repository.register(p1 as RegisterRequest)

        18 -> (p1 as CastMethod).run {
            val chooseCastMethod = target as ChooseCastMethodFragment
            when (this) {
                // EXTERNAL_TV logs an analytics event only and does not navigate; the Cast devices are offered to pick from.
                CastMethod.EXTERNAL_TV -> {
                    val bundle = Bundle()
                    // The event carries a single parameter, os=android.
                    bundle.putString("os", "android")
                    chooseCastMethod.analytics.firebaseAnalytics.logEvent("chromecast_connect", bundle)
                    MediaRouteChooserDialog(chooseCastMethod.requireContext()).apply {
                        // The chooser lists only routes that support the default media receiver
                        // application.
                        routeSelector = MediaRouteSelector.Builder()
                            .addControlCategory(CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)).build()
                    }.show()
                }
                // A smart TV, as the TV app, is paired by the code it shows: the TV code screen.
                CastMethod.SMART_TV, CastMethod.EMBEDDED -> {
                    z5.k_2.g(chooseCastMethod)
                    // Both methods open the cast screen with the fragment's lesson and post, plus
                    // false as the third argument, after z5.k_2.g has run on the fragment.
                    chooseCastMethod.navigate(
                        chooseCastMethod.navController(),
                        ChooseCastMethodFragmentDirections.actionChooseCastMethodFragmentToCastFragment(
                            chooseCastMethod.lesson,
                            chooseCastMethod.post,
                            false
                        )
                    )
                }
            }
            Unit
        }

        11 -> (p1 as ResourceState<*>).run {
            val myPurchasesFrag = target as MyPurchasesFragment
            when (status) {

                // On success, both the roleHolder and saverKey views are hidden, then the list is
                // submitted.
                Resource.Status.SUCCESS -> {
                    myPurchasesFrag.fragmentBinding.run {
                        roleHolder.root.visibility = View.GONE
                        saverKey.root.visibility = View.GONE
                    }
                    myPurchasesFrag.purchasesAdapter.submitList(data as List<Any>?)
                }

                // On loading, roleHolder is shown and saverKey hidden, and the adapter keeps its
                // old list.
                Resource.Status.LOADING -> myPurchasesFrag.fragmentBinding.run {
                    roleHolder.root.visibility = View.VISIBLE
                    saverKey.root.visibility = View.GONE
                }

                // On error, saverKey is shown in place of roleHolder.
                Resource.Status.ERROR -> myPurchasesFrag.fragmentBinding.run {
                    roleHolder.root.visibility = View.GONE
                    saverKey.root.visibility = View.VISIBLE
                }
            }
            Unit
        }

        12 -> (target as ReloadViewModel).repository.reload()

        else -> {
            (target as e_2).f()
            Unit
        }
    }
}
