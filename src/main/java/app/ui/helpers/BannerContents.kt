/*
 * Compose pieces for home banners and category rows: a lesson's title and thumbnail, a product
 * image with an optional no-access overlay, and a lazy row of clickable product chips. Every image
 * loads through Coil's AsyncImage from the model's URL.
 */
package app.ui.helpers

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.garreno.persistence.model.HomeCategory
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product

/** The lesson's title under its banner, two lines at most. */
@Composable
fun LessonBannerFooter(lesson: Lesson, title: String) {
    // An ellipsis marks text cut at the second line, and the 4 dp top padding keeps it clear of
    // the banner above.
    Text(text = title, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 4.dp))
}

@Composable
fun LessonBannerImage(lesson: Lesson) {
    // Crop fills the whole box and trims the overflow, so images of any aspect ratio leave no
    // empty bands.
    AsyncImage(model = lesson.thumb, contentDescription = lesson.name, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
}

/** The product's image; a product the user can't open shows the configured no-access image over it. */
@Composable
fun ProductBannerContent(product: Product, noAccessImg: String?) {
    Box(Modifier.fillMaxSize()) {
        // The full image comes first, and the thumbnail is used when the image is null.
        AsyncImage(model = product.image ?: product.thumb, contentDescription = product.name, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // A null can_access counts as no access, so only an explicit true hides the overlay.
        if (product.can_access != true && noAccessImg != null) {
            AsyncImage(model = noAccessImg, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        }
    }
}

/** One chip per product of a highlighted category: its image, tap and long tap. */
@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.categoryChips(category: HomeCategory, onClick: (Product) -> Unit, onLongClick: (Product) -> Unit) {
    // A null product list gives zero chips. Each chip prefers the thumbnail over the image, unlike
    // the banner, and hands its own product to both callbacks.
    items(category.products.orEmpty()) { product ->
        AsyncImage(
            model = product.thumb ?: product.image,
            contentDescription = product.name,
            modifier = Modifier.size(96.dp).clip(RoundedCornerShape(8.dp))
                .combinedClickable(onClick = { onClick(product) }, onLongClick = { onLongClick(product) }),
            contentScale = ContentScale.Crop,
        )
    }
}
