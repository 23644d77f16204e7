/*
 * Shows a radial menu of ammo types around the screen centre and sends the hovered type to the
 * server when the left mouse button is released. The constructor keeps only ids that TimelessAPI
 * resolves to a common ammo index, in list order, and each render pass splits the ring evenly
 * among them, with the first sector centred straight up. render clears selectedIndex and sets it
 * again from the cursor, so onSelect acts on the hover found in the latest frame. The number under
 * each icon comes from currentAmmoId, currentAmmoCount and countAmmo, which read the held gun and
 * the inventory.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.Tesselator
import com.mojang.blaze3d.vertex.VertexFormat
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.item.IAmmo
import com.tacz.guns.api.item.IAmmoBox
import com.tacz.guns.api.item.builder.AmmoItemBuilder
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.index.CommonAmmoIndex
import com.tacz.guns.resource.pojo.data.gun.Bolt
import group.taczexpands.common.accessor.IAccessorGunData
import kotlin.jvm.optionals.getOrNull
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

class AmmoSelectScreen(list: List<ResourceLocation>) : Screen(Component.m_237113_(
    AesCipher.decrypt("", longArrayOf())
)) {
    /**
     * radius is the ring's middle line: sectors span radius - 32 to radius + 32 (48 to 112 px),
     * and the icons sit on it.
     */
    private val radius = 80
    private val items = mutableListOf<Pair<ResourceLocation, CommonAmmoIndex>>()
    /**
     * -1 means no sector is hovered; render rewrites this every frame.
     */
    private var selectedIndex = -1

    /**
     * Ids with no common ammo index are dropped without notice, so items can be shorter than list
     * and indices refer to items, not to list.
     */
    init {
        list.forEach {
            TimelessAPI.getCommonAmmoIndex(it).ifPresent { index ->
                items += it to index
            }
        }
    }

    override fun isPauseScreen(): Boolean {
        return false
    }

    /**
     * With nothing hovered (index -1) no packet is sent, but the screen still closes.
     */
    fun onSelect() {
        if(selectedIndex >= 0) {
            NetworkHandler2.INSTANCE.sendToServer(AmmoSelectPacket(items[selectedIndex].first))
        }
        onClose()
    }

    /**
     * Returns null when there is no player, when the stack in mainHandItem is not the
     * MODERN_KINETIC_GUN item, or when its gun id has no common gun index.
     */
    fun currentAmmoId(): ResourceLocation? {
        val player = minecraft?.f_91074_ ?: return null
        val mainHandItem = player.m_21205_()
        val gunItem = ModItems.MODERN_KINETIC_GUN.get()
        if (mainHandItem.m_41720_() != gunItem) return null

        val gunId = gunItem.getGunId(mainHandItem)
        val gunIndex = TimelessAPI.getCommonGunIndex(gunId).getOrNull() ?: return null

        return IAccessorGunData.getCurrentAmmoId(gunIndex.gunData, mainHandItem)
    }

    fun currentAmmoCount(): Int {
        val player = minecraft?.f_91074_ ?: return 0
        val mainHandItem = player.m_21205_()
        val gunItem = ModItems.MODERN_KINETIC_GUN.get()
        if (mainHandItem.m_41720_() != gunItem) return 0

        val gunId = gunItem.getGunId(mainHandItem)
        val gunIndex = TimelessAPI.getCommonGunIndex(gunId).getOrNull() ?: return 0
        // The chambered round adds one unless the bolt is OPEN_BOLT, e.g. 30 in the magazine plus
        // a round in the barrel on a closed bolt gives 31.
        return gunItem.getCurrentAmmoCount(mainHandItem) + if (gunItem.hasBulletInBarrel(mainHandItem) && gunIndex.gunData.bolt != Bolt.OPEN_BOLT) 1 else 0
    }

    /**
     * Adds loose ammo by stack size and ammo boxes by their stored count across every slot; the
     * first matching creative or all-type-creative box ends the scan at once with 9999.
     */
    private fun countAmmo(ammoId: ResourceLocation): Int {
        val player = minecraft?.f_91074_ ?: return 0
        val inventory: Inventory = player.m_150109_()
        var total = 0

        for (i in 0 until inventory.m_6643_()) {
            val stack: ItemStack = inventory.m_8020_(i)
            val item: Item = stack.m_41720_()

            if (item is IAmmo) {
                val iAmmo = item
                if (iAmmo.getAmmoId(stack) == ammoId) {
                    total += stack.m_41613_()
                }
            }

            if (item is IAmmoBox) {
                val ammoBox = item
                if (ammoBox.getAmmoId(stack) == ammoId) {
                    if (ammoBox.isAllTypeCreative(stack) || ammoBox.isCreative(stack)) {
                        return 9999
                    } else {
                        total += ammoBox.getAmmoCount(stack)
                    }
                }
            }
        }

        return total
    }

    override fun render(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTicks: Float) {
        super.render(guiGraphics, mouseX, mouseY, partialTicks)
        // Reset before the loop so a cursor outside every sector leaves nothing selected.
        selectedIndex = -1

        val centerX = width / 2
        val centerY = height / 2
        val segments = 20
        val innerR = radius - 32f
        val outerR = radius + 32f

        val equippedAmmoId = currentAmmoId()
        val currentAmmoCount = currentAmmoCount()

        for (i in items.indices) {
            val angleStep = 2 * Math.PI / items.size
            // Sector i is centred at -π/2 + i * step. With 4 items the step is π/2 and sector 0
            // spans -3π/4 to -π/4, centred at the top. Because screen y grows downward, the later
            // sectors follow clockwise.
            val baseAngle = angleStep * i - Math.PI / 2 - angleStep / 2
            val midAngle = baseAngle + angleStep / 2

            val startAngle = baseAngle
            val endAngle = startAngle + angleStep

            // If the cursor lies exactly on a shared edge, the later sector overwrites
            // selectedIndex.
            val hovered = isInSector(mouseX, mouseY, centerX, centerY, innerR, outerR, startAngle, endAngle)
            if (hovered) selectedIndex = i

            val color = if (hovered) 0xC0FFFFFF.toInt() else 0x40FFFFFF

            drawArc(guiGraphics.m_280168_(), centerX, centerY, innerR, outerR, startAngle, endAngle, segments, color)

            val iconX = (centerX + radius * cos(midAngle)).toInt()
            val iconY = (centerY + radius * sin(midAngle)).toInt()
            // The icon stack is built from the id alone; it is used for drawing and for the hover
            // name.
            val stack = AmmoItemBuilder.create().setId(items[i].first).build()

            // 物品
            val scale = 2.0f

            // 原始尺寸为 16px，按 scale 缩放
            val drawX = iconX - 16f * scale / 2
            val drawY = iconY - 16f * scale / 2

            // After translating to the icon centre and scaling by 2, drawing at -8,-8 centres the
            // 16 px item, which then covers 32 px.
            guiGraphics.m_280168_().m_85836_()
            guiGraphics.m_280168_().m_85837_(iconX.toDouble(), iconY.toDouble(), 0.0)
            guiGraphics.m_280168_().m_85841_(scale, scale, scale)
            guiGraphics.m_280480_(stack, -8, -8)
            guiGraphics.m_280168_().m_85849_()

            val ammoStackId = items[i].first

            // A player for whom this check is true sees 9999 for every type. The equipped type
            // adds the gun's loaded rounds to the inventory count, and any other type shows the
            // inventory count only.
            val countText = (if (minecraft?.f_91074_?.m_7500_() == true) {
                9999
            } else if (equippedAmmoId != null && equippedAmmoId == ammoStackId) {
                currentAmmoCount + countAmmo(ammoStackId)
            } else {
                countAmmo(ammoStackId)
            }).toString()

            // These offsets centre the string on the origin, which the translate below moves 20 px
            // under the icon centre.
            val textX = (0.0f).toInt() - font.width(countText) / 2
            val textY = (0.0f).toInt() - font.f_92710_ / 2

            val textScale = 1.0f
            guiGraphics.m_280168_().m_85836_()
            guiGraphics.m_280168_().m_85837_(iconX.toDouble(), iconY + 12.0 + 8, 0.0)
            guiGraphics.m_280168_().m_85841_(textScale, textScale, 1f)
            // Red when the count is zero or less, white otherwise.
            guiGraphics.drawString(font, countText, textX, textY,
                if(countText.toInt() <= 0) 0xFFFF0000.toInt() else 0xFFFFFFFF.toInt(),
                true)
            guiGraphics.m_280168_().m_85849_()

            // 当 hovered 为 true 时，在屏幕下方显示名称
            if (hovered) {
                val itemName = stack.hoverName.string
                val cleanedName = itemName.replace(Regex(AesCipher.decrypt("", longArrayOf())), AesCipher.decrypt("", longArrayOf()))
                val textWidth = font.width(cleanedName)

                // Centred horizontally, 56 px above the bottom edge, coloured by the same count
                // rule as the number.
                val labelX = width / 2 - textWidth / 2
                val labelY = height - 48 - 8  // 下方，根据需要可以调整

                guiGraphics.drawString(font, cleanedName, labelX, labelY,
                    if(countText.toInt() <= 0) 0xFFFF0000.toInt() else 0xFFFFFFFF.toInt(),
                    true)
            }
        }
    }


    /**
     * Any left release selects, even outside the ring; there selectedIndex is -1, so the screen
     * just closes.
     */
    override fun mouseReleased(mouseX: Double, mouseY: Double, button: Int): Boolean {
        if (button == 0) {
            onSelect()
            return true
        }
        return super.mouseReleased(mouseX, mouseY, button)
    }

    /**
     * Builds one triangle strip from segments + 1 outer/inner vertex pairs, so 20 segments give 42
     * vertices forming the band. Blending is enabled so the alpha in color shows through, and it
     * is disabled again after the draw.
     */
    private fun drawArc(
        poseStack: PoseStack,
        centerX: Int,
        centerY: Int,
        innerR: Float,
        outerR: Float,
        startAngle: Double,
        endAngle: Double,
        segments: Int,
        color: Int
    ) {
        val tesselator = Tesselator.m_85913_()
        val buffer = tesselator.m_85915_()

        RenderSystem.enableBlend()
        RenderSystem.defaultBlendFunc()
        RenderSystem.setShader { GameRenderer.getPositionColorShader() }

        buffer.m_166779_(
            VertexFormat.Mode.TRIANGLE_STRIP,
            DefaultVertexFormat.POSITION_COLOR
        )

        for (i in 0..segments) {
            val angle = startAngle + (endAngle - startAngle) * i / segments
            val cos = cos(angle).toFloat()
            val sin = sin(angle).toFloat()


            val xOut = centerX + outerR * cos
            val yOut = centerY + outerR * sin
            val xIn = centerX + innerR * cos
            val yIn = centerY + innerR * sin

            // No mask is needed for alpha because the unsigned shift leaves only the top byte,
            // e.g. 0x40FFFFFF gives alpha 64 on white.
            val a = (color ushr 24)
            val r = (color ushr 16) and 0xFF
            val g = (color ushr 8) and 0xFF
            val b = color and 0xFF

            buffer.m_252986_(poseStack.m_85850_().m_252922_(), xOut, yOut, 0f)
                .color(r, g, b, a)
                .m_5752_()
            buffer.m_252986_(poseStack.m_85850_().m_252922_(), xIn, yIn, 0f)
                .color(r, g, b, a)
                .m_5752_()
        }

        tesselator.end()
        RenderSystem.disableBlend()
    }

    /**
     * Rejects points outside the annulus first. It then maps the atan2 result and both bounds into
     * [-π/2, 3π/2), the same range as render's sectors. When a shifted end lands below start, the
     * sector crosses that seam and the test becomes an OR. For sector 0 with 4 items, start -3π/4
     * becomes 5π/4 and end stays at -π/4, so a cursor straight up (-π/2) passes through angle <=
     * end.
     */
    private fun isInSector(
        mouseX: Int,
        mouseY: Int,
        centerX: Int,
        centerY: Int,
        innerR: Float,
        outerR: Float,
        startAngle: Double,
        endAngle: Double
    ): Boolean {
        val dx = mouseX - centerX
        val dy = mouseY - centerY
        val dist = Math.sqrt(dx.toDouble() * dx + dy.toDouble() * dy)

        if (dist < innerR || dist > outerR) return false

        var angle = atan2(dy.toDouble(), dx.toDouble())
        if (angle < -Math.PI / 2) angle += 2 * Math.PI

        var start = startAngle
        var end = endAngle
        if (start < -Math.PI / 2) start += (2 * Math.PI)
        if (end < -Math.PI / 2) end += (2 * Math.PI)

        return if (end < start) {
            angle >= start || angle <= end
        } else {
            angle in start..end
        }
    }
}
