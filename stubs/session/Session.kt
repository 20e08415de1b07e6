// Stand-ins for media3 session internals (package-private in media3-session): a controller's
// connection state and what a connection result brings, the session side's tasks, and the values
// they pass. Player, commands and buttons are media3's.
package session

import android.app.PendingIntent
import android.content.Context
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import androidx.media3.common.Player
import androidx.media3.session.CommandButton
import androidx.media3.session.SessionCommands
import com.google.common.collect.ImmutableList

typealias SessionPlayer = Player
typealias ButtonSpec = CommandButton

class PositionSnapshot(val eventTimeMs: Long, val periodIndex: Int, val adGroupIndex: Int, val adIndexInAdGroup: Int)

class PlayerState(val positionSnapshot: PositionSnapshot) {
    fun withPositionSnapshot(snapshot: PositionSnapshot) = PlayerState(snapshot)
}

object SessionUtils {
    fun isSamePeriodOrAd(a: PositionSnapshot, b: PositionSnapshot): Boolean =
        a.periodIndex == b.periodIndex && a.adGroupIndex == b.adGroupIndex && a.adIndexInAdGroup == b.adIndexInAdGroup
}

class ConnectionResult(
    val sessionBinder: IInterface,
    val sessionCommands: SessionCommands,
    val playerCommandsFromSession: Player.Commands,
    val playerCommandsFromPlayer: Player.Commands,
    val customLayout: ImmutableList<CommandButton>,
    val mediaButtonPreferences: ImmutableList<CommandButton>,
    val commandButtons: List<*>,
    val playerState: PlayerState,
    val platformToken: MediaSession.Token?,
    val libraryVersion: Int,
    val interfaceVersion: Int,
    val tokenExtras: Bundle
)

class SessionTokenData(
    val uid: Int,
    val libraryVersion: Int,
    val interfaceVersion: Int,
    val packageName: String,
    val binder: IInterface,
    val extras: Bundle,
    val platformToken: MediaSession.Token?
) {
    /** What a token knows of its session before connecting. */
    interface Impl {
        fun platformToken(): MediaSession.Token?
        fun getUid(): Int
        fun packageName(): String
    }
}

class TokenHolder(val impl: SessionTokenData.Impl)

/** The controller side of a session connection. */
abstract class ControllerImpl(val context: Context, val token: TokenHolder, val owner: Owner) {
    val pendingMaskingFutures = ArrayList<Any>()
    abstract var playerState: PlayerState
    var sessionBinder: IInterface? = null
    var sessionCommands: SessionCommands = SessionCommands.EMPTY
    var playerCommandsFromSession: Player.Commands = Player.Commands.EMPTY
    var playerCommandsFromPlayer: Player.Commands = Player.Commands.EMPTY
    var intersectedPlayerCommands: Player.Commands = Player.Commands.EMPTY
    var customLayout: ImmutableList<CommandButton> = ImmutableList.of()
    var mediaButtonPreferences: ImmutableList<CommandButton> = ImmutableList.of()
    var resolvedMediaButtonPreferences: ImmutableList<CommandButton> = ImmutableList.of()
    var platformController: MediaController? = null
    var connectedToken: SessionTokenData? = null
    abstract val deathRecipient: IBinder.DeathRecipient

    fun isConnected(): Boolean = sessionBinder != null

    interface Owner {
        fun release()
        fun notifyAccepted()
    }

    /**
     * resolveButtons ignores the sessionCommands and playerCommands it is given, so each button
     * comes back as listed. In media3 the available commands decide whether each button is
     * enabled.
     */
    companion object {
        /** The commands both sides allow. */
        fun intersectCommands(a: Player.Commands, b: Player.Commands): Player.Commands {
            val builder = Player.Commands.Builder()
            for (i in 0 until a.size()) {
                val command = a.get(i)
                if (b.contains(command)) builder.add(command)
            }
            return builder.build()
        }

        /** The media button preferences, or the custom layout when there are none. */
        fun resolveButtons(
            preferences: ImmutableList<CommandButton>,
            customLayout: ImmutableList<CommandButton>,
            sessionCommands: SessionCommands,
            playerCommands: Player.Commands
        ): ImmutableList<CommandButton> = if (preferences.isEmpty()) customLayout else preferences
    }
}

interface ControllerCallback {
    fun onSessionActivityChanged(seq: Int, sessionActivity: PendingIntent)
}

class ControllerInfoData(val packageName: String, val uid: Int)

class SessionResultData(val resultCode: Int)

abstract class SessionImpl(val player: SessionPlayer) {
    abstract fun isReleased(): Boolean
}

object SessionStub {
    /** Results go back to the controller over its binder; nothing is connected here. */
    fun sendResult(controllerInfo: ControllerInfoData, seq: Int, result: SessionResultData) {}
}

interface SessionTask {
    fun releaseSession(sessionImpl: SessionImpl, controllerInfo: ControllerInfoData, seq: Int): Any
    fun registerGlobalWriteObserver()
    fun onRetry()
}

interface ControllerConnectionTask {
    fun onConnectionResult(controller: ControllerImpl)
}

interface ControllerCallbackTask {
    @Throws(android.os.RemoteException::class)
    fun sendPendingIntent(callback: ControllerCallback, seq: Int)
}

interface PlayerTask {
    fun onFrame(player: SessionPlayer, controllerInfo: ControllerInfoData)
}
