/*
 * Adds a column of per-resource-pack filter buttons beside the creative inventory for the tabs
 * listed in createTabs. Forge screen events drive it. On init it builds one Filter per loaded
 * pack, a FilterButton for each, and two scroll buttons. After each render it watches the selected
 * tab and calls onTabSelected when the tab changes. A covered tab re-enables every filter, shows
 * up to four buttons for packs that have items in that tab, and refills the item picker with the
 * enabled filters' matches sorted by item id; pressing a filter button toggles it and refills the
 * picker.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.BufferBuilder
import com.mojang.blaze3d.vertex.BufferUploader
import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.Tesselator
import com.mojang.blaze3d.vertex.VertexFormat
import com.tacz.guns.api.item.IAmmo
import com.tacz.guns.api.item.IAttachment
import com.tacz.guns.api.item.IGun
import com.tacz.guns.client.resource.ClientAssetsManager
import com.tacz.guns.client.resource.pojo.PackInfo
import com.tacz.guns.init.ModCreativeTabs
import group.taczexpands.client.accessor.IAccessorClientAssetsManager
import group.taczexpands.client.mixin.accessor.IAccessorCreativeModeInventoryScreen
import java.util.Arrays
import java.util.Comparator
import kotlin.random.Random
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.Tooltip
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen.ItemPickerMenu
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.client.renderer.ShaderInstance
import net.minecraft.core.Holder
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.CreativeModeTabs
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.client.event.ClientPlayerNetworkEvent
import net.minecraftforge.client.event.ScreenEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.registries.RegistryObject
import org.joml.Matrix4f

/**
 * 使用 Forge 事件与 Mixin 实现命名空间过滤
 */
object CreativeNamespaceFilter {
    /**
     * Filled once when the object initialises; ICONS reads indices 1 and 2, so the array needs at
     * least three entries.
     */
    private val decodedStrings: Array<String> = initStrings()

    private val ICONS: ResourceLocation = ResourceLocation(decodedStrings[1], decodedStrings[2])
    /**
     * Rebuilt on every creative screen init from filters, in the same order, so both lists
     * describe the same packs.
     */
    private var buttons: MutableList<FilterButton> = ArrayList<FilterButton>()
    /**
     * True only while a tab from tabs is selected in the creative screen; any other screen or a
     * logout clears it.
     */
    private var rendering: Boolean = false
    /**
     * Compared with the selected tab each frame, so onTabSelected runs once per change instead of
     * every frame.
     */
    private var lastTab: CreativeModeTab = CreativeModeTabs.m_257543_()

    /**
     * Copied from the screen on init and on every render; button positions are computed from them.
     */
    private var guiTop: Int = 0
    private var guiLeft: Int = 0

    /**
     * Index of the first shown button within the buttons that have items in the current tab; reset
     * to 0 whenever a covered tab is selected.
     */
    private var startIndex = 0
    /**
     * Built on first access, so the registry objects are only resolved then; within this object
     * the list is only used for membership tests.
     */
    val tabs: List<CreativeModeTab> by lazy { createTabs() }
    private var btnScrollDown: Button? = null
    private var filters: MutableList<Filter> = ArrayList()

    /**
     * The tab whose items the filters are matched against; onTabSelected sets it before any
     * refresh or layout.
     */
    private var currentTab: CreativeModeTab = CreativeModeTabs.m_257543_()
    private var btnScrollUp: Button? = null

    @SubscribeEvent
    fun onRenderPost(post: ScreenEvent.Render.Post) {
        val screen = post.screen
        if (screen is CreativeModeInventoryScreen) {
            guiLeft = screen.guiLeft
            guiTop = screen.guiTop
            val selectedTab = IAccessorCreativeModeInventoryScreen.getSelectedTab()
            if (lastTab != selectedTab) {
                onTabSelected(selectedTab, screen)
                lastTab = selectedTab
            }
        } else {
            rendering = false
        }
    }

