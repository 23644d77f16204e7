// Stand-in for Minecraft's GsonHelper: reads JSON with Gson.
package net.minecraft.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Reader;

public class GsonHelper {
    /** fromJson */
    public static <T> T m_13767_(Gson gson, Reader reader, TypeToken<T> type) { return gson.fromJson(reader, type.getType()); }
}
