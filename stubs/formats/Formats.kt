// Stand-ins: the same Format builder and MIME type helper as mediacommon's, under other names.
package formats

typealias FormatBuilder = mediacommon.FormatBuilder
typealias MimeTypeHelper = mediacommon.MimeTypeUtil
