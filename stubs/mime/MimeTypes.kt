// Stand-in: MIME type helpers; media3's MimeTypes.
package mime

typealias MimeTypes = androidx.media3.common.MimeTypes
