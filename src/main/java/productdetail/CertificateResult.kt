package productdetail

/** A finished certificate download: the saved file's path (null when it failed), and whether it was consumed. */
class CertificateResult {
    var fileName: String? = null
    var handled: Boolean = false
}
