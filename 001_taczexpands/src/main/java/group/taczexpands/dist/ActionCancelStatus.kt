package group.taczexpands.dist

data class ActionCancelStatus(val action: CancelActions.Action, val identifier: String?, var duration: Int?, var entryTrigger: EntryTrigger?)
