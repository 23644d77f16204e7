/*
 * Reports whether one mod is loaded, by checking the id held in stringTable against Forge's
 * ModList. The table is filled when the class loads.
 */
package group.taczexpands.dist;

import net.minecraftforge.fml.ModList;

public final class ModPresence {
    public static final ModPresence INSTANCE = new ModPresence();

    private ModPresence() {
    }

    public final boolean isPrimaryModLoaded() {
        return ModList.get().isLoaded(stringTable[0]);
    }

    private static String[] stringTable;

    private static void initStrings() {
        stringTable = new String[]{AesCipher.decrypt("", new long[]{})};
    }

    static {
        initStrings();
    }
}
