package group.taczexpands.dist

import net.minecraft.world.entity.Entity

@Apply(
  Aes128CommonSideOnly::class,
  value = [""],
)
class EntityUuidVariable : ExpressionVariables.Variable(strings[0]) {
  override fun evaluate(gn: HitContext, entity: Entity?): String {
    return entity!!.uuid.toString()
  }
}
