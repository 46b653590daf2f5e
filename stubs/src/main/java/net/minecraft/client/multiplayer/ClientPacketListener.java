// Stand-in for the game.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class ClientPacketListener {
    public final List<String> commands = new ArrayList<>();

    /**
     * Only records the command, while the game sends it to the server.
     */
    public void sendCommand(String command) {
        commands.add(command);
        System.out.println("[to server] /" + command);
    }
}
