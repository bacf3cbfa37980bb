/*
 * Mutable holder for a single MicPlaceModel named master and a list of MicPlaceModel entries. Both
 * are supplied together at construction and can be replaced separately through their setters.
 */
package com.pellaria.chatroom.event;

import com.pellaria.chatroom.model.chatroom.MicPlaceModel;

import java.util.List;

public class TellYouMicInfoEvent {
    MicPlaceModel masterMicPlaceModel;
    /**
     * The list is kept by reference. The constructor does not check whether it contains
     * masterMicPlaceModel, or whether either argument is null.
     */
    List<MicPlaceModel> micPlaceModelList;


    public TellYouMicInfoEvent(MicPlaceModel masterMicPlaceModel, List<MicPlaceModel> micPlaceModelList) {
        this.masterMicPlaceModel = masterMicPlaceModel;
        this.micPlaceModelList = micPlaceModelList;
    }

    public MicPlaceModel getMasterMicPlaceModel() {
        return masterMicPlaceModel;
    }

    public void setMasterMicPlaceModel(MicPlaceModel masterMicPlaceModel) {
        this.masterMicPlaceModel = masterMicPlaceModel;
    }

    public List<MicPlaceModel> getMicPlaceModelList() {
        return micPlaceModelList;
    }

    public void setMicPlaceModelList(List<MicPlaceModel> micPlaceModelList) {
        this.micPlaceModelList = micPlaceModelList;
    }
}
