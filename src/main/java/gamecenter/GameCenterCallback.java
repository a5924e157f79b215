/*
 * Receives a result code and an SdkResponse, as OooO00o_2.OoooOoO passes them.
 */
package gamecenter;

import response.SdkResponse;

public interface GameCenterCallback {
    void onResult(int code, SdkResponse response);
}
