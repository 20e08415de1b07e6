/*
 * Packs many deferred callbacks into one invokable class. The constructor stores an index and two
 * untyped arguments, and invoke later casts the arguments to the types that index expects and runs
 * the matching branch. Most branches drive fragment UI: navigation, reply targets, page flags,
 * bottom sheets of video options and cast sessions. A few build log message text or look up a
 * registered value and return it; the rest return Unit. A caller must pair each index with
 * arguments of the matching types, because a wrong argument only fails its cast when invoke runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch2

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.community.postdetail.ActionToBottomSheetDialogFragment
import caching.CachedValue
import caching.CachingProvider
import callbacks.ShowBottomSheetAction
import cast.CastHelper
import com.garreno.app.R
import com.garreno.app.ui.lesson.get_lesson.GetLessonFragment
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.main.MainFragment
import com.garreno.app.ui.main.community.CommunityFragment
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.app.ui.main.home.HomeFragment
import com.garreno.app.ui.main.product_detail.ProductDetailFragment
import com.garreno.persistence.model.BottomSheetDialogOption
import com.garreno.persistence.model.BottomSheetDialogRequest
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.Product
import com.garreno.persistence.model.ai.AiAction
import delayed.DelayedFragmentAction
import finder.ViewFinder
import org.koin.core.qualifier.Qualifier
import labels.TrackLabels
import aws.sdk.kotlin.runtime.auth.credentials.profile.LeafProvider.LegacySso as LegacySsoSource
import aws.sdk.kotlin.runtime.auth.credentials.profile.LeafProvider.NamedSource
import aws.sdk.kotlin.runtime.auth.credentials.profile.LeafProvider.Process as ProcessSource
import aws.sdk.kotlin.runtime.auth.credentials.profile.ProfileChain as ProviderChain
import aws.sdk.kotlin.runtime.auth.credentials.profile.LeafProvider.SsoSession as SsoSessionSource
import aws.sdk.kotlin.runtime.auth.credentials.profile.LeafProvider.AccessKey as StaticCredentialsSource
import aws.sdk.kotlin.runtime.auth.credentials.profile.LeafProvider.WebIdentityTokenRole as WebIdentityTokenSource
import kotlin.reflect.KClass
import aws.smithy.kotlin.runtime.client.region.RegionProvider as RegionSource
import kotlin.NoWhenBranchMatchedException

/**
 * Runs one of several deferred actions, chosen by [index], on [arg0] and [arg1].
 */
class DeferredAction : () -> Any {

    /**
     * Shortcut for index 18, which lands in the else branch. The argument order flips here, so the
     * fragment becomes arg0 and the lesson becomes arg1.
     */
    constructor(lesson: Lesson, fragment: ProductDetailFragment) : this(18, fragment, lesson)

    constructor(index: Int, arg0: Any?, arg1: Any?) {
        this.index = index
        this.arg0 = arg0
        this.arg1 = arg1
    }

    /**
     * Selects the branch in invoke. Values 0 to 17 have their own branches, and every other value,
     * including 18 and negatives, runs the else branch.
     */
    val index: Int
    /**
     * arg0 and arg1 carry no type of their own; each branch decides what they must be.
     */
    val arg0: Any?
    val arg1: Any?

