// Stand-in: builds an STS assumed user.
package stsbuilders

class AssumedUserBuilder {
    var assumedRoleId: String? = null
    var arn: String? = null
}
