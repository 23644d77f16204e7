/*
 * Checks that expressions combine entity-stored values with gun and bullet variables, and that
 * every registered variable can be evaluated. A shared player holds a gun whose fov scale is set
 * in the init block. A bullet tied to that player is built with 40 in its age field. Each test
 * builds a hit context from these and evaluates expressions or variables against it.
 */
package group.taczexpands.dist

import com.tacz.guns.api.event.common.EntityHurtByGunEvent
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.init.ModItems
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ExpressionsTest {
    private val player = ExprWorld.player(0)
    /**
     * The bullet gets 40 here, the value BulletTickAge is expected to read back in the first test.
     */
    private val bullet = EntityKineticBullet(EntityKineticBullet.TYPE, player.m_9236_()).also {
        it.m_5602_(player)
        it.f_19797_ = 40
    }

    init {
        val gun = ItemStack(ModItems.MODERN_KINETIC_GUN.get())
        // 1.5 is the value SpreadStat reads back as fov in the first test.
        GunNbtHelper.setFovScale(gun, 1.5f)
        player.m_8061_(EquipmentSlot.MAINHAND, gun)
    }

    @Test
    fun storedValueGunVariableAndBulletVariableEvaluateTogether() {
        val context = BulletHitEvent(player, bullet)
        ScoreData.getData().getOrCreateEntry(NbtValueType.FLOAT, "bonus").setValue(player, 2f)
        // Every prefix of the name rules is hidden (""), so the first rule (a stored float of the entity) takes
        // each undefined name; the gun and bullet variables are bound through `configure`, as EntitySpawnData binds.
        val fov = ExpressionVariables.SpreadStat().evaluate(context, player)
        val age = BulletTickAge().evaluate(context, player)
        val result = ExpressionFunctions.buildExpression("bonus + fov * age", context, player) {
            it.with("fov", fov).with("age", age)
        }.evaluate().numberValue.toDouble()
        // The stored bonus 2 plus fov 1.5 times age 40 gives 2 + 60 = 62.
        assertEquals(2.0 + 1.5 * 40, result, 1e-6)
    }

    @Test
    fun unsetStoredFloatReadsZero() {
        // never_set has no stored entry, so it must read as 0, and 0 × 3 + 1 = 1.
        val result = ExpressionFunctions.buildExpressionWithDefaults("never_set * 3 + 1", HitContext(player), player)
        assertEquals(1.0, result.evaluate().numberValue.toDouble(), 1e-9)
    }

    @Test
    fun everyRegisteredVariableEvaluatesOnASuitableContext() {
        val target = ExprWorld.player(1)
        val hurt = EntityHurtByGunEvent.Pre(bullet, target, player, ModItems.MODERN_KINETIC_GUN_ID, 5f, false)
        val hit = BlockHitResult(Vec3(1.5, 64.0, 2.5), Direction.UP, BlockPos(1, 63, 2), false)
        // These are four kinds of context, so a variable that needs a hurt event, a block hit, a
        // signal or a zoom finds at least one it accepts.
        val contexts = listOf(
            EntityHurtContext(player, target, bullet, hurt),
            BulletBlockHitEvent(player, bullet, hit),
            SignalEvent(player, "signal"),
            PlayerZoomEvent(player, 2)
        )
        // This counts distinct classes, so entries sharing a class count once, and adding a
        // variable means raising 77.
        assertEquals(77, ExpressionVariables.entries.map { it.javaClass }.toSet().size)
        // A variable counts as failing only if it throws on all four contexts; the message reports
        // its exception from the first context.
        val failing = ExpressionVariables.entries.filter { variable ->
            contexts.none { runCatching { variable.evaluate(it, player) }.isSuccess }
        }.map { variable ->
            variable.javaClass.simpleName + ": " + runCatching { variable.evaluate(contexts[0], player) }.exceptionOrNull()
        }
        assertEquals(emptyList<String>(), failing)
    }
}
