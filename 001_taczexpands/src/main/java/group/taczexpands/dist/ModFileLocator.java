/*
 * Returns the file path of the mod whose id is strings[0], or null when the lookup or any step of
 * the chained calls throws, for example when no file is registered for that id.
 */
package group.taczexpands.dist;

import java.io.File;

import net.minecraftforge.fml.ModList;

public final class ModFileLocator {

    static {
        initStrings();
    }

    private static String[] strings;

    private static void initStrings() {
        String[] res = new String[1];
        res[0]=AesCipher.decrypt("",new long[]{});
        strings = res;}

    public static final ModFileLocator INSTANCE = new ModFileLocator();

    private ModFileLocator() {
    }

    public final File getModFile() {
        try {
            return ModList.get().getModFileById(strings[0]).getFile().getFilePath().toFile();
        } catch (Exception e) {
            return null;
        }
    }
}
