package request

import coil3.ImageLoader

/** Stand-in for an image request: the data to load and the coil ImageLoader that loads it. */
class RequestModel(val model: Any?, val imageLoader: ImageLoader)
