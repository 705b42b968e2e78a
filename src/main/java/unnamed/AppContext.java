package unnamed;

import android.content.Context;

/**
 * Keeps the application context for code that runs outside a screen.
 */
public class AppContext {
    public static Context context;

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }
}