    /**
     * Clears f_98639_ and appends each enabled filter's matches from the current tab's items; with
     * no filter enabled the list stays empty. The result is then sorted by numeric item id, so ids
     * 40, 7, 12 come out as 7, 12, 40, before 0.0f is passed to m_98642_.
     */
    private fun refreshItemPicker(screen: CreativeModeInventoryScreen) {
        val menu: ItemPickerMenu =
            screen.m_6262_() as ItemPickerMenu
        menu.f_98639_.clear()
        for (filter in filters) {
            if (filter.isEnabled) {
                menu.f_98639_.addAll(filter.filterStacks(currentTab.m_260957_()))
            }
        }
        val items = menu.f_98639_
        val function: (ItemStack) -> Int = { stack -> getItemId(stack) }
        items.sortWith(Comparator.comparingInt<ItemStack> { function(it) })
        menu.m_98642_(0.0f)
    }

    val isRendering: Boolean
        get() = rendering

    /**
     * Hides every button, keeps only those whose filter matches at least one stack in the current
     * tab, and shows at most four of them from startIndex on, 29 pixels apart. With startIndex 2
     * and six kept buttons, entries 2 to 5 get y offsets 11, 40, 69 and 98 from guiTop.
     * Scroll-down stays active while startIndex <= size - 5: with six buttons it is active at 1
     * and inactive at 2.
     */
    private fun updateButtonStates() {
        for (button in buttons) {
            button.f_93624_ = false
        }

        // only packs that contribute items to the current tab get a button
        val list = buttons.filter { button ->
            button.getFilter().filterStacks(currentTab.m_260957_()).size > 0
        }

        var i = startIndex
        while ((i < startIndex + 4) && (i < list.size)) {
            val button: FilterButton = list[i]
            button.m_253211_(
                guiTop + 29 * (i - startIndex) + 11
            )
            button.f_93624_ = true
            i++
        }

        val scrollUp = btnScrollUp
        if (scrollUp != null) {
            scrollUp.f_93623_ = startIndex > 0
        }
        val scrollDown = btnScrollDown
        if (scrollDown != null) {
            scrollDown.f_93623_ = startIndex <= list.size - 4 - 1
        }
    }

    /**
     * Leaving the covered tabs hides the scroll and filter buttons but leaves the picker contents
     * alone.
     */
    private fun onTabSelected(currentTab: CreativeModeTab, screen: CreativeModeInventoryScreen) {
        this.currentTab = currentTab
        if (tabs.contains(currentTab)) {
            rendering = true
            val scrollUp = btnScrollUp
            if (scrollUp != null) {
                scrollUp.f_93624_ = true
            }
            val scrollDown = btnScrollDown
            if (scrollDown != null) {
                scrollDown.f_93624_ = true
            }
            startIndex = 0

            // Every filter is switched back on for each covered tab, and refreshFromFilter then
            // copies that into each button's own flag so none still draws as off.
            filters.forEach {
                it.isEnabled = true
            }
            buttons.forEach {
                it.refreshFromFilter()
            }
            updateButtonStates()
            refreshItemPicker(screen)
        } else {
            rendering = false
            val scrollUp = btnScrollUp
            if (scrollUp != null) {
                scrollUp.f_93624_ = false
            }
            val scrollDown = btnScrollDown
            if (scrollDown != null) {
                scrollDown.f_93624_ = false
            }

            buttons.forEach {
                it.f_93624_ = false
            }
        }
    }

    /**
     * Numeric registry id of the stack's item, used only as the sort key in refreshItemPicker.
     */
    private fun getItemId(stack: ItemStack): Int {
        return Item.m_41393_(stack.m_41720_())
    }

    /**
     * Any later tab change or screen event overwrites this value.
     */
    fun setRendering(rendering: Boolean) {
        this.rendering = rendering
    }

    /**
     * Moves the window one button down, then lays out again, which also updates both scroll
     * buttons' active state.
     */
    private fun onScrollDown(button: Button) {
        if (startIndex <= filters.size - 4 - 1) {
            startIndex++
        }
        updateButtonStates()
    }

    @SubscribeEvent
    fun onLoggingOut(out: ClientPlayerNetworkEvent.LoggingOut) {
        filters.clear()
        rendering = false
    }

