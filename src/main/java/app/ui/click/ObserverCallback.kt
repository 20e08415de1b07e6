/*
 * Routes LiveData emissions to one of several screen-specific handlers, chosen by the integer kind
 * fixed at construction, and casts target to the screen or holder that handler expects. Most kinds
 * receive a Resource and branch on its SUCCESS, ERROR and LOADING status to switch loading, error
 * and content views, pass data to the screen, or show a colored Snackbar. Kind 4 copies the value
 * into a MutableLiveData, kind 7 receives a plain list, and any kind above 11 hands the value to
 * an ActionDispatcher. The handlers share no state of their own; everything they touch belongs to
 * the target, so pairing a kind with the wrong target type throws ClassCastException on the first
 * emission.
 */
package app.ui.click

import androidx.lifecycle.MutableLiveData as MutableValue
import kotlin.Lazy as LazyValue
import callback.ListCallback
import analytics.Analytics
import app.dispatch2.SwitchSupplier
import tasks.TagSelectionTask
import bindings.SeparatorBinding as StateLayoutBinding
import androidx.core.content.ContextCompat as ColorCompat
import logging.DebugLog as Logger
import results.FragmentResultSender
import app.dispatch3.ActionDispatcher
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.garreno.app.R
import com.garreno.app.api.AuthResource
import com.garreno.app.api.Resource
import com.garreno.app.databinding.FragmentGetLessonBinding
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.auth.login.LoginFragment
import com.garreno.app.ui.dialogs.RatingDialogFragment
import com.garreno.app.ui.lesson.get_lesson.GetLessonFragment
import com.garreno.app.ui.lesson.quiz.QuizFragment
import com.garreno.app.ui.main.MainFragment
import com.garreno.app.ui.main.community.CommunityFragment
import com.garreno.app.ui.main.community.create_post.CreatePostFragment
import com.garreno.app.ui.main.downloads.downloads_by_product.DownloadsByProductFragment
import com.garreno.app.ui.main.email_confirmation.EmailConfirmationFragment
import com.garreno.app.ui.main.home.HomeFragment
import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.Home
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.PurchaseContent
import com.garreno.persistence.model.Rating
import com.garreno.persistence.model.TVConnectionResponse
import com.garreno.persistence.model.User
import com.facebook.g_2
import com.google.android.material.snackbar.Snackbar
import snackbar.SnackbarHelper
import androidx.core.os.bundleOf
import java.math.BigDecimal
import java.util.Currency

/**
 * LiveData observer shared by several screens; [kind] selects which screen's handler
 * runs for the emitted value and [target] is the screen (or holder) it acts on.
 */
