package app.media.events

/** Stand-in for what a media source event dispatcher knows: the window it reports for. */
class EventDispatcherInfo(@JvmField val windowIndex: Int)
