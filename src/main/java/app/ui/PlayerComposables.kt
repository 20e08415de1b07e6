/*
 * Builds the overlay shown over a media player: a bottom panel with title, optional subtitle,
 * optional primary button and promo banner, share and like buttons, and a seek slider, plus a grey
 * skeleton shown while loading. sliderWithLabel is the entry point. It reads everything from a
 * PlayerInfo and the playback values passed in, composes promoBanner, shareButton and likeButton
 * as children, and reports clicks through the callbacks it receives. None of these composables
 * keep their own liked or position state: likeButton reports the toggled value, and the caller
 * must pass the new liked value back in. Sharing is handled here by firing a plain-text send
 * chooser built from the share URL.
 */
package app.ui

import android.content.Intent
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.model.PlayerInfo
import app.theme.TextStyles
import app.ui.readmore.ComposeUtils
import com.garreno.app.R
import br.com.alvebex.clips.ui.slider.MediaSlider

/**
 * Tappable pill with a leading icon, a single-line label and a trailing image, capped at two
 * thirds of the screen width.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun promoBanner(text: String,
                icon: Painter,
                onActionClick: () -> Unit) {
    // Width cap in dp taken from the current screen width; for a 360dp screen this is 237.6dp, and
    // the label below gets at most three quarters of it, 178.2dp.
    val maxWidth = LocalConfiguration.current.screenWidthDp * 0.66f

    // Background and border are drawn at the capped wrap size before padding, and clickable comes
    // after padding, so taps are handled on the inner content area.
    Row(modifier = Modifier
        .wrapContentSize()
        .then(Modifier.widthIn(min = 0.dp, max = maxWidth.dp))
        .background(colorResource(id = 2131099693).copy(alpha = 0.27f), RoundedCornerShape(6.dp))
        .border(width = 0.7.dp, color = colorResource(id = 2131099686).copy(alpha = 0.35f), shape = RoundedCornerShape(6.dp))
        .padding(horizontal = 8.dp, vertical = 6.dp)
        .clickable { onActionClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = icon,
            contentDescription = "",
            modifier = Modifier.wrapContentSize()
        )
        Spacer(modifier = Modifier.width(6.dp))
        val textStyle = TextStyles.primaryTextStyle(
            dimensionResource(id = 2131165461).value.sp,
            colorResource(id = 2131100097)
        )
        // The label stays on one line, and basicMarquee scrolls it sideways when it is wider than
        // its cap.
        Text(
            text = text,
            modifier = Modifier
                .widthIn(min = 0.dp, max = (maxWidth * 0.75f).dp)
                .basicMarquee(),
            textAlign = TextAlign.Start,
            maxLines = 1,
            style = textStyle
        )
        Spacer(modifier = Modifier.width(4.dp))
        Image(
            painter = painterResource(id = 2131231002),
            contentDescription = "",
            modifier = Modifier.wrapContentSize()
        )
    }
}

/**
 * Bottom overlay panel for the current item; duration and position are read on each recomposition
 * rather than stored here.
 */
@Composable
fun sliderWithLabel(info: PlayerInfo,
                    progress: Boolean,
                    duration: Long,
                    position: Long,
                    onPrimaryButtonClick: () -> Unit,
                    onSecondaryButtonClick: () -> Unit,
                    onLikeChanged: (Boolean) -> Unit,
                    seekMediaTo: (Long) -> Unit,
                    liked: Boolean,
                    modifier: Modifier
                    ) {

    // Captured during composition so the share click lambda, which runs outside composition, can
    // start the chooser activity.
    val context = LocalContext.current

    // Vertical gradient from fully transparent at the top to translucent black at the bottom,
    // behind the text and slider.
    Column(modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                Brush.verticalGradient(
                    listOf(Color(0), Color(0x4D000000), Color(0x99000000))
                )
            )
    ) {
        // IntrinsicSize.Min makes the row as tall as its tallest child, which gives the left
        // column's fillMaxHeight a fixed height to fill and lets the right column align to the
        // bottom of it.
        Row(modifier = Modifier
            .padding(top = 20.dp, bottom = 10.dp)
            .height(IntrinsicSize.Min)
        ) {
            Spacer(modifier = Modifier.width(8.dp))
            Column(modifier = Modifier
                .weight(1f)
                .fillMaxHeight(1f)
            ) {
                // Takes up any spare height above the text, so the title block sits at the bottom
                // of the row, level with the share and like buttons.
                Spacer(modifier = Modifier.weight(1f))
                val title = info.title ?: ""
                val titleStyle = TextStyles.titleTextStyle(dimensionResource(id = 2131165465).value.sp)
                Text(
                    text = title,
                    modifier = Modifier.wrapContentSize(),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = titleStyle
                )
                val subtitle = info.subtitle
                // Null, empty and whitespace-only subtitles are all skipped, along with the 6dp
                // gap above them.
                if (!subtitle.isNullOrBlank()) {
                    Spacer(modifier = Modifier.height(6.dp))
                    ComposeUtils.ReadMoreText(subtitle, true)
                }
                val hasPrimaryButton = info.primaryButtonText != null
                // The gap is 16dp only when there is a primary button and the subtitle is
                // non-null; every other case uses 6dp.
                Spacer(modifier = Modifier
                    .height(if (hasPrimaryButton && subtitle != null) 16.dp else 6.dp)
                )
                Column(modifier = Modifier.wrapContentSize()) {
                    // The primary button appears only when its text is non-null; orEmpty below
                    // only satisfies the nullable type.
                    if (hasPrimaryButton) {
                        Button(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(
                                contentColor = colorResource(id = 2131100087),
                                backgroundColor = colorResource(id = 2131099678)
                            ),
                            onClick = { onPrimaryButtonClick() }
                        ) {
                            Text(text = info.primaryButtonText.orEmpty())
                        }
                    }
                    val secondaryAction = info.secondaryAction
                    if (secondaryAction != null) {
                        Spacer(modifier = Modifier.height(10.dp))
                        // When the secondary action has no label, the banner falls back to a
                        // string resource for its text.
                        val bannerText = secondaryAction.label ?: stringResource(id = 2132017428)
                        promoBanner(
                            text = bannerText,
                            icon = painterResource(id = 2131231566)
                        ) { onSecondaryButtonClick() }
                    }
                }
            }
            Spacer(modifier = Modifier.width(8.dp))
            Column(modifier = Modifier
                .align(Alignment.Bottom)
                .padding(bottom = 3.dp)
            ) {
                val shareUrl = info.shareUrl
                // The share button and its 8dp gap appear only for a non-blank URL; the like
                // button is always shown.
                if (!shareUrl.isNullOrBlank()) {
                    shareButton(Modifier.wrapContentSize()) {
                        // Plain-text send intent carrying the URL as its text; the chooser with a
                        // null title asks the user to pick the target app.
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, shareUrl)
                        }
                        context.startActivity(Intent.createChooser(intent, null))
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                }
                likeButton(Modifier.wrapContentSize(), liked, onLikeChanged)
            }
            Spacer(modifier = Modifier.width(8.dp))
        }

        // The range runs from zero to the duration; for a duration of 120000 it is 0f..120000f,
        // and a duration of 0 gives 0f..0f.
        val valueRange = 0f..duration.toFloat()
        val sliderColors = SliderDefaults.colors(
            thumbColor = colorResource(id = 2131100810),
            activeTrackColor = colorResource(id = 2131100810),
            inactiveTrackColor = colorResource(id = 2131100809)
        )
        // Receives the item, the current position and the seek callback; zIndex(1f) draws it above
        // its siblings in this column.
        MediaSlider(
            info,
            position,
            seekMediaTo,
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 8.dp, end = 8.dp, bottom = if (liked) 16.dp else 0.dp)
                .zIndex(1f)
                .semantics { },
            false,
            sliderColors,
            null,
            0,
            null,
            valueRange,
            0f
        )
    }
}

