// Stand-in for Forge's ModFileInfo: one mods.toml found on the class path, the file (jar or class folder) that holds it, and its mods.
package net.minecraftforge.fml.loading.moddiscovery;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.forgespi.locating.IModFile;

public class ModFileInfo implements IModFileInfo, IModFile {
    private final Path filePath;
    private final List<IModInfo> mods = new ArrayList<>();

    /** Reads a mods.toml: its [[mods]] tables with their modId and version (keys as `key = "value"`). */
    public ModFileInfo(Path filePath, InputStream modsToml) throws IOException {
        this.filePath = filePath;
        Map<String, String> table = null;
        List<Map<String, String>> tables = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(modsToml, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[")) {
                table = line.equals("[[mods]]") ? new LinkedHashMap<>() : null;
                if (table != null) tables.add(table);
                continue;
            }
            int eq = line.indexOf('=');
            if (table == null || eq < 0) continue;
            String value = line.substring(eq + 1).strip();
            // Only the text up to the next quote is kept, so escapes, multi-line strings and other
            // TOML forms that Forge's TOML parser reads are not handled.
            if (value.startsWith("\"")) value = value.substring(1, value.indexOf('"', 1));
            table.put(line.substring(0, eq).strip(), value);
        }
        for (Map<String, String> t : tables) {
            // A table without modId yields a null id, where Forge rejects such a file.
            mods.add(new ModInfo(this, t.get("modId"), t.getOrDefault("version", "")));
        }
    }

    @Override
    public IModFile getFile() {
        return this;
    }

    @Override
    public List<IModInfo> getMods() {
        return mods;
    }

    @Override
    public Path getFilePath() {
        return filePath;
    }

    public record ModInfo(IModFileInfo owningFile, String modId, String version) implements IModInfo {
        @Override
        public String getModId() {
            return modId;
        }

        @Override
        public String getVersion() {
            return version;
        }

        @Override
        public IModFileInfo getOwningFile() {
            return owningFile;
        }
    }
}
