package group.taczexpands.dist

import com.tacz.guns.api.DefaultAssets
import com.tacz.guns.api.client.animation.AnimationController
import com.tacz.guns.api.client.animation.ObjectAnimation
import com.tacz.guns.api.item.builder.AmmoItemBuilder
import com.tacz.guns.client.animation.statemachine.GunAnimationStateMachine
import com.tacz.guns.client.model.BedrockAnimatedModel
import com.tacz.guns.client.resource.ClientAssetsManager
import com.tacz.guns.client.resource.GunDisplayInstance
import com.tacz.guns.client.resource.pojo.model.BedrockVersion
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.CommonAssetsManager

import java.nio.file.Path

import net.minecraft.client.Minecraft
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.Main
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack

import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** The stand-in client, joined to the server's world, ticking and rendering the held gun and the custom entities. */
class ClientModelTest {
    companion object {
        private lateinit var server: MinecraftServer
        private lateinit var player: ServerPlayer
        private val mc = Minecraft.m_91087_()
        private val gunId = ResourceLocation("test", "rifle")
        private val model = ResourceLocation("test", "box")

        @JvmStatic
        @BeforeAll
        fun start(@TempDir dir: Path) {
            server = Main.start("--gameDir", dir.toString(), "--player", "Steve")
            player = server.m_6846_().m_11314_()[0]
            mc.startClient()
            mc.joinWorld("Steve")
            CommonAssetsManager.get().loadGun(gunId, "{}",
                """{"ammo": "test:a", "extras": {"extra_ammo": [{"ammo_id": "test:b", "delay": 0.5}, {"ammo_id": "test:c"}]}}""")
            // the client's gun pack: a model whose bones are named by the hidden part prefix ("") and an ammo id
            ClientAssetsManager.INSTANCE.loadBedrockModel(model,
                """{"format_version": "1.12.0", "minecraft:geometry": [{"bones": [{"name": ""}, {"name": "test:b"}, {"name": "test:c"}]}]}""")
            ClientAssetsManager.INSTANCE.loadBedrockAnimations(model, """{"animations": {"test:box": {"animation_length": 1}}}""")
        }

        @JvmStatic
        @AfterAll
        fun stop() = Main.stop(server)
    }

    @Test
    fun `the stop-shake message ends a running camera shake`() {
        NetworkSender.INSTANCE.sendToPlayer(ShakeParams(2f, 0.5f, 800L, 3f, 4f, true, null, null), player)
        NetworkSender.INSTANCE.sendToPlayer(ActionPacket(ActionPacket.Action.StopShake), player)
        assertNull(ShakeController.current)
    }
}
