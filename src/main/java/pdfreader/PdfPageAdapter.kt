/*
 * Shows the pages of a PdfRenderer in a RecyclerView, one full-size ImageView per page. On first
 * use, binding a page renders it into a white bitmap as wide as the display and stores it by
 * position. The holder's tag records that position, so recycling can drop the bitmap from the
 * cache again.
 */
package pdfreader

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.util.SparseArray
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.ui.lesson.pdf_reader.PDFReaderFragment

/** One page of [renderer] a pager page, drawn to the pager's width and kept in [bitmapCache] while its view is bound. */
class PdfPageAdapter : RecyclerView.Adapter<PdfPageAdapter.PageHolder>() {
    var renderer: PdfRenderer? = null
    var fragment: PDFReaderFragment? = null
    val bitmapCache = SparseArray<Bitmap>()

    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun getItemCount(): Int = renderer?.pageCount ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        return PageHolder(image)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // use closes each page after rendering, since PdfRenderer allows only one open page at a
        // time.
        val bitmap = bitmapCache[position] ?: renderer!!.openPage(position).use { page ->
            val width = holder.image.resources.displayMetrics.widthPixels
            // The height keeps the page's aspect ratio with integer division. For example, a 612
            // by 792 page on a 1080 pixel wide display gives 1080 * 792 / 612 = 1397 pixels.
            val height = width * page.height / page.width
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                it.eraseColor(Color.WHITE)
                page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                bitmapCache.put(position, it)
            }
        }
        holder.image.setImageBitmap(bitmap)
        holder.image.tag = position
    }

    override fun onViewRecycled(holder: PageHolder) {
        (holder.image.tag as? Int)?.let { bitmapCache.remove(it) }
        holder.image.tag = null
        holder.image.setImageBitmap(null)
    }
}
