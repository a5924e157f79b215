/*
 * Lifecycle control that PopupAd implements: reload rebuilds its dialog unshown, destroy dismisses
 * it.
 */
package adapi;

public interface AdHandle {
    void reload();
    void destroy();
}
