/*
 * Shows and edits the signed-in user's profile and photo album: avatar, nickname, sex, birthday,
 * signature and a single album preview. Each onResume sends two POSTs, one for the profile and one
 * for the album. Every request carries a request code, and the shared mCallback uses that code
 * twice: first to choose the JSON type to parse, then to choose the success branch. Picking an
 * image returns through onActivityResult, which uploads the file. The upload's success branch then
 * sends a second request that saves the returned URL to the profile or the album. The profile, sex
 * and birthday updates share one request code and one result toast.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.TimePickerView;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.tab_mine.UserPhotoModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.msg.manager.YxSendMsgManager;
import com.pellaria.chatroom.msg.module.GLImage;
import com.pellaria.chatroom.msg.nim.UserUpdateHelper;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.ui.dialog.BottomDialog;
import com.pellaria.chatroom.utils.LogUtil;
import com.pellaria.chatroom.utils.UtilsHelper;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SetUserActivity extends BaseActivity {
    /**
     * Each constant tags one HTTP request and is matched in both onParseCallback and
     * onSuccessCallback. The values must stay distinct, or two requests' responses would be parsed
     * and handled the same way.
     */
    private static final int URL_GET_USER_ID = 100001;
    private static final int REQUEST_UPLOAD_ICON_CODE = 100002;
    private static final int REQUEST_MODIFY_USER_INFO = 100003;
    private static final int REQUEST_UPLOAD_ICON_CODE_PHOTO = 100004;
    private static final int REQUEST_MODIFY_USER_PHOTO = 100005;//修改个人相册
    private static final int URL_MODIFY_GET_PHOTO = 100006;//获取个人相册
    private static final int URL_MODIFY_USERINFO_DELEPHTOALBUM = 100007; //删除相册图片

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.iv_1)
    ImageView iv1;
    @Bind(com.pellaria.chatroom.wwyy.R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.iv_2)
    ImageView iv2;
    @Bind(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.rl_sex)
    RelativeLayout rlSex;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.iv_4)
    ImageView iv4;
    @Bind(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @Bind(R.id.tv_sign)
    TextView tvSign;
    @Bind(R.id.iv_5)
    ImageView iv5;
    @Bind(R.id.im_add)
    ImageView im_add;
    @Bind(R.id.im_view)
    ImageView im_view;
    @Bind(R.id.iv_delete)
    ImageView iv_delete;
    @Bind(R.id.rv_photo)
    RelativeLayout rv_photo;
    @Bind(R.id.rl_sign)
    RelativeLayout rlSign;

    private Uri mSelectedOutImageUri;//头像路径
    /**
     * Holds the user's age_group string, first from the loaded profile and later from the date
     * picker. It is used to open the picker on the stored date.
     */
    private String birthday;
    /**
     * Holds the album list from the last successful album load. Only element 0 is ever shown in
     * the preview or deleted. It stays null until the first load succeeds.
     */
    private List<UserPhotoModel> listPhoto;


    @Override
    public void initView() {
        setContentView(R.layout.activity_setuserinfo);

        // Binding must come after setContentView, because the generated binder looks up every
        // required id in the content view and throws if one is missing.
        ButterKnife.bind(this);
    }

    @Override
    public void initParam() {

    }


    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        im_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 24578 marks an album pick. onActivityResult sends the result to
                // uploadIconPhoto.
                UtilsHelper.selectImageFromAlbumBk(mContext, 24578);
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes only the first album photo, passing its id as a string. If the album has
                // not loaded yet or is empty, the tap does nothing.
                if (listPhoto != null && listPhoto.size() > 0) {
                    deleteIconPhoto(listPhoto.get(0).getId() + "");
                }
            }
        });
        rlSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomDialogRightMenu();
            }
        });

    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String resultStr) throws IOException {
                // Codes not listed here parse to null, so onSuccessCallback would receive null for
                // them.
                switch (requestCode) {
                    case URL_GET_USER_ID:
                        return JSON.parseObject(resultStr, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                    case REQUEST_UPLOAD_ICON_CODE:
                    case REQUEST_UPLOAD_ICON_CODE_PHOTO:
                    case REQUEST_MODIFY_USER_PHOTO:
                        // These three responses carry a plain string result; for the two uploads,
                        // that string is the stored image URL.
                        return JSON.parseObject(resultStr, ApiStringResponse.class);
                    case REQUEST_MODIFY_USER_INFO:
                        return JSON.parseObject(resultStr, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                    case URL_MODIFY_GET_PHOTO:
                        return JSON.parseObject(resultStr, new TypeReference<ApiListResponse<UserPhotoModel>>() {
                        });
                    case URL_MODIFY_USERINFO_DELEPHTOALBUM:
                        return JSON.parseObject(resultStr, ApiStringResponse.class);
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object object) {
                // The loading dialog is closed before any branch runs, so every request that
                // reaches success hides it, whichever dialog path started it.
                closeLoadingDialog();
                switch (requestCode) {
                    case URL_GET_USER_ID:
                        ApiObjResponse<UserModel> apiObjResponse = (ApiObjResponse<UserModel>) object;
                        if (object != null && apiObjResponse.isSuccessed()) {
                            UserModel data = apiObjResponse.getResult();
                            loadCircleImage(data.getIcon_url(), ivIcon);
                            tvNickname.setText(data.getNickname());
                            // A sex value of 1 shows the first label. Any other value, including
                            // 0, shows the second. This matches the codes "1" and "2" that
                            // showBottomDialogRightMenu sends.
                            if (data.getSex() == 1) {
                                tvSex.setText("男");
                            } else {
                                tvSex.setText("女");
                            }
                            tvBirthday.setText(data.getAge_group());
                            // Kept so that ShowBirthdaySelectDialog can open on the stored value
                            // instead of today.
                            birthday = data.getAge_group();
                            tvSign.setText(data.getUser_sign());
                            // The avatar, birthday, nickname and signature rows get their click
                            // handlers only after a successful profile load, so before that,
                            // tapping them does nothing. Each later load on resume replaces the
                            // handlers.
                            rlHead.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Request code 24577 marks an avatar pick, which
                                    // onActivityResult uploads only when the result is RESULT_OK.
                                    UtilsHelper.selectImageFromAlbum(mContext, 24577);
                                }
                            });
                            rlBirthday.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShowBirthdaySelectDialog(tvBirthday);
                                }
                            });
                            rlNickname.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, SetNicknameAndSignActivity.class);
                                    // The page_type extra tells the next screen which field to
                                    // edit. No result is read back; the new value appears because
                                    // onResume reloads the profile on return.
                                    intent.putExtra("page_type", "修改昵称");
                                    launchActivity(intent);

                                }
                            });
                            rlSign.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, SetNicknameAndSignActivity.class);
                                    intent.putExtra("page_type", "修改个性签名");
                                    launchActivity(intent);
                                }
                            });
                        }
                        break;
                    case REQUEST_UPLOAD_ICON_CODE:
                        closeLoadingDialog();
                        ApiStringResponse apiStringResponse = (ApiStringResponse) object;
                        if (apiStringResponse != null) {
                            // A successful upload with a non-empty URL updates three places in
                            // order: the avatar view, the server profile through modifyIcon, and
                            // the NetEase IM avatar. A server message, when present, is shown
                            // whether or not the upload succeeded.
                            if (apiStringResponse.isSuccessed() && !TextUtils.isEmpty(apiStringResponse.getResult())) {
                                loadCircleImage(apiStringResponse.getResult(), ivIcon);
                                modifyIcon(apiStringResponse.getResult());
                                if (!TextUtils.isEmpty(apiStringResponse.getResult())) {
                                    updateYunXinHead(apiStringResponse.getResult());
                                }
                            }
                            if (!TextUtils.isEmpty(apiStringResponse.getMsg())) {
                                showToast(apiStringResponse.getMsg());
                            }
                        }
                        break;
                    case REQUEST_MODIFY_USER_INFO:
                        ApiObjResponse<UserModel> apiObjResponse3 = (ApiObjResponse<UserModel>) object;
                        if (object != null && apiObjResponse3.isSuccessed()) {
                            showToast("设置成功");
                        } else {

                            // This branch answers avatar, sex and birthday updates alike, since
                            // all three use REQUEST_MODIFY_USER_INFO.
                            showToast("设置失败：" + apiObjResponse3.getMsg());
                        }
                        break;
                    case REQUEST_UPLOAD_ICON_CODE_PHOTO:
                        //上传相册图片
                        closeLoadingDialog();
                        ApiStringResponse apiStringPhoto = (ApiStringResponse) object;
                        if (apiStringPhoto != null) {
                            if (apiStringPhoto.isSuccessed() && !TextUtils.isEmpty(apiStringPhoto.getResult())) {
                                try {
                                    // The preview is shown with the uploaded URL before
                                    // modifyIconPhoto saves that URL to the album. When the save
                                    // succeeds, its branch reloads the album. Exceptions thrown in
                                    // this block are only printed.
                                    rv_photo.setVisibility(View.VISIBLE);
                                    loadImage(apiStringPhoto.getResult(), im_view);
                                    modifyIconPhoto(apiStringPhoto.getResult());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            showToast(apiStringPhoto.getMsg());

                        }
                        break;
                    case REQUEST_MODIFY_USER_PHOTO:
                        //修改用户相册
                        ApiStringResponse apiStringModifyPhoto = (ApiStringResponse) object;
                        if (object != null && apiStringModifyPhoto.isSuccessed()) {
                            showToast("设置成功");
                            // the album changed after onResume loaded it: load it again, so ✕ deletes the new first photo
                            GetUserPhoto();
                        } else {
                            showToast("设置失败：" + apiStringModifyPhoto.getMsg());
                        }
                        break;
                    case URL_MODIFY_GET_PHOTO:
                        //获取用户相册
                        ApiListResponse<UserPhotoModel> respond = (ApiListResponse<UserPhotoModel>) object;
                        if (respond != null && respond.isSuccessed()) {
                            // The whole list is replaced, and its first photo drives the preview:
                            // a non-empty list shows it, an empty or null list hides the preview.
                            // On a failed response, listPhoto and the preview keep their previous
                            // state.
                            listPhoto = respond.getResult();
                            if (listPhoto != null && listPhoto.size() > 0) {
                                rv_photo.setVisibility(View.VISIBLE);
                                loadImage(listPhoto.get(0).getIcon_url(), im_view);

                            } else {
                                rv_photo.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case URL_MODIFY_USERINFO_DELEPHTOALBUM:
                        //删除相册图片
                        ApiStringResponse apiString = (ApiStringResponse) object;
                        if (object != null && apiString.isSuccessed()) {
                            showToast("删除成功");
                            // Only the preview is hidden; listPhoto is rebuilt by the next album
                            // load.
                            rv_photo.setVisibility(View.GONE);

                        } else {
                            showToast(apiString.getMsg() + "");
                        }
                        break;

                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception exception) {
                // A failure only closes the loading dialog. No message is shown and no view
                // changes.
                closeLoadingDialog();
            }
        };
    }

    //修改网易云信头像
    public void updateYunXinHead(String HeadUrl) {
        // Pushes the avatar URL to NetEase IM as the AVATAR user field, separately from the app
        // server's profile.
        UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, HeadUrl);
    }

    @Override
    public void initValue() {

    }

    public void showBottomDialogRightMenu() {
        // The dialog can be dismissed with the back key or by touching outside it. Each item sends
        // its sex code and changes the label at once, without waiting for the server's reply.
        BottomDialog bottomDialog = new BottomDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true);
        bottomDialog.addSheetItem("男", BottomDialog.SheetItemColor.Blue, new BottomDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                modifySex("1");
                tvSex.setText("男");
            }
        });
        bottomDialog.addSheetItem("女", BottomDialog.SheetItemColor.Blue, new BottomDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                modifySex("2");
                tvSex.setText("女");
            }
        });
        bottomDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume, so returning from the picker or the nickname/signature
        // screen refreshes the profile and the album. The listeners and the preview are rebuilt
        // each time.
        GetUserInfo();
        GetUserPhoto();

    }

    @Override
    protected void onCreate(Bundle arg0) {

        super.onCreate(arg0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected image is uploaded, and the rest of the list is ignored. An
        // avatar pick also needs RESULT_OK. An album pick is uploaded whenever the returned Intent
        // carries a non-empty list.
        if (requestCode == 24577) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    List<GLImage> list = (List<GLImage>) data.getSerializableExtra("extra_result_items");
                    if (list != null && !list.isEmpty()) {
                        uploadIcon(list.get(0).getPath());
                    }
                }
            }
        } else if (requestCode == 24578) {
            if (data != null) {
                List<GLImage> list = (List<GLImage>) data.getSerializableExtra("extra_result_items");
                if (list != null && !list.isEmpty()) {
                    uploadIconPhoto(list.get(0).getPath());
                }
            }
        }
    }

    private String getTime(Date date) {
        // Produces the yyyy-MM-dd string that is sent as age_group and stored in birthday, so the
        // picker can later split it on "-".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    private void ShowBirthdaySelectDialog(TextView birthday1) {

        String formatNow = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());//当前时间
        Log.i("format", formatNow);
        TimePickerView pvTime;
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1600, 1, 1);
        Calendar endDate = Calendar.getInstance();
        String[] aa = formatNow.split("-");
        // Rebuilds today from the formatted string. Calendar months count from zero, so a month
        // field of 03 becomes index 2. The hour and minute are kept from getInstance.
        endDate.set(Integer.parseInt(aa[0]), Integer.parseInt(aa[1]) - 1, Integer.parseInt(aa[2]));
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                birthday = getTime(date);
                birthday1.setText(getTime(date));
                modifyBirthday(getTime(date));
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("完成")
                .setSubmitColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setTitleBgColor(Color.parseColor("#FFB300")) //标题背景颜色
                .isCenterLabel(false)
                .build();

        // A stored birthday with year, month and day separated by "-" is read as such. Otherwise, or
        // when none is stored, the picker opens on today.
        if (!TextUtils.isEmpty(birthday)) {
            Calendar c = Calendar.getInstance();
            String[] ab = birthday.split("-");
            if (ab.length > 2) {
                // Each of the first three parts must parse as an int. The month again has 1
                // subtracted, so a stored 12 opens on Calendar index 11.
                c.set(Integer.parseInt(ab[0]), Integer.parseInt(ab[1]) - 1, Integer.parseInt(ab[2]));
                pvTime.setDate(c);
            } else {
                pvTime.setDate(endDate);
            }
        } else {
            pvTime.setDate(endDate);
        }

        pvTime.show();
    }


    private void uploadIcon(String path) {
        // The dialog is closed in the REQUEST_UPLOAD_ICON_CODE branch or in onFailureCallback.
        showLoadingDialog(false);
        HashMap<String, String> params = getBaseParams();
        // The avatar and the album photo upload to the same endpoint. Only the request code
        // decides whether the returned URL goes to the profile or to the album.
        startUploadPic(
                InterfaceAddress.URL_USER_UPLOAD_IMG,//上传头像
                params, new File(path), REQUEST_UPLOAD_ICON_CODE);
    }

    private void uploadIconPhoto(String path) {
        showLoadingDialog(false);
        HashMap<String, String> params = getBaseParams();
        startUploadPic(
                InterfaceAddress.URL_USER_UPLOAD_IMG,
                params, new File(path), REQUEST_UPLOAD_ICON_CODE_PHOTO);
    }


    private void GetUserInfo() {
        HashMap<String, String> params = getBaseParams();
        // The profile and album loads and the album save and delete key the user by wowo_id. The
        // profile updates use user_id instead.
        params.put("wowo_id", mUser.getWowo_id());
        startHttp("POST", InterfaceAddress.GET_USERINFO, params, URL_GET_USER_ID);

    }

    /**
     * 用户的相册请求
     */
    private void GetUserPhoto() {
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        startHttp("POST", InterfaceAddress.URL_MODIFY_GET_PHOTO, params, URL_MODIFY_GET_PHOTO);

    }

    private void modifyIcon(String url) {
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> params = getBaseParams();
            params.put("user_id", mUser.getUser_id());
            params.put("icon_url", url);
            startHttp("POST", InterfaceAddress.URL_MODIFY_USERINFO, params, REQUEST_MODIFY_USER_INFO);
            // Besides the profile update, the new URL is passed to YxSendMsgManager together with
            // the wowo_id from getUser_2 and an empty string.
            YxSendMsgManager.getInstance().updateJgUserInfo(mContext, mContext.getUser_2().getWowo_id(), "", url);
        }
    }

    private void modifySex(String sex) {
        // The only callers pass "1" or "2", and an empty code sends nothing.
        if (!TextUtils.isEmpty(sex)) {
            HashMap<String, String> params = getBaseParams();
            params.put("user_id", mUser.getUser_id());
            params.put("sex", sex);
            startHttp("POST", InterfaceAddress.URL_MODIFY_USERINFO, params, REQUEST_MODIFY_USER_INFO);
        }
    }

    private void modifyIconPhoto(String url) {
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> params = getBaseParams();
            params.put("wowo_id", mUser.getWowo_id());
            params.put("icon_url", url);
            startHttp("POST", InterfaceAddress.URL_MODIFY_USERINFO_PHOTO, params, REQUEST_MODIFY_USER_PHOTO);
        }
    }

    private void deleteIconPhoto(String url) {
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> params = getBaseParams();
            params.put("wowo_id", mUser.getWowo_id());
            // The argument is the photo's id, sent under the key "id", not a URL.
            params.put("id", url);
            startHttp("POST", InterfaceAddress.URL_MODIFY_USERINFO_DELEPHTOALBUM, params, URL_MODIFY_USERINFO_DELEPHTOALBUM);
        }
    }

    private void modifyBirthday(String birthday) {
        // Unlike the sex update, the birthday update shows the loading dialog. The shared
        // REQUEST_MODIFY_USER_INFO success branch, or a failure, closes it.
        showLoadingDialog(false);
        HashMap<String, String> params = getBaseParams();
        params.put("user_id", mUser.getUser_id());
        LogUtil.e("xxx", "age_group==" + birthday);
        params.put("age_group", birthday);
        startHttp("POST", InterfaceAddress.URL_MODIFY_USERINFO, params, REQUEST_MODIFY_USER_INFO);
    }

}
