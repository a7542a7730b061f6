// Stand-in for AppCompatActivity: the platform Activity.
package e;

import android.app.Activity;

public class h extends Activity {
}
