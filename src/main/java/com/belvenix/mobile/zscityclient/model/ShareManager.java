/*
 * Sends content to WeChat Moments, Sina Weibo, QQ, WeChat friends and SMS through ShareSDK. The
 * constructor initialises the SDK with the given context. Each share method then looks up its
 * platform, registers this object as the result listener, fills that platform's ShareParams and
 * calls share. Results come back only to the three callbacks at the end, which log them and do
 * nothing else.
 */
package com.belvenix.mobile.zscityclient.model;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.imageloader.helper.GetImageHelper;

import java.util.HashMap;

public class ShareManager implements PlatformActionListener {

    /**
     * Initialises ShareSDK whenever an instance is made; the share methods run on an instance, so
     * this has always run before them.
     */
    public ShareManager(Context context) {
        ShareSDK.initSDK(context);
    }

    /**
     * 分享朋友圈
     *
     * @param title
     * @param text
     * @param imageUrl
     * @param url
     */
    public void shareFriends(String title, String text, String imageUrl, String url) {
        Platform friends = ShareSDK.getPlatform(WechatMoments.NAME);
        friends.setPlatformActionListener(this);
        WechatMoments.ShareParams params = new WechatMoments.ShareParams();
        // An empty imageUrl sends plain text with the link appended, so text "News" and url "u"
        // become "News : u". Otherwise a web-page card carries the title, text, image and link as
        // separate fields.
        if ("".equals(imageUrl)) {
            params.setShareType(Platform.SHARE_TEXT);
            params.setTitle(title);
            // String.valueOf turns a null text into "null" in the message.
            params.setText(new StringBuilder(String.valueOf(text)).append(" : ").append(url).toString());
        } else {
            params.setShareType(Platform.SHARE_WEBPAGE);
            params.setTitle(title);
            params.setText(text);
            params.setImageUrl(imageUrl);
            params.setUrl(url);
        }
        friends.share(params);
    }

    /**
     * 微博
     *
     * @param text
     * @param url
     * @param imageUrl
     */
    public void shareWeibo(String text, String url, String imageUrl) {
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(this);
        SinaWeibo.ShareParams params = new SinaWeibo.ShareParams();
        // Weibo always gets the link inside the text. An image is attached only when imageUrl is
        // non-empty and GetImageHelper returns a non-empty local path for it.
        params.setText(new StringBuilder(String.valueOf(text)).append(" : ").append(url)
                .toString());
        if (!"".equals(imageUrl)) {
            String mImagePath = GetImageHelper.getImagePath(imageUrl);
            if (!"".equals(mImagePath)) {
                params.setImagePath(mImagePath);
            }
        }
        weibo.share(params);
    }

    /**
     * qq
     *
     * @param title
     * @param text
     * @param url
     * @param imageUrl
     */
    @SuppressWarnings("deprecation")
    public void shareQQ(String title, String text, String url, String imageUrl) {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        QQ.ShareParams params = new QQ.ShareParams();
        // The link is appended to the title, not the text, and is also set as the title's target.
        // The image URL is passed as given, even when it is empty.
        params.setTitle(new StringBuilder(String.valueOf(title)).append(" : ").append(url).toString());
        params.setTitleUrl(url);
        params.setText(text);
        params.setImageUrl(imageUrl);
        qq.share(params);
    }

    /**
     * 分享微信好友
     *
     * @param title
     * @param text
     * @param imageUrl
     * @param url
     */
    public void shareWechat(String title, String text, String imageUrl, String url) {
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(this);
        Wechat.ShareParams params = new Wechat.ShareParams();
        // Makes the same choice as shareFriends: plain text with the link appended when there is
        // no image, a web-page card otherwise.
        if ("".equals(imageUrl)) {
            params.setShareType(Platform.SHARE_TEXT);
            params.setTitle(title);
            params.setText(new StringBuilder(String.valueOf(text)).append(" : ").append(url).toString());
        } else {

            params.setShareType(Platform.SHARE_WEBPAGE);
            params.setTitle(title);
            params.setText(text);
            params.setImageUrl(imageUrl);
            params.setUrl(url);
        }
        weChat.share(params);
    }

    /**
     * 分享 短信
     *
     * @param title
     * @param text
     * @param url
     */
    public void shareSms(String title, String text, String url) {
        Platform sms = ShareSDK.getPlatform(ShortMessage.NAME);
        sms.setPlatformActionListener(this);
        ShortMessage.ShareParams params = new ShortMessage.ShareParams();
        params.setTitle(title);
        // SMS has no separate link field here, so the url always goes into the text after " : ".
        params.setText(new StringBuilder(String.valueOf(text)).append(" : ").append(url).toString());
        sms.share(params);
    }

    /**
     * The three callbacks only log; the caller is told nothing about a cancel, a success or a
     * failure.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        LogUtil.printInfo("123", this, "onCancel");
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        LogUtil.printInfo("123", this, "onComplete");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        LogUtil.printInfo("123", this, "onError");
    }
}
