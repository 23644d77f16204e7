// Stand-in for PlaceholderAPI's PlaceholderAPI: only the members the mod calls.
package me.clip.placeholderapi;

public class PlaceholderAPI {
}
