/*
 * Builds the client ForgeConfigSpec once, in the static initializer, from three pushed groups of
 * values: two render booleans plus an int, three missile-position booleans, and one
 * compatibility-check boolean. The keys and group names are read from stringTable, which
 * initStrings fills before any define call. The getters and setters on INSTANCE read and replace
 * the shared static fields, so every caller sees the same values.
 */
package group.taczexpands.dist;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.ForgeConfigSpec.Builder;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;

public final class ClientConfig {
    /**
     * The singleton is created before the static block runs; its constructor touches no config
     * fields, so this ordering is harmless.
     */
    public static final ClientConfig INSTANCE = new ClientConfig();

    /**
     * One shared builder; values defined after build() would not be part of CLIENT_CONFIG.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static BooleanValue enableRenderFunc;
    private static BooleanValue enableAdvancedRenderingByDefault;
    private static BooleanValue enableClientMissilePosPredicate;
    private static BooleanValue enableClientMissilePosBufferTV;
    private static BooleanValue enableClientMissilePosBufferOthers;
    private static IntValue hudAmmoFadeOut;
    private static BooleanValue enableModsCompatibilityCheck;
    /**
     * Assigned only at the end of the static block, after every define call has been made on
     * BUILDER.
     */
    private static ForgeConfigSpec CLIENT_CONFIG;

    private ClientConfig() {
    }

    /**
     * Indices 0, 4 and 8 are group names for push; the other indices are value keys, in the order
     * they are defined below.
     */
    private static String[] stringTable;

    private static void initStrings() {
        stringTable = new String[]{AesCipher.decrypt("", new long[]{}), AesCipher.decrypt("", new long[]{}), AesCipher.decrypt("", new long[]{}), AesCipher.decrypt("", new long[]{}), AesCipher.decrypt("", new long[]{}), AesCipher.decrypt("", new long[]{}), AesCipher.decrypt("", new long[]{}), AesCipher.decrypt("", new long[]{}), AesCipher.decrypt("", new long[]{}), AesCipher.decrypt("", new long[]{})};
    }

    static {
        // Must run first, since every push and define below indexes into stringTable.
        initStrings();
        // push and pop must stay paired, because each define is nested under the most recently
        // pushed group.
        BUILDER.push(stringTable[0]);
        enableRenderFunc = BUILDER.define(stringTable[1], true);
        enableAdvancedRenderingByDefault = BUILDER.define(stringTable[2], false);
        // The range covers the whole int range, so any integer is accepted and the default is 0.
        hudAmmoFadeOut = BUILDER.defineInRange(stringTable[3], 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        BUILDER.pop();
        // Second group: the three missile-position switches. The one at index 7 defaults to true,
        // the other two to false.
        BUILDER.push(stringTable[4]);
        enableClientMissilePosPredicate = BUILDER.define(stringTable[5], false);
        enableClientMissilePosBufferTV = BUILDER.define(stringTable[6], false);
        enableClientMissilePosBufferOthers = BUILDER.define(stringTable[7], true);
        BUILDER.pop();
        // Third group, holding only the compatibility-check switch, which defaults to true.
        BUILDER.push(stringTable[8]);
        enableModsCompatibilityCheck = BUILDER.define(stringTable[9], true);
        BUILDER.pop();
        // Freezes the defined layout into the spec that getClientConfig hands out.
        CLIENT_CONFIG = BUILDER.build();

    }

    public final BooleanValue getEnableRenderFunc() {
        return enableRenderFunc;
    }

    /**
     * Setters replace the static reference itself, not the stored value; the spec built in the
     * static block keeps its own value objects.
     */
    public final void setEnableRenderFunc(BooleanValue value) {
        enableRenderFunc = value;
    }

    public final BooleanValue getEnableAdvancedRenderingByDefault() {
        return enableAdvancedRenderingByDefault;
    }

    public final void setEnableAdvancedRenderingByDefault(BooleanValue value) {
        enableAdvancedRenderingByDefault = value;
    }

    public final BooleanValue getEnableClientMissilePosPredicate() {
        return enableClientMissilePosPredicate;
    }

    public final void setEnableClientMissilePosPredicate(BooleanValue value) {
        enableClientMissilePosPredicate = value;
    }

    public final BooleanValue getEnableClientMissilePosBufferTV() {
        return enableClientMissilePosBufferTV;
    }

    public final void setEnableClientMissilePosBufferTV(BooleanValue value) {
        enableClientMissilePosBufferTV = value;
    }

    public final BooleanValue getEnableClientMissilePosBufferOthers() {
        return enableClientMissilePosBufferOthers;
    }

    public final void setEnableClientMissilePosBufferOthers(BooleanValue value) {
        enableClientMissilePosBufferOthers = value;
    }

    public final IntValue getHudAmmoFadeOut() {
        return hudAmmoFadeOut;
    }

    public final void setHudAmmoFadeOut(IntValue value) {
        hudAmmoFadeOut = value;
    }

    public final BooleanValue getEnableModsCompatibilityCheck() {
        return enableModsCompatibilityCheck;
    }

    public final void setEnableModsCompatibilityCheck(BooleanValue value) {
        enableModsCompatibilityCheck = value;
    }

    public final ForgeConfigSpec getClientConfig() {
        return CLIENT_CONFIG;
    }

    /**
     * Replacing this reference does not rebuild anything; BUILDER and the value fields stay as
     * they were.
     */
    public final void setClientConfig(ForgeConfigSpec value) {
        CLIENT_CONFIG = value;
    }

    /**
     * Exposes the builder after build() has already been called.
     */
    public final Builder getBuilder() {
        return BUILDER;
    }
}
