// Stand-in for modlauncher's ITransformationService: a service that hands the launcher its class transformers.
package cpw.mods.modlauncher.api;

import java.util.List;

public interface ITransformationService {
    String name();

    @SuppressWarnings("rawtypes")
    List<ITransformer> transformers();
}
