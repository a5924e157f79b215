/*
 * Receives the init outcome; BaseAdApplication.init calls it after storing the same value.
 */
package listener;

public interface AdCallback {
    void onInit(boolean success);
}