    override fun invoke(): Any {
        when (index) {
            0 -> {
                // Navigates from the lesson list to lesson detail with the cleared lesson copy and
                // the view model's current download item. A commentId of -1 matches the action's
                // default.
                val fragment = this.arg0 as GetLessonFragment
                val controller = fragment.getNavController()
                val target = this.arg1 as Lesson
                // copy with the first constructor property cleared
                val action = ActionGetLessonFragmentToLessonDetailFragment(
                    lesson = target.copy(null),
                    commentId = -1,
                    downloadItem = fragment.viewModel.downloadItem
                )
                fragment.navigate(controller, action)

            }
            1 -> {
                // Marks the comment as the reply target first, and only then calls
                // showCommentOverlay(false) on the lesson detail fragment.
                val fragment = this.arg0 as LessonDetailFragment
                val comment = this.arg1 as PostComment

                fragment.replyTarget.value = comment
                fragment.showCommentOverlay(false)

            }
            2 -> {
                // Handles a bottom sheet choice for the lesson detail player. From API 33 the
                // typed getParcelable is used. Older versions read an untyped Parcelable and
                // safe-cast it, so a value of another type becomes null and the branch does
                // nothing.
                val bundle = this.arg0 as Bundle
                val option: BottomSheetDialogOption? = if (bundle.containsKey("BottomSheetDialogOption")) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getParcelable("BottomSheetDialogOption", BottomSheetDialogOption::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>("BottomSheetDialogOption") as? BottomSheetDialogOption
                    }
                } else {
                    null
                }
                // Nothing happens when the option or its id is missing. arg1 is cast only inside
                // this block, so its type is never checked in that case.
                if (option != null) option.id?.toInt()?.let { id ->
                    val fragment = arg1 as LessonDetailFragment
                    val mediaFragment =
                        fragment.childFragmentManager.findFragmentByTag("media_fragment")
                    // The player must exist under the media_fragment tag and be an
                    // ExoPlayerVideoFragment; otherwise no sheet opens.
                    if (mediaFragment != null && mediaFragment is ExoPlayerVideoFragment) {
                        // Option id 1 builds the quality list, 2 the subtitle list and 3 the speed
                        // list. Any other id is ignored.
                        when (id) {

                            1 -> {
                                val formats = mediaFragment.getVideoFormats()
                                // A leading Auto entry with id -1 is followed by one entry per
                                // format, whose id is its index in formats rather than its
                                // position in options. For example, heights 720 and 1080 give -1
                                // Auto, 0 720p, 1 1080p.
                                val options = arrayOf(
                                    BottomSheetDialogOption(
                                        id = -1,
                                        title = fragment.getString(R.string.auto)
                                    )
                                ) + formats.mapIndexed { index, format ->
                                    BottomSheetDialogOption(
                                        id = index,
                                        title = "${format.height}p"
                                    )
                                }
                                // The same array is stored on the fragment and passed in the
                                // request, so both refer to identical ids.
                                fragment.qualityOptions = options
                                val request = BottomSheetDialogRequest(
                                    type = 2,
                                    titleId = fragment.getString(R.string.select_quality),
                                    options = options,
                                    requestKey = "request_key_video_quality"
                                )
                                fragment.navigate(
                                    fragment.getNavController(),
                                    ShowBottomSheetAction(request)
                                )
                            }

                            2 -> {
                                val formats = mediaFragment.getSubtitleFormats()
                                // Uses the same layout as quality: id -1 is the no-subtitle entry,
                                // and each track gets its index in formats and a label from
                                // TrackLabels built from its language.
                                val options = arrayOf(
                                    BottomSheetDialogOption(
                                        id = -1,
                                        title = fragment.getString(R.string.no_subtitle)
                                    )
                                ) + formats.mapIndexed { index, format ->
                                    BottomSheetDialogOption(
                                        id = index,
                                        title = TrackLabels.displayName(format.language.toString())
                                    )
                                }
                                fragment.subtitleOptions = options
                                val request = BottomSheetDialogRequest(
                                    type = 2,
                                    titleId = fragment.getString(R.string.select_subtitle),
                                    options = options,
                                    requestKey = "request_key_video_subtitles"
                                )
                                fragment.navigate(
                                    fragment.getNavController(),
                                    ShowBottomSheetAction(request)
                                )
                            }

                            3 -> {
                                val speeds = ExoPlayerVideoFragment.getPlaybackSpeeds()
                                // Speeds get no leading entry, so ids equal array positions. A
                                // speed of 1.5 is shown as 1.5x.
                                val options = speeds.mapIndexed { index, speed ->
                                    BottomSheetDialogOption(
                                        id = index,
                                        title = "${speed}x"
                                    )
                                }.toTypedArray()
                                fragment.speedOptions = options
                                val request = BottomSheetDialogRequest(
                                    type = 2,
                                    titleId = fragment.getString(R.string.select_speed),
                                    options = options,
                                    requestKey = "request_key_video_speed"
                                )
                                fragment.navigate(
                                    fragment.getNavController(),
                                    ShowBottomSheetAction(request)
                                )
                            }
                        }
                    }
                }
            }
            3 -> {
                val fragment = this.arg0 as LessonDetailFragment
                val list = this.arg1 as ArrayList<*>
                // A list of 40 or more items sets hasMorePages to true; 39 or fewer sets it to
                // false.
                fragment.viewModel.hasMorePages.setValue(list.size >= 40)
            }
            4 -> {
                // Branches 4, 5, 11 and 12 only build and return message text and change no state.
                val region = this.arg0 as String
                val provider = this.arg1 as RegionSource
                return "resolved region ($region) from $provider "
            }
            5 -> {
                val provider = this.arg0 as RegionSource
                val e = this.arg1 as Exception
                return "unable to load region from $provider: ${e.message}"
            }
            6 -> {
                // Function types are erased at runtime, so this cast only checks that arg0 is a
                // one-argument function, not its parameter type.
                val callback = this.arg0 as (AiAction) -> Unit
                val aiAction = this.arg1 as AiAction
                callback.invoke(aiAction)

            }
            7 -> {
                val bundle = this.arg0 as Bundle
                // Reads an optional lesson and post from the bundle, using the same API 33 split
                // as the option branches.
                val lesson: Lesson? = if (bundle.containsKey("lesson")) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getParcelable("lesson", Lesson::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>("lesson") as? Lesson
                    }
                } else {
                    null
                }
                val post: Post? = if (bundle.containsKey("Post")) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getParcelable("Post", Post::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>("Post") as? Post
                    }
                } else {
                    null
                }
                // MainFragment is cast and asked to play on TV only when at least one of the two
                // is present; the other may be passed as null.
                if (lesson != null || post != null) {
                    val mainFragment = arg1 as MainFragment
                    mainFragment.sendPlayOnTv(lesson, post)
                }

            }

            8 -> {
                val fragment = this.arg0 as Fragment
                // Refreshes whichever screen arg0 is. Fragments of other types are left alone, and
                // arg1 is read only for CommunityFragment.
                when (fragment) {
                    is HomeFragment -> fragment.reload()
                    is ProductDetailFragment -> fragment.loadProductState()
                    is CommunityFragment -> {
                        val post = this.arg1 as Post?
                        if (post != null) {
                            val viewModel = fragment.viewModel
                            viewModel.updatedPostId.setValue(post.id ?: 0)
                        }
                    }
                    is PostDetailFragmentV2 -> fragment.loadPostDetail()
                }
            }

            9 -> {
                val fragment = this.arg0 as MainFragment
                val castContext = fragment.castContext
                // Any cast session is ended before the lesson opens.
                if (castContext != null) {
                    CastHelper.endSession(castContext)
                }
                val target = this.arg1 as Lesson
                // Opens a new Lesson that holds only the id, with a missing id becoming 0.
                fragment.openLesson(Lesson(id = target.id ?: 0))
            }
            10 ->{
                val key = arg0 as Qualifier
                val type = arg1 as KClass<*>
                // The qualifier and class are passed together as one Pair key, and the lookup
                // result is returned from invoke instead of Unit.
                return ViewFinder.find(Pair(key, type))
            }
            11 ->{
                val tag = this.arg0 as CachingProvider
                val now = this.arg1 as CachedValue
                return "Credentials for ${tag.name} are expiring in ${now.value.expiration} and are within their refresh window, performing asynchronous refresh..."
            }

            12 ->{

                val desc = this.arg0 as aws.sdk.kotlin.runtime.auth.credentials.ProfileCredentialsProvider
                // Only the leaf of the chain is described. arg0 is still cast, so it must be a
                // ProfileCredentialsProvider.
                val source = (this.arg1 as ProviderChain).leaf
                // A leaf of any type not listed throws NoWhenBranchMatchedException instead of
                // returning text.
                val sourceDesc = when (source) {
                    is NamedSource -> "named source ${source.name}"
                    is StaticCredentialsSource -> "static credentials"
                    is WebIdentityTokenSource -> "web identity token"
                    is SsoSessionSource -> "single sign-on (session)"
                    is LegacySsoSource -> "single sign-on (legacy)"
                    is ProcessSource -> "process"
                    else -> throw NoWhenBranchMatchedException()
                }
                return "Resolving credentials from $sourceDesc"
            }
            13 ->{
                // Handles the same choice as branch 2, but for the post detail screen. The player
                // is looked up under its own tag, and the sheet opens through
                // ActionToBottomSheetDialogFragment instead of ShowBottomSheetAction.
                val bundle = this.arg0 as Bundle
                val option: BottomSheetDialogOption? = if (bundle.containsKey("BottomSheetDialogOption")) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getParcelable("BottomSheetDialogOption", BottomSheetDialogOption::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>("BottomSheetDialogOption") as? BottomSheetDialogOption
                    }
                } else {
                    null
                }
                // As in branch 2, a missing option or id leaves arg1 unchecked and does nothing.
                if (option != null) option.id?.toInt()?.let { id ->
                    val fragment = arg1 as PostDetailFragmentV2
                    val mediaFragment =
                        fragment.childFragmentManager.findFragmentByTag("video_player_fragment_post")
                    if (mediaFragment != null && mediaFragment is ExoPlayerVideoFragment) {
                        // Ids 1, 2 and 3 build the quality, subtitle and speed lists with the same
                        // id numbering as branch 2, including -1 for the leading entries of the
                        // first two.
                        when (id) {

                            1 -> {
                                val formats = mediaFragment.getVideoFormats()
                                val options = arrayOf(
                                    BottomSheetDialogOption(
                                        id = -1,
                                        title = fragment.getString(R.string.auto)
                                    )
                                ) + formats.mapIndexed { index, format ->
                                    BottomSheetDialogOption(
                                        id = index,
                                        title = "${format.height}p"
                                    )
                                }
                                fragment.qualityOptions = options
                                val request = BottomSheetDialogRequest(
                                    type = 2,
                                    titleId = fragment.getString(R.string.select_quality),
                                    options = options,
                                    requestKey = "request_key_video_quality"
                                )
                                fragment.navigate(
                                    fragment.getNavController(),
                                    ActionToBottomSheetDialogFragment(request)
                                )
                            }

                            2 -> {
                                val formats = mediaFragment.getSubtitleFormats()
                                val options = arrayOf(
                                    BottomSheetDialogOption(
                                        id = -1,
                                        title = fragment.getString(R.string.no_subtitle)
                                    )
                                ) + formats.mapIndexed { index, format ->
                                    BottomSheetDialogOption(
                                        id = index,
                                        title = TrackLabels.displayName(format.language.toString())
                                    )
                                }
                                fragment.subtitleOptions = options
                                val request = BottomSheetDialogRequest(
                                    type = 2,
                                    titleId = fragment.getString(R.string.select_subtitle),
                                    options = options,
                                    requestKey = "request_key_video_subtitles"
                                )
                                fragment.navigate(
                                    fragment.getNavController(),
                                    ActionToBottomSheetDialogFragment(request)
                                )
                            }

                            3 -> {
                                val speeds = ExoPlayerVideoFragment.getPlaybackSpeeds()
                                val options = speeds.mapIndexed { index, speed ->
                                    BottomSheetDialogOption(
                                        id = index,
                                        title = "${speed}x"
                                    )
                                }.toTypedArray()
                                fragment.speedOptions = options
                                val request = BottomSheetDialogRequest(
                                    type = 2,
                                    titleId = fragment.getString(R.string.select_speed),
                                    options = options,
                                    requestKey = "request_key_video_speed"
                                )
                                fragment.navigate(
                                    fragment.getNavController(),
                                    ActionToBottomSheetDialogFragment(request)
                                )
                            }
                        }
                    }
                }
            }
            14 ->{                val fragment = this.arg0 as PostDetailFragmentV2
                val list = this.arg1 as ArrayList<*>
                // Uses the same page rule as branch 3: 40 or more items means there are more
                // pages.
                fragment.viewModel.hasMorePages.setValue(list.size >= 40)
            }

            15 -> {
                val fragment = this.arg0 as PostDetailFragmentV2
                val comment = this.arg1 as PostComment

                // Works like branch 1 for post detail, but focusCommentInput(false) follows
                // setting the reply target.
                fragment.replyTarget.value = comment
                fragment.focusCommentInput(false)
            }
            16 -> {
                // As in branch 6, the cast checks only that arg0 is a one-argument function.
                val callback = this.arg0 as (Lesson) -> Unit
                val lesson = this.arg1 as Lesson

                callback.invoke(lesson)
            }

            17 -> {
                val callback = this.arg0 as (Product) -> Unit
                val product = this.arg1 as Product
                callback.invoke(product)
            }
            else -> {
                // Default branch, reached through the lesson and fragment constructor. If the
                // lesson has an action and a main fragment is found, the action goes there first.
                val lesson = this.arg1 as Lesson
                lesson.action?.let { action ->
                    (this.arg0 as ProductDetailFragment).getMainFragment()?.let { main ->
                        main.handleAction(action, lesson = lesson)
                        }
                }
                // The cast check below runs whether or not the lesson had an action.
                val fragment = this.arg0 as ProductDetailFragment
                val castContext = fragment.castContext
                // When a cast device is connected, DelayedFragmentAction with index 1 is scheduled
                // to run 800 ms later. Without a cast context or a connection, nothing is
                // scheduled.
                if (castContext != null && CastHelper.isConnected(castContext)) {
                    fragment.runDelayed(800L, DelayedFragmentAction(fragment, 1))
                }

            }
        }
        // Branches without their own return end here, so they give Unit to the caller.
        return Unit
    }
}
