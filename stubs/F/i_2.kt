// Stand-in for an obfuscated Exif holder over androidx's ExifInterface.
package F

class i_2(val exif: androidx.exifinterface.media.ExifInterface)
