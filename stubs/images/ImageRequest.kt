// Stand-in: an image request; Coil's ImageRequest.
package images

typealias ImageRequest = coil3.request.ImageRequest
