package videoplayer

import androidx.lifecycle.ViewModel

/** The web video player's view model: the screen keeps one while it shows, and reads nothing from it. */
class WebVideoPlayerViewModel : ViewModel()
