package group.taczexpands.dist

import java.io.File

/**
 * Registry of the condition and action types, plus an export of the trigger,
 * variable and attribute listings.
 */
object ScriptCatalog {
    val conditions: List<EventFilter>
    val actions: List<Action>
    private val outputPaths = initOutputPaths()

    init {
        conditions = arrayOfNulls<EventFilter?>(26).apply {
            this[0] = FilterType00.example
            this[1] = FilterType01.example
            this[2] = FilterType02.example
            this[3] = FilterType03.example
            this[4] = FilterType04.example
            this[5] = FilterType05.example()
            this[6] = FilterType06.example
            this[7] = FilterType07.example
            this[8] = FilterType08.sample
            this[9] = FilterType09.sample
            this[10] = FilterType10.example()
            this[11] = FilterType11.example
            this[12] = FilterType12.example()
            this[13] = FilterType13.example
            this[14] = FilterType14.example
            this[15] = FilterType15.example()
            this[16] = FilterType16.example()
            this[17] = FilterType17.example()
            this[18] = FilterType18.example()
            this[19] = FilterType19.example
            this[20] = FilterType20.example
            this[21] = FilterType21.example()
            this[22] = FilterType22.example
            this[23] = FilterType23.example()
            this[24] = FilterType24.example()
            this[25] = FilterType25.example()
        }.filterNotNull().toList()

        actions = arrayOfNulls<Action?>(38).apply {
            this[0] = ActionType00.example
            this[1] = ActionType01.default
            this[2] = ActionType02.example()
            this[3] = ActionType03.example()
            this[4] = ActionType04.example
            this[5] = ActionType05.example()
            this[6] = ActionType06.example
            this[7] = ActionType07.exampleValue
            this[8] = ActionType08.example()
            this[9] = ActionType09.defaultInstance
            this[10] = ActionType10.example()
            this[11] = ActionType11.example
            this[12] = ActionType12.example()
            this[13] = ActionType13.example()
            this[14] = ActionType14.example()
            this[15] = ActionType15.example()
            this[16] = ActionType16.example
            this[17] = ActionType17.example()
            this[18] = ActionType18.example()
            this[19] = ActionType19.example()
            this[20] = ActionType20.example
            this[21] = ActionType21.example()
            this[22] = ActionType22.example
            this[23] = ActionType23.sample
            this[24] = ActionType24.example()
            this[25] = ActionType25.example()
            this[26] = ActionType26.example()
            this[27] = ActionType27.example
            this[28] = ActionType28.example()
            this[29] = ActionType29.exampleSkill
            this[30] = ActionType30.example()
            this[31] = ActionType31.default
            this[32] = ActionType32.example()
            this[33] = ActionType33.example()
            this[34] = ActionType33.secondExample()
            this[35] = ActionType33.thirdExample()
            this[36] = ActionType33.fourthExample()
            this[37] = ActionType37.example()
        }.filterNotNull().toList()
    }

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

    fun exportAll() {
        val triggers = EntryTrigger.entries
        val variables = ExpressionVariables.variables().values
        val attributes = AttributeUuids.all()

        File(outputPaths[0]).writeText(
            triggers.joinToString(System.lineSeparator()) { "${it.name}(${it.detail()})" }
        )
        File(outputPaths[1]).writeText(
            variables.filter { it.docName() != null }.joinToString(System.lineSeparator()) {
                it.docName()!!.toString()
            }
        )
        File(outputPaths[2]).writeText(
            attributes.joinToString(System.lineSeparator())
        )
    }
}
