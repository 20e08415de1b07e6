/*
 * Checks that the app's own start, run by AppTestRunner with the real Application, fills the
 * global Koin context. The test asks Koin for every view model and single in a fixed list and
 * asserts that each lookup returns an instance of the requested type. Each lookup passes a fresh
 * SavedStateHandle as a parameter, as a screen would. A missing definition or dependency makes
 * koin.get throw, which fails the test at that class.
 */
package com.garreno.app

import androidx.lifecycle.SavedStateHandle
import app.community.postdetail.FileStateViewModel
import app.home.HomeViewModel
import app.network.ConnectionSource
import app.status.RepositoryViewModel
import app.ui.callbacks.AccessManager
import app.ui.callbacks.AuthSession
import app.ui.click.RatingViewModel
import app.ui.main.MainViewModel
import casttv.CastTvViewModel
import changepassword.ChangePasswordViewModel
import com.garreno.app.api.Api
import com.garreno.app.api.ConfigRepository
import com.garreno.app.api.TransferApi
import com.garreno.app.repository.AuthRepository
import com.garreno.app.repository.ContentRepository
import com.garreno.app.repository.FileUploadRepository
import com.garreno.app.repository.LessonRepository
import com.garreno.app.repository.NotificationRepository
import com.garreno.app.ui.lesson.get_lesson.GetLessonViewModel
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailViewModel
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaServiceHandler
import com.garreno.app.ui.main.certificates.viewmodel.CertificatesViewModel
import com.garreno.app.ui.main.downloads.DownloadsViewModel
import com.garreno.app.ui.main.product_detail.DownloadViewModel
import com.garreno.app.ui.main.profile.ProfileViewModel
import com.garreno.app.ui.main.search.viewmodel.SearchViewModel
import com.garreno.app.ui.main.settings.SettingsViewModel
import com.garreno.app.utils.download.PdfDownloader
import community.BaseCommunityViewModel
import config.AppConfig
import createpost.CreatePostViewModel
import downloadsbyproduct.DownloadsByProductViewModel
import favorites.FavoritesViewModel
import live.LiveViewModel
import login.LoginViewModel
import mainscreen.DataViewModel
import notebook.EditNotebookViewModel
import notifications.NotificationsViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import passwordrecovery.PasswordRecoveryInfosViewModel
import pdfreader.PdfReaderViewModel
import purchases.PurchasesViewModel
import quiz.QuizViewModel
import register.RegisterViewModel
import report.ReportService
import state.AppStateHolder
import stories.StoriesCameraViewModel
import storage.TokenStorage
import videoplayer.WebVideoPlayerViewModel
import viewmodels.SubscriptionViewModel

/** The app's own start loads a definition, with matching dependencies, for all the screens ask Koin for. */
@RunWith(AppTestRunner::class)
class KoinStartTest {

    @Test
    fun startResolvesEveryViewModelAndSingleTheScreensUse() {
        // GlobalContext.get() throws when Koin has not been started, so this relies on the
        // Application's start having run.
        val koin = GlobalContext.get()
        // Each entry is resolved by its type alone, with no qualifier. A definition registered
        // only under a qualifier would not be found. A class that a screen newly asks Koin for
        // belongs in this list.
        val classes = listOf(
            MainViewModel::class, DataViewModel::class, LoginViewModel::class, RegisterViewModel::class,
            PasswordRecoveryInfosViewModel::class, RepositoryViewModel::class, HomeViewModel::class,
            BaseCommunityViewModel::class, CreatePostViewModel::class, LiveViewModel::class,
            NotificationsViewModel::class, CastTvViewModel::class, ChangePasswordViewModel::class,
            SubscriptionViewModel::class, PurchasesViewModel::class, SettingsViewModel::class,
            ProfileViewModel::class, CertificatesViewModel::class, DownloadsViewModel::class,
            DownloadsByProductViewModel::class, DownloadViewModel::class, SearchViewModel::class,
            FavoritesViewModel::class, LessonDetailViewModel::class, GetLessonViewModel::class,
            QuizViewModel::class, PdfReaderViewModel::class, EditNotebookViewModel::class,
            RatingViewModel::class, StoriesCameraViewModel::class, WebVideoPlayerViewModel::class,
            FileStateViewModel::class, terms.TermsViewModel::class,
            Api::class, TransferApi::class, AuthRepository::class, ContentRepository::class,
            LessonRepository::class, FileUploadRepository::class, NotificationRepository::class,
            ReportService::class, AuthSession::class, AccessManager::class, TokenStorage::class,
            analytics.Analytics::class, AppConfig::class, ConfigRepository::class, AppStateHolder::class,
            ConnectionSource::class, PdfDownloader::class, MediaServiceHandler::class,
            androidx.fragment.app.FragmentFactory::class,
        )
        for (type in classes) {
            // a view model's SavedStateHandle comes from its screen, as Koin's viewModel() hands it in
            val instance: Any = koin.get(type, null) { parametersOf(SavedStateHandle()) }
            // The class's simple name is the failure message, which shows which lookup returned
            // the wrong type.
            assertTrue(type.simpleName, type.isInstance(instance))
        }
    }
}
