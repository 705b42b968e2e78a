/*
 * Hands JSON payloads to NotificationCustomize and checks the notifications posted to the shadow
 * NotificationManager, together with the intents saved in their content PendingIntents. Type 0
 * opens MainActivity, type 2 opens a video's details and type 3 opens a URL. An unknown type, or a
 * video payload without v_size, posts nothing. The push helper clears all notifications first, so
 * it returns only what a single payload posts.
 */
package com.video.lovestatuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.onesignal.NotificationExtenderService;
import com.video.lovestatuss.category.MainActivity;
import com.video.lovestatuss.videodetails.VideoDetailsActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TrendingResponse;

@RunWith(RobolectricTestRunner.class)
public class NotificationCustomizeTest extends ServerTest {

    /**
     * org.json accepts unquoted keys and single-quoted strings, so the payloads can be written
     * compactly.
     */
    private static final String VIDEO = "{type:2,title:'New video',message:'Watch it',image:'',v_icon:'',v_image:'',"
            + "v_id:7,v_view:'12',v_thumbnail:'/t.jpg',v_path:'/v.mp4',v_category:'Love',v_title:'Sunset',v_size:'1 MB'}";

    /** Hands one payload to the push stand-in and returns the notifications then showing. */
    private static List<Notification> push(String payload) throws Exception {
        manager().cancelAll();
        // deliver takes the parsed payload directly, skipping the intent extra.
        Robolectric.buildService(NotificationCustomize.class).create().get().deliver(new JSONObject(payload));
        return shadowOf(manager()).getAllNotifications();
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Intent tapTarget(Notification notification) {
        // The saved intent is what a tap on the notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void videoPushShowsNotificationThatOpensTheVideo() throws Exception {
        // Here the payload travels as a string extra, with its quotes turned into standard double
        // quotes.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NotificationCustomize.class)
                .putExtra(NotificationExtenderService.EXTRA_PAYLOAD, VIDEO.replace("'", "\""));
        // handleIntent runs the full intent-service path that reads EXTRA_PAYLOAD.
        Robolectric.buildIntentService(NotificationCustomize.class, push).create().handleIntent();
        NotificationManager manager = manager();
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New video", shadowOf(shown.get(0)).getContentTitle().toString());
        Intent tap = tapTarget(shown.get(0));
        assertEquals(VideoDetailsActivity.class.getName(), tap.getComponent().getClassName());
        // Building the details screen from the tap intent proves that the intent carries the whole
        // video.
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, tap).setup().get();
        assertEquals("Sunset", ((TextView) details.findViewById(R.id.aDetails_txtVideoTitleDetails)).getText().toString());
        // with a second video push on show (a later one), each notification opens its own video
        Thread.sleep(2);
        Robolectric.buildService(NotificationCustomize.class).create().get().deliver(new JSONObject(VIDEO.replace("Sunset", "Moonrise")));
        Set<String> opened = new HashSet<>();
        // Collecting the titles from every notification shows that the second push did not
        // overwrite the first notification's video.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            opened.add(((TrendingResponse.TrendingVideo) tapTarget(notification).getSerializableExtra("noti_video_data")).getTitle());
        }
        assertEquals(new HashSet<>(Arrays.asList("Sunset", "Moonrise")), opened);
    }

    @Test
    public void mainAndUrlPushesOpenTheirTargets() throws Exception {
        List<Notification> shown = push("{type:0,title:'Hello',message:'Hi'}");
        assertEquals(MainActivity.class.getName(), tapTarget(shown.get(0)).getComponent().getClassName());
        Intent tap = tapTarget(push("{type:3,title:'Site',message:'Look',v_icon:'',v_image:'',url:'https://site.example/page'}").get(0));
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://site.example/page", tap.getDataString());

        // a URL push that the same service takes after a video push shows no picture of that video
        manager().cancelAll();
        NotificationCustomize service = Robolectric.buildService(NotificationCustomize.class).create().get();
        // The image points at a file the server serves, so the notification gets a picture.
        service.deliver(new JSONObject(VIDEO.replace("image:''", "image:'" + server.baseUrl() + "files/love_in_the_rain.jpg'")));
        assertNotNull(shadowOf(manager()).getAllNotifications().get(0).extras.get(Notification.EXTRA_PICTURE));
        manager().cancelAll();
        service.deliver(new JSONObject("{type:3,title:'Site',message:'Look',v_icon:'',v_image:'',url:'https://site.example/page'}"));
        // The URL push must post without the previous video's picture.
        assertNull(shadowOf(manager()).getAllNotifications().get(0).extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void unknownTypeOrIncompleteVideoShowsNothing() throws Exception {
        assertTrue(push("{type:5,title:'Odd',message:'x'}").isEmpty());
        // Swapping out v_size leaves an incomplete video payload, which shows nothing.
        assertTrue(push(VIDEO.replace("v_size:'1 MB'", "v_other:''")).isEmpty());
    }
}
