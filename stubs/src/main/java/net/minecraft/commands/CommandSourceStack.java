// Stand-in for Minecraft's CommandSourceStack: who runs a command (entity, level, permission level, server) and where its feedback goes.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final CommandSource source;
    private final Entity entity;
    private final ServerLevel level;
    private final int permissionLevel;
    private final MinecraftServer server;
    private final boolean silent;

    public CommandSourceStack(CommandSource source, Entity entity, ServerLevel level, int permissionLevel, MinecraftServer server, boolean silent) {
        this.source = source;
        this.entity = entity;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.server = server;
        this.silent = silent;
    }

    /** hasPermission */
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    /** getEntity */
    public Entity m_81373_() { return entity; }
    /** getPlayer */
    public ServerPlayer m_230896_() { return entity instanceof ServerPlayer ? (ServerPlayer) entity : null; }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer) return (ServerPlayer) entity;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** getServer */
    public MinecraftServer m_81377_() { return server; }
    /** getLevel */
    public ServerLevel m_81372_() { return level; }

    /** withEntity */
    public CommandSourceStack m_81329_(Entity entity) {
        // The new stack's level follows the entity when the entity is in a server level;
        // Minecraft's withEntity keeps the source's level.
        ServerLevel at = entity != null && entity.m_9236_() instanceof ServerLevel ? (ServerLevel) entity.m_9236_() : level;
        return new CommandSourceStack(source, entity, at, permissionLevel, server, silent);
    }

    /** withSuppressedOutput */
    public CommandSourceStack m_81324_() { return new CommandSourceStack(source, entity, level, permissionLevel, server, true); }
    /** withPermission */
    public CommandSourceStack m_81325_(int level) { return new CommandSourceStack(source, entity, this.level, level, server, silent); }

    /** sendSystemMessage: to the source unless output is suppressed */
    public void m_243053_(Component message) {
        if (!silent && source != null) source.m_213846_(message);
    }

    /** sendFailure */
    public void m_81352_(Component message) { m_243053_(message); }
}
