/*
 * Runs MainActivity against a Backend on the port the app's config_host names, with base_url
 * pointed at its /api/ path. The tests check which adapter the list gets for each plan, how many
 * rows it shows, and which screen and extras a tap opens. open waits until either an adapter is
 * set or a toast appears. tap lays the RecyclerView out so a view holder exists, clicks it and
 * idles 2 s. The last test calls getItemViewType on both adapters directly to check where ad slots
 * fall.
 */
package com.norterix.shrotvideoindia;

import static com.norterix.shrotvideoindia.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.adapter.NativeAdWallpaperAdapter;
import app.wallpaper.adapter.WallpaperAdapter;

import backend.Backend;

import com.norterix.shrotvideoindia.Activity.LiveWallpaperActivity;
import com.norterix.shrotvideoindia.Activity.MainActivity;
import com.norterix.shrotvideoindia.Activity.WallpaperActivity;
import com.norterix.shrotvideoindia.AppModel.WallpaperList;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The wallpaper list loads the backend's live-images and a tap opens the item; the adapters' rules. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperListTest {

    private SharedPreferences prefs;
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        // startBackend listens on the config_host port rather than a free one, so requests the app
        // makes to that host reach this server.
        backend = TestSupport.startBackend();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Minigame", 0);
        // base_url as the backend's config gives it ({base}/api/); backups off: a tap's interstitial ends in 2 s
        prefs.edit().putString("base_url", backend.url() + "/api/").putBoolean("enable_backup_interstial", false).commit();
    }

    @After
    public void tearDown() {
        // aStoppedBackendIsToldWithAToast stops the backend itself and nulls the field, so it is
        // not stopped twice.
        if (backend != null) {
            backend.stop();
        }
    }

    /** Opens the list as the category screen does and waits for the backend's answer to reach it. */
    private static MainActivity open(String plan) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("ref", "popular").putExtra("plan", plan);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Either outcome ends the wait: a loaded list sets the adapter and a failed load shows a
        // toast. The failure test relies on the toast.
        assertTrue(TestSupport.idleUntil(() -> main.recyclerView.getAdapter() != null || ShadowToast.getLatestToast() != null));
        return main;
    }

    /** Lays the list out and taps the card at position; returns the screen the tap opened. */
    private static Intent tap(RecyclerView list, int position) {
        // Before measure and layout the RecyclerView has bound no view holders, so
        // findViewHolderForAdapterPosition would return null; 4000 px of height leaves room for
        // the positions tapped here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The tap goes through the interstitial, which ends after 2 s with backups off, and only
        // then is the next screen started.
        idleFor(2);
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void premiumListsTheBackendItemsAndATapOpensTheLiveWallpaper() {
        MainActivity main = open("premium");
        assertTrue(main.recyclerView.getAdapter() instanceof NativeAdWallpaperAdapter);
        assertEquals(6, main.recyclerView.getAdapter().getItemCount()); // 7 wallpapers, the app asks from offset 1

        Intent live = tap(main.recyclerView, 0);
        assertEquals(LiveWallpaperActivity.class.getName(), live.getComponent().getClassName());
        String files = backend.url() + "/files/";
        // The premium tap passes the video URLs as url and o_url and the image as i_url. The
        // backend builds video paths from the wallpaper id, here 2, and PNG paths from its colour.
        assertEquals(files + "video/2/270x585.mp4", live.getStringExtra("url"));
        assertEquals(files + "video/2/1080x2340.mp4", live.getStringExtra("o_url"));
        assertEquals(files + "png/e91e63/270x585.png", live.getStringExtra("i_url"));
        assertEquals("premium", live.getStringExtra("plan"));
    }

    @Test
    public void freeListKeepsAdSlotsBesideTheWallpapersAndATapOpensTheStillWallpaper() {
        // Turns on the second native ad, which adds a slot at position 5 beside the one at 0.
        prefs.edit().putBoolean("enable_2_native_ad", true).commit();
        MainActivity main = open("free");
        RecyclerView.Adapter<?> adapter = main.recyclerView.getAdapter();
        assertTrue(adapter instanceof WallpaperAdapter);
        assertEquals(8, adapter.getItemCount()); // 6 wallpapers and the slots at 0 and 5
        assertFalse(((WallpaperAdapter) adapter).items.get(5) instanceof WallpaperList);

        // Position 1 is the first wallpaper, because position 0 holds an ad slot.
        Intent still = tap(main.recyclerView, 1);
        assertEquals(WallpaperActivity.class.getName(), still.getComponent().getClassName());
        assertEquals(backend.url() + "/files/png/e91e63/270x585.png", still.getStringExtra("url"));
        assertEquals(backend.url() + "/files/png/e91e63/1080x2340.png", still.getStringExtra("o_url"));
    }

    @Test
    public void aStoppedBackendIsToldWithAToast() {
        backend.stop();
        backend = null;
        open("free");
        assertEquals("Unable to load wallpapers", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adaptersPutAnAdSlotEveryFifthPlace() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Object> items = new ArrayList<>();
        // Seven items cover both slot positions, 0 and 5, and the rows between them.
        for (int i = 0; i < 7; i++) {
            items.add(new WallpaperList("t" + i, "o" + i, "vt" + i, "vo" + i));
        }
        for (RecyclerView.Adapter<?> adapter : Arrays.asList(new NativeAdWallpaperAdapter(host, items), new WallpaperAdapter(host, items))) {
            // The preference changes before each call, so getItemViewType must read it at call
            // time. With it off, position 0 is a wallpaper row (type 1).
            prefs.edit().putBoolean("enable_2_native_ad", false).commit();
            assertEquals(1, adapter.getItemViewType(0));
            prefs.edit().putBoolean("enable_2_native_ad", true).commit();
            // With it on, type 0 falls at 0 and 5 and type 1 everywhere else.
            assertEquals(Arrays.asList(0, 1, 1, 1, 1, 0, 1), Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1),
                    adapter.getItemViewType(2), adapter.getItemViewType(3), adapter.getItemViewType(4),
                    adapter.getItemViewType(5), adapter.getItemViewType(6)));
        }
    }
}
