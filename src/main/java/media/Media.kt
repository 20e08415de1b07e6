package media

// A media item shown with a seek slider; the slider keys its saved position on it.
interface Media
