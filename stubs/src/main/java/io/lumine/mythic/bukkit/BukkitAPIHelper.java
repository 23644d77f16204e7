// Stand-in for MythicMobs' BukkitAPIHelper: casts a skill by name; the skills are the ones loaded into the stand-in.
package io.lumine.mythic.bukkit;

import io.lumine.mythic.api.skills.SkillMetadata;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import org.bukkit.entity.Entity;

public final class BukkitAPIHelper {
    private final Map<String, Consumer<SkillMetadata>> skills = new LinkedHashMap<>();

    /** Loads a skill under its name (the plugin reads its skill files; the stand-in takes the skill as code). */
    public void loadSkill(String name, Consumer<SkillMetadata> skill) {
        skills.put(name, skill);
    }

    /** Casts the named skill from the caster; the transformer fills the metadata (e.g. its parameters) first. */
    public boolean castSkill(Entity caster, String skillName, Entity trigger, float power, Consumer<SkillMetadata> transformer) {
        Consumer<SkillMetadata> skill = skills.get(skillName);
        if (skill == null) return false;
        SkillMetadata meta = new SkillMetadata(caster, trigger, power);
        if (transformer != null) transformer.accept(meta);
        skill.accept(meta);
        return true;
    }
}
