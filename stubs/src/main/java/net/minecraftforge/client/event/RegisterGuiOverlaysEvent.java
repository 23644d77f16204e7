// Stand-in for Forge's RegisterGuiOverlaysEvent: collects the HUD overlays mods register, by id, in order.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegisterGuiOverlaysEvent extends Event {
    private final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        // Keyed by the bare id; Forge prefixes the active mod's namespace.
        if (overlays.putIfAbsent(id, overlay) != null) {
            throw new IllegalStateException("Overlay already registered: " + id);
        }
    }

    public Map<String, IGuiOverlay> getOverlays() {
        return Collections.unmodifiableMap(overlays);
    }
}
