package app.model

import media.Media

/** What the player overlay shows about the current media: texts, its buttons and a share link. */
data class PlayerInfo(
    val title: String? = null,
    val subtitle: String? = null,
    val primaryButtonText: String? = null,
    val secondaryAction: SecondaryAction? = null,
    val shareUrl: String? = null,
) : Media

/** The banner action under the primary button; a null label shows the default text. */
data class SecondaryAction(val label: String? = null)
