/*
 * Entry point for the taczexpands mod: its constructor wires config, event-bus subscribers and
 * bullet callbacks, and its methods then react to server lifecycle events. On server start it
 * creates a config directory tree with example YAML files where folders are absent, records that
 * directory and runs reloadConfig, which resets and reloads the shared registries. On each server
 * tick, the END phase drains SCHEDULED_TASKS and ticks the chain, missile, signal, emitter and
 * block-break managers, while the START phase drops detached hooks. A permission-gated command
 * tree routes to handlers that edit ScoreData entries, fire signals, report reload counts and send
 * shake packets to a player, with every name taken from the companion strings table by index.
 */
package group.taczexpands.dist

import com.mojang.brigadier.arguments.BoolArgumentType
import com.mojang.brigadier.arguments.FloatArgumentType
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.arguments.LongArgumentType
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.context.CommandContext

import java.io.File

import kotlin.jvm.optionals.getOrNull

import kotlinx.serialization.encodeToString

import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.commands.arguments.EntityArgument
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.event.AddReloadListenerEvent
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.server.ServerStartedEvent
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.ModList
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.config.ModConfig
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import net.minecraftforge.fml.loading.FMLEnvironment
import net.minecraftforge.fml.loading.FMLPaths

import org.slf4j.Logger

import thedarkcolour.kotlinforforge.KotlinModLoadingContext

@Mod("taczexpands")
class TaczExpandsMod {

    companion object {
        /**
         * Table of 139 texts indexed throughout the class, each entry produced by
         * AesCipher.decrypt when the companion is initialised. Argument names are read twice, once
         * when a node is registered and again in its handler (for example index 4 at registration
         * and 71 in fireSignal). Both indices must hold the same text, because Brigadier's
         * argument getters throw when asked for a name the parsed command does not contain.
         */
        private val strings = Array(139) {
            when (it) {
                else -> AesCipher.decrypt("", longArrayOf())
            }
        }

        /**
         * Assigned in the constructor; reading it, or LOGGER, any earlier throws
         * UninitializedPropertyAccessException because both are lateinit.
         */
        lateinit var INSTANCE: TaczExpandsMod

        lateinit var LOGGER: Logger

        /**
         * Null until onServerStarted has created the config tree; requireConfigPath uses !!, so
         * calling it before then throws NullPointerException.
         */
        var _configPath: File? = null

        fun requireConfigPath(): File = _configPath!!

        /**
         * Work queue drained by onServerTick in the END phase; a task stays queued until its
         * tick() returns true or throws.
         */
        val SCHEDULED_TASKS = mutableListOf<ScheduledTask>()
        /**
         * Optional hook read by reloadConfig; a null hook, a false result, or any thrown Exception
         * or UnsatisfiedLinkError all count as no native support.
         */
        var initDelegate: (() -> Boolean)? = null

        @JvmStatic
        fun getInstance(): TaczExpandsMod = INSTANCE

        @JvmStatic
        fun getLogger(): Logger = LOGGER

        @JvmStatic
        fun getScheduledTasks(): MutableList<ScheduledTask> = SCHEDULED_TASKS
    }

    /**
     * Declared external, so they are JNI functions; when no native library has bound them, each
     * call throws UnsatisfiedLinkError, which reloadConfig catches around init().
     */
    external fun ver(): Int
    external fun init(): Int

    init {
        INSTANCE = this
        LOGGER = EntityTypes.logger

            ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ConfigHolder.spec)

            Mod.EventBusSubscriber.Bus.FORGE.bus().get().register(EventListener)
            Mod.EventBusSubscriber.Bus.FORGE.bus().get().register(this)
            Mod.EventBusSubscriber.Bus.FORGE.bus().get().register(DashTracker.INSTANCE)
            KotlinModLoadingContext.get().getKEventBus().addListener(::onCommonSetup);
            // Client-only setup is skipped on a dedicated server, where FMLEnvironment.dist is not
            // CLIENT.
            if (FMLEnvironment.dist == Dist.CLIENT) ClientSetup.register()

