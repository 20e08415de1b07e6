package app.preview

/** Stand-in for the texture view implementation of a camera preview. */
interface TextureSurface
