package group.taczexpands.dist

import net.minecraft.client.gui.GuiGraphics

/** The flash the server sent: fades in, holds, fades out; drawn as a white screen of that opacity. */
object ClientStateHandler {
    var startMs: Long = 0L
    var durationMs: Long = 0L
    var fadeInMs: Long = 0L
    var fadeOutMs: Long = 0L
    var strength: Int = 0

    fun applyFlashState(durationMs: Long, fadeInMs: Long, fadeOutMs: Long, strength: Int) {
        this.startMs = System.currentTimeMillis()
        this.durationMs = durationMs
        this.fadeInMs = fadeInMs
        this.fadeOutMs = fadeOutMs
        this.strength = strength
    }

    /** Opacity 0..1 of the flash at the given time. */
    fun flashAlpha(nowMs: Long): Float {
        val t = nowMs - startMs
        if (t < 0 || t >= durationMs) return 0f
        val level = when {
            t < fadeInMs -> t.toFloat() / fadeInMs
            t > durationMs - fadeOutMs -> (durationMs - t).toFloat() / fadeOutMs
            else -> 1f
        }
        return level * strength.coerceIn(0, 100) / 100f
    }

    fun render(guiGraphics: GuiGraphics, screenWidth: Int, screenHeight: Int) {
        val alpha = flashAlpha(System.currentTimeMillis())
        if (alpha <= 0f) return
        guiGraphics.m_280509_(0, 0, screenWidth, screenHeight, ((alpha * 255).toInt() shl 24) or 0xFFFFFF)
    }
}