class ObserverCallback(
    val target: Any,
    val kind: Int
) : Observer<Any?> {

    /**
     * Every branch casts value and target without checks. Kinds 0 to 3, 5, 6 and 8 to 11 read
     * value as a Resource, and each of them returns early on a SUCCESS whose data is null; kind 11
     * does so only after its debug log.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // Rating dialog: on success the Rating and the dialog's isForceRating nav argument are
            // sent as a fragment result under "request_key_lesson_rating", and then the dialog
            // pops itself off the back stack.
            0 -> {
                val resource = value as Resource<*>
                val fragment = target as RatingDialogFragment
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        val rating = resource.data as Rating? ?: return
                        val result = bundleOf(
                            "rating" to rating,
                            "is_force_rating" to fragment.navArgs.isForceRating
                        )
                        FragmentResultSender.send(result, fragment, "request_key_lesson_rating")
                        fragment.navController.popBackStack()
                    }

                    Resource.Status.ERROR -> fragment.dismissWithResult()
                    // LOADING shows the layout held in binding.f; the force-unwrap throws if
                    // binding is null when an emission arrives.
                    Resource.Status.LOADING -> (fragment.binding!!.f as StateLayoutBinding).root.setVisibility(
                        View.VISIBLE
                    )
                }
            }

            // Lesson loader: a non-null Lesson goes to handleLessonAction. An ERROR that carries
            // an error object first passes null to the same method and then shows the retry
            // message. An ERROR with a null error is ignored, and LOADING changes nothing.
            1 -> {
                val resource = value as Resource<*>
                val fragment = target as GetLessonFragment
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        val lesson = resource.data as Lesson? ?: return
                        fragment.handleLessonAction(lesson)
                    }

                    Resource.Status.ERROR -> {
                        if (resource.error == null) return
                        fragment.handleLessonAction(null)
                        val root = (fragment.binding as FragmentGetLessonBinding).root
                        val msg =
                            fragment.getString(R.string.an_error_happened_too_many_tries_tryb_later)
                        val snackbar = Snackbar.make(
                            root, msg,
                            Snackbar.LENGTH_LONG
                        )
                        // Coloring is left to SnackbarHelper, which receives the root view, the
                        // red and black color ids, the snackbar's view and the snackbar itself;
                        // the other branches color their snackbars inline.
                        SnackbarHelper.show(
                            root, R.color.red, snackbar.view, R.color.black, snackbar
                        )
                    }

                    Resource.Status.LOADING -> {}
                }
            }

            // Quiz screen: a non-null Lesson is turned into pager pages by buildPages, and the red
            // error snackbar is anchored to the pager.
            2 -> {
                val resource = value as Resource<*>
                val fragment = target as QuizFragment
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        val lesson = resource.data as Lesson? ?: return
                        fragment.buildPages(lesson)
                    }

                    Resource.Status.ERROR -> {
                        val pager = fragment.binding.pager
                        val msg =
                            fragment.getString(R.string.an_error_happened_too_many_tries_tryb_later)
                        val snackbar = Snackbar.make(
                            pager, msg,
                            Snackbar.LENGTH_LONG
                        )
                        snackbar.view.setBackgroundColor(
                            ColorCompat.getColor(pager.context, R.color.red)
                        )
                        snackbar.setTextColor(
                            ColorCompat.getColor(
                                pager.context, R.color.black
                            )
                        )
                        snackbar.show()
                        // LOADING shows the progress bar and ERROR hides it again; the next button
                        // is hidden in both states.
                        fragment.binding.progressBar.setVisibility(View.GONE)
                        fragment.binding.nextButton.setVisibility(View.GONE)
                    }

                    Resource.Status.LOADING -> {
                        fragment.binding.progressBar.setVisibility(View.VISIBLE)
                        fragment.binding.nextButton.setVisibility(View.GONE)
                    }
                }
            }

            // TV connection result on MainFragment: only SUCCESS and ERROR react, and a LOADING
            // emission matches neither condition and does nothing. SUCCESS also needs a non-null
            // TVConnectionResponse before the white confirmation snackbar is shown.
            3 -> {
                val resource = value as Resource<*>
                if (resource.status == Resource.Status.SUCCESS) {
                    resource.data as TVConnectionResponse? ?: return
                    val mainFragment = target as MainFragment
                    val container = mainFragment.mainBinding.root
                    val message = mainFragment.getString(R.string.tv_already_connected)
                    // The bottom navigation view becomes the snackbar's anchor only while it is
                    // VISIBLE, so the snackbar sits above it. When it is hidden the anchor stays
                    // unset and the snackbar keeps its default bottom position.
                    val bottomNav =
                        if (mainFragment.mainBinding.bottomNavigationView.getVisibility() == View.VISIBLE) {
                            mainFragment.mainBinding.bottomNavigationView
                        } else null
                    val snackbar = Snackbar.make(container, message, Snackbar.LENGTH_LONG)
                    // An explicit 5000 ms replaces the LENGTH_LONG given to make, since a positive
                    // Snackbar duration is read as milliseconds.
                    snackbar.setDuration(5000)
                    snackbar.view.setBackgroundColor(
                        ColorCompat.getColor(container.context, R.color.white)
                    )
                    snackbar.setActionTextColor(
                        ColorCompat.getColor(
                            container.context,
                            R.color.primaryColor
                        )
                    )
                    snackbar.setTextColor(
                        ColorCompat.getColor(
                            container.context,
                            R.color.primaryColor
                        )
                    )
                    // Clears the background of the snackbar's action button, found by the Material
                    // library's id; the safe call skips this when the button view is not found.
                    snackbar.view.findViewById<Button>(com.google.android.material.R.id.snackbar_action)
                        ?.background = null
                    bottomNav?.let { snackbar.setAnchorView(it) }
                    snackbar.show()
                    mainFragment.mainViewModel
                } else if (resource.status == Resource.Status.ERROR) {
                    val mainFragment = target as MainFragment
                    val container = mainFragment.mainBinding.root
                    val message = mainFragment.getString(R.string.error_while_trying_connected)
                    val bottomNav =
                        if (mainFragment.mainBinding.bottomNavigationView.getVisibility() == View.VISIBLE) {
                            mainFragment.mainBinding.bottomNavigationView
                        } else null
                    val snackbar = Snackbar.make(container, message, Snackbar.LENGTH_SHORT)
                    snackbar.view.setBackgroundColor(
                        ColorCompat.getColor(container.context, R.color.red)
                    )
                    snackbar.setActionTextColor(
                        ColorCompat.getColor(
                            container.context,
                            R.color.primaryColor
                        )
                    )
                    snackbar.setTextColor(
                        ColorCompat.getColor(
                            container.context,
                            R.color.primaryColor
                        )
                    )
                    snackbar.view.findViewById<Button>(com.google.android.material.R.id.snackbar_action)
                        ?.background = null
                    bottomNav?.let { snackbar.setAnchorView(it) }
                    snackbar.show()
                }
            }

            // Relays each emission unchanged into another MutableLiveData. setValue delivers at
            // once and must run on the main thread, which is where LiveData calls its observers.
            4 -> (target as MutableValue<Any?>).setValue(value)

            // Community tag list: on success the options menu is rebuilt, and the new tags either
            // replace the view model's list or only trigger the rebind supplier.
            5 -> {
                val resource = value as Resource<*>
                val fragment = target as CommunityFragment
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        @Suppress("UNCHECKED_CAST")
                        val newTags = resource.data as ArrayList<CommunityTag>? ?: return
                        fragment.requireActivity().invalidateOptionsMenu()
                        // The same SwitchSupplier (code 17) is either invoked directly when the
                        // list is kept, or wrapped in ListCallback(15, ...) and passed to
                        // submitList when the list is replaced.
                        val rebind = SwitchSupplier(fragment, 17)
                        val viewModel = fragment.viewModel
                        // The list is replaced only when the count differs or the current list is
                        // empty, so a reply with the same count but different tags counts as
                        // unchanged. Example: with 3 tags held, a reply of 3 only rebinds, while a
                        // reply of 4 replaces them.
                        if (newTags.size != viewModel.tags.size || viewModel.tags.isEmpty()) {
                            // Marks as selected only the tag whose id equals the current
                            // communityTag's id. With no current tag, each id is compared with
                            // null.
                            newTags.map {
                                it.selected = it.id == fragment.communityTag?.id
                            }
                            // The copy is stored both as viewModel.tags and under the "state.tags"
                            // key of the view model's state, so both refer to the same list.
                            val localTags = ArrayList(newTags)
                            viewModel.tags = localTags
                            viewModel.state["state.tags"] = localTags
                            // When no tag was chosen yet, the first tag becomes the selected one
                            // and the fragment's communityTag. Example: tags [A, B] with no
                            // communityTag leave A selected.
                            if (fragment.communityTag == null && viewModel.tags.isNotEmpty()) {
                                viewModel.tags.firstOrNull()?.let { it.selected = true }
                                fragment.communityTag = viewModel.tags.firstOrNull()
                            }
                            // If tagAdapter is null, the safe call skips submitList and its
                            // arguments, so rebind does not run on this path.
                            fragment.tagAdapter?.submitList(
                                viewModel.tags,
                                ListCallback(15, rebind, fragment)
                            )
                        } else {
                            rebind.invoke()
                        }
                    }

                    // ERROR stops the pull-to-refresh spinner, hides the credentials and saverKey
                    // views, and shows multiRoleHolder.
                    Resource.Status.ERROR -> {
                        fragment.binding.swipeRefreshLayout.isRefreshing = false
                        fragment.binding.credentials.root.setVisibility(View.GONE)
                        fragment.binding.multiRoleHolder.root.setVisibility(View.VISIBLE)
                        fragment.binding.saverKey.root.setVisibility(View.GONE)
                    }

                    // The credentials view is shown during loading only while no tags are held;
                    // with tags already present it stays GONE.
                    Resource.Status.LOADING -> {
                        fragment.binding.credentials.root.setVisibility(
                            if (fragment.viewModel.tags.isEmpty()) View.VISIBLE else View.GONE
                        )
                    }
                }
            }

            // Post-creation tag picker: loaded tags are stored in tagState and shown in tagsList,
            // and the emptyState layout covers the list while loading.
            6 -> {
                val resource = value as Resource<*>
                val fragment = target as CreatePostFragment
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        @Suppress("UNCHECKED_CAST")
                        val tags = resource.data as ArrayList<CommunityTag>? ?: return
                        // Without selection enabled, only tags whose can_users_use is exactly true
                        // are kept, so a null flag excludes the tag.
                        val filtered = if (!fragment.postViewModel.isSelectionEnabled) {
                            tags.filter { it.can_users_use == true }
                        } else {
                            tags
                        }
                        fragment.tagState.selectedTags = ArrayList(filtered)
                        // The condition is true when selectedTags is null or empty, which hides
                        // the list. Example: 5 loaded tags with none usable leave tagsList GONE.
                        fragment.binding.tagsList.setVisibility(
                            if (fragment.tagState.selectedTags?.isEmpty() != false) View.GONE else View.VISIBLE
                        )
                        fragment.binding.emptyState.root.setVisibility(View.GONE)
                    }

                    Resource.Status.ERROR -> {
                        val uploadContainer = fragment.binding.emptyState.root
                        val msg = fragment.getString(R.string.an_error_happened_too_many_tries_tryb_later)
                        val snackbar = Snackbar.make(uploadContainer, msg, Snackbar.LENGTH_LONG)
                        snackbar.view.setBackgroundColor(
                            ColorCompat.getColor(uploadContainer.context, R.color.red)
                        )
                        snackbar.setTextColor(
                            ColorCompat.getColor(
                                uploadContainer.context, R.color.black
                            )
                        )
                        snackbar.show()
                        // After the error snackbar, TagSelectionTask with code 27 is posted on the
                        // fragment's handler and runs after 1500 ms. emptyState is not hidden on
                        // this path.
                        fragment.handler.postDelayed(TagSelectionTask(fragment, 27), 1500L)
                    }

                    Resource.Status.LOADING -> fragment.binding.emptyState.root.setVisibility(
                        View.VISIBLE
                    )
                }
            }

            7 -> {
                val products = value as List<*>?
                val fragment = target as DownloadsByProductFragment
                // A null list calls the view model and leaves the loading state as it was.
                if (products == null) {
                    fragment.viewModel.reload()
                } else {
                    // Any non-null list ends the loading state, including an empty one.
                    fragment.binding.loadingState.root.setVisibility(View.GONE)
                    // An empty list shows the empty state and does not call updateList, so the
                    // adapter keeps whatever items it already held.
                    if (products.isEmpty()) {
                        fragment.binding.emptyState.root.setVisibility(View.VISIBLE)
                    } else {
                        fragment.binding.emptyState.root.setVisibility(View.GONE)
                        @Suppress("UNCHECKED_CAST")
                        fragment.productAdapter.updateList(products as List<Any>)
                    }
                }
            }

            // Email confirmation resend: SUCCESS with a non-null User and ERROR both hide
            // contentView and show the resend button, differing only in the snackbar's color, text
            // and length.
            8 -> {
                val resource = value as Resource<*>
                val fragment = target as EmailConfirmationFragment
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        // A null User on SUCCESS returns before any view changes, so contentView
                        // stays as LOADING left it.
                        resource.data as User? ?: return
                        fragment.binding.contentView.setVisibility(View.GONE)
                        fragment.binding.resendBtn.setVisibility(View.VISIBLE)
                        val resendBtn = fragment.binding.resendBtn
                        val msg = fragment.getString(R.string.verify_email_success)
                        val snackbar = Snackbar.make(resendBtn, msg, Snackbar.LENGTH_SHORT)
                        snackbar.view.setBackgroundColor(
                            ColorCompat.getColor(resendBtn.context, R.color.green)
                        )
                        snackbar.setActionTextColor(
                            ColorCompat.getColor(
                                resendBtn.context, R.color.primaryColor
                            )
                        )
                        snackbar.setTextColor(
                            ColorCompat.getColor(
                                resendBtn.context, R.color.primaryColor
                            )
                        )
                        snackbar.view.findViewById<Button>(com.google.android.material.R.id.snackbar_action)
                            ?.background = null
                        snackbar.show()
                    }

                    Resource.Status.ERROR -> {
                        fragment.binding.contentView.setVisibility(View.GONE)
                        fragment.binding.resendBtn.setVisibility(View.VISIBLE)
                        val resendBtn = fragment.binding.resendBtn
                        val msg =
                            fragment.getString(R.string.an_error_happened_too_many_tries_tryb_later)
                        val snackbar = Snackbar.make(resendBtn, msg, Snackbar.LENGTH_LONG)
                        snackbar.view.setBackgroundColor(
                            ColorCompat.getColor(resendBtn.context, R.color.red)
                        )
                        snackbar.setTextColor(
                            ColorCompat.getColor(resendBtn.context, R.color.black)
                        )
                        snackbar.show()
                    }

                    Resource.Status.LOADING -> {
                        fragment.binding.contentView.setVisibility(View.VISIBLE)
                        // INVISIBLE, unlike GONE, keeps the button's layout space while the
                        // request runs.
                        fragment.binding.resendBtn.setVisibility(View.INVISIBLE)
                    }
                }
            }

            // Home screen: the loading, error and content states are switched by hand, and SUCCESS
            // hands the Home to showHome.
            9 -> {
                val resource = value as Resource<*>
                val fragment = target as HomeFragment
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        val home = resource.data as Home? ?: return
                        // SUCCESS hides the loading and error states but leaves contentState's
                        // visibility to showHome.
                        fragment.binding.loadingState.root.setVisibility(View.GONE)
                        fragment.showHome(home)
                        fragment.binding.errorState.root.setVisibility(View.GONE)
                    }

                    Resource.Status.ERROR -> {
                        // An ERROR without an error object is ignored and leaves the views as the
                        // last status set them.
                        if (resource.error == null) return
                        fragment.binding.errorState.root.setVisibility(View.VISIBLE)
                        fragment.binding.loadingState.root.setVisibility(View.GONE)
                        fragment.binding.contentState.root.setVisibility(View.GONE)
                    }

                    Resource.Status.LOADING -> {
                        // The loading indicator appears only when the view model holds no Home
                        // yet, and contentState is hidden either way. Example: a refresh with a
                        // cached Home shows neither loading nor content until SUCCESS.
                        fragment.binding.loadingState.root.setVisibility(
                            if (fragment.homeViewModel.home != null) View.GONE else View.VISIBLE
                        )
                        fragment.binding.errorState.root.setVisibility(View.GONE)
                        fragment.binding.contentState.root.setVisibility(View.GONE)
                    }
                }
            }

            // Signed-in user refresh on MainActivity: only SUCCESS with a non-null User is
            // handled, and LOADING and ERROR do nothing.
            10 -> {
                val resource = value as Resource<*>
                if (resource.status == Resource.Status.SUCCESS) {
                    val user = resource.data as User? ?: return
                    val activity = target as MainActivity
                    // Registers the user with services.Analytics, posts an AUTHENTICATED
                    // AuthResource to the session's LiveData, and stores the user under
                    // "logged_user". postValue delivers later on the main thread rather than at
                    // once.
                    val authSession = activity.accessManager().session
                    services.Analytics.setUser(user)
                    authSession.userLiveData.postValue(
                        AuthResource(AuthResource.AuthStatus.AUTHENTICATED, user)
                    )
                    authSession.preferences.put(user, "logged_user")
                    // Purchase events are logged only when flags.facebookpixel equals
                    // "convertido", ignoring case. A null flags object or a null value compares as
                    // false.
                    if (user.flags?.facebookpixel.equals("convertido", ignoreCase = true)) {
                        // Reads the PurchaseContent stored under "purchase_content"; if it is
                        // absent, no purchase events are logged.
                        val purchaseContent =
                            activity.tokenStorage().get(
                                PurchaseContent::class.java,
                                "purchase_content"
                            ) as PurchaseContent?
                        if (purchaseContent != null) {
                            // appComponent is cast to Lazy, and reading value creates the
                            // Analytics instance on first use.
                            val analytics = (activity.appComponent as LazyValue<*>).value as Analytics
                            val contentId = purchaseContent.id.toString()
                            // A missing price becomes 0.0, so the purchase is still logged, with
                            // zero value.
                            val price = purchaseContent.price ?: 0.0
                            val contentType = purchaseContent.content_type.toString()
                            // Both events carry the same content id, content type, BRL currency
                            // and the "app" origin, under each SDK's own key names.
                            val facebookParams = Bundle().apply {
                                putInt("fb_num_items", 1)
                                putString("fb_content_type", contentType)
                                putString("fb_content_id", contentId)
                                putString("fb_currency", "BRL")
                                putString("origin", "app")
                            }
                            // BigDecimal.valueOf goes through Double.toString, so a price of 49.9
                            // is logged as exactly 49.9 rather than its binary expansion.
                            analytics.facebookLogger.logPurchase(
                                BigDecimal.valueOf(price),
                                Currency.getInstance("BRL"),
                                facebookParams
                            )
                            val firebaseParams = Bundle().apply {
                                putString("currency", "BRL")
                                putDouble("value", price)
                                putString("origin", "app")
                                putString("content_type", contentType)
                                putString("content_id", contentId)
                            }
                            analytics.firebaseAnalytics.logEvent("purchase", firebaseParams)
                            // Posting true on purchaseEvent tells activity observers that the
                            // purchase was logged.
                            activity.viewModel.purchaseEvent.postValue(true)
                        }
                    }
                    // A non-empty survey_url first prepares a browser session for the URI, then
                    // posts g_2 with code 27, the activity and the URL on the main handler after
                    // 2500 ms.
                    val surveyUrl = user.survey_url
                    if (!surveyUrl.isNullOrEmpty()) {
                        val uri = Uri.parse(surveyUrl)
                        val surveyConnectionHolder = activity.surveyHolder
                        // The holder's session is created from sessionToken once and then reused
                        // by later emissions. With a null sessionToken no session is prepared, but
                        // the delayed post still happens.
                        val provider = surveyConnectionHolder.sessionToken
                        if (provider != null) {
                            if (provider == null) {
                                surveyConnectionHolder.customTabsSession = null
                            } else if (surveyConnectionHolder.customTabsSession == null) {
                                surveyConnectionHolder.customTabsSession = provider.newSession(null)
                            }
                            val connection = surveyConnectionHolder.customTabsSession
                            if (connection != null) {
                                val surveyData = Bundle()
                                try {
                                    // mayLaunchUrl gets the parsed URI and an empty Bundle; a
                                    // RemoteException is swallowed, so the delayed post below
                                    // still runs.
                                    connection.mayLaunchUrl(uri, surveyData, null)
                                } catch (_: RemoteException) {
                                }
                            }
                        }
                        activity.mainHandler.postDelayed(g_2(27, activity, surveyUrl), 2500L)
                    }
                }
            }

            // Login screen: SUCCESS saves the user, logs a "login" event, updates the activity and
            // reports the login to the auth fragment. ERROR shows the server's message in a red
            // snackbar.
            11 -> {
                val resource = value as Resource<*>
                val fragment = target as LoginFragment
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        val user = resource.data as User?
                        if (Logger.treeCount() > 0) {
                            user.toString()
                            Logger.log()
                        }
                        user ?: return
                        val analytics = fragment.analytics
                        val loginBundle = Bundle().apply {
                            putString("origin", "app")
                            putString("method", "Android")
                        }
                        analytics.firebaseAnalytics.logEvent("login", loginBundle)
                        // The user is saved before the activity's points update and state toggle,
                        // so both run after the saved user is in place.
                        fragment.authSession.saveUser(resource.data as User)
                        (fragment.requireActivity() as MainActivity).updatePoints()
                        (fragment.requireActivity() as MainActivity).toggleState()
                        // When an auth fragment exists, it receives isLogged = true under
                        // "request_key_login" and then has onContinueClicked called on it. Without
                        // one, both steps are skipped.
                        val authFragment = fragment.getAuthFragment()
                        if (authFragment != null) {
                            FragmentResultSender.send(
                                bundleOf("isLogged" to true), authFragment, "request_key_login"
                            )
                        }
                        fragment.getAuthFragment()?.onContinueClicked()
                    }

                    Resource.Status.ERROR -> {
                        val error = resource.error
                        if (Logger.treeCount() > 0) {
                            error.toString()
                            Logger.log()
                        }
                        // The progress indicator is hidden before the null check, so even an ERROR
                        // without an error object ends the loading display.
                        fragment.binding.progress.setVisibility(View.GONE)
                        error ?: return
                        val container = fragment.binding.container
                        val fallback = fragment.getString(R.string.generic_error)
                        // The text is errorMsg passed through toString, so a null errorMsg shows
                        // as "null". generic_error is used only when resource.error reads as null
                        // at this point.
                        val msg = resource.error.let {
                            if (it != null) it.errorMsg.toString() else fallback
                        }
                        val snackbar = Snackbar.make(container, msg, Snackbar.LENGTH_LONG)
                        snackbar.view.setBackgroundColor(
                            ColorCompat.getColor(container.context, R.color.red)
                        )
                        snackbar.setTextColor(
                            ColorCompat.getColor(
                                container.context, R.color.black
                            )
                        )
                        snackbar.show()
                    }

                    // LOADING only shows the progress indicator; the SUCCESS path never hides it.
                    Resource.Status.LOADING -> fragment.binding.progress.setVisibility(
                        View.VISIBLE
                    )
                }
            }

            else -> (target as ActionDispatcher).accept(value)
        }
    }
}
