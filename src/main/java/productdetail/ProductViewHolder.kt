package productdetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.ui.main.product_detail.ProductDetailFragment

/** A lesson row of the product screen; taps reach [fragment] through ClickListener kinds 16 and 17. */
class ProductViewHolder(view: View, val fragment: ProductDetailFragment?) : RecyclerView.ViewHolder(view)
