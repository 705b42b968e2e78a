// Stand-in for the bottom-sheet menu library: a bottom sheet listing the menu's visible items.
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Builds a bottom-sheet dialog holding one padded text row per visible menu item, with the item's
 * icon on the left. Builder.show constructs and shows it. A tap on a row reports that item to the
 * listener and then dismisses the sheet.
 */
public class ActionSheet {
    private final BottomSheetDialog dialog;

    ActionSheet(Context context, Menu menu, ActionSheetListener listener) {
        dialog = new BottomSheetDialog(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setCompoundDrawablePadding(pad);
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemSelected(this, item, null);
                }
                dialog.dismiss();
            });
            list.addView(row);
        }
        dialog.setContentView(list);
        if (listener != null) {
            dialog.setOnShowListener(d -> listener.onShown(this, null));
            dialog.setOnDismissListener(d -> listener.onDismissed(this, null, 0));
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private Menu menu;
        private ActionSheetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMenu(Menu menu) {
            this.menu = menu;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet(context, menu, listener);
            sheet.dialog.show();
            return sheet;
        }
    }
}
