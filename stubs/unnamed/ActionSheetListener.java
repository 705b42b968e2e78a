// Stand-in for the bottom-sheet menu library's listener.
package unnamed;

import android.view.MenuItem;

public interface ActionSheetListener {
    void onShown(ActionSheet sheet, Object object);

    void onDismissed(ActionSheet sheet, Object object, int dismissEvent);

    void onItemSelected(ActionSheet sheet, MenuItem item, Object object);
}