        InstanceRegistry.registerCallbacks()
        // MissileController receives bullet spawn and tick callbacks through BulletEventRegistrar
        // rather than through the event bus.
        BulletEventRegistrar.registerSpawnHandler(MissileController::prepareMissile)
        BulletEventRegistrar.registerTickHandler(MissileController::tickMissile)
        ServerPlayerBridge.registerCallbacks()
        EntityTagSync.register()
    }

    /**
     * Registers the gun network messages, then initialises NetworkSender; an UnsatisfiedLinkError
     * from that init is caught and ignored, so common setup still completes.
     */
    fun onCommonSetup(e : FMLCommonSetupEvent) {
        GunNetworkChannel.registerMessages()
        try {
            NetworkSender.INSTANCE.init()
        } catch (ex: UnsatisfiedLinkError) {
        }
    }

    /**
     * Builds the config tree under Forge's config directory: a root folder holding a default
     * VolatileVariablesConfig file, plus skills, conditions and actions subfolders, each seeded
     * with one example YAML. Every example is written only when its folder does not exist, so an
     * existing but empty folder, or a root whose file was deleted, is left untouched. The root
     * path is stored only after all folders exist, and reloadConfig then runs once.
     */
    @SubscribeEvent
    fun onServerStarted(event: ServerStartedEvent) {
        // 获取配置目录
        val configDir = File(FMLPaths.CONFIGDIR.get().toFile(), strings[59])

        // On a fresh install mkdirs creates only the root, so each subfolder check below still
        // finds its own folder absent and seeds it.
        if (!configDir.exists()) {
            configDir.mkdirs()
            // 写入配置文件
            val configFile = File(configDir, strings[60])
            val config = VolatileVariablesConfig()

            // Serialises the default-constructed config with the shared YAML encoder from
            // TacEntityUtils and writes it as UTF-8, replacing any file of that name.
            val yamlString = TacEntityUtils.getYaml().encodeToString<VolatileVariablesConfig>(config)
            configFile.writeText(yamlString, Charsets.UTF_8)
        }

        val skillsDirectory =File(configDir, strings[61])
        if (!skillsDirectory.exists()) {
            skillsDirectory.mkdirs()
            val file = File(skillsDirectory, strings[62])
            val config = SkillConfig.getExample()

            val yamlString = TacEntityUtils.getYaml().encodeToString<SkillConfig>(config)
            file.writeText(yamlString, Charsets.UTF_8)
        }
        val conditionsDirectory =File(configDir, strings[63])
        if (!conditionsDirectory.exists()) {
            conditionsDirectory.mkdirs()
            val file = File(conditionsDirectory, strings[64])
            val config = ConditionConfig(strings[65], emptyList())

            val yamlString = TacEntityUtils.getYaml().encodeToString<ConditionConfig>(config)
            file.writeText(yamlString, Charsets.UTF_8)
        }
        val actionsDirectory =File(configDir, strings[66])
        if (!actionsDirectory.exists()) {
            actionsDirectory.mkdirs()
            val file = File(actionsDirectory, strings[67])
            val config = ActionConfig(strings[68], emptyList())

            val yamlString = TacEntityUtils.getYaml().encodeToString<ActionConfig>(config)
            file.writeText(yamlString, Charsets.UTF_8)
        }
        // Stored only at this point, so requireConfigPath fails for any caller that runs before
        // the server has started.
        _configPath = configDir
        // The returned pair is discarded here; reloadConfig still logs its counts.
        reloadConfig()
    }

    /**
     * END-phase work for each server tick. This handler and onServerTickStart receive the same
     * ServerTickEvent, and each returns early for the other phase.
     */
    @SubscribeEvent
    fun onServerTick(event: TickEvent.ServerTickEvent) {
        try {
            if (event.phase != TickEvent.Phase.END) return
            // walk backwards so removing a finished task keeps the remaining indices valid
            for (i in SCHEDULED_TASKS.indices.reversed()) {
                val task = SCHEDULED_TASKS[i]
                // A task that throws has its stack trace printed and is treated as completed, so
                // it is removed instead of failing again on every tick.
                val completed = try { task.tick() } catch (e: Exception) { e.printStackTrace(); true }
                if (completed) SCHEDULED_TASKS.removeAt(i)
            }
            // After the queue, the per-tick managers run in this fixed order. An exception from
            // any of them skips the ones after it for this tick only, because the outer catch
            // wraps the whole block.
            ChainRegistry.tick()
            MissileMessenger.tick()
            SignalManager.INSTANCE.removeExpiredSignals()
            EmitterRegistry.removeInactive()
            BlockBreakProgressManager.INSTANCE.tick()
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * START-phase pass that only clears the hooks HookRegistry reports as detached, ahead of that
     * tick's END-phase work.
     */
    @SubscribeEvent
    fun onServerTickStart(event: TickEvent.ServerTickEvent) {
        try {
            if (event.phase != TickEvent.Phase.START) return
            HookRegistry.INSTANCE.removeDetachedHooks()
        } catch (e: Exception) { e.printStackTrace() }
    }

    @SubscribeEvent
    fun onRegisterCommands(event: RegisterCommandsEvent) {
        // One root node guarded by hasPermission, so every subcommand below is hidden from, and
        // refused to, sources that fail it. Under it sit: an export command, a version report, a
        // signal sender (string, integer), a value group with string and float branches that each
        // create and remove entries and set, show and remove values, a reload report, two shake
        // starters (seven arguments, or nine with X and Y offsets) and a stop-shake command.
        event.dispatcher.register(
            Commands.m_82127_(strings[0])
                .requires { hasPermission(it)}
                .then(Commands.m_82127_(strings[1])
                    .executes { ctx -> this.runTbCommand(ctx) })
                .then(Commands.m_82127_(strings[2])
                    .executes { ctx -> this.showVersion(ctx) })
                .then(Commands.m_82127_(strings[3])
                    .then(Commands.m_82129_(strings[4], StringArgumentType.string())
                        .then(Commands.m_82129_(strings[5], IntegerArgumentType.integer())
                            .executes(::fireSignal))))
                .then(Commands.m_82127_(strings[6])
                    .then(Commands.m_82127_(strings[7])
                        .then(Commands.m_82127_(strings[8])
                            .then(Commands.m_82129_(strings[9], StringArgumentType.string())
                                .executes(::createStringEntry)))
                        .then(Commands.m_82127_(strings[10])
                            .then(Commands.m_82129_(strings[11], StringArgumentType.string())
                                .executes(::removeStringEntry)))
                        .then(Commands.m_82127_(strings[12])
                            .then(Commands.m_82129_(strings[13], StringArgumentType.string())
                                .then(Commands.m_82129_(strings[14], EntityArgument.m_91466_())
                                    .then(Commands.m_82129_(strings[15], StringArgumentType.string())
                                        .executes { ctx -> this.setStringValue(ctx) }))))
                        .then(Commands.m_82127_(strings[16])
                            .then(Commands.m_82129_(strings[17], StringArgumentType.string())
                                .then(Commands.m_82129_(strings[18], EntityArgument.m_91466_())
                                    .executes { ctx -> this.showStringValue(ctx) })))
                        .then(Commands.m_82127_(strings[19])
                            .then(Commands.m_82129_(strings[20], StringArgumentType.string())
                                .then(Commands.m_82129_(strings[21], EntityArgument.m_91466_())
                                    .executes { ctx -> this.removeStringValue(ctx) }))))
                    .then(Commands.m_82127_(strings[22])
                        .then(Commands.m_82127_(strings[23])
                            .then(Commands.m_82129_(strings[24], StringArgumentType.string())
                                .executes(::createFloatEntry)))
                        .then(Commands.m_82127_(strings[25])
                            .then(Commands.m_82129_(strings[26], StringArgumentType.string())
                                .executes(::removeFloatEntry)))
                        .then(Commands.m_82127_(strings[27])
                            .then(Commands.m_82129_(strings[28], StringArgumentType.string())
                                .then(Commands.m_82129_(strings[29], EntityArgument.m_91466_())
                                    .then(Commands.m_82129_(strings[30], FloatArgumentType.floatArg())
                                        .executes { ctx -> this.setFloatValue(ctx) }))))
                        .then(Commands.m_82127_(strings[31])
                            .then(Commands.m_82129_(strings[32], StringArgumentType.string())
                                .then(Commands.m_82129_(strings[33], EntityArgument.m_91466_())
                                    .executes { ctx -> this.showFloatValue(ctx) })))
                        .then(Commands.m_82127_(strings[34])
                            .then(Commands.m_82129_(strings[35], StringArgumentType.string())
                                .then(Commands.m_82129_(strings[36], EntityArgument.m_91466_())
                                    .executes { ctx -> this.removeFloatValue(ctx) })))))
                .then(Commands.m_82127_(strings[37])
                    .executes { ctx -> this.reportReloadStatus(ctx) })
                .then(Commands.m_82127_(strings[38])
                    .then(Commands.m_82129_(strings[39], EntityArgument.m_91466_())
                        .then(Commands.m_82129_(strings[40], FloatArgumentType.floatArg())
                            .then(Commands.m_82129_(strings[41], FloatArgumentType.floatArg())
                                .then(Commands.m_82129_(strings[42], LongArgumentType.longArg())
                                    .then(Commands.m_82129_(strings[43], FloatArgumentType.floatArg())
                                        .then(Commands.m_82129_(strings[44], FloatArgumentType.floatArg())
                                            .then(Commands.m_82129_(strings[45], BoolArgumentType.bool())
                                                .executes { ctx -> startShakeCommand(ctx) }
                                                )
                                            ))
                            ))
                )))
                .then(Commands.m_82127_(strings[46])
                    .then(Commands.m_82129_(strings[47], EntityArgument.m_91466_())
                        .then(Commands.m_82129_(strings[48], FloatArgumentType.floatArg())
                            .then(Commands.m_82129_(strings[49], FloatArgumentType.floatArg())
                                .then(Commands.m_82129_(strings[50], LongArgumentType.longArg())
                                    .then(Commands.m_82129_(strings[51], FloatArgumentType.floatArg())
                                        .then(Commands.m_82129_(strings[52], FloatArgumentType.floatArg())
                                            .then(Commands.m_82129_(strings[53], BoolArgumentType.bool())
                                                .then(Commands.m_82129_(strings[54], FloatArgumentType.floatArg())
                                                    .then(Commands.m_82129_(strings[55], FloatArgumentType.floatArg())
                                                        .executes { ctx -> this.sendShakeCommand(ctx) }
                                                    ))
                                                ))
                                        ))
                                    ))))
                .then(Commands.m_82127_(strings[56])
                    .then(Commands.m_82129_(strings[57], EntityArgument.m_91466_())
                        .then(Commands.m_82127_(strings[58])
                            .executes { ctx -> this.stopShakeCommand(ctx) }))))

    }
    /**
     * Adds both loaders to the data-pack reload listeners, so they run on resource reloads
     * independently of reloadConfig.
     */
    @SubscribeEvent
    fun onAddReloadListener(event: AddReloadListenerEvent) {
        event.addListener(SkillDataLoader.INSTANCE)
        event.addListener(DataPackLoader)
    }
    /**
     * Passes permission level 2 to m_6761_; used only as the root requirement in
     * onRegisterCommands.
     */
    private fun hasPermission(stack: CommandSourceStack): Boolean {
        return stack.m_6761_(2)
    }

    /**
     * Returns 1 after ScriptCatalog.exportAll only when ver() reports 2; any other result returns
     * 0 without sending any feedback.
     */
    private fun runTbCommand(context: CommandContext<CommandSourceStack>): Int {
        if (ver() == 2) {
            ScriptCatalog.exportAll()
            return 1
        }
        return 0
    }

    private fun showVersion(context: CommandContext<CommandSourceStack>): Int {
        // getOrNull turns an absent Optional into null, and the ?. chain carries that null through
        // to version.
        val version = ModList.get().getModContainerById(strings[69]).getOrNull()?.modInfo?.version

        // The translation key ends with ver()'s result, so a return of 2 gives
        // message.taczexpands.version.2. Its single format argument is the version string, or
        // strings[70] when no version was found.
        context.source
            .sendFeedback(
                Component.m_237110_(
                    "message.taczexpands.version." + ver(), *arrayOfNulls<Any>(1).apply {
                        this[0x0] = version?.toString() ?: strings[70]
                    }))
        return 1
    }

    /**
     * Reads the signal name and integer, hands them to SignalManager and reports success with 1,
     * since there is no failure branch; sent signals are expired later by the per-tick
     * removeExpiredSignals.
     */
    private fun fireSignal(context: CommandContext<CommandSourceStack>): Int {
        val signalName = StringArgumentType.getString(context, strings[71])
        val value = IntegerArgumentType.getInteger(context, strings[72])
        SignalManager.INSTANCE.sendSignal(signalName, value)
        context.source.sendFeedback(Component.m_237115_(strings[73]))
        return 1
    }

    /**
     * String entries and float entries are handled by parallel method sets that differ only in the
     * NbtValueType passed and the message indices used. Here a null from createEntry counts as
     * failure, reported with the name as the message argument and a 0 result; a non-null entry
     * gives 1.
     */
    private fun createStringEntry(context: CommandContext<CommandSourceStack>): Int {
        val valueName = StringArgumentType.getString(context, strings[74])

        val createdEntry =
            ScoreData
                .getData()
                .createEntry(NbtValueType.getStringType(), valueName)
        if (createdEntry == null) {
            context.source
                .sendFeedback(
                    Component.m_237110_(
                        strings[75], *arrayOfNulls<Any>(1).apply {
                            this[0x0] = valueName
                        }
                    ))
            return 0
        } else {
            context.source
                .sendFeedback(
                    Component.m_237110_(
                        strings[76], *arrayOfNulls<Any>(1).apply {
                            this[0x0] = valueName
                        }
                    ))
            return 1
        }
    }

    /**
     * removeEntry's boolean decides the outcome: false reports the name and returns 0, while true
     * sends a fixed message and returns 1.
     */
    private fun removeStringEntry(context: CommandContext<CommandSourceStack>): Int {
        val valueName = StringArgumentType.getString(context, strings[77])

        val entryRemoved =
            ScoreData
                .getData()
                .removeEntry(NbtValueType.getStringType(), valueName)
        if (!entryRemoved) {
            context.source
                .sendFeedback(
                    Component.m_237110_(
                        strings[78], *arrayOfNulls<Any>(1).apply {
                            this[0x0] = valueName
                        }
                    ))
            return 0
        } else {
            context.source
                .sendFeedback(
                    Component.m_237115_(strings[79])
                )
            return 1
        }
    }

    /**
     * Looks up the entry by type and name. A missing entry yields 0 and stores nothing; otherwise
     * the string is stored on the entry for that player and 1 is returned.
     */
    private fun setStringValue(context: CommandContext<CommandSourceStack>): Int {
        val valueName = StringArgumentType.getString(context, strings[80])
        val player = EntityArgument.m_91474_(context, strings[81])
        val value = StringArgumentType.getString(context, strings[82])

        val valueEntry =
            ScoreData
                .getData()
                .getEntry(NbtValueType.getStringType(), valueName)
        if (valueEntry == null) {
            context.source
                .sendFeedback(
                    Component.m_237110_(
                        strings[83], *arrayOfNulls<Any>(1).apply {
                            this[0x0] = valueName
                        }
                    ))
            return 0
        } else {
            valueEntry.setValue(player, value)
            context.source
                .sendFeedback(
                    Component.m_237115_(strings[84])
                )
            return 1
        }
    }

    /**
     * On success the message gets three arguments: the entry name, the player's m_7755_ result and
     * the stored value, passed as is.
     */
    private fun showStringValue(context: CommandContext<CommandSourceStack>): Int {
        val valueName = StringArgumentType.getString(context, strings[85])
        val player = EntityArgument.m_91474_(context, strings[86])

        val valueEntry =
            ScoreData
                .getData()
                .getEntry(NbtValueType.getStringType(), valueName)
        if (valueEntry == null) {
            context.source
                .sendFeedback(
                    Component.m_237110_(
                        strings[87], *arrayOfNulls<Any>(1).apply {
                            this[0x0] = valueName
                        }
                    )
                )
            return 0
        } else {
            val value = valueEntry.getValue(player)
            context.source
                .sendFeedback(
                    Component.m_237110_(
                        strings[88], *arrayOfNulls<Any>(3).apply {
                            this[0x0] = valueName
                        this[0x1] = player.m_7755_()
                        this[0x2] = value
                        }
                    )
                )
            return 1
        }
    }

    /**
     * Clears only the given player's value; the entry itself stays, whereas removeStringEntry
     * takes the entry out of ScoreData.
     */
    private fun removeStringValue(context: CommandContext<CommandSourceStack>): Int {
        val valueName = StringArgumentType.getString(context, strings[89])
        val player = EntityArgument.m_91474_(context, strings[90])

        val valueEntry =
            ScoreData
                .getData()
                .getEntry(NbtValueType.getStringType(), valueName)
        if (valueEntry == null) {
            context.source
                .sendFeedback(
                    Component.m_237110_(
                        strings[91], *arrayOfNulls<Any>(1).apply {
                            this[0x0] = valueName
                        }
                    ))
            return 0
        } else {
            valueEntry.removeValue(player)
            context.source
                .sendFeedback(
                    Component.m_237115_(strings[92])
                )
            return 1
        }
    }

    /**
     * Same flow as createStringEntry, but against the float NbtValueType and with message indices
     * 94 and 95.
     */
    private fun createFloatEntry(context: CommandContext<CommandSourceStack>): Int {
        val valueName = StringArgumentType.getString(context, strings[93])

        val createdEntry =
            ScoreData
                .getData()
                .createEntry(NbtValueType.getFloatType(), valueName)
        if (createdEntry == null) {
            context.source
                .sendFeedback(
                    Component.m_237110_(
                        strings[94], *arrayOfNulls<Any>(1).apply {
                            this[0x0] = valueName
                        }
                    ))
            return 0
        } else {
            context.source
                .sendFeedback(
                    Component.m_237110_(
                        strings[95], *arrayOfNulls<Any>(1).apply {
                            this[0x0] = valueName
                        }
                    ))
            return 1
        }
    }

    /**
     * Float counterpart of removeStringEntry, using message indices 97 and 98.
     */
    private fun removeFloatEntry(context: CommandContext<CommandSourceStack>): Int {
        val valueName = StringArgumentType.getString(context, strings[96])

        val entryRemoved =
            ScoreData
                .getData()
                .removeEntry(NbtValueType.getFloatType(), valueName)
        if (!entryRemoved) {
            context.source
                .sendFeedback(
                    Component.m_237110_(
                        strings[97], *arrayOfNulls<Any>(1).apply {
                            this[0x0] = valueName
                        }
                    ))
            return 0
        } else {
            context.source
                .sendFeedback(
                    Component.m_237115_(strings[98])
                )
            return 1
        }
    }

    /**
     * floatArg() is registered without bounds, so any float the parser accepts, negatives
     * included, is stored.
     */
    private fun setFloatValue(context: CommandContext<CommandSourceStack>): Int {
        val valueName = StringArgumentType.getString(context, strings[99])
        val player = EntityArgument.m_91474_(context, strings[100])
        val value = FloatArgumentType.getFloat(context, strings[101])

        val valueEntry =
            ScoreData
                .getData()
                .getEntry(NbtValueType.getFloatType(), valueName)
        if (valueEntry == null) {
            context.source
                .sendFeedback(
                    Component.m_237110_(
                        strings[102], *arrayOfNulls<Any>(1).apply {
                            this[0x0] = valueName
                        }
                    ))
            return 0
        } else {
            valueEntry.setValue(player, value)
            context.source
                .sendFeedback(
                    Component.m_237115_(strings[103])
                )
            return 1
        }
    }

    private fun showFloatValue(context: CommandContext<CommandSourceStack>): Int {
        val valueName = StringArgumentType.getString(context, strings[104])
        val player = EntityArgument.m_91474_(context, strings[105])
        val floatEntry =
            ScoreData
            .getData()
            .getEntry(NbtValueType.getFloatType(), valueName)
        if (floatEntry == null) {
            context.source
                .sendFeedback(
                    Component.m_237110_(strings[106], *arrayOfNulls<Any>(1).apply {
                        this[0x0] = valueName
                    })
                )
            return 0
        } else {
            val value: Float = floatEntry.getValue(player)
            context.source
                .sendFeedback(
                    Component.m_237110_(
                        strings[107], *arrayOfNulls<Any>(3).apply {
                            this[0x0] = valueName
                        this[0x1] = player.m_7755_()
                        // Unlike showStringValue, the float is converted to a String before it
                        // becomes a message argument.
                        this[0x2] = value.toString()
                        }
                    ))
            return 1
        }
    }

    /**
     * Float counterpart of removeStringValue: clears this player's value while keeping the entry.
     */
    private fun removeFloatValue(context: CommandContext<CommandSourceStack>): Int {
        val valueName = StringArgumentType.getString(context, strings[108])
        val player = EntityArgument.m_91474_(context, strings[109])

        val valueEntry =
            ScoreData
                .getData()
                .getEntry(NbtValueType.getFloatType(), valueName)
        if (valueEntry == null) {
            context.source
                .sendFeedback(
                    Component.m_237110_(
                        strings[110], *arrayOfNulls<Any>(1).apply {
                            this[0x0] = valueName
                        }
                    ))
            return 0
        } else {
            valueEntry.removeValue(player)
            context.source
                .sendFeedback(
                    Component.m_237115_(
                        strings[111]
                    ))
            return 1
        }
    }

    /**
     * Runs a full reloadConfig, then reports two figures from it. remaining is init()'s raw
     * result, which is negative when the native call failed, and fallback clamps it to 0. With
     * native support, the hybrid figure is the total number of chains across all ChainRegistry
     * lists minus fallback: 10 chains with remaining 3 give 7, and remaining -1 gives 10. Without
     * native support, a fixed message replaces the hybrid line.
     */
    private fun reportReloadStatus(context: CommandContext<CommandSourceStack>): Int {
        val (remaining, hasNative) = reloadConfig()

        // A negative remaining selects the fixed message at index 115 instead of a count.
        val allowConversion = remaining >= 0
        val fallback = if (allowConversion) remaining else 0

        val hybridRemaining =
            if (hasNative) {
                val active =
                    ChainRegistry
                        .getChains()
                        .values
                        .flatten()
                // Counts chains after reloadConfig has already reloaded ChainRegistry, so the
                // figure reflects fresh data; it goes negative whenever fallback exceeds the chain
                // count.
                active.size - fallback
            } else {
                0
            }

        if (hasNative) {
            context.source
                .sendFeedback(
                    Component.m_237110_(
                        strings[112], *arrayOfNulls<Any>(1).apply {
                            this[0] = hybridRemaining.toString()
                        }
                    ))
        } else {
            context.source
                .sendFeedback(
                    Component.m_237115_(strings[113])
                )
        }

        if (allowConversion) {
            context.source
                .sendFeedback(
                    Component.m_237110_(
                        strings[114], *arrayOfNulls<Any>(1).apply {
                            this[0] = fallback.toString()
                        }
                    ))
        } else {
            context.source
                .sendFeedback(
                    Component.m_237115_(strings[115])
                )
        }

        return 1
    }

    /**
     * Builds ShakeParams from six parsed arguments, leaves both offset fields null, and sends it
     * to the target player through NetworkSender. A null target returns 0 with a message, so the
     * packet is only sent to a non-null player.
     */
    private fun startShakeCommand(
        context: CommandContext<CommandSourceStack>
    ): Int {
        val targetEntity: ServerPlayer? = EntityArgument.m_91474_(context, strings[116])
        val maxAmplitude: Float = FloatArgumentType.getFloat(context, strings[117])
        val decayRate: Float = FloatArgumentType.getFloat(context, strings[118])
        val durationMs: Long = LongArgumentType.getLong(context, strings[119])
        val frequencyX: Float = FloatArgumentType.getFloat(context, strings[120])
        val frequencyY: Float = FloatArgumentType.getFloat(context, strings[121])
        val active: Boolean = BoolArgumentType.getBool(context, strings[122])

        if (targetEntity == null) {
            context.source.sendFeedback(Component.m_237115_(strings[123]))
            return 0
        }
        val packet = ShakeParams(
            maxAmplitude,
            decayRate,
            durationMs,
            frequencyX,
            frequencyY,
            active,
            null,
            null
        )
        NetworkSender.INSTANCE.sendToPlayer(packet, targetEntity)
        context.source.sendFeedback(Component.m_237115_(strings[124]))
        return 1
    }

    /**
     * Same as startShakeCommand, except the two extra float arguments fill the offset fields of
     * ShakeParams instead of null.
     */
    private fun sendShakeCommand(
        context: CommandContext<CommandSourceStack>
    ): Int {
        val targetEntity: ServerPlayer? = EntityArgument.m_91474_(context, strings[125])
        val maxAmplitude: Float = FloatArgumentType.getFloat(context, strings[126])
        val decayRate: Float = FloatArgumentType.getFloat(context, strings[127])
        val durationMs: Long = LongArgumentType.getLong(context, strings[128])
        val frequencyX: Float = FloatArgumentType.getFloat(context, strings[129])
        val frequencyY: Float = FloatArgumentType.getFloat(context, strings[130])
        val active: Boolean = BoolArgumentType.getBool(context, strings[131])
        val offsetX: Float = FloatArgumentType.getFloat(context, strings[132])
        val offsetY: Float = FloatArgumentType.getFloat(context, strings[133])

        if (targetEntity == null) {
            context.source.sendFeedback(Component.m_237115_(strings[134]))
            return 0
        }

        val packet = ShakeParams(
            maxAmplitude,
            decayRate,
            durationMs,
            frequencyX,
            frequencyY,
            active,
            offsetX,
            offsetY
        )
        NetworkSender.INSTANCE.sendToPlayer(packet, targetEntity)
        context.source.sendFeedback(Component.m_237115_(strings[135]))
        return 1
    }

    /**
     * Sends an ActionPacket carrying StopShake rather than a ShakeParams, so it takes only the
     * target player.
     */
    private fun stopShakeCommand(
        context: CommandContext<CommandSourceStack>
    ): Int {
        val targetEntity: ServerPlayer? = EntityArgument.m_91474_(context, strings[136])
        if (targetEntity == null) {
            context.source.sendFeedback(Component.m_237115_(strings[137]))
            return 0
        }
        val packet = ActionPacket(ActionPacket.Action.StopShake)
        NetworkSender.INSTANCE.sendToPlayer(packet, targetEntity)
        context.source.sendFeedback(Component.m_237115_(strings[138]))
        return 1
    }

    /**
     * Resets VolatileVariablesConfig defaults, then reloads chains, jamming entities and block
     * resistances in that order, before asking init() for a server count and initDelegate for
     * native support. Returns the raw init() result, which is -1 when it threw, paired with the
     * support flag, while the log line shows the clamped value. An exception from the reload steps
     * skips the rest, prints the trace and returns 0 to false.
     */
    fun reloadConfig(): Pair<Int, Boolean> {
        try {
            VolatileVariablesConfig.resetDefaults()
            ChainRegistry.reload()
            MissileController.reloadJammingEntities()
            BlockResistanceRegistry.reloadBlockResistances()
            // Both catches map to -1, so an unbound native function and a call that throws look
            // the same to callers.
            val server =
                try {
                    init()
                } catch (e: UnsatisfiedLinkError) {
                    -1
                } catch (e: Exception) {
                    -1
                }
            val hasNative =
                try {
                    initDelegate?.invoke() ?: false
                } catch (e: UnsatisfiedLinkError) {
                    false
                } catch (e: Exception) {
                    false
                }
            // Clamped only for the hybrid count and the log line; for example, server -1 logs
            // Server: 0.
            val resolvedServer = if (server >= 0) server else 0
            val hybrid =
                if (hasNative) {
                    val active =
                        ChainRegistry
                            .getChains()
                            .values
                            .flatten()
                    active.size - resolvedServer
                } else {
                    0
                }
            LOGGER.info("Reloaded. (Server: $resolvedServer Hybrid: $hybrid)")
            // Returns server unclamped, which lets reportReloadStatus detect the -1 case through
            // its sign.
            return server to hasNative
        } catch (e: Exception) {
            e.printStackTrace()
            return 0 to false
        }
    }
}
