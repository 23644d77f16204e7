package group.taczexpands.common.accessor;

/** Duck interface put on the gun mod's gun and ammo index POJOs: the item preview read from their "preview" object. */
public interface IAccessorPreview {
    boolean taczexpands$shouldPreview();

    float taczexpands$getPreviewScale();

    float[] taczexpands$getPreviewOffset();

    String taczexpands$getPreviewTitle();

    String taczexpands$getPreviewDetail();
}
