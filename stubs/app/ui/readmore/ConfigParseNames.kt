// Stand-ins: the AWS config parser's section header and numbered line (configparse), under the
// names the warning for a property under an invalid section reads them by.
package app.ui.readmore

typealias PostListAdapter = configparse.SectionToken

typealias HostComponent = configparse.ConfigLine
