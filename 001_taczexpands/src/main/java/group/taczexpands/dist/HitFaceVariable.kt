package group.taczexpands.dist

import net.minecraft.world.entity.Entity

@Apply(
  Aes128CommonSideOnly::class,
  value = [
    "",
    "",
  ]
)
class HitFaceVariable : ExpressionVariables.Variable(strings[0]) {
  override fun evaluate(gn: HitContext, entity: Entity?): String {
    return gn.hitResult?.direction?.getName() ?: strings[1]
  }
}
