/*
 * Runs one of thirty small callback actions, chosen by the integer kind fixed at construction,
 * against the captured target and the single argument passed to invoke. Each branch first casts
 * the argument and target to the types it expects. A kind paired with the wrong target or argument
 * type therefore fails with ClassCastException before any work is done. Side-effect branches
 * return Unit, while the others return what they produce: a repository call result, a LiveData, a
 * hex string or a key=value string. The class holds no state beyond its two constructor values, so
 * one instance can be invoked repeatedly.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.core.content.ContextCompat
import callbacks.LessonDetailViewHolder
import aws.sdk.kotlin.runtime.ConfigurationException
import mainscreen.DataViewModel
import com.garreno.app.R
import com.garreno.app.api.Resource
import com.garreno.app.ui.dialogs.RatingDialogFragment
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaServiceHandler
import com.garreno.app.ui.lesson.pdf_reader.PDFReaderFragment
import com.garreno.app.ui.main.audio_player.AudioPlayerFragment
import com.garreno.app.ui.main.cast_tv.CastTVFragment
import com.garreno.app.ui.main.certificates.viewmodel.CertificatesViewModel
import com.garreno.app.ui.main.change_password.ChangePasswordFragment
import com.garreno.app.ui.main.search.viewmodel.SearchViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.FileMediaItem
import com.garreno.persistence.model.RateLessonRequest
import com.garreno.persistence.model.RequestPlayOnTV
import com.garreno.persistence.model.SeenRequest
import com.garreno.persistence.model.TVConnectionResponse
import com.garreno.persistence.model.User
import com.garreno.persistence.model.ai.ActionType
import com.garreno.persistence.model.ai.AiAction
import com.google.android.material.snackbar.Snackbar
import encoding.EncodableValue
import favorites.FavoriteStateListener
import snackbar.SnackbarHelper
import http.RequestBuilderHolder
import java.io.IOException
import com.garreno.app.ui.lesson.get_lesson.GetLessonViewModel
import logging.DebugLog
import app.ui.click.RatingViewModel
import resource.ResourceState
import results.FragmentResultSender
import aws.smithy.kotlin.runtime.retries.StandardRetryStrategy.Config.Builder as RetryBuilder
import retry.BackoffConfig
import retry.BackoffConfigBuilder
import retry.BackoffDelayCalculator
import retry.CubicConfig
import retry.CubicConfigBuilder
import aws.smithy.kotlin.runtime.retries.StandardRetryStrategy.Config as RetryHolder
import app.ui.callbacks.AuthSession
import s3requests.BucketRequest
import s3requests.ListObjectsRequest
import s3requests.MultipartUploadRequest
import s3requests.ObjectInfoRequest
import s3requests.ObjectRequest
import s3requests.UploadPartHolder
import pdfreader.PdfReaderViewModel as MarkSeenViewModel
import tables.ByteStringHolder

/**
 * Single callback class that runs one of several small actions, chosen by [kind],
 * against the captured [target].
 */
