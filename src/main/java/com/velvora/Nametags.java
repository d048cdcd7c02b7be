package com.velvora;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.Team;

/**
 * Hides nametags in configured dimensions.
 * <p>
 * Players in those dimensions are put on one team whose name tags are set to never show;
 * they are taken off it again when they are elsewhere.
 */
public final class Nametags {

    /** Prefixed so it is unlikely to clash with another team of the same name. */
    private static final String TEAM = "hubess_no_names";

    private Nametags() {}

    /** Decide, for one player on the world they are now in, whether their tag should be hidden. */
    static void update(ServerPlayer player) {
        Scoreboard scoreboard = player.server.getScoreboard();
        PlayerTeam team = scoreboard.getPlayerTeam(TEAM);
        String who = player.getScoreboardName();

        boolean hide = Worlds.listed(EssentialsConfig.HIDDEN_NAMETAG_WORLDS.get(),
                player.level().dimension());

        if (hide) {
            if (team == null) {
                // Created lazily and never removed. These settings are applied only on creation,
                // so an existing team with this name keeps its own settings.
                team = scoreboard.addPlayerTeam(TEAM);
                team.setNameTagVisibility(Team.Visibility.NEVER);
                team.setAllowFriendlyFire(true);
                team.setSeeFriendlyInvisibles(false);
            }
            // Joining a team takes the player off any other team. Leaving this one does not put
            // them back.
            if (scoreboard.getPlayersTeam(who) != team) {
                scoreboard.addPlayerToTeam(who, team);
            }
        } else if (team != null && scoreboard.getPlayersTeam(who) == team) {
            scoreboard.removePlayerFromTeam(who, team);
        }
    }
}
