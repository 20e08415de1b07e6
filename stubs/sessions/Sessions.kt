// Stand-ins: a token source (for the lexer) and the session's channel trackers, handed on to
// OneSignal's OSTrackerFactory.
package sessions

import com.onesignal.OneSignal
import com.onesignal.influence.data.OSTrackerFactory
import lexing.LexToken
import tracking.ChannelTracker

fun interface TokenSource {
    fun readToken(): LexToken?
}

class TrackerFactory(private val factory: OSTrackerFactory) {
    fun inAppMessageTracker() = ChannelTracker(factory.iAMChannelTracker)

    fun notificationTracker() = ChannelTracker(factory.notificationChannelTracker)

    fun channelsToReset(entryAction: OneSignal.AppEntryAction): List<ChannelTracker> =
        factory.getChannelsToResetByEntryAction(entryAction).mapTo(ArrayList()) { ChannelTracker(it) }
}
