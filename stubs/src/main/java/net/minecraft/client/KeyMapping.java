// Stand-in for Minecraft's KeyMapping: a named key binding that counts presses.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    /** getName */
    public String m_90860_() {
        return name;
    }

    /** getCategory */
    public String m_90858_() {
        return category;
    }

    public int getDefaultKey() {
        return defaultKey;
    }

    /** isDown */
    public boolean m_90857_() {
        return isDown;
    }

    /** setDown: pressing counts one click */
    public void m_7249_(boolean down) {
        // Unlike Minecraft, whose setDown only sets the flag, this stub counts a click on each
        // release-to-press change.
        if (down && !isDown) {
            clickCount++;
        }
        this.isDown = down;
    }

    /** consumeClick */
    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
