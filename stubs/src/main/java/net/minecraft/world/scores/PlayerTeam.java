// Stand-in for Minecraft 1.21.1's net.minecraft.world.scores.PlayerTeam: only what the mods and host call.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class PlayerTeam extends Team {
    private final Set<String> players = new LinkedHashSet<>();
    private Visibility nameTagVisibility = Visibility.ALWAYS;

    /**
     * Both arguments are ignored, unlike Minecraft's PlayerTeam, which keeps its name and
     * scoreboard and reports each setter's change to that scoreboard.
     */
    public PlayerTeam(Scoreboard scoreboard, String name) {}
    @Override public Collection<String> getPlayers() { return players; }
    @Override public Visibility getNameTagVisibility() { return nameTagVisibility; }
    public void setNameTagVisibility(Visibility v) { nameTagVisibility = v; }
    /**
     * These two setters do nothing here, while Minecraft stores both flags on the team.
     */
    public void setAllowFriendlyFire(boolean b) {}
    public void setSeeFriendlyInvisibles(boolean b) {}
}
