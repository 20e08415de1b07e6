/*
 * Supplies feature-level objects for Koin definitions: the index given at construction picks what
 * invoke builds. Most indexes return a new fragment with no dependencies. Index 11 builds
 * MainViewModel from the content, auth and lesson repositories and AccessManager, all looked up by
 * type in the scope. Index 22 builds TermsViewModel from AuthRepository.
 */
package app.di

import com.garreno.app.repository.AuthRepository
import com.garreno.app.repository.ContentRepository
import com.garreno.app.repository.LessonRepository
import com.garreno.app.ui.auth.AuthFragment
import com.garreno.app.ui.auth.login.LoginFragment
import com.garreno.app.ui.bottom_dialogs.BottomSheetDialogFragment
import com.garreno.app.ui.dialogs.RatingDialogFragment
import com.garreno.app.ui.lesson.attachments.AttachmentsFragment
import com.garreno.app.ui.lesson.get_lesson.GetLessonFragment
import com.garreno.app.ui.lesson.quiz.QuizFragment
import com.garreno.app.ui.main.MainFragment
import com.garreno.app.ui.main.audio_player.AudioPlayerFragment
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.app.ui.main.community.create_post.select_post_type.SelectPostTypeFragment
import com.garreno.app.ui.main.community.live.LiveFragment
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.app.ui.main.community.tags.PrivateTagPostsFragment
import com.garreno.app.ui.main.downloads.DownloadsFragment
import com.garreno.app.ui.main.downloads.downloads_by_product.DownloadsByProductFragment
import com.garreno.app.ui.main.edit_profile.EditProfileFragment
import com.garreno.app.ui.main.email_confirmation.EmailConfirmationFragment
import com.garreno.app.ui.main.favorites.FavoritesFragment
import com.garreno.app.ui.main.my_purchases.MyPurchasesFragment
import com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment
import com.garreno.app.ui.main.profile.my_subscriptions.MySubscriptionsFragment
import com.garreno.app.ui.main.profile.my_subscriptions.subscription_detail.SubscriptionDetailFragment
import com.garreno.app.ui.main.search.SearchFragment
import com.garreno.app.ui.notebook.NotebookFragment
import com.garreno.app.ui.stories.camera.StoriesCameraFragment
import com.garreno.app.ui.stories.preview.StoriesPreviewFragment
import com.garreno.app.ui.stories.success.StoriesSuccessFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.ui.main.MainViewModel
import app.ui.callbacks.AccessManager
import terms.TermsViewModel

/**
 * Definições para as dependências de funcionalidades do aplicativo.
 *
 * Esta classe define dependências específicas que são usadas por módulos ou funcionalidades do aplicativo,
 * como ViewModels e fragmentos.
 */
public class FeatureDefinitions(
    // Índice da definição criada por esta instância
    @JvmField val definition: Int
) : (Scope, ParametersHolder) -> Any {

    // Cria a instância correspondente à definição selecionada
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The parameters holder is never read. Any index other than 0 to 28, for example 29 or a
        // negative value, returns a NotebookFragment from the else branch.
        return when (definition) {
            // Fragment cases call the constructor on every invoke and take nothing from the scope.
            0 -> MainFragment()
            1 -> EditProfileFragment()
            2 -> AudioPlayerFragment()
            3 -> WebVideoPlayerFragment()
            4 -> DownloadsFragment()
            5 -> DownloadsByProductFragment()
            6 -> EmailConfirmationFragment()
            7 -> PostDetailFragmentV2()
            8 -> QuizFragment()
            9 -> LiveFragment()
            // This BottomSheetDialogFragment is imported from the app's bottom_dialogs package,
            // not from the Material library.
            10 -> BottomSheetDialogFragment()
            // Definição do MainViewModel
            // Configura o ViewModel principal da aplicação.
            11 -> MainViewModel(
                scope.get<ContentRepository>(ContentRepository::class, null, null),
                scope.get<AuthRepository>(AuthRepository::class, null, null),
                scope.get<LessonRepository>(LessonRepository::class, null, null),
                scope.get<AccessManager>(AccessManager::class, null, null)
            )
            // AuthFragment (12) and LoginFragment (24) are separate definitions, so resolving one
            // does not create the other.
            12 -> AuthFragment()
            13 -> GetLessonFragment()
            14 -> SearchFragment()
            15 -> RatingDialogFragment()
            16 -> FavoritesFragment()
            17 -> BaseCommunityFragment()
            18 -> PrivateTagPostsFragment()
            // Indexes 19 to 21 each create one stories screen on its own, so resolving the camera
            // screen builds neither the preview nor the success screen.
            19 -> StoriesCameraFragment()
            20 -> StoriesPreviewFragment()
            21 -> StoriesSuccessFragment()
            // Definição do TermsViewModel
            22 -> TermsViewModel(scope.get<AuthRepository>(AuthRepository::class, null, null))
            23 -> AttachmentsFragment()
            24 -> LoginFragment()
            25 -> MyPurchasesFragment()
            26 -> MySubscriptionsFragment()
            27 -> SubscriptionDetailFragment()
            28 -> SelectPostTypeFragment()
            else -> NotebookFragment()
        }
    }
}
