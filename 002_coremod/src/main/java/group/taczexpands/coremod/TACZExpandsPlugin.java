package group.taczexpands.coremod;

import cpw.mods.modlauncher.api.ITransformationService;
import cpw.mods.modlauncher.api.ITransformer;

import java.util.List;

/** The coremod's start: offers the loader its class transformers. */
public class TACZExpandsPlugin implements ITransformationService {

    @Override
    public String name() {
        return "taczexpands-coremod";
    }

    @Override
    @SuppressWarnings("rawtypes")
    public List<ITransformer> transformers() {
        return List.of(new GunItemDataAccessorTransformer(), new AmmoItemDataAccessorTransformer(),
                new AmmoBoxItemDataAccessorTransformer());
    }

    /** The coremod's own copy of the mod's string decoder (AesCipher.decrypt): it hands back what it is given. */
    public static final class ModLocator {
        private ModLocator() {
        }

        public static String N(String text, long[] key) {
            return text;
        }
    }
}
