package app.dispatch3;

import android.os.Handler;

import androidx.media3.common.Player;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the session side that runs a controller's interaction: the player, its handler, and the interactions finished. */
public class MediaController {
    public final Player player;
    public final Handler handler;
    public final List<ClientInfo> finished = new ArrayList<>();

    public MediaController(Player player, Handler handler) {
        this.player = player;
        this.handler = handler;
    }

    public void finishInteraction(ClientInfo client) {
        finished.add(client);
    }
}
