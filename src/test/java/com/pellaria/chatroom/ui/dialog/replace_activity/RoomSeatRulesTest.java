/*
 * Checks ChatRoomDialog's static seat and role helpers on plain lists and maps, without any room
 * screen. Identity comes from comparing the user with the room id and the admin map, and managing,
 * locking and admin changes depend on that identity string; seat helpers return models that the
 * caller stores back into the list.
 */
package com.pellaria.chatroom.ui.dialog.replace_activity;

import com.pellaria.chatroom.model.chatroom.MicPlaceModel;
import com.pellaria.chatroom.model.user.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The room's seat rules: who may take, leave and lock a seat, and what a change keeps. */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatRulesTest {

    /**
     * The nickname is derived from the id, so user("300") is named "u300".
     */
    private static UserModel user(String wowoId) {
        UserModel user = new UserModel();
        user.setWowo_id(wowoId);
        user.setNickname("u" + wowoId);
        return user;
    }

    @Test
    public void identityComesFromTheRoomIdAndTheAdminList() {
        Map<String, Integer> admins = new HashMap<>();
        admins.put("200", 1);
        // A user whose id equals the room id is "master", one in the admin map is "admin", and
        // anyone else is "nomal", spelled as the code returns it.
        assertEquals("master", ChatRoomDialog.identityOf("100", "100", admins));
        assertEquals("admin", ChatRoomDialog.identityOf("200", "100", admins));
        assertEquals("nomal", ChatRoomDialog.identityOf("300", "100", admins));
    }

    @Test
    public void masterManagesAllButHimselfAndAdminsOnlyPlainUsers() {
        assertTrue(ChatRoomDialog.canManageUser("master", "admin"));
        assertFalse(ChatRoomDialog.canManageUser("master", "master"));
        assertTrue(ChatRoomDialog.canManageUser("admin", "nomal"));
        assertFalse(ChatRoomDialog.canManageUser("admin", "admin"));
        assertFalse(ChatRoomDialog.canManageUser("nomal", "nomal"));
    }

    @Test
    public void aLockedSeatTakesOnlyInvitedUsersAndKeepsItsLock() {
        List<MicPlaceModel> seats = ChatRoomDialog.emptySeats();
        seats.get(2).setIs_lock(1);
        // The third argument decides whether the lock counts: true refuses locked seat 2, false
        // admits it. Index 8 is refused either way.
        assertFalse(ChatRoomDialog.canTakeSeat(seats, 2, true));
        assertTrue(ChatRoomDialog.canTakeSeat(seats, 2, false));
        assertFalse(ChatRoomDialog.canTakeSeat(seats, 8, false));

        // seatTakenBy returns the seat model to store back at its index; seatOf then finds the
        // user there.
        seats.set(2, ChatRoomDialog.seatTakenBy(seats.get(2), 2, user("300")));
        assertEquals(2, ChatRoomDialog.seatOf(seats, "300"));
        assertFalse(ChatRoomDialog.canTakeSeat(seats, 2, false));
        // An occupied seat cannot be locked, even by the master.
        assertFalse(ChatRoomDialog.canLockSeat("master", seats, 2));

        // Emptying keeps is_lock at 1, and seatOf returns -1 once the user is on no seat.
        seats.set(2, ChatRoomDialog.seatEmptied(seats.get(2), 2));
        assertEquals(-1, ChatRoomDialog.seatOf(seats, "300"));
        assertEquals(1, seats.get(2).getIs_lock());
        assertTrue(ChatRoomDialog.canLockSeat("admin", seats, 2));
        assertFalse(ChatRoomDialog.canLockSeat("nomal", seats, 2));
    }

    @Test
    public void heartsGoOnlyToReceiversOnASeat() {
        List<MicPlaceModel> seats = ChatRoomDialog.emptySeats();
        seats.set(0, ChatRoomDialog.seatTakenBy(seats.get(0), 0, user("300")));
        MicPlaceModel away = new MicPlaceModel();
        away.setMic_wowo_id("400");
        // addHearts returns false when no receiver is on a seat; for a seated receiver it adds the
        // amount, 0 plus 5 giving 5.
        assertFalse(ChatRoomDialog.addHearts(seats, Collections.singletonList(away), 5));
        assertTrue(ChatRoomDialog.addHearts(seats, Collections.singletonList(seats.get(0)), 5));
        assertEquals(5, seats.get(0).getHeart_num());
    }

    @Test
    public void onlyOthersThanTheMasterBecomeAdmins() {
        Map<String, Integer> admins = new HashMap<>();
        // setAdmin returns whether the map changed: the master is refused, a second add of 200 is
        // refused, and removal succeeds and leaves the map empty.
        assertFalse(ChatRoomDialog.setAdmin(admins, "100", "100", true));
        assertTrue(ChatRoomDialog.setAdmin(admins, "100", "200", true));
        assertFalse(ChatRoomDialog.setAdmin(admins, "100", "200", true));
        assertTrue(ChatRoomDialog.setAdmin(admins, "100", "200", false));
        assertTrue(admins.isEmpty());
    }
}
