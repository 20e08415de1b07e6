// Stand-in: an influence of a session; OneSignal's OSInfluence.
package influence

typealias SessionInfluence = com.onesignal.influence.domain.OSInfluence
