// Stand-ins: the image loader's service, and the builder of an S3 endpoint's parameters.
package support

class LoaderService

class ValueHolder(val kind: Int, val marker: Char) {
    var operationName: String? = null
    var endpoint: Any? = null
}
