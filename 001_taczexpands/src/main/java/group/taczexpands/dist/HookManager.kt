package group.taczexpands.dist

/** Client copy of the grapple hooks: attached hooks by holder id, kept until their detach arrives. */
object HookManager {
    val entityHooks = mutableMapOf<Int, HookAttachInfo>()
    val blockHooks = mutableMapOf<Int, HookAttachInfo>()

    fun attachHook(info: HookAttachInfo) {
        when (info.type) {
            HookAttachInfo.Type.ATTACH_ENTITY -> entityHooks[info.fromId] = info
            HookAttachInfo.Type.ATTACH_BLOCK -> blockHooks[info.fromId] = info
            HookAttachInfo.Type.DETACH_ENTITY -> entityHooks.remove(info.fromId)
            HookAttachInfo.Type.DETACH_BLOCK -> blockHooks.remove(info.fromId)
        }
    }
}
