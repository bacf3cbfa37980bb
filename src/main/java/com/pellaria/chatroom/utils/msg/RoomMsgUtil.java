/*
 * Builds the RoomMsgAndPushModel messages that a chat room sends and receives, and merges incoming
 * changes into the room state held in an RtmChannelAttribute. Most factories create a fresh model,
 * fill the fields that one message kind needs and tag it with a msg_type constant, so the receiver
 * tells kinds apart by msg_type alone. The Attribute* methods parse the attribute value as the
 * current room snapshot and the json argument as the change, then edit the seat list in the
 * snapshot and return it. RoomMessageMicFace draws a random result for three mini-game faces, and
 * getImgeResources turns a face name plus that result into a drawable id, so their number ranges
 * must stay in step. Every method is static and the class keeps no state between calls.
 */
package com.pellaria.chatroom.utils.msg;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.model.chatroom.DrawGiftModel;
import com.pellaria.chatroom.model.chatroom.LineUpModel;
import com.pellaria.chatroom.model.chatroom.MicFaceModel;
import com.pellaria.chatroom.model.chatroom.MicPlaceModel;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.model.chatroom.RoomMsgAndPushModel;
import com.pellaria.chatroom.model.chatroom.SendGiftModelAll;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.UtilsHelper;

import io.agora.rtm.RtmChannelAttribute;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

@SuppressWarnings("ALL")
public class RoomMsgUtil {

	/**
	 * A new model is allocated on every call, so callers can change the returned object without
	 * touching any earlier message; the chat text goes in msg and the sender in m_user_info.
	 */
	public static RoomMsgAndPushModel GetRoomMsgBean_Normal(UserModel user_info, String msg) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();

