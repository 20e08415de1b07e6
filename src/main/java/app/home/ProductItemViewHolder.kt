package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.base.BaseFragment

/** A product in a category row; a tap reaches [fragment] (a ProductClickTarget) through ClickListener kind 13. */
class ProductItemViewHolder(view: View, val fragment: BaseFragment?) : RecyclerView.ViewHolder(view)
