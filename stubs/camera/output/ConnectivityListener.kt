package camera.output

/** Stand-in for the listener a connectivity monitor tells of changes; it passes them to the typed callback. */
class ConnectivityListener(val owner: TypedCallback)
