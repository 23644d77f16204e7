package group.taczexpands.dist

import group.taczexpands.dist.InputAction as CancelActions

data class ActionCancelStatus(val action: CancelActions.Action, val identifier: String?, var duration: Int?, var entryTrigger: EntryTrigger?)
