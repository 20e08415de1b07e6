/*
 * Acts as one NoArgAction whose behaviour is chosen by the integer kind fixed at construction.
 * Kinds 0, 1, 2 and 11 build a diagnostic string from the two untyped arguments. Every other kind
 * resolves a view model of one fixed class for one fixed fragment type through
 * SpUtils.resolveViewModel. In those branches first must be the fragment itself, and second must
 * wrap a fragment of the same type: a CaseSupplier for kinds 3 to 24, and a PostDetailProvider for
 * kind 25 and above and for any value outside 0 to 28. Nothing is cached, so each invoke repeats
 * the casts and the resolution.
 */
package app.dispatch

import com.garreno.app.ui.dialogs.RatingDialogFragment
import com.garreno.app.ui.lesson.get_lesson.GetLessonFragment
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailViewModel
import com.garreno.app.ui.lesson.pdf_reader.PDFReaderFragment
import com.garreno.app.ui.lesson.quiz.QuizFragment
import com.garreno.app.ui.main.MainFragment
import com.garreno.app.ui.main.cast_tv.CastTVFragment
import com.garreno.app.ui.main.certificates.CertificatesFragment
import com.garreno.app.ui.main.certificates.viewmodel.CertificatesViewModel
import com.garreno.app.ui.main.change_password.ChangePasswordFragment
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.app.ui.main.community.create_post.CreatePostFragment
import com.garreno.app.ui.main.community.live.LiveFragment
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.app.ui.main.downloads.DownloadsFragment
import com.garreno.app.ui.main.downloads.downloads_by_product.DownloadsByProductFragment
import com.garreno.app.ui.main.edit_profile.EditProfileFragment
import com.garreno.app.ui.main.email_confirmation.EmailConfirmationFragment
import com.garreno.app.ui.main.search.SearchFragment
import com.garreno.app.ui.main.search.viewmodel.SearchViewModel
import com.garreno.app.ui.main.settings.SettingsFragment
import com.garreno.app.ui.notebook.NotebookFragment
import com.garreno.app.ui.notebook.edit_notebook.EditNotebookFragment
import com.garreno.app.ui.notebook.read_notebook.ReadNotebookFragment
import com.garreno.app.ui.splash.SplashFragment
import com.garreno.app.ui.stories.camera.StoriesCameraFragment
import com.garreno.app.ui.stories.preview.StoriesPreviewFragment
import com.garreno.app.ui.terms.TermsFragment
import app.ui.click.RatingViewModel
import com.garreno.app.ui.lesson.get_lesson.GetLessonViewModel
import app.status.RepositoryViewModel
import app.community.postdetail.FileStateViewModel
import app.community.postdetail.PostDetailProvider
import com.garreno.app.ui.main.settings.SettingsViewModel
import notebook.EditNotebookViewModel as NotebookViewModel
import notebook.EditNotebookViewModel
import notebook.EditNotebookViewModel as ReadNotebookViewModel
import pdfreader.PdfReaderViewModel
import app.ui.main.MainViewModel as SplashViewModel
import quiz.QuizViewModel
import stories.StoriesCameraViewModel
import mainscreen.DataViewModel
import stories.StoriesCameraViewModel as StoriesPreviewViewModel
import casttv.CastTvViewModel
import terms.TermsViewModel
import changepassword.ChangePasswordViewModel
import community.BaseCommunityViewModel
import createpost.CreatePostViewModel
import live.LiveViewModel
import com.garreno.app.ui.main.downloads.DownloadsViewModel
import downloadsbyproduct.DownloadsByProductViewModel
import register.RegisterViewModel as EditProfileViewModel
import aws.smithy.kotlin.runtime.identity.IdentityProvider as IdentityResolver
import injection.SpUtils
import actions.NoArgAction
import org.slf4j.helpers.g_2
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.HttpUrl

/**
 * Shared no-argument callback: [kind] selects whether a log message is built from
 * [first] and [second] or a fragment's view model is resolved.
 */
