package app.scheduling

/** Stand-in for something holding a position index that can be reset. */
interface Reset {
    var index: Int
}
