/*
 * Receiver that Ads.triggerScene asks canShowScene before calling showScene with a scene id.
 */
package adapi;

public interface AdStatusListener {
    void onTick();
    boolean showScene(Integer sceneId);
    boolean canShowScene(Integer sceneId);
}
