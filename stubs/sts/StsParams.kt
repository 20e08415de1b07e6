// Stand-in: the endpoint parameters of the STS service.
package sts

class StsParams(
    val region: String?,
    val endpoint: String?,
    val useDualStack: Boolean?,
    val useFips: Boolean?,
    val useGlobalEndpoint: Boolean?
)