class ViewModelOrLogSupplier(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : NoArgAction {

    /**
     * The result is either a String or whatever resolveViewModel returns, which is why the type is
     * Any?. Every branch casts its arguments unchecked, so an argument of the wrong type throws
     * ClassCastException, and a null throws because every cast targets a non-null type. The kind
     * is matched only against the literals 0 through 28, and any other value, including a negative
     * one, falls to the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        // Example: with a resolved InetSocketAddress as first and Proxy.NO_PROXY as second, the
        // text ends in "proxy=DIRECT", because Proxy.toString prints only the type for a direct
        // proxy.
        0 -> "starting connection: addr=${first as InetSocketAddress}; proxy=${second as Proxy}"

        // The records are printed with the list's toString, so two entries appear as "[a, b]" and
        // an empty list as "[]". The cast to List<*> checks only that second is a List, not what
        // its elements are.
        1 -> "dns resolved: domain=${first as String}; records=${second as List<*>}"

        // Has the same shape as the DNS message: the HttpUrl's string form followed by the proxy
        // list's toString. Because of the cast, passing a plain URL string as first throws.
        2 -> "proxy select end: url=${first as HttpUrl}; proxies=${second as List<*>}"

        // Kinds 3 to 24 share one template. The view-model store comes from the fragment held in
        // the CaseSupplier's value, while the creation extras and the g_2.m result come from
        // first. Both casts name the same fragment type, but nothing checks that they are the same
        // instance.
        3 -> {
            // second is cast before first, so a wrong wrapper, or a wrong fragment inside it,
            // fails here before first is examined.
            val viewModelStore = ((second as CaseSupplier).value as RatingDialogFragment).viewModelStore
            val fragment = first as RatingDialogFragment
            // defaultViewModelCreationExtras is the AndroidX Fragment property. It is read again
            // on every call rather than kept.
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            // Every branch passes null as the third, fifth and seventh arguments. Only the class,
            // store, extras and g_2.m result vary, and the call's return value becomes invoke's
            // result.
            SpUtils.resolveViewModel(RatingViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        // Kinds 4 to 7 differ from kind 3 only in the fragment type and view-model class. No
        // fragment type appears in two branches, so the fragment type alone identifies the kind.
        4 -> {
            val viewModelStore = ((second as CaseSupplier).value as SearchFragment).viewModelStore
            val fragment = first as SearchFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(SearchViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        5 -> {
            val viewModelStore = ((second as CaseSupplier).value as GetLessonFragment).viewModelStore
            val fragment = first as GetLessonFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(GetLessonViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        6 -> {
            val viewModelStore = ((second as CaseSupplier).value as SettingsFragment).viewModelStore
            val fragment = first as SettingsFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(SettingsViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        7 -> {
            val viewModelStore = ((second as CaseSupplier).value as LessonDetailFragment).viewModelStore
            val fragment = first as LessonDetailFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(LessonDetailViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        // NotebookViewModel is an import alias of EditNotebookViewModel, and so is
        // ReadNotebookViewModel. Kinds 8, 9 and 10 therefore request the same view-model class and
        // differ only in the fragment type the arguments must have.
        8 -> {
            val viewModelStore = ((second as CaseSupplier).value as NotebookFragment).viewModelStore
            val fragment = first as NotebookFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(NotebookViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        9 -> {
            val viewModelStore = ((second as CaseSupplier).value as EditNotebookFragment).viewModelStore
            val fragment = first as EditNotebookFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(EditNotebookViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        10 -> {
            val viewModelStore = ((second as CaseSupplier).value as ReadNotebookFragment).viewModelStore
            val fragment = first as ReadNotebookFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(ReadNotebookViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        // The resolver is printed through its toString. Example: an exception whose message is
        // null produces text ending in ": null", because a string template prints a null value as
        // the word null.
        11 -> "unable to resolve identity from ${first as IdentityResolver}: ${(second as Exception).message}"

        // Kind 12 returns to the CaseSupplier template after kind 11's string branch.
        12 -> {
            val viewModelStore = ((second as CaseSupplier).value as PDFReaderFragment).viewModelStore
            val fragment = first as PDFReaderFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(PdfReaderViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        // SplashViewModel is an import alias of app.ui.main.MainViewModel, so the splash fragment
        // requests that class.
        13 -> {
            val viewModelStore = ((second as CaseSupplier).value as SplashFragment).viewModelStore
            val fragment = first as SplashFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(SplashViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        14 -> {
            val viewModelStore = ((second as CaseSupplier).value as QuizFragment).viewModelStore
            val fragment = first as QuizFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(QuizViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        15 -> {
            val viewModelStore = ((second as CaseSupplier).value as StoriesCameraFragment).viewModelStore
            val fragment = first as StoriesCameraFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(StoriesCameraViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        // Kind 16 pairs MainFragment with DataViewModel, not with the class that SplashViewModel
        // aliases.
        16 -> {
            val viewModelStore = ((second as CaseSupplier).value as MainFragment).viewModelStore
            val fragment = first as MainFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(DataViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        // StoriesPreviewViewModel is an import alias of StoriesCameraViewModel. Kinds 15 and 17
        // request the same class from different fragment types.
        17 -> {
            val viewModelStore = ((second as CaseSupplier).value as StoriesPreviewFragment).viewModelStore
            val fragment = first as StoriesPreviewFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(StoriesPreviewViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        // Kinds 18 to 24 continue the same CaseSupplier template without variation.
        18 -> {
            val viewModelStore = ((second as CaseSupplier).value as CastTVFragment).viewModelStore
            val fragment = first as CastTVFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(CastTvViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        19 -> {
            val viewModelStore = ((second as CaseSupplier).value as CertificatesFragment).viewModelStore
            val fragment = first as CertificatesFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(CertificatesViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        20 -> {
            val viewModelStore = ((second as CaseSupplier).value as TermsFragment).viewModelStore
            val fragment = first as TermsFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(TermsViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        21 -> {
            val viewModelStore = ((second as CaseSupplier).value as ChangePasswordFragment).viewModelStore
            val fragment = first as ChangePasswordFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(ChangePasswordViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        22 -> {
            val viewModelStore = ((second as CaseSupplier).value as BaseCommunityFragment).viewModelStore
            val fragment = first as BaseCommunityFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(BaseCommunityViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        23 -> {
            val viewModelStore = ((second as CaseSupplier).value as CreatePostFragment).viewModelStore
            val fragment = first as CreatePostFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(CreatePostViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        24 -> {
            val viewModelStore = ((second as CaseSupplier).value as LiveFragment).viewModelStore
            val fragment = first as LiveFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(LiveViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        // From kind 25 onward the wrapper changes. second must be a PostDetailProvider, and the
        // store comes from its target, cast to this branch's fragment type. A CaseSupplier passed
        // here throws ClassCastException.
        25 -> {
            // As in the CaseSupplier branches, the wrapper is cast before first, so a wrong target
            // fails first.
            val viewModelStore = ((second as PostDetailProvider).target as PostDetailFragmentV2).viewModelStore
            val fragment = first as PostDetailFragmentV2
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(FileStateViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        // Kinds 26 and 27 follow the PostDetailProvider template for the downloads fragment and
        // the by-product downloads fragment.
        26 -> {
            val viewModelStore = ((second as PostDetailProvider).target as DownloadsFragment).viewModelStore
            val fragment = first as DownloadsFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(DownloadsViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        27 -> {
            val viewModelStore = ((second as PostDetailProvider).target as DownloadsByProductFragment).viewModelStore
            val fragment = first as DownloadsByProductFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(DownloadsByProductViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        // EditProfileViewModel is an import alias of register.RegisterViewModel, so the
        // edit-profile fragment requests that class.
        28 -> {
            val viewModelStore = ((second as PostDetailProvider).target as EditProfileFragment).viewModelStore
            val fragment = first as EditProfileFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            SpUtils.resolveViewModel(EditProfileViewModel::class, viewModelStore, null, extras, null, scope, null)
        }

        else -> {
            // Any kind outside 0 to 28, such as 29 or -1, is handled as the
            // EmailConfirmationFragment case. Arguments meant for a message kind therefore fail at
            // this cast when paired with such a value.
            val viewModelStore = ((second as PostDetailProvider).target as EmailConfirmationFragment).viewModelStore
            val fragment = first as EmailConfirmationFragment
            val extras = fragment.defaultViewModelCreationExtras
            val scope = g_2.m(fragment)
            // RepositoryViewModel is resolved with the same null arguments as every other branch,
            // and its result is returned unchanged.
            SpUtils.resolveViewModel(RepositoryViewModel::class, viewModelStore, null, extras, null, scope, null)
        }
    }
}
