/*
 * Groups the two responses of a WeChat login as static nested beans. WxAccessTokenObj holds the
 * result of exchanging the login code: the access_token and openid. WxUserInfoObj holds the
 * profile that is fetched afterwards with that token, including the unionid, nickname, sex and
 * avatar. The nested classes are static so that a JSON parser can create them without an instance
 * of WechatInfo.
 */
package com.pellaria.chatroom.model.user;

/**
 * 微信登录接口的返回
 */
public class WechatInfo {

    /**
     * 用 code 换 access_token 的返回
     */
    public static class WxAccessTokenObj {
        /**
         * This token is the input to the profile request whose answer is WxUserInfoObj.
         */
        private String access_token;
        private String openid;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }
    }

    /**
     * 用 access_token 取到的微信用户信息
     */
    public static class WxUserInfoObj {
        private String openid;
        /**
         * Unlike openid, this id is not tied to a single app, which is why UserModel stores it
         * separately as unionid.
         */
        private String unionid;
        private String nickname;
        /**
         * Stays 0 when the response leaves it out, a value outside the 1 and 2 noted here, so
         * callers need a fallback for it.
         */
        private int sex; //1 男 2 女
        private String headimgurl;

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }
    }
}
