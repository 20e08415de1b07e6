package app.ui.readmore

/** One parsed line of a tag block. */
interface ParsedTag
