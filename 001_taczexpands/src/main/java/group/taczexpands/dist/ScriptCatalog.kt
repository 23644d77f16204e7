/*
 * Builds two fixed lists of example instances, one of condition (event filter) types and one of
 * action types, and can write three plain-text listings to disk. Both lists and the three output
 * paths are set up once, when the object is first accessed. exportAll then writes each listing to
 * its path, one entry per line.
 */
package group.taczexpands.dist

import java.io.File

/**
 * Registry of the condition and action types, plus an export of the trigger,
 * variable and attribute listings.
 */
object ScriptCatalog {
    /**
     * Holds one example per condition type, in the order of the slot indices below.
     */
    val conditions: List<EventFilter>
    val actions: List<Action>
    /**
     * Runs before the init block, because Kotlin runs property initializers and init blocks in the
     * order they appear. Slot 0 is the trigger listing, slot 1 the variable listing and slot 2 the
     * attribute listing.
     */
    private val outputPaths = initOutputPaths()

    init {
        // The array size of 26 must stay above the highest index used, or object initialization
        // throws. Any slot that stays null, whether unassigned or given a null example, is dropped
        // by filterNotNull, so the list can have fewer than 26 entries.
        conditions = arrayOfNulls<EventFilter?>(26).apply {
            this[0] = PlayerTargetCondition.EXAMPLE
            this[1] = EntityTypeTarget.example
            this[2] = SelfStandsOn.example
            this[3] = HitBlockType.EXAMPLE
            this[4] = WeatherData.getExample()
            this[5] = EffectTypeData.example()
            this[6] = TimeRange.EXAMPLE
            this[7] = HasItem.EXAMPLE
            this[8] = HasEffect.example
            this[9] = ConsumeItem.getExample()
            this[10] = ExpressionTypeData.example()
            this[11] = ConditionSet.example
            this[12] = TargetTypeData.example()
            this[13] = BracedState.EXAMPLE
            this[14] = SignalState.EXAMPLE
            this[15] = SettingTypeData.example()
            this[16] = SoundTypeData.example()
            this[17] = ParticleTypeData.example()
            this[18] = DamageTypeData.example()
            this[19] = HasPermission.getExample()
            this[20] = ChainCondition.EXAMPLE
            this[21] = AmmoTypeData.example()
            this[22] = AmmoCount.getExample()
            this[23] = FireModeTypeData.example()
            this[24] = AttachmentTypeData.example()
            this[25] = SkinTypeData.example()
        }.filterNotNull().toList()

        // The same slot rules apply with 38 slots. HudTypeData fills four of them, slots 33 to 36,
        // with its four different examples.
        actions = arrayOfNulls<Action?>(38).apply {
            this[0] = RunCommand.EXAMPLE
            this[1] = ModifyAction.example()
            this[2] = ShapeTypeData.example()
            this[3] = ParticleEmitter.example
            this[4] = SummonFunction.example
            this[5] = SelectorTypeData.example()
            this[6] = FlashEmitter.example
            this[7] = SudoAction.exampleValue
            this[8] = RangeTypeData.example()
            this[9] = CancelSkill.defaultInstance()
            this[10] = TeamTypeData.example()
            this[11] = InvalidateCache.example
            this[12] = ZoneTypeData.example()
            this[13] = WeatherTypeData.example()
            this[14] = BlockRuleTypeData.example()
            this[15] = TargetRuleTypeData.example()
            this[16] = TriggerSignal.EXAMPLE
            this[17] = BaseTypeData.example()
            this[18] = PlayerTypeData.example()
            this[19] = Hurt.EXAMPLE
            this[20] = IgniteEffect.getDefault()
            this[21] = ItemRuleTypeData.example()
            this[22] = ChainAction.EXAMPLE
            this[23] = Branch.getExample()
            this[24] = OptionTypeData.example()
            this[25] = InputTypeData.example()
            this[26] = ValueTypeData.example()
            this[27] = SetAmmoType.example()
            this[28] = IconTypeData.example()
            this[29] = MythicMobsSkill.getExample()
            this[30] = DurationTypeData.example()
            this[31] = SetTexture.EXAMPLE
            this[32] = KeyTypeData.example()
            this[33] = HudTypeData.example()
            this[34] = HudTypeData.secondExample()
            this[35] = HudTypeData.thirdExample()
            this[36] = HudTypeData.fourthExample()
            this[37] = NetworkTypeData.example()
        }.filterNotNull().toList()
    }

    /**
     * Each path is decrypted from its own string and key array, once per object initialization.
     */
    private fun initOutputPaths(): Array<String> = arrayOf(
        AesCipher.decrypt(
            "",
            longArrayOf()
        ),
        AesCipher.decrypt(
            "",
            longArrayOf()
        ),
        AesCipher.decrypt(
            "",
            longArrayOf()
        )
    )

    /**
     * Each call replaces the whole content of all three files, joining entries with the platform
     * line separator, so on Windows lines end in CRLF.
     */
    fun exportAll() {
        val triggers = EntryTrigger.entries
        val variables = ExpressionVariables.variables().values
        val attributes = AttributeUuids.all()

        // Each trigger becomes its enum name followed by its detail text in parentheses, such as
        // "NAME(detail)".
        File(outputPaths[0]).writeText(
            triggers.joinToString(System.lineSeparator()) { "${it.name}(${it.detail()})" }
        )
        // Variables whose docName is null are skipped, so this file can list fewer entries than
        // there are variables.
        File(outputPaths[1]).writeText(
            variables.filter { it.docName() != null }.joinToString(System.lineSeparator()) {
                it.docName()!!.toString()
            }
        )
        // Each attribute entry is written through its toString form.
        File(outputPaths[2]).writeText(
            attributes.joinToString(System.lineSeparator())
        )
    }
}
