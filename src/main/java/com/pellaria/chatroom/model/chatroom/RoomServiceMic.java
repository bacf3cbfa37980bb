/*
 * Holds a snapshot of a room's mic seats: the seat entries in mic_data, an int state for the
 * mic-order mode, and per-seat ban values in the nested RoomState. Accessors only read or write
 * fields, and nothing ties the number of entries in mic_data to the nine seat fields.
 */
package com.pellaria.chatroom.model.chatroom;

import com.pellaria.chatroom.base.BaseModel;

import java.util.List;

public class RoomServiceMic extends BaseModel {
    private List<MicPlaceModel> mic_data;// 麦位置信息
    /**
     * Defaults to 0 when not set.
     */
    private int state;//麦序模式静麦状态
    private RoomState mic_state;//麦位禁麦状态

    public List<MicPlaceModel> getMic_data() {
        return mic_data;
    }

    public void setMic_data(List<MicPlaceModel> mic_data) {
        this.mic_data = mic_data;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public RoomState getMic_state() {
        return mic_state;
    }

    public void setMic_state(RoomState mic_state) {
        this.mic_state = mic_state;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing RoomServiceMic, created as
     * outer.new RoomState(), and keeps a reference to it.
     */
    public class RoomState {
        /**
         * Nine separate int fields, seat_0 to seat_8, rather than an array, so code that walks the
         * seats must call each getter by name; each defaults to 0 until set.
         */
        private int seat_0;
        private int seat_1;
        private int seat_2;
        private int seat_3;
        private int seat_4;
        private int seat_5;
        private int seat_6;
        private int seat_7;
        private int seat_8;

        public int getSeat_0() {
            return seat_0;
        }

        public void setSeat_0(int seat_0) {
            this.seat_0 = seat_0;
        }

        public int getSeat_1() {
            return seat_1;
        }

        public void setSeat_1(int seat_1) {
            this.seat_1 = seat_1;
        }

        public int getSeat_2() {
            return seat_2;
        }

        public void setSeat_2(int seat_2) {
            this.seat_2 = seat_2;
        }

        public int getSeat_3() {
            return seat_3;
        }

        public void setSeat_3(int seat_3) {
            this.seat_3 = seat_3;
        }

        public int getSeat_4() {
            return seat_4;
        }

        public void setSeat_4(int seat_4) {
            this.seat_4 = seat_4;
        }

        public int getSeat_5() {
            return seat_5;
        }

        public void setSeat_5(int seat_5) {
            this.seat_5 = seat_5;
        }

        public int getSeat_6() {
            return seat_6;
        }

        public void setSeat_6(int seat_6) {
            this.seat_6 = seat_6;
        }

        public int getSeat_7() {
            return seat_7;
        }

        public void setSeat_7(int seat_7) {
            this.seat_7 = seat_7;
        }

        public int getSeat_8() {
            return seat_8;
        }

        public void setSeat_8(int seat_8) {
            this.seat_8 = seat_8;
        }
    }
}
