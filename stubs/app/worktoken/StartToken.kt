// Stand-in: the token of a started piece of work; WorkManager's StartStopToken.
package app.worktoken

typealias StartToken = androidx.work.impl.StartStopToken
