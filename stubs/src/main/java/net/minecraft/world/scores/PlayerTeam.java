// Stand-in for Minecraft 1.21.1's net.minecraft.world.scores.PlayerTeam: only what the mods and host call.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class PlayerTeam extends Team {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private Visibility nameTagVisibility = Visibility.ALWAYS;
    private boolean allowFriendlyFire = true, seeFriendlyInvisibles = true;

    public PlayerTeam(Scoreboard scoreboard, String name) { this.name = name; }
    @Override public String getName() { return name; }
    @Override public Collection<String> getPlayers() { return players; }
    @Override public Visibility getNameTagVisibility() { return nameTagVisibility; }
    public void setNameTagVisibility(Visibility v) { nameTagVisibility = v; }
    @Override public boolean isAllowFriendlyFire() { return allowFriendlyFire; }
    public void setAllowFriendlyFire(boolean b) { allowFriendlyFire = b; }
    @Override public boolean canSeeFriendlyInvisibles() { return seeFriendlyInvisibles; }
    public void setSeeFriendlyInvisibles(boolean b) { seeFriendlyInvisibles = b; }
}
