package callbacks

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.binding.AnimatedScrollBinding
import com.airbnb.lottie.LottieAnimationView
import com.garreno.app.R

// The lesson action strip's views under the names LessonDetailAdapter gives them, in the order its
// onCreateViewHolder hands them to AnimatedScrollBinding.
// The adapter's three rows are named one way in its lookups and another in its listeners; the
// listeners tell what each row does. The one it calls ratingLayout toggles the favorite, so it is
// the favorite row (fifth), favoriteLayout opens the note editor (the note row, sixth) and
// noteLayout the rating (the rating row, first).
val AnimatedScrollBinding.ratingLayout: LinearLayoutCompat get() = fifthRow
val AnimatedScrollBinding.downloadLayout: LinearLayoutCompat get() = secondRow
val AnimatedScrollBinding.shareClickLayout: LinearLayoutCompat get() = thirdRow
val AnimatedScrollBinding.communityOnlyLayout: LinearLayoutCompat get() = fourthRow
val AnimatedScrollBinding.favoriteLayout: LinearLayoutCompat get() = sixthRow
val AnimatedScrollBinding.noteLayout: LinearLayoutCompat get() = firstRow
val AnimatedScrollBinding.favoriteLottieAnimation: LottieAnimationView get() = animation
val AnimatedScrollBinding.downloadInProgress: ProgressBar get() = progressA
val AnimatedScrollBinding.favoriteLoadingIcon: ProgressBar get() = progressB
val AnimatedScrollBinding.downloadSuccess: AppCompatImageView get() = iconA
val AnimatedScrollBinding.favoriteIcon: AppCompatImageView get() = iconB
val AnimatedScrollBinding.noteIcon: AppCompatImageView get() = iconC
val AnimatedScrollBinding.ratingIcon: AppCompatImageView get() = iconD
val AnimatedScrollBinding.scrollView: HorizontalScrollView get() = scrollAlt
val AnimatedScrollBinding.likesLayout: View get() = root.findViewById(R.id.likes_layout)