@OptIn(ExperimentalUnsignedTypes::class)
class SwitchLambda(val target: Any?, val kind: Int) : (Any?) -> Any? {
   /**
    * The when has no range check, so any kind outside 0 through 28, including negative values,
    * falls into the else branch that fills list-objects headers.
    */
   override fun invoke(argument: Any?): Any? = when (kind) {
      0 -> {
         val builder = argument as RetryBuilder
         // The cast is nullable, so a null target leaves the builder's maxAttempts untouched,
         // while a non-null value is validated first. For example, 3 sets maxAttempts to 3, and 0
         // throws ConfigurationException with the message "max attempts was 0, but should be at
         // least 1".
         val maxAttempts = target as Int?
         if (maxAttempts != null) {
            if (maxAttempts < 1) {
               throw ConfigurationException("max attempts was $maxAttempts, but should be at least 1")
            } else {
               builder.maxAttempts = maxAttempts
            }
         }
         Unit
      }
      1 -> {
         val rating      = argument as Int
         val dialog      = target as RatingDialogFragment
         val vm          = dialog.getViewModel<RatingViewModel>()
         val lesson      = dialog.navArgs.lesson
         val lessonId    = lesson?.id
         // With no lesson in the nav args, the request carries hasRating false and null lesson and
         // rating ids. A lesson that already has a rating sends that rating's id along with
         // hasRating true.
         val hasRating   = lesson?.rating != null
         val existingId  = lesson?.rating?.id
         val rateLessonRequest = RateLessonRequest(hasRating, lessonId, rating, existingId)
         // Writing the request into rateRequest is this branch's only output, and the branch
         // itself returns Unit.
         vm.rateRequest.value = rateLessonRequest
         Unit
      }
      2 -> {
         val rateLessonRequest = argument as RateLessonRequest
         val vm                = (target as RatingViewModel).repository
         // Returns whatever the repository's rate call returns, so the caller receives that result
         // rather than Unit.
         vm.rate(rateLessonRequest)
      }
      3 -> {
         val query = argument as String
         val vm    = (target as SearchViewModel).searchRepository()
         // The liveData builder runs the search when the LiveData becomes active and emits its
         // single result; every query passed in builds a new LiveData.
         androidx.lifecycle.liveData { emit(vm.search(query)) }
      }
      4 -> {
         val markSeen = argument as SeenRequest
         val lessonViewModel = (target as GetLessonViewModel).lessonRepository()
         // Returns the repository's markSeen result directly.
         lessonViewModel.markSeen(markSeen)
      }
      5 -> {
         val act = argument as AiAction
         val arg = target as LessonDetailViewHolder
         // A null fragment makes the whole action a no-op. Inside apply, pauseVideo, handler,
         // viewModel and lesson resolve against the fragment, and action types other than the
         // three handled are ignored.
         arg.fragment?.apply {
            when (act.actionType) {
               ActionType.OPEN_URL -> {
                  pauseVideo()
                  act.url?.let {
                     // The web view is opened 200 ms after pauseVideo returns, and only when the
                     // action carries a url.
                     handler.postDelayed({
                        openWebView(it)
                     }, 200L)
                  }
               }
               ActionType.OPEN_LESSON -> {
                  pauseVideo()
                  act.url?.let {
                     // The lesson id is the text after the last slash, so a url ending in
                     // /lessons/42 sets nextLessonId to 42. A tail that is not a whole number
                     // throws NumberFormatException.
                     viewModel.nextLessonId.value = it.substringAfterLast("/").toInt()
                  }
               }
               ActionType.RELOAD_LESSON -> {
                  // Reload happens only when the current lesson has an id. The fragment then
                  // navigates to its own destination with that id under "lessonId", after pausing
                  // video and resetting related items.
                  lesson.id?.let {
                     pauseVideo()
                     resetRelatedItems()
                     getNavController().navigate(
                        R.id.action_nav_lesson_detail_self,
                        Bundle().apply { putInt("lessonId", it) },
                        null,
                        null
                     )
                  }
               }
               else -> {}
            }
         }
         Unit
      }
      6 -> {
         val brush     = target as Brush
         val drawScope = argument as ContentDrawScope
         // Circle behind the content, drawn inside a 360° rotation about the center.
         drawScope.rotate(360f) {
            // The radius is the shorter side of the draw area, so a 100 by 60 area gets a circle
            // of radius 60 around the center.
            drawCircle(brush, radius = size.minDimension, blendMode = BlendMode.SrcIn)
         }
         drawScope.drawContent()
         Unit
      }
      7 -> {
         val layerScope = argument as GraphicsLayerScope
         val scale      = target as State<*>
         // The state value is read as Number, so Int, Float or Double states all work; for
         // example, a Double 1.5 sets both axes to 1.5f. A non-numeric value throws
         // ClassCastException.
         layerScope.scaleX = (scale.value as Number).toFloat()
         layerScope.scaleY = (scale.value as Number).toFloat()
         Unit
      }
      8 -> {
         val markSeen         = argument as SeenRequest
         val lessonViewModel  = (target as MarkSeenViewModel).repository
         lessonViewModel.markSeen(markSeen)
      }
      9 -> {
         val url       = argument as String?
         val arg       = target as PDFReaderFragment
         // A null url hides the loading container and shows the error container; any other value
         // is handed to showPdf.
         if (url == null) {
            arg.binding().loadingState.container.visibility = View.GONE
            arg.binding().errorState.container.visibility = View.VISIBLE
         } else {
            arg.showPdf(url)
         }
         Unit
      }
      10 -> {
         val index     = argument as Int
         val table     = (target as ByteStringHolder).bytes.value as UShortArray
         // Looks up one unsigned 16-bit entry and formats it in base 16 without padding, so an
         // entry of 255 gives "ff" and 10 gives "a". An index outside the array throws
         // IndexOutOfBoundsException.
         table[index].toString(16)
      }
      11 -> {
         val entry     = argument as Map.Entry<*, *>
         val key       = entry.key as EncodableValue
         val value     = entry.value as EncodableValue
         // Key and value each pass through the captured transform and are joined with "=", so a
         // transform returning "id" and "7" yields "id=7". Both results must be String or the cast
         // fails.
         val transform = target as ((Any?) -> Any?)
         (transform.invoke(key) as String) + "=" + (transform.invoke(value) as String)
      }
      12 -> {
         val requestPlayOnTV = argument as RequestPlayOnTV
         val vm              = (target as DataViewModel).authRepository
         // Returns the auth repository's requestPlay result unchanged.
         vm.requestPlay(requestPlayOnTV)
      }
      13 -> {
         // A null or empty list sets downloadItem to null, because firstOrNull returns null for an
         // empty list.
         val downloadItems = argument as List<*>?
         val item          = downloadItems?.firstOrNull() as DownloadItem?
         val arg           = target as AudioPlayerFragment
         arg.downloadItem = item
         // The uri of the screen's media item picks the path. If it is null, nothing more happens.
         // If it matches the controller's current item uri, the already-loaded item is handled. If
         // it differs, the service handler plays the screen's item.
         val uri           = (arg.mediaItem.value as FileMediaItem).uri
         uri?.let {
            val requestUri = arg.mediaController?.currentMediaItem?.localConfiguration?.uri
            // requestUri is nullable, and toString on null gives "null", so without a current
            // controller item the comparison fails and the item is played through the service
            // handler.
            if (uri == requestUri.toString()) {
               if (arg.mediaController?.isPlaying() == true) {
                  // While playing, the current position (0 when the controller is null) is pushed
                  // to the progress view, and the loading state is set. The pause icon is then
                  // shown and the service's progress job is started.
                  arg.updateProgress(
                     arg.mediaController?.currentPosition ?: 0L,
                     true
                  )
                  arg.setLoadingState(true)
                  arg.binding?.let { binding ->
                     (binding.playPauseButton as AppCompatImageView).setImageResource(R.drawable.download_completed_icon_pause)
                  }
                  (arg.mediaServiceState.value as MediaServiceHandler).startOrStopProgressJob(true)
               } else
                  arg.mediaController?.pause()
            } else
               (arg.mediaServiceState.value as MediaServiceHandler).play(
                  arg.mediaItem.value as FileMediaItem, arg.requireContext()
               )
         }
         Unit
      }
      14 -> {
         argument as Boolean?
         val state = (target as FavoriteStateListener).state
         // Returns the listener state's favorite flag; the argument only has to be a Boolean or
         // null.
         state.isFavorite()
      }
      15 -> {
         val builder = argument as RetryBuilder
         val arg     = target as RetryHolder
         // Only these three settings are copied from the existing config into the builder.
         builder.delayProvider = arg.delayProvider
         builder.maxAttempts = arg.maxAttempts
         builder.tokenBucket = arg.tokenBucket
         Unit
      }
      16 -> {
         val castResource = argument as ResourceState<*>
         val resourceType = castResource.status
         val arg          = target as CastTVFragment
         when {
            // The conditions are checked in order, and a status other than these three changes
            // nothing.
            resourceType == Resource.Status.SUCCESS -> {
               val data = castResource.data as TVConnectionResponse?
               if (data?.con == true) {
                  val anchor: View = arg.binding.progressLayout
                  val message = arg.getString(R.string.ask_allow_app_to_send_cast_to_your_tv)
                  val snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_SHORT)
                  snackbar.view.setBackgroundColor(ContextCompat.getColor(anchor.context, R.color.logo_background_color))
                  snackbar.setActionTextColor(ContextCompat.getColor(anchor.context, R.color.md_theme_light_secondary))
                  snackbar.setTextColor(ContextCompat.getColor(anchor.context, R.color.md_theme_light_secondary))
                  val actionButton: View? =
                     snackbar.view.findViewById<Button>(com.google.android.material.R.id.snackbar_action)
                  // The action view is looked up by the Material snackbar id, and its background
                  // is cleared only when the view is found.
                  actionButton?.background = null
                  snackbar.show()

                  // The cast url is stored first. Then the lesson and post args are sent under
                  // request_key_cast_tv, and only after that is the screen popped.
                  arg.session().saveCastKey(
                     arg.castUrl
                  )
                  FragmentResultSender.send(
                     androidx.core.os.bundleOf(
                        "lesson" to arg.args.lesson,
                        "Post" to arg.args.post
                     ),
                     arg,
                     "request_key_cast_tv"
                  )
                  arg.getNavController().popBackStack()
               } else {
                  arg.binding.progressLayout.visibility = View.GONE
                  val anchor = arg.binding.progressLayout
                  val message = arg.getString(R.string.ask_allow_app_to_send_cast_to_your_tv_error_occurred)
                  val snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG)
                  SnackbarHelper.show(anchor, R.color.error_bg, snackbar.view, R.color.error, snackbar)
               }
            }
            resourceType == Resource.Status.LOADING -> {
               arg.binding.progressLayout.visibility = View.VISIBLE
            }
            resourceType == Resource.Status.ERROR -> {
               arg.binding.progressLayout.visibility = View.GONE
               val anchor = arg.binding.progressLayout
               val message = arg.getString(R.string.ask_allow_app_to_send_cast_to_your_tv_error_occurred)
               val snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG)
               SnackbarHelper.show(anchor, R.color.error_bg, snackbar.view, R.color.error, snackbar)
            }
         }
         Unit
      }
      17 -> {
         val builder = argument as CubicConfigBuilder
         val config  = target as CubicConfig
         // All five cubic settings are copied from the existing config into the builder.
         builder.initialDelay = config.initialDelay
         builder.beta = config.beta
         builder.scalingFactor = config.scalingFactor
         builder.smoothing = config.smoothing
         builder.maxRateRatio = config.maxRateRatio
         Unit
      }
      18 -> {
         val builder = argument as BackoffConfigBuilder
         val config  = target as BackoffConfig
         // All four backoff settings are copied into the builder: base delay, multiplier, jitter
         // factor and max delay.
         builder.baseDelay = config.baseDelay
         builder.multiplier = config.multiplier
         builder.jitterFactor = config.jitterFactor
         builder.maxDelay = config.maxDelay
         Unit
      }
      19 -> {
         val semantics = argument as SemanticsPropertyReceiver
         val name      = target as String
         // Screen readers get the target string as the node's description, with the node announced
         // in the Image role.
         semantics.contentDescription = name
         semantics.role = Role.Image
         Unit
      }
      20 -> {
         argument as IOException
         val cache = target as coil3.disk.a_2
         cache.X = true
         Unit
      }
      21 -> {
         argument as Boolean?
         val vm    = (target as CertificatesViewModel).repository
         // Returns the certificates repository call result.
         vm.getCertificates()
      }
      22 -> {
         argument as AuthSession
         target as AuthSession
         null
      }
      23 -> {
         val castResource = argument as ResourceState<*>
         val resourceType = castResource.status
         val arg          = target as ChangePasswordFragment
         when (resourceType) {
            Resource.Status.SUCCESS -> {
               val user = castResource.data
               // The user from a successful response is saved to the session before the screen is
               // popped; the nullable cast lets null data through to saveUser.
               arg.session().saveUser(user as User?)
               // The debug logging step runs only when DebugLog reports at least one tree.
               if (DebugLog.treeCount() > 0) {
                  user.toString()
                  DebugLog.log()
               }
               arg.getNavController().popBackStack()
            }
            Resource.Status.LOADING -> {
               arg.binding.progressLayout.visibility = View.VISIBLE
            }
            Resource.Status.ERROR -> {
               arg.binding.progressLayout.visibility = View.GONE
               val anchor = arg.binding.progressLayout
               val message = arg.getString(R.string.an_error_occurred)
               val snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG)
               SnackbarHelper.show(anchor, R.color.error_bg, snackbar.view, R.color.error, snackbar)
            }
         }
         Unit
      }
      24 -> {
         val builder = argument as RequestBuilderHolder
         val arg     = target as MultipartUploadRequest
         arg.uploadId?.let {
            // header takes the value first and the header name second; nothing is added when
            // uploadId is null.
            builder.header(it, "uploadId")
         }
         Unit
      }
      25 -> {
         val builder = argument as RequestBuilderHolder
         val arg     = target as UploadPartHolder
         // Same rule as the multipart case: uploadId becomes the "uploadId" header only when it is
         // non-null.
         arg.uploadId?.let {
            builder.header(it, "uploadId")
         }
         Unit
      }
      26 -> {
         argument as RequestBuilderHolder
         target as BucketRequest
         Unit
      }
      27 -> {
         argument as RequestBuilderHolder
         target as ObjectRequest
         Unit
      }
      28 -> {
         argument as RequestBuilderHolder
         target as ObjectInfoRequest
         Unit
      }
      else -> {
         val builder = argument as RequestBuilderHolder
         val arg     = target as ListObjectsRequest
         // Each of the four query values is added only when non-null, so empty strings are still
         // sent. maxKeys is written as its decimal string, so 1000 becomes "1000".
         arg.continuationToken?.let {
            builder.header(it, "continuation-token")
         }
         arg.delimiter?.let {
            builder.header(it, "delimiter")
         }
         arg.maxKeys?.let {
            builder.header(it.toString(), "max-keys")
         }
         arg.prefix?.let {
            builder.header(it, "prefix")
         }
         Unit
      }
   }
}
