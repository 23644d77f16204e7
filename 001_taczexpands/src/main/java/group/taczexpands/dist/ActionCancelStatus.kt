/*
 * Holds an action with an optional identifier, plus a changeable duration and entry trigger.
 */
package group.taczexpands.dist

data class ActionCancelStatus(val action: InputAction.Action, val identifier: String?, var duration: Int?, var entryTrigger: EntryTrigger?)
