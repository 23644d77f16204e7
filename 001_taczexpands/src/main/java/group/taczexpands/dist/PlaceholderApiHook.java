/*
 * Reports whether a Bukkit plugin, named by STRINGS[0], is enabled. The check runs at most once,
 * on the first getHasPlaceholderApi call, and the result is cached by a Kotlin lazy delegate.
 */
package group.taczexpands.dist;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.bukkit.Bukkit;

public final class PlaceholderApiHook {
   private static final Lazy hasPlaceholderAPI$delegate;
   public static final PlaceholderApiHook INSTANCE;
   private static String[] STRINGS;

   static {
      initStrings();
      INSTANCE = new PlaceholderApiHook();
      // The delegate is built after initStrings, so the lambda finds STRINGS filled.
      hasPlaceholderAPI$delegate = LazyKt.lazy(PlaceholderApiHook::hasPlaceholderAPI_delegate$lambda$0);
   }

   private static void initStrings() {
      STRINGS = new String[]{AesCipher.decrypt("", new long[]{})};
   }

   private PlaceholderApiHook() {
   }

   public final boolean getHasPlaceholderApi() {
      return ((Boolean) hasPlaceholderAPI$delegate.getValue()).booleanValue();
   }

   private static final boolean hasPlaceholderAPI_delegate$lambda$0() {
      try {
         return Bukkit.getPluginManager().isPluginEnabled(STRINGS[0]);
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }
}
