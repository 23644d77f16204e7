// Stand-in for PlaceholderAPI's PlaceholderAPI: replaces %identifier_params% through the registered hooks.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlaceholderAPI {
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("%([^%_]+)_([^%]+)%");
    private static final Map<String, PlaceholderHook> HOOKS = new ConcurrentHashMap<>();

    private PlaceholderAPI() {
    }

    public static boolean registerPlaceholderHook(String identifier, PlaceholderHook hook) {
        return HOOKS.putIfAbsent(identifier.toLowerCase(), hook) == null;
    }

    public static boolean unregisterPlaceholderHook(String identifier) {
        return HOOKS.remove(identifier.toLowerCase()) != null;
    }

    public static String setPlaceholders(Player player, String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = PLACEHOLDER_PATTERN.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            PlaceholderHook hook = HOOKS.get(matcher.group(1).toLowerCase());
            String value = hook == null ? null : hook.onPlaceholderRequest(player, matcher.group(2));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
