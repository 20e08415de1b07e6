/*
 * Wraps one captured value and a selector so that a single zero-argument function can stand for
 * many different deferred results. When invoke is called, the selector picks a branch. Some
 * branches build log text from the value, and some return the value itself after a type cast. One
 * branch turns bytes into 16-bit values, one builds an identity exception, and one calls get for a
 * MediaServiceHandler on what m returns for an AudioPlayerFragment. Nothing runs until invoke is
 * called, and each call repeats the work.
 */
package app.dispatch

import aws.smithy.kotlin.runtime.identity.IdentityProviderException

import com.garreno.app.ui.dialogs.RatingDialogFragment
import com.garreno.app.ui.lesson.get_lesson.GetLessonFragment
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.lesson.pdf_reader.PDFReaderFragment
import com.garreno.app.ui.lesson.quiz.QuizFragment
import com.garreno.app.ui.main.MainFragment
import com.garreno.app.ui.main.audio_player.AudioPlayerFragment
import com.garreno.app.ui.main.cast_tv.CastTVFragment
import com.garreno.app.ui.main.certificates.CertificatesFragment
import com.garreno.app.ui.main.change_password.ChangePasswordFragment
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.app.ui.main.community.create_post.CreatePostFragment
import com.garreno.app.ui.main.community.live.LiveFragment
import com.garreno.app.ui.main.search.SearchFragment
import com.garreno.app.ui.main.settings.SettingsFragment
import com.garreno.app.ui.notebook.NotebookFragment
import com.garreno.app.ui.notebook.edit_notebook.EditNotebookFragment
import com.garreno.app.ui.notebook.read_notebook.ReadNotebookFragment
import com.garreno.app.ui.splash.SplashFragment
import com.garreno.app.ui.stories.camera.StoriesCameraFragment
import com.garreno.app.ui.stories.preview.StoriesPreviewFragment
import com.garreno.app.ui.terms.TermsFragment
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaServiceHandler

import aws.smithy.kotlin.runtime.identity.IdentityProviderChain as IdentityChain
import aws.smithy.kotlin.runtime.identity.IdentityProvider as IdentityResolver
import bytes.ByteStringHolder
import arrays.ShortArrayHolder

import kotlin.jvm.internal.Ref

import okhttp3.Handshake
import okhttp3.HttpUrl

/**
 * case may be null wherever the branch casts to a nullable type, but selectors 6, 18 and 21 cast
 * to non-null types and throw when case is null.
 */
class CaseSupplier(
    val case: Any?,
    val selector: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // The result type differs from branch to branch, so each caller must cast the result to
        // what its own selector yields.
        return when (selector) {
            // Message branches interpolate the value: a null case prints as the text null, and a
            // value of another type fails the cast with ClassCastException.
            0 -> {
                "dns query: domain=${case as String?}"
            }

            1 -> {
                "proxy select start: url=${case as HttpUrl?}"
            }

            2 -> {
                "response headers end: contentLengthHeader=${case as Long?}"
            }

            3 -> {
                "TLS connect end: handshake=${case as Handshake?}"
            }

            4 -> {

                // Fragment branches return case itself; the cast only checks its type and lets
                // null through.
                case as RatingDialogFragment?
            }

            5 -> {

                case as SearchFragment?
            }

            // element is read when invoke runs, so the message shows the attempt count at that
            // moment, not when the supplier was built.
            6 -> {
                "retrying request, attempt ${(case as Ref.IntRef).element}"
            }

            7 -> {

                case as GetLessonFragment?
            }

            8 -> {

                case as SettingsFragment?
            }

            9 -> {

                case as LessonDetailFragment?
            }

            10 -> {

                case as NotebookFragment?
            }

            11 -> {

                case as EditNotebookFragment?
            }

            12 -> {

                case as ReadNotebookFragment?
            }

            13 -> {
                "Attempting to resolve identity from ${case as IdentityResolver?}"
            }

            14 -> {
                val message = "No identity could be resolved from the chain: ${case as IdentityChain<*, *>?}"
                // The exception is returned as the result, not thrown, and its cause is null.
                IdentityProviderException(message, null)
            }

            15 -> {

                case as PDFReaderFragment?
            }

            16 -> {

                case as SplashFragment?
            }

            17 -> {

                case as QuizFragment?
            }

            18 -> {

                // Decodes the bytes as big-endian 16-bit values.
                val byteString = case as ByteStringHolder
                // An odd byte count drops the last byte because size / 2 rounds down; for example,
                // 5 bytes give 2 values.
                val shortArray = ShortArray(byteString.bytes.size / 2)
                for (i in shortArray.indices) {
                    val byteIndex = i * 2
                    val buffer = byteString.bytes
                    // byteIndex is at most 2 * (size / 2 - 1), which is never above size - 2, so
                    // this check holds for every i.
                    check(byteIndex <= buffer.size - 2)
                    val byte1 = (buffer[byteIndex].toInt() and 0xFF) shl 8
                    // Both bytes are masked with 0xFF so their sign does not spread: bytes 0x01,
                    // 0x02 give 258, and bytes 0xFF, 0xFE give 0xFFFE, which toShort turns into
                    // -2.
                    shortArray[i] = (buffer[byteIndex + 1].toInt() and 0xFF or byte1).toShort()
                }

                ShortArrayHolder(shortArray)
            }

            19 -> {

                case as StoriesCameraFragment?
            }

            20 -> {

                case as MainFragment?
            }

            21 -> {
                // case must be a non-null AudioPlayerFragment, and the handler is requested by
                // class with both remaining arguments null.
                org.slf4j.helpers.g_2.m(case as AudioPlayerFragment)
                    .get<MediaServiceHandler>(MediaServiceHandler::class, null, null)
            }

            22 -> {

                case as StoriesPreviewFragment?
            }

            23 -> {

                case as CastTVFragment?
            }

            24 -> {

                case as CertificatesFragment?
            }

            25 -> {

                case as TermsFragment?
            }

            26 -> {

                case as ChangePasswordFragment?
            }

            27 -> {

                case as BaseCommunityFragment?
            }

            28 -> {
                case as CreatePostFragment?
            }

            else -> {
                // Every selector other than 0 to 28, negative ones included, lands here, so a
                // wrong selector fails with ClassCastException unless case is a LiveFragment or
                // null.
                case as LiveFragment?
            }
        }
    }

    /** The captured case, under the name the view-model lookups read it by. */
    val value: Any? get() = case
}
