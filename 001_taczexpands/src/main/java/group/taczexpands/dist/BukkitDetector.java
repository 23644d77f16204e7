package group.taczexpands.dist;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * BukkitDetector 类用于检测是否存在 Bukkit 平台。
 * 通过反射尝试加载一个类来判断。
 */
public final class BukkitDetector {
    /**
     * 静态初始化块，用于初始化字符串数组。
     */
    static {
        initStrings(); // 初始化字符串
    }

    /**
     * BukkitDetector 是一个单例类。
     */
    public static final BukkitDetector INSTANCE = new BukkitDetector();
    /**
     * hasBukkit 是一个惰性初始化的布尔值，用于表示 Bukkit 是否存在。
     */
    private static final Lazy hasBukkit = LazyKt.lazy(BukkitDetector::detectBukkit);

    private BukkitDetector() {
    }

    /**
     * 检查是否存在 Bukkit 平台。
     * 
     * @return 如果存在 Bukkit 平台则返回 true，否则返回 false。
     */
    public final boolean isBukkitPresent() {
        return (boolean) hasBukkit.getValue();
    }

    private static String[] strings;

    private static void initStrings() {
        String[] tmp = {
                AesCipher.decrypt("", new long[]{}),
        };
        strings = tmp; // 将数组赋值给 strings
    }

    /**
     * 尝试加载 strings[0] 所指的类来检测是否存在 Bukkit 平台。
     * 
     * @return 如果存在 Bukkit 平台则返回 true，否则返回 false。
     */
    private static final boolean detectBukkit() {
        try {
            Class.forName(strings[0]);
            return true; // 存在 Bukkit 平台
        } catch (Exception e) {
            e.printStackTrace();
            return false; // 不存在 Bukkit 平台
        }
    }
}
