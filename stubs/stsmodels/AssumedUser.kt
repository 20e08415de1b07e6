// Stand-in: the user an assumed role acts as (STS): its role id and ARN.
package stsmodels

class AssumedUser(builder: stsbuilders.AssumedUserBuilder) {
    val assumedRoleId: String? = builder.assumedRoleId
    val arn: String? = builder.arn
}
