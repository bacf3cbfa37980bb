/*
 * Decides from an update-check result whether to prompt, then shows an OK/cancel dialog with the
 * new version's name and notes. On OK it hands the model's URL to DownApkUtil to download the
 * package; the dialog's callbacks keep the model and the activity.
 */
package com.pellaria.chatroom.utils.update;

import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.interfaces.DialogOKCallBack;
import com.pellaria.chatroom.ui.dialog.OkAndCancelDialog;
import com.pellaria.chatroom.utils.DownApkUtil;
import com.pellaria.chatroom.utils.UtilsHelper;

/**
 * 版本更新：服务器版本号高于本机时提示下载
 */
public class UpdateManager {

    private final BaseActivity mContext;

    public UpdateManager(BaseActivity context) {
        mContext = context;
    }

    /**
     * @return true 表示弹出了更新提示
     */
    public boolean update(final UpdateModel model) {
        // Only a strictly higher server code prompts: with 12 installed, a result of 12 returns
        // false and 13 shows the dialog.
        if (model == null || model.getVersionCode() <= UtilsHelper.getVersionCode(mContext)) {
            return false;
        }
        new OkAndCancelDialog(mContext, "发现新版本 " + model.getVersionName() + "\n" + model.getContent(), "更新", new DialogOKCallBack() {
            @Override
            public void onClickOK() {
                new DownApkUtil(mContext, "下载", "下载应用", "", model.getUrl(), "none").GoDownload();
            }

            @Override
            public void onClickCancel() {
                // 强制更新时不更新就退出
                if (model.getIs_force() == 1) {
                    mContext.finish();
                }
            }
        }).show();
        // True means the dialog was shown, not that the user chose to update.
        return true;
    }
}
