package tmpstubs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import com.google.android.ads.nativetemplates.TemplateView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.onesignal.NotificationExtenderService;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class StubsSmokeTmpTest {
    public static class Ext extends NotificationExtenderService {
        static String got;
        @Override
        public boolean onNotificationProcessing(NotificationReceivedResult r) {
            got = r.payload.additionalData.optString("title");
            OverrideSettings s = new OverrideSettings();
            s.extender = b -> { b.setContentTitle(got); return null; };
            int id = displayNotification(s).androidNotificationId;
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(1, shadowOf(nm).size());
            PushNotifications.cancelNotification(id);
            assertEquals(0, shadowOf(nm).size());
            return true;
        }
    }

    AppCompatActivity activity() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        return c.setup().get();
    }

    @Test
    public void all() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        PushNotifications.startInit(ctx).setAutoPrompt(false).init();
        String[] ids = new String[2];
        PushNotifications.requestIds((u, r) -> ids[0] = u);
        PushNotifications.requestIds((u, r) -> ids[1] = u);
        assertNotNull(ids[0]);
        assertEquals(ids[0], ids[1]);

        Ext ext = Robolectric.buildService(Ext.class).create().get();
        assertTrue(ext.deliver(new JSONObject("{\"title\":\"hi\"}")));
        assertEquals("hi", Ext.got);

        AppCompatActivity a = activity();
        TemplateView tv = new TemplateView(a);
        new AdLoader.Builder(a, "x").forNativeAd(tv::setNativeAd).build().loadAd(new AdRequest.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ad", ((TextView) tv.getChildAt(0)).getText().toString());

        MaterialSearchView sv = new MaterialSearchView(a);
        String[] q = new String[1];
        sv.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String t) { return false; }
            public boolean onQueryTextSubmit(String t) { q[0] = t; return false; }
        });
        sv.showSearch();
        assertTrue(sv.isSearchOpen());
        EditText et = (EditText) sv.getChildAt(0);
        et.setText("cats");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("cats", q[0]);
        assertFalse(sv.isSearchOpen());

        ActionSheetMenu menu = new ActionSheetMenu(a);
        menu.add(0, 1, 0, "One").setIcon(android.R.drawable.ic_menu_add);
        menu.add(0, 2, 0, "Two");
        int[] sel = new int[1];
        new ActionSheet.Builder(a).setMenu(menu).setListener(new ActionSheetListener() {
            public void onShown(ActionSheet s, Object o) {}
            public void onDismissed(ActionSheet s, Object o, int e) { sel[0] += 100; }
            public void onItemSelected(ActionSheet s, android.view.MenuItem i, Object o) { sel[0] = i.getItemId(); }
        }).show();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        TextView two = findText(d.getWindow().getDecorView(), "Two");
        two.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(102, sel[0]);
        assertFalse(d.isShowing());
    }

    static TextView findText(android.view.View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) { TextView t = findText(g.getChildAt(i), s); if (t != null) return t; }
        }
        return null;
    }
}
