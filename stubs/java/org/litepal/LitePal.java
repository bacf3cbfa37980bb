// Stand-in for LitePal (not served here): only the member the app calls. No table is used
// through it; the application context is kept as LitePal would keep it.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
