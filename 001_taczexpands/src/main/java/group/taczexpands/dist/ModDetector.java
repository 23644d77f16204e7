/*
 * Reports whether two mods are loaded, by looking up the ids stored in stringTable in Forge's
 * ModList.
 */
package group.taczexpands.dist;

import net.minecraftforge.fml.ModList;

public final class ModDetector {
    public static final ModDetector INSTANCE = new ModDetector();

    private ModDetector() {
    }

    public final boolean isFirstModLoaded() {
        return ModList.get().isLoaded(stringTable[0]);
    }

    public final boolean isVehicleModLoaded() {
        return ModList.get().isLoaded(stringTable[1]);
    }

    private static String[] stringTable;

    private static void initStrings() {
        stringTable = new String[]{AesCipher.decrypt("", new long[]{}), AesCipher.decrypt("", new long[]{})};
    }

    static {
        // Fills stringTable when the class loads, before either query can index into it.
        initStrings();
    }
}
