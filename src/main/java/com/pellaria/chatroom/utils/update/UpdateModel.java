/*
 * Plain holder for the version data that the update check returns; fastjson fills it through the
 * setters, and UpdateManager reads it to decide on and build the prompt.
 */
package com.pellaria.chatroom.utils.update;

/**
 * 检测更新接口 (URL_CHECK_UPDATE) 返回的版本信息
 */
public class UpdateModel {

    /**
     * Compared with the installed version code; only a larger value prompts.
     */
    private int versionCode;
    private String versionName;
    // 更新说明
    private String content;
    // apk 下载地址
    private String url;
    // 1 为强制更新
    private int is_force;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Any value other than 1, including the default 0, lets cancel just close the dialog.
     */
    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }
}