/**
 * Skeleton panel shown in place of the overlay while content loads: four bars of varying width
 * stacked in the bottom-end corner of a grey box.
 */
@Composable
fun loadingPlaceholder(modifier: Modifier) {
    Box(modifier = modifier.background(Color(0xFF4C4C4C))) {
        // Each bar's fillMaxWidth fraction is of the box width less the 8dp padding on each side,
        // so the bars span 60, 95, 100 and 40 percent of it.
        Column(modifier = Modifier
            .padding(horizontal = 8.dp)
            .align(Alignment.BottomEnd)) {
            // Placeholder bars, each drawn through the shared placeholder modifier
            Spacer(modifier = placeholderBar(Modifier
                .fillMaxWidth(0.6f)
                .height(18.dp)
            ))
            Spacer(modifier = Modifier
                .height(6.dp)
            )
            Spacer(modifier = placeholderBar(Modifier
                .fillMaxWidth(0.95f)
                .height(16.dp)
            ))
            Spacer(modifier = Modifier
                .height(1.dp)
            )
            Spacer(modifier = placeholderBar(Modifier
                .fillMaxWidth(1f)
                .height(16.dp)
            ))
            Spacer(modifier = Modifier
                .height(6.dp)
            )
            Spacer(modifier = placeholderBar(Modifier
                .fillMaxWidth(0.4f)
                .height(13.dp)
            ))
            Spacer(modifier = Modifier
                .height(10.dp)
            )
        }
    }
}

/**
 * Heart toggle that reports the opposite of the current liked value; it does not change state
 * itself, so the icon only switches when the caller passes the new value back.
 */
@Composable
fun likeButton(modifier: Modifier,
               liked: Boolean,
               onLikedClicked: (liked: Boolean) -> Unit) {
    val iconSize: Dp = 40.dp
    // The liked and unliked sizes differ by 1dp, so each toggle gives animateDpAsState a new
    // target.
    val size = if (liked) 36.dp else 35.dp
    // The keyframes spec passes through the full 40dp box size at 150ms before settling on the new
    // target at the default 300ms end, giving a short pop; on first composition the size starts at
    // the target with no animation.
    val animatedSize by animateDpAsState(
        targetValue = size,
        animationSpec = keyframes { iconSize at 150 },
        label = ""
    )
    // indication = null removes the ripple, and the remembered interaction source keeps the same
    // instance across recompositions.
    Box(
        modifier = modifier
            .size(iconSize)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onLikedClicked(!liked) },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painterResource(
                if (liked) R.drawable.ic_liked else R.drawable.ic_like_empty
            ),
            null,
            modifier = Modifier.size(animatedSize)
        )
    }
}

/**
 * Fixed 35dp share icon with the same ripple-free click handling as the like button.
 */
@Composable
fun shareButton(modifier: Modifier,
                onSharedClicked: () -> Unit) {
    Box(
        modifier = modifier
            .size(35.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onSharedClicked() },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painterResource(id = R.drawable.ic_share),
            null,
            modifier = Modifier.size(35.dp)
        )
    }
}
