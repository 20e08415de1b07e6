package app.media.source

/** Stand-in for a listener of media source loads. */
interface MediaSourceListener {
    fun onLoadStarted(windowIndex: Int, loadInfo: LoadInfo, loadData: LoadData)
}
