/*
 * Publishes text, picture and video posts through their screens, then checks what the local
 * TestBackend stored and what the feed shows. setUp starts the backend and signs in through
 * SignedIn before each test. later() moves the main looper's clock forward so the screens' tap
 * guard lets a second tap through. Picture picking is played out by answering the GET_CONTENT
 * request with a ClipData of two temp files. Video picking registers the Media provider under the
 * MediaStore authority, so the chooser's query returns one row. A recorded video reaches waiting
 * screens through EventBus, which the test joins by subscribing itself.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.custom.videochoose.TCVideoChooseActivity;
import com.zenmeto.meeting.event.VideoResultEvent;
import com.zenmeto.meeting.fragment.TotalFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublishingTest {
    /**
     * TemporaryFolder creates a fresh folder per test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // The backend has to be running before the sign-in can reach it.
        TestBackend.start();
        SignedIn.as("13800000001");
    }

    /**
     * Creates a named temp file with a few fixed, non-empty bytes, so uploads and length checks
     * have content; newFile throws if that name already exists in the folder.
     */
    File file(String name) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4});
        return f;
    }

    /** Lets a second pass, so the screens' double-click guard lets the next tap through. */
    static void later() {
        // idleFor advances the paused main looper's clock by two seconds and runs every task due
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void textPostWithTwoPicturesAndATopicAppearsInTheFeed() throws Exception {
        // A bare FragmentActivity hosts the feed fragment, so the test can watch the feed's list
        // refresh after publishing.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TotalFragment feed = new TotalFragment();
        Bundle b = new Bundle();
        b.putString("type_name", "latest");
        feed.setArguments(b);
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        RecyclerView list = host.findViewById(R.id.total_recycler);
        // The seed gives five posts before publishing; later the new post must appear at index 0.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 5);

        PublishingTextActivity act = Robolectric.buildActivity(PublishingTextActivity.class).setup().get();
        ((EditText) act.findViewById(R.id.publishing_ed)).setText("秋游的照片");
        // the topic, searched and picked on its own screen
        act.findViewById(R.id.tv_topic).performClick();
        // The topic screen is built from the intent the tap started, which SignedIn.next supplies.
        SelectTopicActivity topics = Robolectric.buildActivity(SelectTopicActivity.class, SignedIn.next()).setup().get();
        ((EditText) topics.findViewById(R.id.live_search_edit)).setText("旅行");
        topics.findViewById(R.id.live_search_search).performClick();
        RecyclerView found = topics.findViewById(R.id.live_search_recycler);
        TestBackend.waitFor(() -> found.getAdapter().getItemCount() == 1);
        later();
        DynamicDetailTest.row(found, 0).performClick();
        // Picking a row sends its name back into the publishing screen's topic field.
        assertEquals("旅行", ((EditText) act.findViewById(R.id.tv_topic)).getText().toString());
        // two pictures from the album
        RecyclerView pics = act.findViewById(R.id.publishing_pic_recycler);
        // The grid starts with one row; two pictures later bring it to three, so one row stays
        // beyond the pictures.
        DynamicDetailTest.row(pics, 0).findViewById(R.id.pub_pic_image).performClick();
        // The album option is looked up through the window's decor view, not through the
        // activity's own findViewById.
        act.getWindow().getDecorView().findViewById(R.id.photo_select_album).performClick();
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // newRawUri with an empty label carries the first file, and the second is added as another
        // item, so the result holds two.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(file("a.jpg")));
        clip.addItem(new ClipData.Item(Uri.fromFile(file("b.jpg"))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // receiveResult delivers the pick to the screen as if the picker had returned it.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(3, pics.getAdapter().getItemCount());

        later();
        act.findViewById(R.id.publishing_submit).performClick();
        // The screen finishes only after publishing succeeds, so waiting for isFinishing waits for
        // the upload.
        TestBackend.waitFor(act::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        String posts = SignedIn.server("/posts");
        // The newest post comes first in the stored list, and its details are the typed text.
        assertTrue(posts, posts.matches("\\{\"data\":\\[\\{\"post_id\":\\d+,\"details\":\"秋游的照片\".*"));
        // (?s) lets .* cross newlines; the pattern requires topic id 1 and exactly two pic
        // objects, each with a thumbnail served from the backend's /files path.
        assertTrue(posts, posts.matches("(?s).*\"tag\":\\{\"id\":1,\"name\":\"旅行\".*\"pic\":\\[\\{\"thumbnail\":\"http://127.0.0.1:\\d+/files/\\d+\\.jpg\",[^]]*\\},\\{[^]]*\\}\\].*"));
        // the feed reloads with the new post on top
        TestBackend.waitFor(() -> "秋游的照片".equals(((TextView) DynamicDetailTest.row(list, 0).findViewById(R.id.total_content)).getText().toString()));
        // Row 0's inner picture list holds the two uploaded pictures.
        assertEquals(2, ((RecyclerView) DynamicDetailTest.row(list, 0).findViewById(R.id.ll_pic_reclcyer)).getAdapter().getItemCount());
    }

    @Test
    public void postWithoutTextIsRefused() {
        PublishingTextActivity act = Robolectric.buildActivity(PublishingTextActivity.class).setup().get();
        later();
        act.findViewById(R.id.publishing_submit).performClick();
        assertEquals("说点什么吧…", ShadowToast.getTextOfLatestToast());
        // A refused post leaves the screen open.
        assertEquals(false, act.isFinishing());
    }

    /**
     * Test provider for the video chooser: every query returns one row built from the static path,
     * a file name and a duration of 65000, whatever URI or selection is asked. addRow throws
     * unless the projection has exactly three columns.
     */
    public static class Media extends ContentProvider {
        /**
         * Set by the test before the provider is created, and shared through this static field.
         */
        static String video;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            // A duration of 65000 shows as "01:05" in the chooser, that is 65 seconds, or one
            // minute and five seconds.
            c.addRow(new Object[]{video, "run.mp4", 65000L});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void videoPostFromAChosenFileIsPublished() throws Exception {
        Media.video = file("run.mp4").getPath();
        // Registering under MediaStore's authority sends the chooser's media queries to Media.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        PublishingVideoActivity start = DynamicDetailTest.open(PublishingVideoActivity.class, "", "", "");
        ((EditText) start.findViewById(R.id.video_et)).setText("夜跑打卡");
        start.findViewById(R.id.video_pre_select).performClick();
        start.getWindow().getDecorView().findViewById(R.id.photo_select_album).performClick();
        // The chooser intent carries the typed text forward under "message".
        Intent choose = SignedIn.next();
        assertEquals("夜跑打卡", choose.getStringExtra("message"));
        TCVideoChooseActivity chooser = Robolectric.buildActivity(TCVideoChooseActivity.class, choose).setup().get();
        RecyclerView videos = chooser.findViewById(R.id.video_choose_recycler);
        assertEquals("01:05", ((TextView) DynamicDetailTest.row(videos, 0).findViewById(R.id.video_choose_duration)).getText().toString());
        DynamicDetailTest.row(videos, 0).performClick();

        // Choosing a row starts publishing again, with a list whose first entry is the chosen
        // file's path.
        Intent publish = SignedIn.next();
        List<String> message = publish.getStringArrayListExtra("message");
        assertEquals(Media.video, message.get(0));
        // A second publishing screen is built from that intent and restores the text from it.
        PublishingVideoActivity act = Robolectric.buildActivity(PublishingVideoActivity.class, publish).setup().get();
        assertEquals("夜跑打卡", ((EditText) act.findViewById(R.id.video_et)).getText().toString());
        later();
        act.findViewById(R.id.video_submit).performClick();
        TestBackend.waitFor(act::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        String posts = SignedIn.server("/posts");
        assertTrue(posts, posts.matches("\\{\"data\":\\[\\{\"post_id\":\\d+,\"details\":\"夜跑打卡\".*"));
        // [^}]* allows no closing brace before "type":2, which keeps the match inside the first
        // post, where a video URL from /files must also appear.
        assertTrue(posts, posts.matches("(?s)[^}]*\"type\":2,.*\"video\":\"http://127.0.0.1:\\d+/files/\\d+\\.mp4\".*"));
    }

    /**
     * Filled by onVideo; it stays null until an event arrives.
     */
    List<String> received;

    /**
     * While the test is registered, EventBus calls this for each VideoResultEvent.
     */
    @Subscribe
    public void onVideo(VideoResultEvent event) {
        received = event.getList();
    }

    @Test
    public void recordedVideoGoesToTheScreenWaitingForIt() throws Exception {
        // a resume or company page waiting for a video subscribes to VideoResultEvent
        EventBus.getDefault().register(this);
        // Unregistering in finally keeps a failed assertion from leaving the test subscribed for
        // later tests.
        try {
            VideoRecordActivity act = DynamicDetailTest.open(VideoRecordActivity.class);
            // The record screen starts the capture intent as soon as it opens.
            Intent record = shadowOf(act).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
            // Returns a file URI as if the camera had recorded a video; the screen should then
            // finish and post the path.
            shadowOf(act).receiveResult(record, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("rec.mp4"))));
            assertTrue(act.isFinishing());
            assertTrue(received.get(0).endsWith(".mp4"));
            // The posted path must point to a file that exists and is not empty.
            assertTrue(new File(received.get(0)).length() > 0);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
