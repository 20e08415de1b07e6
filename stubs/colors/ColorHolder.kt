package colors

/** Stand-in for the colours of a selection layout. */
interface ColorHolder
