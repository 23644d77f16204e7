/*
 * Immutable record of a player's pitch, yaw, body yaw and head yaw, plus camera pitch and yaw and
 * an Input object, captured together so they can be read back later as one set. The constructor
 * stores the Input by reference, so later changes to that object remain visible through getInput.
 * The other values are copied primitives and do not change.
 */
package group.taczexpands.dist;

import net.minecraft.client.player.Input;

public final class PlayerRotationSnapshot {

    private final float xRot;

    private final float yRot;

    private final float yBodyRot;

    private final float yHeadRot;

    private final Input input;

    private final float camYRot;

    private final float camXRot;

    public final float getXRot() {
        return this.xRot;
    }

    public final float getYRot() {
        return this.yRot;
    }

    public final float getYBodyRot() {
        return this.yBodyRot;
    }

    public final float getYHeadRot() {
        return this.yHeadRot;
    }

    public final Input getInput() {
        return this.input;
    }

    public final float getCamYRot() {
        return this.camYRot;
    }

    public final float getCamXRot() {
        return this.camXRot;
    }

    public PlayerRotationSnapshot(final float xRot, final float yRot, final float yBodyRot, final float yHeadRot, final Input input, final float camYRot, final float camXRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.yBodyRot = yBodyRot;
        this.yHeadRot = yHeadRot;
        this.input = input;
        this.camYRot = camYRot;
        this.camXRot = camXRot;
    }
}
