/*
 * Hands out one TextureTarget that is built lazily from values read through the Minecraft
 * instance, plus a public occupied flag that callers set and read themselves.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.pipeline.TextureTarget
import net.minecraft.client.Minecraft

class RenderTargetHolder {
    private var _textureTarget: TextureTarget? = null
    var occupied = false
    val target: TextureTarget
        get() {
            // The target is built only on the first read, and every later read returns that same
            // object.
            if (this._textureTarget == null) {
                this._textureTarget = TextureTarget(
                    Minecraft.m_91087_().m_91268_().m_85441_(),
                    Minecraft.m_91087_().m_91268_().m_85442_(),
                    true,
                    Minecraft.f_91002_
                )
            }
            return this._textureTarget!!
        }
}
