/*
 * Runs one RecyclerView adapter whose mode is fixed by the constructor that runs, and the mode
 * decides how each list item is cast, which layout is inflated and how it is bound: certificates,
 * poll results, posts, favorite lessons or home tags. The constructor stores the owning fragment
 * or MultiRoleHolder in dependency, and onCreateViewHolder and onBindViewHolder cast it back, so
 * mode and dependency must agree. getItemViewType splits poll rows by whether any selection exists
 * and tag rows by whether their id is null, and view creation picks a layout per type. The shared
 * selection field marks a busy or chosen row and is compared against item ids while binding.
 * Binding a poll post builds a nested mode 1 adapter that takes the post's hasVote as its
 * selection.
 */
package app.ui.adapter

import app.community.postdetail.isInteractionEnabled
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.RootTextBinding
import app.binding.TextPairBinding
import app.community.postdetail.PostCommentClickListener as PostClickListener
import app.community.postdetail.PostClickListener as CommentActionListener
import app.community.postdetail.PostLikesHolder
import app.databinding.CertificateBinding
import app.databinding.PostDetailBinding
import app.delegate.SharedDelegate
import app.delegate.ZoomDragTouchListener
import app.diff.ClickListener as ActionClickListener
import app.diff.ItemDiffCallback
import app.favorites.LessonClickListener
import app.favorites.LessonHolder
import app.graphics.ColorUtil
import app.ui.helpers.CommonUiHelpers
import app.home.NavConfiguration
import inflation.LayoutInflaterUtil as ViewInflater
import app.layout.ParentInflater
import app.listeners.TagClickListener
import app.media.util2.MultiRoleHolder
import app.media.util2.MultiRoleHolder2
import polls.PollResultCheckHolder
import polls.PollResultHolder
import app.tags.NavHolder
import app.tags.TagHolder
import app.strings.LayoutInflaterUtil as Strings
import app.ui.click.DispatchingClickListener
import app.util.ImageLoader
import views.ViewLookup
import com.garreno.app.R
import com.garreno.app.ui.main.certificates.CertificatesFragment
import com.garreno.app.ui.main.certificates.model.Certificate
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.app.ui.main.favorites.FavoritesFragment
import com.garreno.persistence.model.HomeTag
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.PollResult
import com.garreno.persistence.model.Post
import com.google.android.material.card.MaterialCardView

/**
 * A ListAdapter that shows one of several item kinds, chosen by the constructor used:
 * - mode 0: certificates (CertificatesFragment)
 * - mode 1: poll results (MultiRoleHolder and the selected result id)
 * - mode 2: posts (PostDetailFragmentV2)
 * - mode 3: favorite lessons (FavoritesFragment)
 * - mode 4: home tags (AsyncDifferConfig)
 */
class MultiViewAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    // The display mode, fixed by the constructor.
    val mode: Int

    // Fragment or holder handed to the view holders of the current mode.
    var dependency: Any? = null

    // Selection state: a String id in modes 0 and 3, an Int id in modes 1 and 2.
    var selection: Any? = null

    // --- Constructors ---

    // Mode 4: home tags.
    constructor(config: AsyncDifferConfig<Any>) : super(config) {
        // Tag mode stores no dependency: its holders receive the adapter itself, and the caller's
        // AsyncDifferConfig decides how tag lists are diffed. selection stays null here.
        this.mode = 4
    }

    // Mode 3: favorite lessons.
    constructor(fragment: FavoritesFragment) : super(ItemDiffCallback(18)) {
        // Each non-tag constructor pairs a mode with the fragment or holder that its view holders
        // are built from. onCreateViewHolder casts dependency back to exactly this type, so
        // changing one without the other throws ClassCastException.
        this.mode = 3
        this.dependency = fragment
        this.selection = null
    }

    // Mode 1: poll results.
    constructor(dependency: MultiRoleHolder, selectedId: Int?) : super(ItemDiffCallback(9)) {
        // A non-null selectedId makes getItemViewType return 9000 for every row, which gives
        // progress-bar rows. A null id keeps the plain 10000 rows.
        this.mode = 1
        this.dependency = dependency
        this.selection = selectedId
    }

    // Mode 0: certificates.
    constructor(fragment: CertificatesFragment) : super(ItemDiffCallback(6)) {
        // Certificate mode starts with no busy row; updateSelection sets one later.
        this.mode = 0
        this.dependency = fragment
        this.selection = null
    }

    // Mode 2: posts.
    constructor(fragment: PostDetailFragmentV2) : super(ItemDiffCallback(13)) {
        // In post mode, selection is later read as an Int and compared with post ids to show the
        // vote overlay.
        this.mode = 2
        this.dependency = fragment
        this.selection = null
    }

    // Marks the certificate with the given uuid as busy, or clears the mark when success is true.
    fun updateSelection(uuid: String, success: Boolean) {
        // The final value of selection is uuid while work is pending and null once success is
        // true. Binding shows the loading bar only on the certificate whose uuid text matches it.
        selection = uuid
        if (success) selection = null
        // Every current item is cast to Certificate, so this is only usable while the adapter is
        // in mode 0. If no uuid matches, indexOfFirst yields -1.
        val index = currentList.indexOfFirst { (it as Certificate).uuid == uuid }
        // Only that one row is rebound, and rebinding it is what swaps its loading bar and action
        // button.
        notifyItemChanged(index)
    }

    // --- ListAdapter Overrides ---

    override fun getItemId(position: Int): Long {
        // In modes 1 and 4 the id is the row's view type plus the item id, with a null id counting
        // as 0. For example, a poll result with id 5 while a selection exists gives 9000 + 5 =
        // 9005, and a home tag with a null id gives 3000. Other modes fall back to ListAdapter's
        // default.
        return when (mode) {
            1 -> {
                val itemViewType = getItemViewType(position)
                val id = (currentList[position] as PollResult).id
                (itemViewType + (id ?: 0)).toLong()
            }
            4 -> {
                val itemViewType = getItemViewType(position)
                val id = (currentList[position] as HomeTag).id
                (itemViewType + (id ?: 0)).toLong()
            }
            else -> super.getItemId(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            // In poll mode every row gets the same type, decided by selection and not by position:
            // 9000 once a result is selected, 10000 before.
            1 -> if (selection != null) 9000 else 10000
            // A home tag without an id becomes the 3000 back-navigation row; a tag with an id is a
            // 2000 tag chip.
            4 -> if ((currentList[position] as HomeTag).id == null) 3000 else 2000
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Builds the exception thrown when an expected child is absent. It names the id through the
     * view's Resources, so the message shows the resource entry rather than the raw number.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * The mode picks the branch, and in modes 1 and 4 viewType also picks the layout within it.
     * Each branch casts dependency to the type its constructor stored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            3 -> {
                // Mode 3: favorite lessons
                val binding = CertificateBinding.inflate(LayoutInflater.from(parent.context), parent)
                // LessonHolder is built on CertificateBinding, the same binding mode 0 inflates,
                // so lesson rows and certificate rows bind the same fields, such as title,
                // imageCard and loadingBar.
                LessonHolder(dependency as FavoritesFragment, binding)
            }

            1 -> {
                // Mode 1: poll results
                val holderDependency = dependency as MultiRoleHolder
                // A 9000 row needs four children: a progress bar, an icon and two texts. If any is
                // missing, missingView throws before a holder is created.
                if (viewType == 9000) {
                    val view = ViewInflater.inflate(parent, R.layout.sub_category_sub_item, parent, false)
                    val progressBar = ViewLookup.find(2131362112, view) as ProgressBar?
                        ?: throw missingView(view, 2131362112)
                    val icon = ViewLookup.find(2131362479, view) as AppCompatImageView?
                        ?: throw missingView(view, 2131362479)
                    val descriptionText = ViewLookup.find(2131363180, view) as AppCompatTextView?
                        ?: throw missingView(view, 2131363180)
                    val labelText = ViewLookup.find(2131363186, view) as AppCompatTextView?
                        ?: throw missingView(view, 2131363186)
                    // The inflated root is cast to MaterialCardView, so the sub-item layout's root
                    // must be that class.
                    val checkBinding = MultiRoleHolder2(view as MaterialCardView, progressBar, icon, descriptionText, labelText, 26)
                    PollResultCheckHolder(holderDependency, checkBinding)
                } else {
                    // Before any selection exists, a row uses sub_category_item with a
                    // ConstraintLayout root and needs only the description text.
                    val view = ViewInflater.inflate(parent, R.layout.sub_category_item, parent, false)
                    val descriptionText = ViewLookup.find(2131363180, view) as AppCompatTextView?
                        ?: throw missingView(view, 2131363180)
                    val resultBinding = RootTextBinding(29, view as ConstraintLayout, descriptionText)
                    PollResultHolder(holderDependency, resultBinding)
                }
            }

            0 -> {
                // Mode 0: certificates
                val binding = CertificateBinding.inflate(LayoutInflater.from(parent.context), parent)
                // Certificate rows use the same inflate call as mode 3; only the holder type and
                // the fragment differ.
                CertificateHolder(dependency as CertificatesFragment, binding)
            }

            2 -> {
                // Mode 2: posts
                val view = ParentInflater.inflate(parent, "parent", R.layout.post_detail, parent, false)
                // Every listed child of the post layout is looked up by id and checked; a missing
                // one aborts creation through missingView.
                val button = ViewLookup.find(2131361846, view) as AppCompatButton?
                    ?: throw missingView(view, 2131361846)
                // Some children, like this one, are only checked for presence and are not passed
                // into PostDetailBinding.
                if (ViewLookup.find(2131361997, view) as MaterialCardView? == null) throw missingView(view, 2131361997)
                if (ViewLookup.find(2131362017, view) as LinearLayout? == null) throw missingView(view, 2131362017)
                val textView1 = ViewLookup.find(2131362144, view) as TextView?
                    ?: throw missingView(view, 2131362144)
                val imageView1 = ViewLookup.find(2131362146, view) as ImageView?
                    ?: throw missingView(view, 2131362146)
                if (ViewLookup.find(2131362147, view) as LinearLayout? == null) throw missingView(view, 2131362147)
                val textView2 = ViewLookup.find(2131362220, view) as TextView?
                    ?: throw missingView(view, 2131362220)
                if (ViewLookup.find(2131362260, view) as LinearLayout? == null) throw missingView(view, 2131362260)
                val textView3 = ViewLookup.find(2131362308, view) as TextView?
                    ?: throw missingView(view, 2131362308)
                val frameLayout1 = ViewLookup.find(2131362516, view) as FrameLayout?
                    ?: throw missingView(view, 2131362516)
                val constraintLayout = ViewLookup.find(2131362518, view) as ConstraintLayout?
                    ?: throw missingView(view, 2131362518)
                val imageView2 = ViewLookup.find(2131362536, view) as ImageView?
                    ?: throw missingView(view, 2131362536)
                val textView4 = ViewLookup.find(2131362538, view) as TextView?
                    ?: throw missingView(view, 2131362538)
                val imageView3 = ViewLookup.find(2131362543, view) as ImageView?
                    ?: throw missingView(view, 2131362543)
                val textView5 = ViewLookup.find(2131362544, view) as TextView?
                    ?: throw missingView(view, 2131362544)
                val linearLayout1 = ViewLookup.find(2131362545, view) as LinearLayout?
                    ?: throw missingView(view, 2131362545)
                val imageView4 = ViewLookup.find(2131362817, view) as ImageView?
                    ?: throw missingView(view, 2131362817)
                if (ViewLookup.find(2131362860, view) as MaterialCardView? == null) throw missingView(view, 2131362860)
                if (ViewLookup.find(2131362861, view) as ConstraintLayout? == null) throw missingView(view, 2131362861)
                val imageView5 = ViewLookup.find(2131362864, view) as ImageView?
                    ?: throw missingView(view, 2131362864)
                val frameLayout2 = ViewLookup.find(2131362865, view) as FrameLayout?
                    ?: throw missingView(view, 2131362865)
                val recyclerView = ViewLookup.find(2131362927, view) as RecyclerView?
                    ?: throw missingView(view, 2131362927)
                val linearLayout2 = ViewLookup.find(2131363013, view) as LinearLayout?
                    ?: throw missingView(view, 2131363013)
                if (ViewLookup.find(2131363089, view) as LinearLayout? == null) throw missingView(view, 2131363089)
                val textView6 = ViewLookup.find(2131363148, view) as TextView?
                    ?: throw missingView(view, 2131363148)
                val imageView6 = ViewLookup.find(2131363200, view) as ImageView?
                    ?: throw missingView(view, 2131363200)
                val textView7 = ViewLookup.find(2131363202, view) as TextView?
                    ?: throw missingView(view, 2131363202)
                val imageView7 = ViewLookup.find(2131363206, view) as ImageView?
                    ?: throw missingView(view, 2131363206)
                if (ViewLookup.find(2131363223, view) as ImageView? == null) throw missingView(view, 2131363223)
                val textView8 = ViewLookup.find(2131363230, view) as TextView?
                    ?: throw missingView(view, 2131363230)
                val linearLayout3 = ViewLookup.find(2131363232, view) as LinearLayout?
                    ?: throw missingView(view, 2131363232)
                val appCompatTextView = ViewLookup.find(2131363236, view) as AppCompatTextView?
                    ?: throw missingView(view, 2131363236)
                val appCompatImageView = ViewLookup.find(2131363257, view) as AppCompatImageView?
                    ?: throw missingView(view, 2131363257)
                // The root must be a ConstraintLayout. PostDetailBinding receives the root plus
                // the kept children in this positional order, so reordering the arguments would
                // bind views to the wrong fields.
                val rootLayout = view as ConstraintLayout
                val binding = PostDetailBinding(
                    rootLayout, button, textView1, imageView1,
                    textView2, textView3, frameLayout1, constraintLayout, imageView2,
                    textView4, imageView3, textView5, linearLayout1, imageView4,
                    imageView5, frameLayout2, recyclerView, linearLayout2,
                    textView6, imageView6, textView7, imageView7, textView8,
                    linearLayout3, appCompatTextView, appCompatImageView
                )
                // The holder also gets this adapter. Binding reads it as holder.adapter to compare
                // selection and passes it into each poll's MultiRoleHolder.
                PostLikesHolder(this, dependency as PostDetailFragmentV2, binding)
            }

            else -> {
                // Mode 4: home tags
                if (viewType == 3000) {
                    val view = ViewInflater.inflate(parent, R.layout.ic_tag_back, parent, false)
                    // A null inflate result throws with the message rootView before any cast is
                    // attempted.
                    if (view == null) throw NullPointerException("rootView")
                    // A tag with no id is shown as a single ImageView wrapped in NavConfiguration,
                    // and its holder receives this adapter.
                    val navBinding = NavConfiguration(view as ImageView, 17)
                    NavHolder(this, navBinding)
                } else {
                    val view = ViewInflater.inflate(parent, R.layout.item_tag, parent, false)
                    if (view == null) throw NullPointerException("rootView")
                    // The item_tag root is itself the TextView, and the same view is passed twice
                    // to TextPairBinding.
                    val textView = view as TextView
                    val tagBinding = TextPairBinding(textView, 27, textView, false)
                    TagHolder(this, tagBinding)
                }
            }
        }
    }

    /**
     * Binding dispatches first on mode and then on the holder's class; a holder of any other class
     * is left as it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            3 -> {
                // Mode 3: favorite lessons
                if (holder is LessonHolder) {
                    val lesson = getItem(position) as Lesson
                    val binding = holder.binding
                    // Only the row at bindingAdapterPosition 0 hides its divider, so rows 1 and
                    // later show one.
                    binding.divider.visibility = if (holder.bindingAdapterPosition > 0) View.VISIBLE else View.GONE
                    binding.title.text = lesson.name
                    // The thumb loads only when it is non-null and non-empty; otherwise the whole
                    // image card collapses.
                    if (lesson.thumb?.isNotEmpty() == true) {
                        binding.imageCard.visibility = View.VISIBLE
                        ImageLoader.loadImage(binding.image, lesson.thumb.toString(), placeholder = R.drawable.image_rounded_bg)
                    } else {
                        binding.imageCard.visibility = View.GONE
                    }
                    binding.typeIcon.setImageResource(CommonUiHelpers.getLessonTypeIconRes(lesson, false))
                    val context = holder.itemView.context
                    val subtitle = ImageLoader.getLessonSubtitle(lesson, context)
                    val title = ImageLoader.getLessonTitle(lesson, context)
                    // Title and subtitle are joined with " - " only when the subtitle has text.
                    // For example, "A" and "B" give "A - B", while "A" and "" give just "A".
                    binding.subtitle.text = if (subtitle.length > 0) Strings.concat(title, " - ", subtitle) else title
                    // A null percent_seen counts as 0, which hides the bar. Any positive value
                    // shows the bar at that progress.
                    val percentSeen = lesson.percent_seen ?: 0
                    binding.progressBar.visibility = if (percentSeen > 0) View.VISIBLE else View.GONE
                    binding.progressBar.progress = percentSeen
                    // The card and the action button pass lesson and holder in opposite orders, so
                    // the two calls resolve to two different LessonClickListener constructors.
                    binding.card.setOnClickListener(LessonClickListener(holder, lesson))
                    binding.actionButton.setOnClickListener(LessonClickListener(lesson, holder))
                    // A row is loading when selection, cast to String, equals the lesson id as
                    // text. The loading bar then replaces the action button. The cast throws if
                    // selection holds a non-String.
                    val isLoading = lesson.id.toString() == selection as String?
                    binding.loadingBar.visibility = if (isLoading) View.VISIBLE else View.GONE
                    binding.actionButton.visibility = if (isLoading) View.GONE else View.VISIBLE
                }
            }

            1 -> {
                // Mode 1: poll results
                val result = getItem(position) as PollResult
                // selection is read as the chosen result id. In a nested poll adapter it holds the
                // post's hasVote.
                val sid = selection as Int?

                if (holder is PollResultHolder) {
                    val binding = holder.binding
                    binding.text.text = result.description
                    // Plain rows pass 6 and check rows pass 7 as the first ActionClickListener
                    // argument; otherwise the listeners take the same result and holder.
                    binding.root.setOnClickListener(ActionClickListener(6, result, holder))

                    // The text colour depends on whether any result is selected, not on this row:
                    // a fixed color resource when sid is set, white otherwise.
                    val tintColor = ContextCompat.getColor(binding.root.context, if (sid != null) 2131100856 else R.color.white)
                    binding.text.setTextColor(tintColor)
                }

                else if (holder is PollResultCheckHolder) {
                    val binding = holder.binding

                    // Click listener is set on the card
                    binding.card.setOnClickListener(ActionClickListener(7, result, holder))

                    binding.primaryText.text = result.description
                    val percent = result.percent

                    if (percent != null) {
                        // The bar animates from its current progress to percent, truncated to Int,
                        // over 500 ms. A null percent leaves whatever progress a recycled view
                        // already had.
                        val animator = ObjectAnimator.ofInt(binding.progressBar, "progress", percent.toInt())
                        animator.duration = 500
                        animator.interpolator = AccelerateDecelerateInterpolator()
                        animator.start()
                    }

                    val label = result.label
                    // A null label leaves the secondary text as the previous bind set it.
                    if (label != null) binding.secondaryText.text = label

                    // The row whose id equals sid shows the icon and the full primary tint. Other
                    // rows use primary at alpha (255 * 0.2f).toInt() = 51. A null id and a null
                    // sid also count as equal.
                    val isSelected = result.id == sid
                    binding.icon.visibility = if (isSelected) View.VISIBLE else View.GONE
                    val primaryColor = ContextCompat.getColor(holder.context, R.color.colorPrimary)
                    val tintColor = if (isSelected) primaryColor else ColorUtil.withAlpha(primaryColor, (255 * 0.2f).toInt())
                    binding.progressBar.progressTintList = ColorStateList.valueOf(tintColor)
                }
            }

            0 -> {
                // Mode 0: certificates
                if (holder is CertificateHolder) {
                    val item = getItem(position) as Certificate
                    // Holds the uuid of the certificate being processed, as set by
                    // updateSelection.
                    val isSelected = selection as String?

                    val binding = holder.binding
                    binding.divider.visibility = if (holder.bindingAdapterPosition > 0) View.VISIBLE else View.GONE
                    binding.title.text = item.productName
                    if (!item.productImage.isNullOrEmpty()) {
                        binding.imageCard.visibility = View.VISIBLE
                        ImageLoader.loadImage(binding.image, item.productImage.toString(), placeholder = R.drawable.image_rounded_bg)
                    } else {
                        binding.imageCard.visibility = View.GONE
                    }
                    // Certificates have no type icon, so the icon is hidden and the subtitle's
                    // start margin is set to 0. The params are reassigned so that the change takes
                    // effect.
                    binding.typeIcon.visibility = View.GONE
                    val layout = binding.subtitle.layoutParams as LinearLayout.LayoutParams
                    layout.marginStart = 0
                    binding.subtitle.layoutParams = layout
                    // The subtitle is the downloadv string formatted with the encoded url. A null
                    // url passes null as the format argument.
                    binding.subtitle.text = holder.itemView.context.getString(R.string.downloadv, item.url?.let { ImageLoader.encodeUrl(it) })

                    // The action button gets the same fixed drawable resource on every bind.
                    val drawable = ContextCompat.getDrawable(binding.card.context, 2131231000)
                    binding.actionButton.setImageDrawable(drawable)
                    // The trailing 0 and 1 are the only difference between the card's listener and
                    // the action button's listener.
                    binding.card.setOnClickListener(CertificateClickListener(holder, item, 0))
                    binding.actionButton.setOnClickListener(CertificateClickListener(holder, item, 1))

                    // When the uuid text matches, the loading bar replaces the action button.
                    // After updateSelection(uuid, true) clears selection, the rebind it triggers
                    // brings the button back.
                    val isSavedActive = item.uuid.toString() == isSelected
                    binding.loadingBar.visibility = if (isSavedActive) View.VISIBLE else View.GONE
                    binding.actionButton.visibility = if (isSavedActive) View.GONE else View.VISIBLE
                }
            }

            2 -> {
                // Mode 2: posts
                if (holder is PostLikesHolder) {
                    val comment = getItem(position) as Post
                    val binding = holder.binding

                    // accessLabel is shown only for a non-empty label_can_access.
                    binding.accessLabel.visibility = if (!comment.label_can_access.isNullOrEmpty()) View.VISIBLE else View.GONE
                    binding.accessLabel.text = comment.label_can_access

                    // Stamp image
                    binding.stampImage.visibility = if (!comment.appuser?.stamp.isNullOrEmpty()) View.VISIBLE else View.GONE
                    // The stamp loads only when appuser.stamp is non-empty, and a null appuser
                    // hides it as well.
                    if (!comment.appuser?.stamp.isNullOrEmpty()) {
                        ImageLoader.loadImage(binding.stampImage, comment.appuser?.stamp ?: "", ImageView.ScaleType.FIT_CENTER)
                    }

                    // User info
                    binding.userName.text = comment.appuser?.name
                    // The avatar url comes from toString on a nullable value, so a missing image
                    // or appuser is passed as the text null, with the profile placeholder.
                    ImageLoader.loadImage(binding.userAvatar, comment.appuser?.image.toString(), placeholder = R.drawable.profile_avatar)
                    // ago is shown through toString, so a null value displays as null.
                    binding.timeAgo.text = comment.ago.toString()

                    // Views count
                    val viewsCount = comment.views_count ?: 0
                    // A null views_count counts as 0 and also picks the plural form used for 0.
                    binding.viewsCount.text = holder.itemView.resources
                        .getQuantityString(R.plurals.view_count, viewsCount, viewsCount)
                    // LinkMovementMethod lets links in the description text respond to taps.
                    binding.description.setMovementMethod(LinkMovementMethod.getInstance())

                    // Description
                    if (!comment.desc.isNullOrEmpty()){
                        binding.description.visibility = View.VISIBLE
                        binding.description.text = comment.desc
                    }else{
                        binding.description.visibility = View.GONE
                    }

                    // Poll header
                    if (comment.type == "POLL"){
                        binding.pollHeader.visibility = View.VISIBLE
                    }else{
                        binding.pollHeader.visibility = View.GONE
                    }
                    val fragment = holder.fragment
                    // && binds tighter than ||, so the interaction bar hides for every POLL post.
                    // For other posts it hides only when a fragment exists and its view model
                    // reports that interaction is disabled. With no fragment, a non-poll post
                    // shows it.
                    binding.interactionLayout.visibility = if (fragment != null && !fragment.viewModel.isInteractionEnabled() || comment.type == "POLL") View.GONE else View.VISIBLE

                    // Gamification
                    binding.levelText.visibility = if (!comment.appuser?.gamification?.level.isNullOrEmpty()) View.VISIBLE else View.GONE
                    // The level text and the level image each show only when their own value is
                    // non-empty. The image is loaded even when hidden, and a null level_image is
                    // passed as the text null.
                    binding.levelText.text = comment.appuser?.gamification?.level
                    binding.levelImage.visibility = if (!comment.appuser?.gamification?.level_image.isNullOrEmpty()) View.VISIBLE else View.GONE
                    ImageLoader.loadImage(binding.levelImage, comment.appuser?.gamification?.level_image.toString(), ImageView.ScaleType.FIT_CENTER)

                    // Media by post type
                    binding.pollList.visibility = View.GONE
                    // These four views are reset before the type switch because a recycled holder
                    // may come from a POLL post that hid them.
                    binding.mediaImage.visibility = View.VISIBLE
                    binding.timeAgo.visibility = View.VISIBLE
                    binding.viewsLayout.visibility = View.VISIBLE
                    // A type other than the five listed leaves mediaContainer with whatever
                    // visibility and ratio the previous bind gave it.
                    when (comment.type) {
                        "VIDEO" -> {
                            binding.mediaContainer.visibility = View.GONE
                        }
                        "TEXT" -> {
                            binding.mediaContainer.visibility = View.GONE
                        }
                        "FILE" -> {
                            // File posts show a generic placeholder in a 16:9 container, cropped
                            // to fill.
                            binding.mediaContainer.visibility = View.VISIBLE
                            binding.mediaImage.scaleType = ImageView.ScaleType.CENTER_CROP
                            val params = binding.mediaContainer.layoutParams as ConstraintLayout.LayoutParams
                            params.dimensionRatio = "16:9"
                            binding.mediaContainer.layoutParams = params
                            ImageLoader.setPlaceholder(binding.mediaImage, R.drawable.generic_file)
                        }
                        "IMAGE" -> {
                            // Image posts use a square 1:1 container with FIT_CENTER. The zoom and
                            // drag touch listener needs the hosting activity, so it is attached
                            // only while holder.fragment is non-null.
                            binding.mediaContainer.visibility = View.VISIBLE
                            binding.mediaImage.scaleType = ImageView.ScaleType.FIT_CENTER
                            val params = binding.mediaContainer.layoutParams as ConstraintLayout.LayoutParams
                            params.dimensionRatio = "1:1"
                            binding.mediaContainer.layoutParams = params
                            holder.fragment?.let {
                                val zoomDelegate = SharedDelegate()
                                zoomDelegate.activity = it.requireActivity()
                                binding.mediaImage.setOnTouchListener(ZoomDragTouchListener(zoomDelegate, binding.mediaImage, null))

                            }
                            // The image url is comment.image as text, so a null image becomes the
                            // text null.
                            ImageLoader.loadImage(binding.mediaImage, comment.image.toString(), ImageView.ScaleType.FIT_CENTER, R.color.image_bg_color, reels = true)
                        }
                        "POLL" -> {
                            binding.pollList.visibility = View.VISIBLE
                            binding.mediaImage.visibility = View.GONE
                            binding.timeAgo.visibility = View.GONE
                            binding.viewsLayout.visibility = View.GONE
                            // The vote overlay shows when the outer adapter's selection, read as
                            // an Int, equals this post's id.
                            binding.voteOverlay.visibility = if ((holder.adapter.selection as Int?) == comment.id) View.VISIBLE else View.GONE

                            // votesCount is updated only when the poll has a count. A null count
                            // leaves the view's previous visibility and text.
                            val type = comment.poll?.votesCount
                            type?.let {
                                binding.votesCount.visibility = View.VISIBLE
                                binding.votesCount.text = holder.itemView.context.resources
                                    .getQuantityString(R.plurals.vote_count, it, it)
                            }

                            val poll = comment.poll
                            val postId = comment.id
                            // A new nested mode 1 adapter is built on every bind of a poll post
                            // that has both a poll and an id. Its selection is hasVote, so a voted
                            // poll renders 9000 progress rows and an unvoted one renders plain
                            // 10000 rows.
                            if (poll != null && postId != null) {
                                // The MultiRoleHolder carries the post, this holder and the outer
                                // adapter down to the inner result rows.
                                val pollHolder = MultiRoleHolder(comment, 23, holder, holder.adapter)
                                val hasVote = comment.hasVote
                                val adapter = MultiViewAdapter(pollHolder, hasVote)
                                binding.pollList.setLayoutManager(LinearLayoutManager(holder.itemView.context, RecyclerView.VERTICAL, false))
                                binding.pollList.setAdapter(adapter)
                                adapter.submitList(poll.result)
                            }
                        }
                    }

                    // Comment count
                    val count = comment.comments_count ?: 0
                    // Exactly one comment shows the literal 1. Any other count, including 0, goes
                    // through formatCount with true.
                    if (count == 1) binding.commentsCount.text = "1" else binding.commentsCount.text = ImageLoader.formatCount(count, true)

                    // has_comment must be exactly true to get ic_chat; false or null gets
                    // ic_chat_1.
                    if (comment.has_comment == true) binding.commentIcon.setImageResource(R.drawable.ic_chat) else binding.commentIcon.setImageResource(R.drawable.ic_chat_1)

                    holder.bindLikes(comment)

                    // Call-to-action button
                    if (!comment.call_to_action_title.isNullOrEmpty() && !comment.call_to_action_link.isNullOrEmpty()) {
                        binding.callToActionButton.visibility = View.VISIBLE
                        binding.callToActionButton.text = comment.call_to_action_title
                    } else {
                        // INVISIBLE rather than GONE keeps the button's space in the layout when
                        // the title or the link is missing.
                        binding.callToActionButton.visibility = View.INVISIBLE
                    }

                    // Listeners
                    binding.callToActionButton.setOnClickListener(CommentActionListener(holder, comment, 0))
                    // The options view is the only one here wired through
                    // DispatchingClickListener, with the holder and the post.
                    binding.optionsView.setOnClickListener(DispatchingClickListener(holder, comment))
                    // In this file CommentActionListener is the import alias of PostClickListener,
                    // and PostClickListener is the alias of PostCommentClickListener. The four
                    // CommentActionListener uses differ only by argument order and the trailing 0
                    // to 3.
                    binding.iconAction.setOnClickListener(CommentActionListener(holder, comment, 1))
                    binding.clickArea.setOnClickListener(CommentActionListener(comment, holder, 2))
                    binding.mediaContainer.setOnClickListener(CommentActionListener(comment, holder, 3))
                    binding.interactionLayout.setOnClickListener(PostClickListener(holder, comment))
                }
            }

            else -> {
                // Mode 4: home tags
                if (holder is NavHolder) {
                    val item = getItem(position) as HomeTag
                    val binding = holder.binding
                    // The back row passes 1 as the last argument and the tag chip passes 2; both
                    // use the same listener class, with their arguments in different orders.
                    binding.view.setOnClickListener(TagClickListener(binding, holder.adapter, holder, item, 1))
                } else if (holder is TagHolder) {
                    val item = getItem(position) as HomeTag
                    val binding = holder.binding
                    binding.root.setOnClickListener(TagClickListener(item, binding, holder.adapter, holder, 2))
                    binding.text.text = item.name
                    // A tag with isSelected true gets the button text colour and the primary
                    // background. False or null gets the primary text colour on the bordered
                    // background.
                    binding.text.setTextColor(if (item.isSelected == true) ContextCompat.getColor(binding.root.context, R.color.button_text_color) else ContextCompat.getColor(binding.root.context, R.color.primary_text_color))
                    binding.text.setBackgroundResource(if (item.isSelected == true) R.drawable.bg_input_primary_with_bottom_radius else R.drawable.bg_item_border_white)
                }
            }
        }
    }
}