    @SubscribeEvent
    fun onScreenInit(post: ScreenEvent.Init.Post) {
        val screen = post.screen
        if (screen is CreativeModeInventoryScreen) {
            loadFilters()
            guiLeft = screen.guiLeft
            guiTop = screen.guiTop
            buttons.clear()
            buttons.addAll(createFilterButtons())
            for (button in buttons) {
                // Registering each button with the screen lets it render and receive clicks.
                post.addListener(button)
            }
            // Both scroll buttons share ICONS and differ only in the u offset of their 16x16 icon,
            // 0 for up and 16 for down.
            val scrollUp = IconButton(
                guiLeft - 22, guiTop - 12,
                Button.OnPress { button -> onScrollUp(button) },
                ICONS,
                0,
                0
            )
            btnScrollUp = scrollUp
            post.addListener(scrollUp)

            val scrollDown = IconButton(
                guiLeft - 22, guiTop + 127,
                Button.OnPress { button -> onScrollDown(button) },
                ICONS,
                16,
                0
            )
            btnScrollDown = scrollDown
            post.addListener(scrollDown)

            onTabSelected(IAccessorCreativeModeInventoryScreen.getSelectedTab(), screen)
        } else {
            rendering = false
        }
    }

    /**
     * Stops at 0, then lays out again so the up button turns inactive at the top.
     */
    private fun onScrollUp(button: Button) {
        if (startIndex > 0) {
            startIndex--
        }
        updateButtonStates()
    }

    /**
     * Reads every pack through the accessor on ClientAssetsManager and makes one Filter per map
     * entry, keyed by namespace.
     */
    private fun loadFilters() {
        filters.clear()

        filters.addAll(
            (ClientAssetsManager.INSTANCE as IAccessorClientAssetsManager).`taczexpands$getAllPackInfo`().entries.map { entry ->
                Filter(entry.key, entry.value)
            }
        )
    }

    /**
     * The open screen is looked up again here because the button outlives any one screen.
     * FilterButton.m_5691_ flips the filter before calling super, so the picker is refilled with
     * the new state.
     */
    private fun onFilterPressed(button: Button) {
        val screen: Screen? = Minecraft.m_91087_().f_91080_
        if (screen is CreativeModeInventoryScreen) {
            refreshItemPicker(screen)
        }
    }

    /**
     * All buttons start at guiTop and hidden; updateButtonStates later gives each its y and shows
     * it.
     */
    private fun createFilterButtons(): List<FilterButton> {
        return filters.map { config ->
            FilterButton(
                guiLeft - 28, guiTop, config
            ) { button: Button -> onFilterPressed(button) }.apply {
                f_93624_ = false
            }
        }
    }

    /**
     * Fourteen gun-mod tabs plus the tab from EntityTypes, each resolved through get().
     */
    private fun createTabs(): List<CreativeModeTab> {
        val objects =
            arrayOfNulls<RegistryObject<CreativeModeTab>>(15)
        objects[0] = ModCreativeTabs.AMMO_TAB
        objects[1] = ModCreativeTabs.ATTACHMENT_SCOPE_TAB
        objects[2] = ModCreativeTabs.ATTACHMENT_MUZZLE_TAB
        objects[3] = ModCreativeTabs.ATTACHMENT_STOCK_TAB
        objects[4] = ModCreativeTabs.ATTACHMENT_GRIP_TAB
        objects[5] = ModCreativeTabs.ATTACHMENT_EXTENDED_MAG_TAB
        objects[6] = ModCreativeTabs.ATTACHMENT_LASER_TAB
        objects[7] = ModCreativeTabs.GUN_PISTOL_TAB
        objects[8] = ModCreativeTabs.GUN_SNIPER_TAB
        objects[9] = ModCreativeTabs.GUN_RIFLE_TAB
        objects[10] = ModCreativeTabs.GUN_SHOTGUN_TAB
        objects[11] = ModCreativeTabs.GUN_SMG_TAB
        objects[12] = ModCreativeTabs.GUN_RPG_TAB
        objects[13] = ModCreativeTabs.GUN_MG_TAB
        objects[14] = EntityTypes.getCreativeTab()
        return objects.toList().map { obj -> obj!!.get() }
    }

