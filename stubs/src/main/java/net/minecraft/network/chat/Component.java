// Stand-in for Minecraft's Component: chat text, literal or translatable, with appended parts.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;

public interface Component {
    /** The plain text: literal text, or the translation key (the stand-in server loads no translations) with its arguments put in. */
    String getString();

    /** getSiblings */
    List<Component> m_7360_();

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

    class Serializer {
        /** fromJson: a string, an array of parts, or an object with "text" or "translate"/"with" and "extra" */
        public static MutableComponent m_130701_(String json) {
            JsonElement element = JsonParser.parseString(json);
            return element == null || element.isJsonNull() ? null : fromElement(element);
        }

        private static MutableComponent fromElement(JsonElement element) {
            if (element.isJsonPrimitive()) return m_237113_(element.getAsString());
            if (element.isJsonArray()) {
                MutableComponent result = null;
                for (JsonElement part : element.getAsJsonArray()) {
                    MutableComponent c = fromElement(part);
                    if (result == null) result = c;
                    else result.m_7220_(c);
                }
                return result == null ? m_237113_("") : result;
            }
            JsonObject obj = element.getAsJsonObject();
            MutableComponent result;
            if (obj.has("text")) {
                result = m_237113_(obj.get("text").getAsString());
            } else if (obj.has("translate")) {
                String key = obj.get("translate").getAsString();
                if (obj.has("with")) {
                    JsonArray with = obj.getAsJsonArray("with");
                    Object[] args = new Object[with.size()];
                    for (int i = 0; i < args.length; i++) {
                        MutableComponent arg = fromElement(with.get(i));
                        args[i] = arg;
                    }
                    result = m_237110_(key, args);
                } else {
                    result = m_237115_(key);
                }
            } else {
                // Only "text" and "translate" objects are read, and style keys are ignored, where
                // Minecraft also reads score, selector, keybind and nbt components and their
                // styles.
                throw new IllegalArgumentException("Don't know how to turn " + element + " into a Component");
            }
            if (obj.has("extra")) for (JsonElement extra : obj.getAsJsonArray("extra")) result.m_7220_(fromElement(extra));
            return result;
        }
    }
}
