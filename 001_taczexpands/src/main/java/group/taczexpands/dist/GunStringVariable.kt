package group.taczexpands.dist

import net.minecraft.world.entity.Entity

class GunStringVariable : ExpressionVariables.Variable(strings[0]) {
    companion object {
        private val strings: Array<String> = arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    override fun evaluate(
        context: HitContext,
        entity: Entity?
    ): String {
        return context.text ?: strings[1]
    }

}