    private fun initStrings(): Array<String> {
        return arrayOf(
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf()),
            AesCipher.decrypt("", longArrayOf())
        )
    }

    /**
     * isEnabled is toggled by its button and reset in onTabSelected. iconItems holds the result of
     * the last filterStacks call, which FilterButton draws from when the pack has no icon texture.
     */
    class Filter(val namespace: String, val packInfo: PackInfo) {
        val name: Component
        val iconTexture: ResourceLocation?

        var isEnabled: Boolean
        var iconItems: List<ItemStack>

        init {
            name = Component.m_237115_(packInfo.name)
            val location = ResourceLocation(namespace, decodedStrings[0])
            // the pack icon is only used when the pack actually ships it
            iconTexture =
                if (Minecraft.m_91087_().m_91098_().m_213713_(location).isPresent) location else null
            isEnabled = true
            iconItems = emptyList()
        }

        /**
         * Checks gun, attachment and ammo in that order; the first that applies decides by its own
         * id's namespace and never falls through. A gun whose gun id is alpha:x matches filter
         * alpha whatever namespace its item is registered under. Other stacks match by their
         * item's registry key, and only when the holder is a Holder.Reference. Each call also
         * replaces iconItems.
         */
        fun filterStacks(collection: Collection<ItemStack>): List<ItemStack> {
            return collection.filter { stack ->
                IGun.getIGunOrNull(stack)?.let { gun ->
                    return@filter gun.getGunId(stack).m_135827_() == namespace
                }
                IAttachment.getIAttachmentOrNull(stack)?.let { attachment ->
                    return@filter attachment.getAttachmentId(stack).m_135827_() == namespace
                }
                IAmmo.getIAmmoOrNull(stack)?.let { ammo ->
                    return@filter ammo.getAmmoId(stack).m_135827_() == namespace
                }
                val holder = stack.m_220173_()
                holder is Holder.Reference<*> && holder.m_205785_().m_135782_().m_135827_() == namespace
            }.also { iconItems = it }
        }

        companion object {
            private val decodedStrings: Array<String> = initStrings()

            private fun initStrings(): Array<String> {
                return arrayOf(
                    AesCipher.decrypt("", longArrayOf())
                )
            }
        }
    }

    /**
     * Keeps its own enabled flag for drawing; it starts from the filter and has to be resynced
     * with refreshFromFilter whenever the filter changes elsewhere.
     */
    class FilterButton(
        x: Int,
        y: Int,
        filter: Filter,
        press: Button.OnPress
    ) :
        Button(
            x,
            y,
            32,
            26,
            Component.m_237113_(decodedStrings[0]),
            press,
            Button.f_252438_
        ) {
        private val filter: Filter
        private var enabled: Boolean


        init {
            this.filter = filter
            enabled = this.filter.isEnabled
            m_257544_(Tooltip.m_257550_(this.filter.name))
        }

        /**
         * The toggle happens before super so the press handler already sees the new filter state.
         */
        override fun m_5691_() {
            enabled = !enabled
            filter.isEnabled = enabled
            super.m_5691_()
        }

        fun refreshFromFilter() {
            enabled = filter.isEnabled
        }

        fun getFilter(): Filter {
            return filter
        }

        fun isEnabled(): Boolean {
            return enabled
        }

        /**
         * Builds one textured quad with position and texture coordinates, using the shader colour
         * set by the caller. Vertices go bottom-left, bottom-right, top-right, top-left, with
         * pixel offsets scaled into texture coordinates.
         */
        private fun drawQuad(
            matrix4f: Matrix4f,
            x: Int,
            y: Int,
            u: Int,
            v: Int,
            width: Int,
            height: Int
        ) {
            // 1/256, turning pixel offsets into texture coordinates.
            val f = 0.00390625f
            val f1 = 0.00390625f
            RenderSystem.setShader(Companion::getShader)
            val builder: BufferBuilder = Tesselator.m_85913_().m_85915_()
            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_)
            builder.m_252986_(matrix4f, x.toFloat(), (y + height).toFloat(), 0.0f).m_7421_(
                (u + height) * f,
                v * f1
            ).m_5752_()
            builder.m_252986_(matrix4f, (x + width).toFloat(), (y + height).toFloat(), 0.0f).m_7421_(
                (u + height) * f,
                (v + width) * f1
            ).m_5752_()
            builder.m_252986_(matrix4f, (x + width).toFloat(), y.toFloat(), 0.0f).m_7421_(
                u * f,
                (v + width) * f1
            ).m_5752_()
            builder.m_252986_(matrix4f, x.toFloat(), y.toFloat(), 0.0f).m_7421_(
                u * f,
                v * f1
            ).m_5752_()
            BufferUploader.m_231202_(builder.m_231175_())
        }

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        /**
         * The background comes from CREATIVE_TABS_LOCATION at u 26, with v 32 and width 32 when
         * enabled, or v 0 and width 28 when not, using f_93625_ as alpha. The pack texture is
         * drawn at 16x16 inset (8, 5) if present. Otherwise one of iconItems is picked by a Random
         * seeded with the current second, so the icon stays fixed within a second and may change
         * each second. An empty list draws no icon.
         */
        override fun m_87963_(
            graphics: GuiGraphics,
            mouseX: Int,
            mouseY: Int,
            partialTick: Float
        ) {
            val width = if (enabled) 32 else 28
            val u = 26
            val v = if (enabled) 32 else 0
            RenderSystem.setShaderTexture(
                0,
                CREATIVE_TABS_LOCATION
            )
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, f_93625_)
            drawQuad(
                graphics.m_280168_().m_85850_().m_252922_(),
                m_252754_(),
                m_252907_(),
                u,
                v,
                width,
                26
            )
            val location = filter.iconTexture
            if (location != null) {
                graphics.m_280218_(
                    location, m_252754_() + 8, m_252907_() + 5, 0,
                    0,
                    16,
                    16,
                )
            } else {
                val list = filter.iconItems
                if (list.isNotEmpty()) {
                    graphics.m_280480_(
                        list[Random(System.currentTimeMillis() / 1000L).nextInt(list.size)],
                        m_252754_() + 8,
                        m_252907_() + 5
                    )
                }
            }
        }

        companion object {
            private val decodedStrings: Array<String> =
                initStrings()
            private val CREATIVE_TABS_LOCATION = ResourceLocation(
                decodedStrings[1]
            )

            /**
             * Passed to RenderSystem.setShader as the shader supplier for drawQuad.
             */
            private fun getShader(): ShaderInstance? {
                return GameRenderer.m_172817_()
            }

            private fun initStrings(): Array<String> {
                return arrayOf(
                    AesCipher.decrypt("", longArrayOf()),
                    AesCipher.decrypt("", longArrayOf())
                )
            }
        }
    }

    /**
     * Draws a 16x16 region of icon at (iconU, iconV), inset 2 pixels, over the standard button
     * background drawn by super.
     */
    class IconButton(
        x: Int,
        y: Int,
        press: Button.OnPress,
        icon: ResourceLocation,
        iconU: Int,
        iconV: Int
    ) :
        Button(
            x,
            y,
            20,
            20,
            Component.m_237113_(decodedStrings[0]),
            press,
            Button.f_252438_
        ) {
        val icon: ResourceLocation
        val iconU: Int
        val iconV: Int

        init {
            this.icon = icon
            this.iconU = iconU
            this.iconV = iconV
        }

        override fun m_87963_(
            graphics: GuiGraphics,
            mouseX: Int,
            mouseY: Int,
            partialTick: Float
        ) {
            super.m_87963_(graphics, mouseX, mouseY, partialTick)
            var fs: FloatArray? = null
            // inactive buttons draw a dimmed icon, then the previous colour is restored
            if (!f_93623_) {
                val shaderColor = RenderSystem.getShaderColor()
                // The values are copied rather than kept as the returned array, so the restore
                // below doesn't depend on whether setShaderColor reuses that array.
                fs = Arrays.copyOf(shaderColor, shaderColor.size)
                RenderSystem.setShaderColor(0.5f, 0.5f, 0.5f, 1.0f)
            }
            graphics.m_280218_(
                icon, m_252754_() + 2,
                m_252907_() + 2, iconU,
                iconV,
                16,
                16
            )
            if (fs != null) {
                RenderSystem.setShaderColor(
                    fs[0],
                    fs[1],
                    fs[2],
                    fs[3]
                )
            }
        }

        /**
         * Tooltips use the default positioner instead of the one Button supplies.
         */
        override fun m_262860_(): ClientTooltipPositioner {
            return DefaultTooltipPositioner.f_262752_
        }

        companion object {
            private val decodedStrings: Array<String> =
                initStrings()

            private fun initStrings(): Array<String> {
                return arrayOf(
                    AesCipher.decrypt("", longArrayOf()),
                    AesCipher.decrypt("", longArrayOf())
                )
            }
        }
    }
}
