// Stand-in for Minecraft's AbstractTexture: a texture's filter settings; it holds no pixels.
package net.minecraft.client.renderer.texture;

public class AbstractTexture {
    protected boolean blur;
    protected boolean mipmap;

    /** setFilter */
    public void m_117960_(boolean blur, boolean mipmap) {
        this.blur = blur;
        this.mipmap = mipmap;
    }

    public boolean isBlur() {
        return blur;
    }
}
