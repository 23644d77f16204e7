/*
 * Reload listener that reads one JSON file per resource namespace, each mapping ResourceLocation
 * ids to lists of skill strings, and publishes the result in a static map. m_5944_ runs prepare,
 * which builds a fresh namespace-keyed cache from a path taken from strings[0]. m_5787_ runs
 * apply, which replaces the static dataMap with that cache. getSkills then looks an id up across
 * every namespace's map and merges what it finds. Because dataMap is cleared on every apply,
 * lookups reflect only the latest completed reload.
 */
package group.taczexpands.dist;

import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.tacz.guns.resource.CommonAssetsManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;

public final class SkillDataLoader extends SimplePreparableReloadListener
{
    private static String[] strings;
    private static final String PACK_SKILLS_NAME;
    private static final HashMap<String, Map<ResourceLocation, List<String>>> dataMap;
    
    /**
     * A namespace with no such file is skipped, and a file that fails to open or parse is logged
     * and skipped, so one bad pack does not abort the whole reload.
     */
    protected Map<String, Map<ResourceLocation, List<String>>> prepare(final ResourceManager resourceManager, final ProfilerFiller profilerFiller) {
        final Map<String, Map<ResourceLocation, List<String>>> cache = Maps.newHashMap();
        for (final String namespace : resourceManager.m_7187_()) {
            final ResourceLocation skills = new ResourceLocation(namespace, SkillDataLoader.PACK_SKILLS_NAME);
            // The lookup gives an Optional, so a namespace without the file never reaches
            // function1 and adds nothing to the cache.
            final Optional resourceOptional = resourceManager.m_213713_(skills);
            final Function1 function1 = (Function1<? super Resource, ? extends Object>)(resource -> {
                try {
                    // The reader is closed through closeFinally with the caught throwable. A
                    // failure during close is then attached to the first error instead of
                    // replacing it.
                    final Closeable closeable = resource.m_215508_();
                    Throwable t = null;
                    try {
                        final BufferedReader reader = (BufferedReader)closeable;
                        // put returns the previous entry for the namespace, so a non-null return
                        // means a second file for it. That case throws, and the outer catch logs
                        // the throw.
                        if (cache.put(namespace, (Map<ResourceLocation, List<String>>)GsonHelper.m_13767_(CommonAssetsManager.GSON, reader, (TypeToken)new TypeToken<Map<ResourceLocation, List<String>>>() {})) != null) {
                            final String message = "Duplicate data file ignored with namespace " + namespace;
                            throw new IllegalStateException(message.toString());
                        }
                    }
                    catch (Throwable t2) {
                        t = t2;
                        // Exceptions are rethrown to the outer catch, which only handles
                        // Exception, so Errors still propagate out of the reload.
                        throw t2;
                    }
                    finally {
                        CloseableKt.closeFinally(closeable, t);
                    }
                }
                catch (Exception e2) {
                    TacEntityUtils.getLogger().error("Skill data of namespace " + namespace + " not loaded", e2);
                }
                // Function1 must return a value, so Unit is returned whether or not loading
                // succeeded.
                return Unit.INSTANCE;
            });
            resourceOptional.ifPresent((Consumer<? super Object>)new Consumer() {
                public final void accept(final Object p1) {
                    function1.invoke(p1);
                }
            });
        }
        return cache;
    }
    
    protected void apply(final Map<String, ? extends Map<ResourceLocation, ? extends List<String>>> object, final ResourceManager resourceManager, final ProfilerFiller profilerFiller) {
        // Clearing first drops any namespace that has disappeared since the last reload, rather
        // than keeping its stale skills.
        SkillDataLoader.dataMap.clear();
        SkillDataLoader.dataMap.putAll((Map)object);
    }

    @Override
    public void m_5787_(final Object object, final ResourceManager resourceManager, final ProfilerFiller profilerFiller) {
        // The framework hands over the prepare result as a raw Object, so it is cast back to the
        // namespace map here.
        this.apply((Map)object, resourceManager, profilerFiller);
    }
    
    private static void initStrings(){
        String secretString="";
        strings= new String[]{
            AesCipher.decrypt(secretString,new long[]{})
        };
    }
    
    /**
     * Gathers the list stored under id in each namespace map, flattens the lists in HashMap
     * iteration order and removes duplicates while keeping first occurrences. For example, if
     * namespace a has [x, y] and b has [y, z], the result is [x, y, z] or [y, z, x], depending on
     * map order. An id found nowhere gives an empty list.
     */
    public final List<String> getSkills(final ResourceLocation id) {
        final Iterable allMaps = this.dataMap.values();
        int salt = (947082837 >> 1 & 0x1AD18CF1 | 0x13DC3D0A) & 0xA2EA832 ^ 0xA0CA822;
        final Iterable maps = allMaps;
        final Collection found = new ArrayList<>();
        int salt2 = (836444774 >>> 2 >> 3 | 0x139E55A) ^ 0x1BFFD5B;
        final Iterator iterator = maps.iterator();
        int salt3 = 377399615 >> 1 & 0x3AB3B1B ^ 0x32B101B;
        while (iterator.hasNext()) {
            final Object element = iterator.next();
            int salt4 = (0x72D3FFF6 & 0x5ABA5AD0 & 0xB534960) >> 2 ^ 0x849210;
            final Map it = (Map)element;
            int salt5 = ((0x122408DB ^ 0x7C8CB3E) << 2 ^ 0x54A5BF11) << 3 ^ 0x18B58428;
            final List value;
            if ((value = (List)it.get(id)) != null) {
                final List list = value;
                int salt6 = (2127570739 >>> 3 ^ 0x33C179E ^ 0x6DDFD6D) & 0x8931886 ^ 0x8130804;
                found.add(list);
            }
            else {
                continue;
            }
        }
        return CollectionsKt.distinct(CollectionsKt.flatten((Iterable)found));
    }

    private SkillDataLoader() {
    }

    @Override
    public Object m_5944_(final ResourceManager resourceManager, final ProfilerFiller profilerFiller) {
        return this.prepare(resourceManager, profilerFiller);
    }
    
    static {
        // strings must be filled before PACK_SKILLS_NAME reads strings[0].
        initStrings();
        INSTANCE = new SkillDataLoader();
        PACK_SKILLS_NAME = SkillDataLoader.strings[0x0];
        dataMap = Maps.newHashMap();
    }
    
    /**
     * This field is declared after the static block. That is legal because the block only assigns
     * INSTANCE and never reads it.
     */
    public static final SkillDataLoader INSTANCE;
}
