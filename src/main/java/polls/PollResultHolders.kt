package polls

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.RootTextBinding
import app.media.util2.MultiRoleHolder2
import com.google.android.material.card.MaterialCardView

/** Receives the id of the poll result the user tapped. */
interface PollResultListener {
    fun onPollResultClick(id: Int)
}

/** A poll result before voting; a tap reaches [listener] through ClickListener kind 6. */
class PollResultHolder(dependency: Any?, val binding: RootTextBinding) : RecyclerView.ViewHolder(binding.root) {
    val listener: PollResultListener? = dependency as? PollResultListener
}

/** The views of a voted poll result card, looked up in the card held by the kind-26 holder. */
class PollResultCheckViews(val card: MaterialCardView) {
    val progressBar: ProgressBar = card.findViewById(2131362112)
    val icon: AppCompatImageView = card.findViewById(2131362479)
    val primaryText: AppCompatTextView = card.findViewById(2131363180)
    val secondaryText: AppCompatTextView = card.findViewById(2131363186)
}

/** A poll result after voting, with its share bar; a tap reaches [listener] through ClickListener kind 7. */
class PollResultCheckHolder(dependency: Any?, holderBinding: MultiRoleHolder2) :
    RecyclerView.ViewHolder(holderBinding.getView()) {
    val listener: PollResultListener? = dependency as? PollResultListener
    val binding = PollResultCheckViews(holderBinding.getView() as MaterialCardView)
    val context: Context get() = itemView.context
}
