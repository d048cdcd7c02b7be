// Stand-in for Minecraft 1.21.1's net.minecraft.world.scores.Team: only what the mods and host call.
package net.minecraft.world.scores;

import java.util.Collection;

public abstract class Team {
    public abstract Collection<String> getPlayers();
    public abstract Visibility getNameTagVisibility();

    public enum Visibility { ALWAYS, NEVER }
}
