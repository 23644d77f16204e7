// Stand-in for Minecraft's Scoreboard: objectives, scores per holder and objective, and teams.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<String, Map<Objective, Score>> playerScores = new HashMap<>();
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    /** hasObjective */
    public boolean m_83459_(String name) { return objectives.containsKey(name); }
    /** getObjective */
    public Objective m_83469_(String name) { return objectives.get(name); }

    /** addObjective */
    public Objective m_83436_(String name, ObjectiveCriteria criteria, Component displayName, ObjectiveCriteria.RenderType renderType) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        Objective objective = new Objective(this, name, criteria, displayName, renderType);
        objectives.put(name, objective);
        return objective;
    }

    /** hasPlayerScore */
    public boolean m_83461_(String holder, Objective objective) {
        Map<Objective, Score> scores = playerScores.get(holder);
        return scores != null && scores.containsKey(objective);
    }

    /** getOrCreatePlayerScore */
    public Score m_83471_(String holder, Objective objective) {
        return playerScores.computeIfAbsent(holder, k -> new HashMap<>()).computeIfAbsent(objective, o -> new Score(this, o, holder));
    }

    /** addPlayerTeam */
    public PlayerTeam m_83492_(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam team = new PlayerTeam(this, name);
        teams.put(name, team);
        return team;
    }

    /** getPlayerTeam: the team of that name, or null */
    public PlayerTeam m_83489_(String name) { return teams.get(name); }

    /** addPlayerToTeam */
    public boolean m_6546_(String holder, PlayerTeam team) {
        // Only the holder-to-team map changes. Minecraft's method first takes the holder off any
        // earlier team, then adds the name to the team's own player set and returns whether that
        // set changed.
        teamsByPlayer.put(holder, team);
        return true;
    }

    /** getPlayersTeam */
    public PlayerTeam m_83500_(String holder) { return teamsByPlayer.get(holder); }
}
