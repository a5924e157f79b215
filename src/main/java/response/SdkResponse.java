/*
 * Empty response object passed along with GameCenterCallback results.
 */
package response;

public class SdkResponse {
}
