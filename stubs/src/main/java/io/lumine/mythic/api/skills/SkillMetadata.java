// Stand-in for MythicMobs' SkillMetadata: the caster, trigger, power and parameters of one skill cast.
package io.lumine.mythic.api.skills;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.entity.Entity;

public final class SkillMetadata {
    /**
     * The caster and trigger are plain Bukkit entities here; MythicMobs hands out its own wrapper
     * types for them.
     */
    private final Entity caster;
    private final Entity trigger;
    private final float power;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public SkillMetadata(Entity caster, Entity trigger, float power) {
        this.caster = caster;
        this.trigger = trigger;
        this.power = power;
    }

    public Entity getCaster() {
        return caster;
    }

    public Entity getTrigger() {
        return trigger;
    }

    public float getPower() {
        return power;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
