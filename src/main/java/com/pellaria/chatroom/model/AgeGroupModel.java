/*
 * Wraps one age-group label. The text is set at construction and has no setter.
 */
package com.pellaria.chatroom.model;

/**
 * 年龄段选项，只有显示的文字
 */
public class AgeGroupModel {
    private String age_group;

    public AgeGroupModel(String age_group) {
        this.age_group = age_group;
    }

    public String getAge_group() {
        return age_group;
    }
}
