package downloads

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.DownloadsByProduct
import java.io.Serializable

/** Opens the downloads of one product. */
data class ProductDownloadsArgs(
    val product: DownloadsByProduct
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_product_downloads

    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(DownloadsByProduct::class.java)) {
                result.putParcelable("product", this.product as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DownloadsByProduct::class.java)) {
                result.putSerializable("product", this.product as Serializable)
            } else {
                throw UnsupportedOperationException(DownloadsByProduct::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
