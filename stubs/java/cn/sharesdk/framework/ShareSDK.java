/*
 * Builds a new platform for each known name on the context given to initSDK; any other name gives
 * null.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** Stand-in for the sharing SDK (see Platform): hands out one platform per name. */
public class ShareSDK {
	private static Context sContext;

	public static void initSDK(Context context) {
		sContext = context;
	}

	public static Platform getPlatform(String name) {
		if (Wechat.NAME.equals(name))
			return new Wechat(sContext);
		if (WechatMoments.NAME.equals(name))
			return new WechatMoments(sContext);
		if (QQ.NAME.equals(name))
			return new QQ(sContext);
		if (SinaWeibo.NAME.equals(name))
			return new SinaWeibo(sContext);
		if (ShortMessage.NAME.equals(name))
			return new ShortMessage(sContext);
		return null;
	}
}
