/*
 * Carries one expression shown on a mic seat, with a name, an int image resource id and a result
 * number, through plain getters and setters.
 */
package com.pellaria.chatroom.model.chatroom;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 麦位表情
 */
public class MicFaceModel extends BaseModel {
    private String face_name;
    /**
     * An int, unlike the String image fields in the other models of this package.
     */
    private int face_img_resid;
    private int number; //随机结果，骰子等表情用

    public String getFace_name() {
        return face_name;
    }

    public void setFace_name(String face_name) {
        this.face_name = face_name;
    }

    public int getFace_img_resid() {
        return face_img_resid;
    }

    public void setFace_img_resid(int face_img_resid) {
        this.face_img_resid = face_img_resid;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
