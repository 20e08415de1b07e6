/*
 * Implements a single two-argument function object whose behavior is picked by an integer kind
 * fixed at construction, with the receiver held as an untyped target. Each call casts the target
 * and both arguments to the types its kind expects, so a mismatched kind, target or argument fails
 * at the cast. The branches cover header and values-map building, writing a header line into a
 * buffer, trying parsers in turn, bottom-sheet option results for three fragments, posting a live
 * comment, and the per-element context check of a flow collector. Branches with nothing to report
 * return Unit, while the parser and context branches return a value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.dispatch

import aws.smithy.kotlin.runtime.collections.ValuesMapBuilder as O_2
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.content.FileProvider
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.io.SdkBuffer
import aws.smithy.kotlin.runtime.time.ParseException
import com.amplifyframework.storage.s3.AWSS3StoragePlugin
import com.garreno.app.R
import com.garreno.app.ui.auth.register.RegisterFragment
import com.garreno.app.ui.main.community.live.LiveFragment
import com.garreno.app.ui.main.edit_profile.EditProfileFragment
import com.garreno.app.ui.stories.preview.StoriesPreviewFragment
import com.garreno.persistence.model.BottomSheetDialogOption
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.SendLiveCommentRequest
import com.google.android.material.snackbar.Snackbar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.internal.SafeCollector
import live.LiveViewModel
import media.ImageFileUtils
import okhttp3.Headers
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlinx.coroutines.Job as c0_2
import parsing.ParseResult

internal class DispatchFunction(
    private val target: Any,
    private val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * What p1 and p2 mean depends on kind, and each branch casts them to its own types before use.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Adds every value in the list under the same header name, one entry per value,
            // through OkHttp's builder method that accepts non-ASCII characters. An empty list
            // adds nothing.
            0 -> {
                val name = p1 as String
                for (value in p2 as List<*>) {
                    (target as Headers.Builder).addUnsafeNonAscii(name, value as String)
                }
                return Unit
            }
            1 -> {
                val key = p1 as String
                val values = p2 as List<*>
                // Builds one header line: the values are joined by semicolons after a "name: "
                // prefix and end in CRLF. For example, key Accept with values a and b becomes
                // "Accept: a;b\r\n", and an empty list still writes "Accept: " and the CRLF.
                val text = values.joinToString(";", "$key: ", "\r\n")
                (target as SdkBuffer).writeUtf8(text, 0, text.length)
                return Unit
            }
            2 -> {
                val requestKey = p1 as String
                val bundle = p2 as Bundle
                // A bundle without the option key yields null and nothing happens. On API 33 and
                // later the typed BundleCompat lookup is used, while older releases use the
                // untyped getter with a safe cast, so a parcelable of another type also yields
                // null there.
                val option = if (bundle.containsKey("BottomSheetDialogOption")) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        BundleCompat.getParcelable(bundle, "BottomSheetDialogOption", BottomSheetDialogOption::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>("BottomSheetDialogOption") as? BottomSheetDialogOption
                    } as BottomSheetDialogOption?
                } else {
                    null
                }
                if (option != null) {
                    val mentionedUser =
                        (target as StoriesPreviewFragment).viewModel().tags?.find { it.id == option.id }
                    if (mentionedUser != null) {
                        target.selectTag(mentionedUser)
                    }
                }
                return Unit
            }
            3 -> {
                val commentText = p1 as String
                // A comment that is empty or only whitespace is not sent. Instead, a long red
                // snackbar with white text is shown from the comment input, and the input is
                // cleared.
                if (commentText.trim().isEmpty()) {
                    val liveFragment = target as LiveFragment
                    val view = liveFragment.binding.commentInput
                    val snackbar = Snackbar.make(
                        view,
                        liveFragment.getString(R.string.live_enter_comment),
                        Snackbar.LENGTH_LONG
                    )
                    snackbar.getView().setBackgroundColor(
                        ContextCompat.getColor(view.context, R.color.best_red)
                    )
                    snackbar.setTextColor(
                        ContextCompat.getColor(view.context, R.color.best_white)
                    )
                    snackbar.show()
                    liveFragment.binding.commentInput.clearText()
                } else {
                    val liveFragment = target as LiveFragment
                    // The field is cleared before the request is built, so the comment text comes
                    // from the argument rather than from the input.
                    liveFragment.binding.commentInput.clearText()
                    // The post id is null when the fragment has no post, and the polling URL then
                    // falls back to a default.
                    val commentRequest = PostComment(
                        postId = liveFragment.post?.id,
                        comment = commentText
                    )
                    liveFragment.getViewModel<LiveViewModel>().sendCommentRequest(
                        SendLiveCommentRequest(
                            postComment = commentRequest,
                            pollingPostUrl = liveFragment.post?.polling_post_url ?: ""
                        )
                    )
                }
                return Unit
            }
            4 -> {
                val uploadId = p1 as String
                val key = p2 as String
                return AWSS3StoragePlugin.b(target as AWSS3StoragePlugin, uploadId, key)
            }
            5 -> {
                val value = p1 as String
                val offset = p2 as Int
                var matched: ParseResult<*>? = null
                // Parsers are tried in array order, and the first one that returns without
                // throwing ParseException wins, so the rest are skipped. Any other exception type
                // propagates out of the loop.
                for (parser in target as Array<(String, Int) -> ParseResult<*>>) {
                    try {
                        matched = parser.invoke(value, offset)
                        break
                    } catch (_: ParseException) {
                    }
                }
                // When every parser throws, or the array is empty, one ParseException naming the
                // input and start offset replaces the individual failures.
                return matched ?: throw ParseException(value, "no alternatives matched", offset)
            }
            6 -> {
                val requestKey = p1 as String
                val bundle = p2 as Bundle
                val option = if (bundle.containsKey("BottomSheetDialogOption")) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        BundleCompat.getParcelable(bundle, "BottomSheetDialogOption", BottomSheetDialogOption::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>("BottomSheetDialogOption") as? BottomSheetDialogOption
                    } as BottomSheetDialogOption?
                } else {
                    null
                }
                if (option != null) {
                    val profileFragment = target as EditProfileFragment
                    // The chosen option is matched by equality against the first two entries of
                    // the fragment's option array. The first opens the image-only photo picker,
                    // the second takes a camera photo, and any other option does nothing.
                    val options = profileFragment.imageSourceOptions.value as Array<BottomSheetDialogOption>
                    when (option) {
                        options[0] -> {
                            val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            profileFragment.pickImageLauncher.launch(request)
                        }
                        options[1] -> {
                            profileFragment.prepareCamera()
                            profileFragment.viewModel()
                                .updatePhotoFile(ImageFileUtils.createImageFile(profileFragment.requireContext()))
                            val saveFile = profileFragment.viewModel().photoFile
                            if (saveFile != null) {
                                // A content URI from the app's FileProvider, whose authority is
                                // the package name plus ".fileprovider", lets the camera app write
                                // into the app's file. When no file is available, the camera is
                                // not launched.
                                val uri = FileProvider.getUriForFile(
                                    profileFragment.requireContext(),
                                    "${profileFragment.requireContext().packageName}.fileprovider",
                                    saveFile
                                )
                                profileFragment.takePhotoLauncher.launch(uri)
                            }
                        }
                    }
                }
                return Unit
            }
            7 -> {
                val name = p1 as String
                val values = p2 as List<*>
                (target as O_2<String>).appendAll(name, values as List<String>)
                return Unit
            }
            8 -> {
                val name = p1 as String
                val value = p2 as String
                return s6.a_2(target as ((Any?) -> Any?), name, value, null)
            }
            9 -> {
                val name = p1 as String
                val incomingValues = p2 as List<*>
                val headers = (target as HttpRequestBuilder).headers
                // Only values not yet stored under this name are appended.
                val existing = headers.getAll(name)?.toSet() ?: emptySet<Any?>()
                headers.appendAll(name, incomingValues.filter { it !in existing } as List<String>)
                return Unit
            }
            10 -> {
                val requestKey = p1 as String
                val bundle = p2 as Bundle
                val option = if (bundle.containsKey("BottomSheetDialogOption")) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        BundleCompat.getParcelable(bundle, "BottomSheetDialogOption", BottomSheetDialogOption::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>("BottomSheetDialogOption") as? BottomSheetDialogOption
                    } as BottomSheetDialogOption?
                } else {
                    null
                }
                if (option != null) {
                    val registerFragment = target as RegisterFragment
                    // Uses the same option matching as the profile branch, but the gallery path
                    // passes an image MIME type to its launcher, and the photo file is kept on the
                    // fragment itself.
                    val options = registerFragment.bottomSheetOptions.value as Array<BottomSheetDialogOption>
                    when (option) {
                        options[0] -> {
                            registerFragment.pickImageLauncher.launch("image/*")
                        }
                        options[1] -> {
                            registerFragment.prepareCamera()
                            registerFragment.photoFile = ImageFileUtils.createImageFile(registerFragment.requireContext())
                            val saveFile = registerFragment.photoFile
                            if (saveFile != null) {
                                val uri = FileProvider.getUriForFile(
                                    registerFragment.requireContext(),
                                    "${registerFragment.requireContext().packageName}.fileprovider",
                                    saveFile
                                )
                                registerFragment.takePictureLauncher.launch(uri)
                            }
                        }
                    }
                }
                return Unit
            }
            else -> {
                // Runs once per element of the emitting coroutine context while carrying a count.
                // Each element that matches the collector's own context adds one, and a Job adds
                // one only when the collector's context also holds one.
                val accumulator = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val original = (target as SafeCollector<*>).collectContext[key]
                // Job elements are not compared by identity, because an emission made inside a
                // scope coroutine carries a child job of the collecting job rather than that job
                // itself.
                if (key === c0_2.Key) {
                    val ref = original as c0_2?
                    var candidate: c0_2? = element as c0_2
                    // Climb through scope coroutines until the collecting job or a non-scope job is reached.
                    while (true) {
                        // Reaching the top of the chain leaves null, which still passes the later
                        // check when the collecting context has no Job.
                        candidate ?: break
                        // The walk ends on reaching the stored element or a candidate that is not
                        // a ScopeCoroutine.
                        if (candidate === ref || candidate !is kotlinx.coroutines.internal.ScopeCoroutine<*>) break
                        // Moves to the job's parent through its parent handle, and a missing
                        // handle ends the walk with null.
                        val parentHandle = (candidate as kotlinx.coroutines.JobSupport).parentHandle
                        candidate = parentHandle?.parent
                    }
                    // For example, if the element is a scope coroutine whose parent is the
                    // collecting job, the walk stops on that job and the count rises by one. A job
                    // from an unrelated coroutine stops elsewhere and throws.
                    return if (candidate !== ref) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $candidate, expected child of $ref.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    } else {
                        if (ref != null) {
                            accumulator + 1
                        } else {
                            accumulator
                        }
                    }
                }
                // Any other element must be the very instance held in the collecting context. A
                // mismatch returns Int.MIN_VALUE, and later increments from there cannot bring the
                // total back up to a small element count.
                return if (element !== original) {
                    Integer.MIN_VALUE
                } else {
                    accumulator + 1
                }
            }
        }
    }
}