		model.setMsg(msg);
		model.setM_user_info(user_info);
		model.setMsg_type(RoomMsgAndPushModel.ROOM_NORMAL_MSG);
		return model;
	}
	public static RoomMsgAndPushModel GetRoomMsgBean_Green_Notice(UserModel user_info) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setM_user_info(user_info);
		model.setMsg_type(RoomMsgAndPushModel.ROOM_GREEN_NOTICE);
		return model;
	}
	public static RoomMsgAndPushModel GetRoomMsgBean_Coming(UserModel user_info) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setM_user_info(user_info);
		model.setMsg_type(RoomMsgAndPushModel.ROOM_COMEING);
		return model;
	}
	/**
	 * The notice text is carried in room_notice rather than in msg, so a receiver of ROOM_NOTICE
	 * has to read that field.
	 */
	public static RoomMsgAndPushModel GetRoomMsgBean_Notice(UserModel user_info, String notice) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setRoom_notice(notice);
		model.setM_user_info(user_info);
		model.setMsg_type(RoomMsgAndPushModel.ROOM_NOTICE);
		return model;
	}
	/**
	 * Both sides are kept: m_user_info is the user who greets and to_user_info is the user being
	 * greeted.
	 */
	public static RoomMsgAndPushModel GetRoomMsgBean_Welcome(UserModel user_info, UserModel to_user_info) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setM_user_info(user_info);
		model.setTo_user_info(to_user_info);
		model.setMsg_type(RoomMsgAndPushModel.ROOM_WELCOME_MSG);
		return model;
	}
	/**
	 * Only a wowo id string is carried here, with no user model, so the receiver has to look up
	 * any other user data itself.
	 */
	public static RoomMsgAndPushModel GetRoomMsgBean_Attent(String attent_wowoid) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setAttent_wowoid(attent_wowoid);
		model.setMsg_type(RoomMsgAndPushModel.ATTENT_ROOM);
		return model;
	}
	public static RoomMsgAndPushModel PushAttentOver(UserModel user_info) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setM_user_info(user_info);
		model.setMsg_type(RoomMsgAndPushModel.ROOM_ATTENT_OVER);
		return model;
	}

	/**
	 * 一个人被踢
	 *
	 * @param to_user_info 被踢的人
	 * @param m_user_info  操作的人
	 */
	public static RoomMsgAndPushModel GetRoomMsgBean_Getout(UserModel to_user_info, UserModel m_user_info) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setTo_user_info(to_user_info);
		model.setM_user_info(m_user_info);
		model.setMsg_type(RoomMsgAndPushModel.ROOM_MANAGER_GETOUT);
		// This is the only factory here that sets who_can_see, and it sets the fixed marker
		// "ADMIN_CAN_SEE"; every other message leaves that field at its default.
		model.setWho_can_see("ADMIN_CAN_SEE");
		return model;
	}
	/**
	 * 一个家族长把家族长的位置 通知全体
	 *
	 * @param oldAdmin
	 * @param theNewAdmin
	 */
	public static RoomMsgAndPushModel PushAllSetAdmin(String oldAdmin, String theNewAdmin) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setOld_admin(oldAdmin);
		model.setThe_new_admin(theNewAdmin);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_ALL_SET_ADMIN);
		return model;
	}
	/**
	 * 管理员列表变更 通知全体
	 */
	public static RoomMsgAndPushModel NewPushAllSetAdmin(HashMap<String, Integer> hashMap) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		// The map is sent as a JSON string, so a map with one entry "a" to 1 becomes {"a":1}; this
		// message shares PUSH_ALL_SET_ADMIN with PushAllSetAdmin but fills admin_list instead of
		// old_admin and the_new_admin.
		model.setAdmin_list(new Gson().toJson(hashMap));
		model.setMsg_type(RoomMsgAndPushModel.PUSH_ALL_SET_ADMIN);
		return model;
	}

	/**
	 * 超级管理员，一个人被设置为管理员后，通知他人
	 *
	 * @param to_user_info
	 * @param roomid
	 */
	public static RoomMsgAndPushModel roomManagerSetAdmin(UserModel to_user_info, String roomid) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setTo_user_info(to_user_info);
		model.setRoomid(roomid);
		model.setMsg_type(RoomMsgAndPushModel.ROOM_MANAGER_SET_ADMIN);
		return model;
	}

	/**
	 * 超级管理员，一个人被服务号设置为普通管理员
	 */
	public static RoomMsgAndPushModel setManagerSetAdmin(String newAdmin, String roomid) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setRoomid(roomid);
		model.setThe_new_admin(newAdmin);
		model.setMsg_type(RoomMsgAndPushModel.NEW_ROOM_MANAGER_SET_ADMIN);
		return model;
	}

	/**
	 * 超级管理员，一个人被服务号取消普通管理员
	 */
	public static RoomMsgAndPushModel setManagerCancelAdmin(String cancelAdmin, String roomid) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setRoomid(roomid);
		// The demoted user's id is stored in the_new_admin, the same field that setManagerSetAdmin
		// uses, so receivers of NEW_ROOM_MANAGER_CANCEL_ADMIN read it from there.
		model.setThe_new_admin(cancelAdmin);
		model.setMsg_type(RoomMsgAndPushModel.NEW_ROOM_MANAGER_CANCEL_ADMIN);
		return model;
	}

	/**
	 * 超级管理员，一个人被取消管理员后，通知他人
	 *
	 * @param to_user_info
	 * @param roomid
	 */
	public static RoomMsgAndPushModel roomManagerCancelAdmin(UserModel to_user_info, String roomid) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setTo_user_info(to_user_info);
		model.setRoomid(roomid);
		model.setMsg_type(RoomMsgAndPushModel.ROOM_MANAGER_CANCEL_ADMIN);
		return model;
	}

	public static RoomMsgAndPushModel PushUpMicNotice(UserModel to_user_info) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setTo_user_info(to_user_info);
		model.setMsg_type(RoomMsgAndPushModel.ROOM_MIC_UP);
		return model;
	}
	public static RoomMsgAndPushModel PushButtonMicNotice(UserModel to_user_info) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setTo_user_info(to_user_info);
		model.setMsg_type(RoomMsgAndPushModel.ROOM_MIC_DOWN);
		return model;
	}
	public static RoomMsgAndPushModel PushAllGetOut(UserModel to_user_info) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setTo_user_info(to_user_info);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_ALL_GET_OUT);
		return model;
	}
	public static RoomMsgAndPushModel PushShutdown(UserModel to_user_info, String roomid) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setTo_user_info(to_user_info);
		model.setRoomid(roomid);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_SHUTDOWN);
		return model;
	}
	/**
	 * 点赞
	 *
	 * @param user
	 * @param to_index
	 */
	public static RoomMsgAndPushModel PushLike(UserModel user, int to_index, String old_like_wowoid, int old_like_micnum, String old_like_room_token, String the_new_like_room_token) {
		// The message carries both the new like target (user and seat index) and the previous
		// like's wowo id, seat and room token, so the receiver can clear the old like and set the
		// new one from one message.
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setTo_user_info(user);
		model.setMic_num(to_index);
		model.setOld_like_wowoid(old_like_wowoid);
		model.setOld_like_micnum(old_like_micnum);
		model.setOld_like_room_token(old_like_room_token);
		model.setThe_new_like_room_token(the_new_like_room_token);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_LIKE);
		return model;
	}
	/*
	 *  取消点赞
	 */
	public static RoomMsgAndPushModel PushNoLike(UserModel user, int to_index) {
		// Unlike PushLike, only the user and seat index are sent; nothing about an earlier like is
		// included.
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setTo_user_info(user);
		model.setMic_num(to_index);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_NO_LIKE);
		return model;
	}
	/**
	 * 更新小队长开关
	 *
	 * @param turnonoff
	 */
	public static RoomMsgAndPushModel PushXdzTurnOnOff(boolean turnonoff) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setXdz_turnonoff(turnonoff);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_XDZ_TURN_ON_OFF);
		return model;
	}

	/**
	 * 群踢某个小队长
	 *
	 * @param mic_num
	 */
	public static RoomMsgAndPushModel PushCleanOneXdz(int mic_num) {
		// Only the seat index is sent; the receiver resolves which user sits there.
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setMic_num(mic_num);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_CLEAN_ONE_XDZ);
		return model;
	}

	/**
	 * 群踢所有小队长
	 */
	public static RoomMsgAndPushModel PushCleanAllXdz() {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setMsg_type(RoomMsgAndPushModel.PUSH_CLEAN_ALL_XDZ);
		return model;
	}

	/**
	 * 更新房间信息
	 *
	 * @param roomModel
	 */
	public static RoomMsgAndPushModel PushChangeRoomInfo(RoomModel roomModel) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setRoom_info(roomModel);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_CHANGE_ROOMINFO);
		return model;
	}

	/**
	 * 红钻石发放
	 */
	public static RoomMsgAndPushModel PushReddiamond(UserModel user, String reddiamond) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setM_user_info(user);
		model.setRedDiamond(reddiamond);
		model.setMsg_type(RoomMsgAndPushModel.ROOM_RED_DIAMOND);
		return model;
	}
	/**
	 * 邀请上麦通知
	 *
	 * @param roomid
	 */
	public static RoomMsgAndPushModel PushInviteMic(int micPlace, String roomid) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setRoomid(roomid);
		model.setMic_num(micPlace);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_INVITE_MIC);
		return model;
	}

	/**
	 * 上麦用户想排麦
	 */
	public static RoomMsgAndPushModel PushMicLineUp(boolean IsJoinOrCancel, LineUpModel lineUpModel) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		// The boolean tells joining the queue from leaving it; the LineUpModel names the queue
		// entry it applies to.
		model.setLineUp(IsJoinOrCancel);
		model.setLineUpModel(lineUpModel);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_MIC_LINEUP);
		return model;
	}

	/**
	 * 上麦用户排麦成功
	 */
	public static RoomMsgAndPushModel PushMicLineUpToTop(LineUpModel lineUpModel) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setLineUpModel(lineUpModel);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_MIC_LINEUP_TO_TOP);
		return model;
	}

	/**
	 * 主播及家族长 准备抱ta
	 */
	public static RoomMsgAndPushModel PushMicLineEmbrace(LineUpModel lineUpModel, String roomid, boolean isLineUp) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		// The seat index is copied from lineUpModel to the top-level mic_num, so lineUpModel must
		// not be null and the two values always match.
		model.setMic_num(lineUpModel.getMic_num());
		model.setRoomid(roomid);
		model.setLineUpModel(lineUpModel);
		model.setLineUp(isLineUp);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_MIC_LINEUP_EMBRACE);
		return model;
	}

	/**
	 * 跟随进入房间通知
	 */
	public static RoomMsgAndPushModel PushMicLineFollowComeing(String wowoId, String from_name, int from_sex, String to_name, int to_sex) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		// Two new UserModels are built from plain values; only the sender gets a wowo id, while
		// the followed user carries just a nickname and sex.
		UserModel user_info = new UserModel();
		user_info.setWowo_id(wowoId);
		user_info.setNickname(from_name);
		user_info.setSex(from_sex);
		model.setM_user_info(user_info);
		UserModel to_user_info = new UserModel();
		to_user_info.setNickname(to_name);
		to_user_info.setSex(to_sex);
		model.setTo_user_info(to_user_info);
		model.setMsg_type(RoomMsgAndPushModel.ROOM_FOLLOW_COMEING);
		return model;
	}

	/**
	 * 推送 zj 动画
	 */
	public static RoomMsgAndPushModel PushZjAnim(String wowo_id) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setZj_id(wowo_id);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_ZJ_ANIM);
		return model;
	}

	/**
	 * 推送主麦位信息
	 */
	public static RoomMsgAndPushModel PushMaterComingInfo(MicPlaceModel master_micPlaceInfo) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setMaster_micPlaceInfo(master_micPlaceInfo);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_MASTER_COMEIN_INFO);
		return model;
	}
	/*
	 *   锁麦位
	 */
	public static RoomMsgAndPushModel PushLockMic(int mic_num) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setMic_num(mic_num);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_LOCK_MIC);
		return model;
	}

	/*
	 *   通知锁别人麦去申请上麦
	 */
	public static RoomMsgAndPushModel PushLockApplyMic(MicPlaceModel change_micplace_info, int mic_num) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setChange_micplace_info(change_micplace_info);
		model.setMic_num(mic_num);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_LOCK_APPLY_MIC);
		return model;
	}
	/*
	 *   解锁麦位
	 */
	public static RoomMsgAndPushModel PushUnlockMic(MicPlaceModel change_micplace_info, int mic_num) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setChange_micplace_info(change_micplace_info);
		model.setMic_num(mic_num);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_UNLOCK_MIC);
		return model;
	}
	/*
	 * 推送普通麦位 信息
	 */
	public static RoomMsgAndPushModel PushTellYouMicPlaceInfo(MicPlaceModel master_micPlaceInfo, List<MicPlaceModel> mic_places, Boolean xdz_turnonoff, String roomid) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		// The xdz switch, the master seat and the ordinary seat list are sent together as one
		// snapshot so a receiver can rebuild every seat at once.
		model.setXdz_turnonoff(xdz_turnonoff);
		model.setMaster_micPlaceInfo(master_micPlaceInfo);
		model.setRoomid(roomid);
		model.setMic1_8PlaceModels(mic_places);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_TELL_YOU_MIC_PLACE_INFO);
		return model;
	}
	/*
	 * 推送排麦集合 信息
	 */
	public static RoomMsgAndPushModel PushTellYouLineUPInfo(List<LineUpModel> lineup_list, String roomid) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setRoomid(roomid);
		model.setLineup_list(lineup_list);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_TELL_YOU_LINEUP_INFO);
		return model;
	}
	public static RoomMsgAndPushModel PushSyncMicPlaceInfo(MicPlaceModel change_micplace_info, int number) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		// A model is returned only when the change info exists and names the same seat as number;
		// for example, info for seat 3 with number 3 gives a message, while number 4 or null info
		// gives null, so callers must check for null.
		if (change_micplace_info != null && change_micplace_info.getMic_num() == number) {
			model.setChange_micplace_info(change_micplace_info);
			model.setMic_num(number);
			model.setMsg_type(RoomMsgAndPushModel.PUSH_SYNC_MIC_PLACE_INFO);
		} else {
			return null;
		}

		return model;
	}


	public static RoomMsgAndPushModel pushSyncMicMicrophone(MicPlaceModel change_micplace_info, int number) {

		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		// Unlike PushSyncMicPlaceInfo, no match check is done here, so the change info and number
		// are sent as given, even if null or mismatched.
		model.setChange_micplace_info(change_micplace_info);
		model.setMic_num(number);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_SYNC_MIC_MICROPHONE);
		return model;
	}

	public static RoomMsgAndPushModel AttributePushSyncStateMicPlaceInfo(RtmChannelAttribute attr, String json) {
		// The attribute value is read as the full room snapshot and the json as the change
		// message; the returned object is the edited snapshot.
		RoomMsgAndPushModel model = BaseJson.parserObject(RoomMsgAndPushModel.class, attr.getValue());
		RoomMsgAndPushModel getbean = BaseJson.parserObject(RoomMsgAndPushModel.class, json);
		model.setMic_num(getbean.getMic_num());

		// The seat is replaced only when the change names the same seat as the message and that
		// index exists; with 9 seats and mic_num 3, index 3 is replaced, but mic_num 9 changes
		// nothing.
		if (getbean.getChange_micplace_info() != null && getbean.getMic_num() == getbean.getChange_micplace_info().getMic_num()
				&& isMicIndexInRange(model.getMic1_8PlaceModels(), getbean.getMic_num())) {
			model.getMic1_8PlaceModels().set(getbean.getMic_num(), getbean.getChange_micplace_info());
		}

		return model;
	}
	/*
	 * 设置麦上 热度值变化 Attribute
	 */
	public static RoomMsgAndPushModel AttributesetHeartNum(RtmChannelAttribute attr, String json) {
		// The whole seat list in the snapshot is swapped for the list parsed from json, so every
		// seat, not only its heat value, comes from the message.
		List<MicPlaceModel> ArrModel = BaseJson.parserArray(MicPlaceModel.class, json);
		RoomMsgAndPushModel model = BaseJson.parserObject(RoomMsgAndPushModel.class, attr.getValue());
		model.setMic1_8PlaceModels(ArrModel);
		return model;
	}
	/*
	 * 设置麦上 热度值清除 Attribute
	 */
	public static RoomMsgAndPushModel AttributesetHeartNumClear(RtmChannelAttribute attr, String json) {
		RoomMsgAndPushModel model = BaseJson.parserObject(RoomMsgAndPushModel.class, attr.getValue());
		// Every seat's heat value is set to 0 and all other seat fields are left as they were in
		// the stored snapshot.
		for (MicPlaceModel micPlaceModel : model.getMic1_8PlaceModels()) {
			micPlaceModel.setHeart_num(0);
		}
		return model;
	}

	public static RoomMsgAndPushModel AttributePushLockMic(RtmChannelAttribute attr, String json) {
		// 解析锁麦消息，将要加锁的麦记录下来
		RoomMsgAndPushModel getbean = BaseJson.parserObject(RoomMsgAndPushModel.class, json);
		//转对象
		RoomMsgAndPushModel model = BaseJson.parserObject(RoomMsgAndPushModel.class, attr.getValue());
		List<MicPlaceModel> mic1_8PlaceModels = model.getMic1_8PlaceModels();
		int lock_number = getbean.getMic_num();
		// A value of -1 locks every seat, a value from 0 up locks just that seat, and any other
		// negative value changes nothing; for example, 2 locks index 2 of an 8-seat list, while 9
		// is ignored.
		if (lock_number == -1) {
			for (int i = 0; i < mic1_8PlaceModels.size(); i++) {
				mic1_8PlaceModels.get(i).setIs_lock(1);
			}
		} else if (lock_number >= 0) {
			// This bounds check keeps an index past the end of the list from throwing; with 8
			// seats, indexes 0 to 7 are locked and 8 is skipped.
			if (mic1_8PlaceModels.size() > lock_number) {
				mic1_8PlaceModels.get(lock_number).setIs_lock(1);
			}

		}

		return model;
	}

	/**
	 * 进门的监听通知服务号 解析 attribute
	 */
	@NonNull
	public static RoomMsgAndPushModel AttributePushSyncMicPlaceInfo(RtmChannelAttribute attr, String json) {
		RoomMsgAndPushModel model = BaseJson.parserObject(RoomMsgAndPushModel.class, attr.getValue());
		RoomMsgAndPushModel getbean = BaseJson.parserObject(RoomMsgAndPushModel.class, json);

		// Before the target seat is set, every seat held by the same wowo id is marked empty and
		// its gift icon is cleared, so a user who moves from seat 2 to seat 5 does not stay shown
		// on seat 2.
		if (getbean.getChange_micplace_info() != null) {
			// Both is_null cases run the same clearing loop, so a change that fills a seat and one
			// that empties it clear the user's old seats in the same way.
			if (getbean.getChange_micplace_info().getIs_null() == 0) {
				int change_of_number = getbean.getChange_micplace_info().getMic_num();
				String change_of_wowoid = getbean.getChange_micplace_info().getMic_wowo_id();
				// With an empty wowo id there is no user to match, so no seat is cleared and only
				// the replacement below can change the list.
				if (!TextUtils.isEmpty(change_of_wowoid)) {
					for (MicPlaceModel micp : model.getMic1_8PlaceModels()) {
						if (!TextUtils.isEmpty(micp.getMic_wowo_id()) && (micp.getMic_wowo_id().equals(change_of_wowoid))) {
							micp.setIs_null(1);
							micp.setGift_icon("");
						}

					}
				}

			} else {
				int change_of_number = getbean.getChange_micplace_info().getMic_num();
				String change_of_wowoid = getbean.getChange_micplace_info().getMic_wowo_id();
				if (!TextUtils.isEmpty(change_of_wowoid)) {
					for (MicPlaceModel micp : model.getMic1_8PlaceModels()) {
						if (!TextUtils.isEmpty(micp.getMic_wowo_id()) && (micp.getMic_wowo_id().equals(change_of_wowoid))) {
							micp.setIs_null(1);
							micp.setGift_icon("");
						}

					}
				}
			}

		}

		// The clearing has to happen first: if the target seat also held this user it was just
		// marked empty, and the replacement below then overwrites it with the new info.
		model.setMic_num(getbean.getMic_num());

		// The same match and bounds rule as in AttributePushSyncStateMicPlaceInfo applies; for
		// example, change info for seat 5 with mic_num 5 in a 9-seat list replaces index 5, while
		// a change with mismatched numbers only clears the old seats.
		if (getbean.getChange_micplace_info() != null && getbean.getMic_num() == getbean.getChange_micplace_info().getMic_num()
				&& isMicIndexInRange(model.getMic1_8PlaceModels(), getbean.getMic_num())) {
			model.getMic1_8PlaceModels().set(getbean.getMic_num(), getbean.getChange_micplace_info());
		}


		return model;
	}
	private static boolean isMicIndexInRange(List<MicPlaceModel> places, int index) {
		// This check is null-safe and zero-based; for a list of 8, indexes 0 to 7 pass, while -1,
		// 8 and any index into a null list fail.
		return places != null && index >= 0 && index < places.size();
	}

	/*
	 * 通知对方 游客信息
	 */
	public static RoomMsgAndPushModel PushTellMeMicPlaceInfo(UserModel from_user_info, UserModel to_user_info, String roomid) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setM_user_info(from_user_info);
		model.setTo_user_info(to_user_info);
		model.setRoomid(roomid);
		model.setMsg_type(RoomMsgAndPushModel.PUSH_TELL_ME_MIC_PLACE_INFO);
		return model;
	}

	public static RoomMsgAndPushModel roomSenmessager() {
		// Only the type is set, so the message carries no user, text or room id.
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setMsg_type(RoomMsgAndPushModel.ROOM_SENMESSAGER);
		return model;
	}
	public static RoomMsgAndPushModel roomSenmessagerNull() {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setMsg_type(RoomMsgAndPushModel.ROOM_SENMESSAGER_NULL);
		return model;
	}

	public static RoomMsgAndPushModel roomLuckyDrawMessage(UserModel user_info, DrawGiftModel drawGiftModel) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setM_user_info(user_info);
		model.setDrawGiftModel(drawGiftModel);
		model.setMsg_type(RoomMsgAndPushModel.ROOM_LUCKY_DRAW_MESSAGE);
		// Lucky-draw and gift-push messages are time-stamped here, while GetGiftMSG and the other
		// factories leave time_ms unset.
		setTimeMs(model);
		return model;
	}

	public static RoomMsgAndPushModel GetRoomMsgLuckyGift(String drawBigGiftWowoid, String drawBigUserName, String room_name, String giftName) {
		// The screen-wide draw message uses plain strings for the winner, the gift and the room,
		// with no user or gift model.
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setRoom_name(room_name);
		model.setDrawBigUserName(drawBigUserName);
		model.setDrawBigGiftName(giftName);
		model.setDrawBigGiftWowoid(drawBigGiftWowoid);
		model.setMsg_type(RoomMsgAndPushModel.ROOM_LUCKY_DRAW_SCREEN_MESSAGE);
		return model;
	}

	/*
	 * 推送 礼物
	 */
	public static RoomMsgAndPushModel PushSendGift(SendGiftModelAll mo) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setSendGiftModelAll(mo);
		model.setMsg_type(RoomMsgAndPushModel.ROOM_GIFT);
		setTimeMs(model);
		return model;
	}

	/*
	 * 获取 礼物
	 */
	public static RoomMsgAndPushModel GetGiftMSG(SendGiftModelAll mo, int to_index) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setSendGiftModelAll(mo);
		// This builds the same ROOM_GIFT type as PushSendGift but adds to_index and sets no
		// timestamp.
		model.setTo_index(to_index);
		model.setMsg_type(RoomMsgAndPushModel.ROOM_GIFT);
		return model;
	}

	public static RoomMsgAndPushModel openDetectionVoice(UserModel user_info) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setM_user_info(user_info);
		model.setMsg_type(RoomMsgAndPushModel.OPEN_DETECTION_VOICE);
		return model;
	}

	public static RoomMsgAndPushModel closeDetectionVoice(UserModel user_info) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();
		model.setM_user_info(user_info);
		model.setMsg_type(RoomMsgAndPushModel.CLOSE_ID_DETECTION_VOICE);
		return model;
	}

	/*
	 * 推送麦上表情 参数： 房间id  表情  麦序  用户id
	 */
	public static RoomMsgAndPushModel PushMicFace(String roomid, MicFaceModel micFaceModel, int number, String wowoid) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();

		model.setMicFaceModel(micFaceModel);
		model.setMic_num(number);
		model.setRoomid(roomid);
		// An empty or null wowoid leaves micFace_wowo_id at its default instead of setting an
		// empty string.
		if (!TextUtils.isEmpty(wowoid)) {
			model.setMicFace_wowo_id(wowoid);
		}

		model.setMsg_type(RoomMsgAndPushModel.PUSH_MIC_FACE);
		return model;
	}

	/**
	 * 获取麦上表情
	 */
	public static RoomMsgAndPushModel RoomMessageMicFace(String roomid, MicFaceModel micFaceModel, UserModel user_info) {
		RoomMsgAndPushModel model = new RoomMsgAndPushModel();

		//如果当前为摇色子，这里传参数就是0~5，为石头剪刀布这里传参数就是0~2，为抽签这里传0~8。

		String str = "骰子";
		// getFace_name() is called for each check, so the face name must not be null; the draw is
		// zero-based, 0 to 5 for dice, 0 to 2 for the hand game and 0 to 8 for the lot draw,
		// matching the array lengths in getImgeResources.
		if (micFaceModel.getFace_name().equals(str)) {

			// The passed MicFaceModel itself is changed, so the caller's object holds the drawn
			// number after this call, and any other face keeps the number it already had.
			micFaceModel.setNumber(new Random().nextInt(6));

		}

		str = "猜拳";
		if (micFaceModel.getFace_name().equals(str)) {
			micFaceModel.setNumber(new Random().nextInt(3));
		}
		str = "抽签";
		if (micFaceModel.getFace_name().equals(str)) {

			micFaceModel.setNumber(new Random().nextInt(9));

		}
		model.setRoomid(roomid);
		model.setMicFaceModel(micFaceModel);
		model.setM_user_info(user_info);

		model.setMsg_type(RoomMsgAndPushModel.ROOM_EXPRESSION_MESSAGE);
		return model;
	}

	/**
	 * 给模型加入时间戳
	 *
	 * @param model
	 */
	public static RoomMsgAndPushModel setTimeMs(RoomMsgAndPushModel model) {
		try {
			// Errors from the time source are caught, so a failure only leaves time_ms unset and
			// never stops the message being built; a null model is returned as null.
			String time = UtilsHelper.getTimeStame();
			if (model != null && !TextUtils.isEmpty(time)) {
				model.setTime_ms(time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return model;
	}


	public static int getImgeResources(String name, int number,int record_sex) {

		// An empty or null name returns 0, the same value used below for any name that does not
		// match.
		if (TextUtils.isEmpty(name)) {
			return 0;
		}
		int[] shunzi_type = {R.drawable.emoji_dice_result_1,
				R.drawable.emoji_dice_result_2,
				R.drawable.emoji_dice_result_3,
				R.drawable.emoji_dice_result_4,
				R.drawable.emoji_dice_result_5,
				R.drawable.emoji_dice_result_6};

		String str = "骰子";
		if (name.equals(str)) {
			// Numbers outside the array do not return here; they fall through the later checks and
			// end at 0, because no later name matches the dice name.
			if (number>=0&&number<shunzi_type.length) {
				return shunzi_type[number];
			}
		}
        // The array variable is reused for each game, so each index check must use the array set
        // just before it: 3 for the hand game and 9 for the lot draw.
        shunzi_type = new int[]{R.drawable.my_jiandao,
				R.drawable.my_shitou,
				R.drawable.my_bu};
		str = "猜拳";
		if (name.equals(str)) {
			if (number>=0&&number<shunzi_type.length) {
				return shunzi_type[number];
			}
		}

		shunzi_type = new int[]{R.drawable.my_chouqian_1,
				R.drawable.my_chouqian_2,
				R.drawable.my_chouqian_3,
				R.drawable.my_chouqian_4,
				R.drawable.my_chouqian_5,
				R.drawable.my_chouqian_6,
				R.drawable.my_chouqian_7,
				R.drawable.my_chouqian_8,
				R.drawable.my_chouqian_9};

		str = "抽签";
		if (name.equals(str)) {
			if (number>=0&&number<shunzi_type.length) {
				return shunzi_type[number];
			}
		}
		try {
			shunzi_type = new int[]{R.drawable.emoji_cover_dice,
					R.drawable.my_nan_1,
					R.drawable.my_nan_2,
					R.drawable.my_nan_3,
					R.drawable.my_nan_4,
					R.drawable.my_nan_5,
					R.drawable.my_nan_6,
					R.drawable.my_nan_7,
					R.drawable.my_nan_8,
					R.drawable.my_nan_9,
					R.drawable.my_nan_10,
					R.drawable.my_nan_11,
					R.drawable.my_nan_12,
					R.drawable.my_nan_13,
					R.drawable.my_nan_14};

			int[]	shunzi_type1 = new int[]{R.drawable.emoji_cover_dice,
					R.drawable.my_nv_1,
					R.drawable.my_nv_2,
					R.drawable.my_nv_3,
					R.drawable.my_nv_4,
					R.drawable.my_nv_5,
					R.drawable.my_nv_6,
					R.drawable.my_nv_7,
					R.drawable.my_nv_8,
					R.drawable.my_nv_9,
					R.drawable.my_nv_10,
					R.drawable.my_nv_11,
					R.drawable.my_nv_12,
					R.drawable.my_nv_13,
					R.drawable.my_nv_14};
			// A record_sex of 1 selects the first array; any other value, including 0, keeps the
			// second array. Both arrays have 15 entries and the same entry at index 0.
			if (record_sex==1) {
				shunzi_type1=shunzi_type;
			}

			if (shunzi_type1.length>0) {
				str = "我错了";
				// Each name maps to a fixed index from 1 to 14, and index 0 is never returned; for
				// example, "拜拜" with record_sex 1 returns my_nan_3 and with record_sex 2 returns
				// my_nv_3.
				if (name.equals(str)) {
					return shunzi_type1[1];
				}
				str = "爆灯";
				if (name.equals(str)) {
					return shunzi_type1[2];
				}
				str = "拜拜";
				if (name.equals(str)) {
					return shunzi_type1[3];
				}
				str = "哇！";
				if (name.equals(str)) {
					return shunzi_type1[4];
				}
				str = "哈哈哈";
				if (name.equals(str)) {
					return shunzi_type1[5];
				}
				str = "求礼物";
				if (name.equals(str)) {
					return shunzi_type1[6];
				}
				str = "爱你呦";
				if (name.equals(str)) {
					return shunzi_type1[7];
				}
				str = "亲亲";
				if (name.equals(str)) {
					return shunzi_type1[8];
				}
				str = "欢迎";
				if (name.equals(str)) {
					return shunzi_type1[9];
				}
				str = "谢谢";
				if (name.equals(str)) {
					return shunzi_type1[10];
				}

				str = "嗨起来";
				if (name.equals(str)) {
					return shunzi_type1[11];
				}
				str = "牛";
				if (name.equals(str)) {
					return shunzi_type1[12];
				}
				str = "尴尬";
				if (name.equals(str)) {
					return shunzi_type1[13];
				}
				str = "害羞";
				if (name.equals(str)) {
					return shunzi_type1[14];
				}

			}
		} catch (Exception e) {
			// Any exception while building the arrays or looking up an index is only printed, and
			// the method then returns 0.
			e.printStackTrace();
		}

		// A name that matches no face, or a game result out of range, returns 0, so callers must
		// treat 0 as no image.
		return 0;
	}
}
