/*
 * Plain Activity subclass with no added behaviour; HTSplashActivity extends it.
 */
package launcher;

import android.app.Activity;

public class ExemptActivity extends Activity {
}
