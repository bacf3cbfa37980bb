/*
 * Checks three jobs that Main runs on its own. Each test edits the test server's shared state
 * inside synchronized (server), starts the app, and restores the value in a finally block so later
 * tests see the defaults again. One test follows an update from its dialog through a hand-run
 * download service to an install intent. Another expects the activity picture dialog at start. The
 * third signs out from settings and checks that the three open screens finish, the user is
 * cleared, heartbeats stop, and the flow reaches LoginActivity.
 */
package com.pellaria.chatroom.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import androidx.test.platform.app.InstrumentationRegistry;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.app.ChatRoomApplication;
import com.pellaria.chatroom.msg.dialog.ExerciseDialog;
import com.pellaria.chatroom.ui.activity.login.LoginActivity;
import com.pellaria.chatroom.ui.activity.setting.BindAccountActivity;
import com.pellaria.chatroom.ui.activity.setting.SettingActivity;
import com.pellaria.chatroom.ui.dialog.OkAndCancelDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's own jobs: the update check, the activity picture, signing out. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest extends AppTestBase {

    @Test
    public void newerVersionDownloadsAndOpensTheInstaller() throws Exception {
        synchronized (server) {
            // With versionCode 2 the update dialog is expected at start, and the finally block
            // puts back 1.
            server.state().getJSONObject("app_version").put("versionCode", 2);
        }
        try {
            savedUser("13800000001");
            Activity main = startApp();
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update instanceof OkAndCancelDialog && update.isShowing());
            update.findViewById(R.id.rl_ok).performClick();
            // the system starts the download service that the app asks for
            Intent service = shadowOf(main.getApplication()).getNextStartedService();
            // Robolectric records started services without running them, so the recorded intent is
            // handed to a service built here. startCommand(0, 1) passes flags 0 and start id 1.
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
            Intent install = null;
            // Polls at most 250 times, each time 20 ms of real time and 20 ms of looper time,
            // about 5 s in all. Every non-VIEW intent popped on the way is skipped. If no
            // ACTION_VIEW intent arrives, the assertions below fail.
            for (int i = 0; i < 250 && (install == null || !Intent.ACTION_VIEW.equals(install.getAction())); i++) {
                // The real sleep gives the download's background threads time that passing looper
                // time alone would not give.
                Thread.sleep(20);
                passTime(20);
                install = shadowOf(main).getNextStartedActivity();
            }
            // The install URI must use the app's FileProvider authority, and its last segment
            // names the file inside the external downloads directory.
            assertEquals("com.pellaria.chatroom.fileprovider", install.getData().getAuthority());
            File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), install.getData().getLastPathSegment());
            // The whole file must equal this text, so a partial download fails here.
            assertEquals("apk/chatroom.apk 1.0 2", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        } finally {
            synchronized (server) {
                server.state().getJSONObject("app_version").put("versionCode", 1);
            }
        }
    }

    @Test
    public void activityPictureShowsByItself() throws Exception {
        savedUser("13800000001");
        synchronized (server) {
            // A non-empty index_alert_activity URL is what this test gives the server before
            // start. The finally block puts the default back.
            server.state().getJSONObject("config").put("index_alert_activity", server.baseUrl() + "img/activity.png");
        }
        try {
            startApp();
            assertTrue(ShadowDialog.getLatestDialog() instanceof ExerciseDialog);
        } finally {
            synchronized (server) {
                server.state().getJSONObject("config").put("index_alert_activity", "");
            }
        }
    }

    @Test
    public void signOutClosesEveryScreenAndStopsTheHeartbeat() throws Exception {
        synchronized (server) {
            // A heart_rate_time of 1 instead of 30 lets a new heartbeat arrive within the wait
            // below. The finally block restores 30.
            server.state().getJSONObject("config").put("heart_rate_time", 1);
        }
        try {
            savedUser("13800000001");
            Activity main = startApp();
            Activity bind = start(new Intent(main, BindAccountActivity.class));
            Activity setting = start(new Intent(main, SettingActivity.class));
            int first = heartbeats();
            // Waits for a heartbeat beyond the count taken just before, so the heartbeat is shown
            // running before sign-out.
            waitFor(() -> heartbeats() > first);

            setting.findViewById(R.id.tv_logout).performClick();
            // Logout asks for confirmation first, and rl_ok on the latest dialog confirms it.
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
            assertTrue(main.isFinishing() && bind.isFinishing() && setting.isFinishing());
            assertNull(ChatRoomApplication.getInstance().getUser_2());
            // Under Robolectric, finish() does not run onDestroy, so Main is destroyed by hand
            // before the heartbeat count is taken.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
            settle();
            int before = heartbeats();
            // 1.5 s of real time is longer than one interval of 1, so a heartbeat still running
            // would raise the count.
            Thread.sleep(1500);
            settle();
            assertEquals(before, heartbeats());

            // After sign-out, the screen started from settings is followed on, and after 3000 ms
            // of looper time it must move on to LoginActivity.
            Activity splash = followTo(setting);
            settle();
            passTime(3000);
            assertTrue(followTo(splash) instanceof LoginActivity);
        } finally {
            synchronized (server) {
                server.state().getJSONObject("config").put("heart_rate_time", 30);
            }
        }
    }

    /**
     * Counts heart_rate entries in the server's call list. Callers compare counts taken at two
     * moments rather than fixed numbers.
     */
    private static int heartbeats() {
        return Collections.frequency(server.calls(), "heart_rate");
    }
}
