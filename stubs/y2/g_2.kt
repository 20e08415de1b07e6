// Stand-in: Exif data read from a stream; androidx's ExifInterface.
package y2

typealias g_2 = androidx.exifinterface.media.ExifInterface
