/*
 * Pairs a skill name with a duration that callers can update in place.
 */
package group.taczexpands.dist

data class SkillCancelStatus(
    val skill: String,
    var duration: Int
)
