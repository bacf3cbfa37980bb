/*
 * DownloadedSongs answers media queries from the app's download folder and is registered under the
 * "media" authority. The owner opens the room's music list and goes to the local songs screen,
 * then to the online list, where 晴天 and 夜曲 are downloaded. Back on the local screen he picks both.
 * The room then plays them through RtcEngine's audio mixing: the playing title is highlighted, and
 * play toggles pause and resume. Next skips, the seek bar sets the volume, and the end of the last
 * song wraps to the first. After the test, 阿杰 is put back in his room on the server.
 */
package com.pellaria.chatroom.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.utils.UtilsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import io.agora.rtc.RtcEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Music in the room: songs downloaded from the online list, picked from the local ones and mixed into the voice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class RoomMusicTest extends AppTestBase {

    /**
     * Stands in for the system's media provider (Robolectric has none): the audio files are the
     * app's downloaded songs, 1 s of sound per KB, filtered by the app's minimum size and duration.
     */
    public static class DownloadedSongs extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has exactly the caller's projection columns, and any column not handled
            // below is left null.
            MatrixCursor cursor = new MatrixCursor(projection);
            File[] files = new File(UtilsHelper.getMp3DownloadPath(getContext())).listFiles();
            // A missing folder makes listFiles return null, which gives an empty cursor.
            for (int i = 0; files != null && i < files.length; i++) {
                long size = files[i].length();
                // args[0] is compared with the size in bytes and args[1] with the duration in ms;
                // a 2048-byte file gets 2048*1000/1024 = 2000 ms and is kept only if both reach
                // their limits.
                if (size < Long.parseLong(args[0]) || size * 1000 / 1024 < Long.parseLong(args[1])) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.Audio.Media._ID:
                            // Ids are i + 1 in listing order, so a skipped file leaves a gap.
                            row[c] = i + 1;
                            break;
                        case MediaStore.Audio.Media.TITLE:
                            // The title drops ".mp3", so 晴天.mp3 is listed as 晴天.
                            row[c] = files[i].getName().replace(".mp3", "");
                            break;
                        case MediaStore.Audio.Media.DATA:
                            row[c] = files[i].getAbsolutePath();
                            break;
                        case MediaStore.Audio.Media.SIZE:
                            row[c] = size;
                            break;
                        case MediaStore.Audio.Media.DURATION:
                            row[c] = size * 1000 / 1024;
                            break;
                        default:
                            row[c] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // getType, insert, delete and update do nothing; only query serves the app.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static int color(Dialog list, String title) {
        // The text colour of the title's view in the list dialog is what marks the current song.
        return ((TextView) findText(list.getWindow().getDecorView(), title)).getCurrentTextColor();
    }

    @Test
    public void aDownloadedSongIsPickedPlayedPausedSkippedAndTurnedUp() throws Exception {
        // "media" is MediaStore's authority, so the app's MediaStore.Audio queries reach
        // DownloadedSongs.
        Robolectric.setupContentProvider(DownloadedSongs.class, "media");
        savedUser("13800000002");
        Activity main = startApp();
        settle();
        openRoom(main, "阿杰的歌房").findViewById(R.id.tv_music).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        // The empty list's no-data view leads to the local songs screen.
        list.findViewById(R.id.default_no_data_tv_id).performClick();
        Activity local = followTo(main);
        click(local, R.id.give_friend_gift_tv_id);
        // Confirming with nothing picked gives this toast.
        assertEquals("请选择歌曲", lastToast());

        click(local, R.id.rv_zaixian);
        Activity online = followTo(local);
        settle();
        tap(online.getWindow().getDecorView(), "晴天");
        tap(online.getWindow().getDecorView(), "夜曲");
        File song = new File(UtilsHelper.getMp3DownloadPath(online), "晴天.mp3");
        // At least 1024 bytes means at least 1000 ms under the provider's rule.
        assertTrue(song.length() >= 1024);
        back(online, local);
        tap(local.getWindow().getDecorView(), "晴天");
        tap(local.getWindow().getDecorView(), "夜曲");
        // Both songs are picked and confirmed, which puts them in the room's list.
        click(local, R.id.give_friend_gift_tv_id);
        settle();

        tap(list.getWindow().getDecorView(), "晴天");
        RtcEngine rtc = RtcEngine.current();
        // Tapping 晴天 colours its title 0xFFffb300 and starts mixing its file at volume 30.
        assertEquals(0xFFffb300, color(list, "晴天"));
        assertEquals(song.getAbsolutePath(), rtc.getAudioMixingFile());
        assertEquals(30, rtc.getAudioMixingVolume());
        // The first tap on iv_play pauses the mixing and the second resumes it.
        list.findViewById(R.id.iv_play).performClick();
        assertFalse(rtc.isAudioMixingPlaying());
        list.findViewById(R.id.iv_play).performClick();
        assertTrue(rtc.isAudioMixingPlaying());
        list.findViewById(R.id.iv_next).performClick();
        assertTrue(rtc.getAudioMixingFile().endsWith("夜曲.mp3"));
        SeekBar volume = list.findViewById(R.id.timeline);
        volume.setProgress(80);
        // As with the room's voice volume, the listener is called directly, since setProgress
        // alone does not call onStopTrackingTouch.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals(80, rtc.getAudioMixingVolume());

        passTime(2100); // 夜曲 (2 KB) ends: the list plays on from the top
        // After the wrap, 晴天 is mixing again and its title has the highlight colour back.
        assertTrue(rtc.getAudioMixingFile().endsWith("晴天.mp3"));
        assertEquals(0xFFffb300, color(list, "晴天"));
        leaveRoom(main);
    }

    /** The seed has 阿杰 in his room (other tests follow him in); his leaving above took him out. */
    @After
    public void ownerBackInHisRoom() {
        synchronized (server) {
            // Index 1 of the users array is 阿杰, whose in_room_id is set back to his room.
            server.state().getJSONArray("users").getJSONObject(1).put("in_room_id", "100002");
        }
    }
}
