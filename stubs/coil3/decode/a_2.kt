// Stand-in for Coil's bitmap decoder, whose fields are private there: a the image source, b the
// request options, d the EXIF policy (its a: 0 reads EXIF only for formats that carry it).
package coil3.decode

import coil3.request.Options

class a_2(@JvmField val a: ImageSource, @JvmField val b: Options, @JvmField val d: ExifPolicy) {
    class ExifPolicy(@JvmField val a: Int)
}
