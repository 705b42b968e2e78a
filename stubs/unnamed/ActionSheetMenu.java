// Stand-in for the bottom-sheet menu library's menu: appcompat's MenuBuilder under the caller's name.
package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

public class ActionSheetMenu extends MenuBuilder {
    public ActionSheetMenu(Context context) {
        super(context);
    }
}
