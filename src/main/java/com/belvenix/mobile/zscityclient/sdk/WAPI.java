/*
 * Wraps each server endpoint in a static method that builds a URL from a shared base plus a city
 * flag and id or paging parameters, calls NetUtil, parses the reply into a JSONObject and lets the
 * caller's info object fill itself from it. Read endpoints share a disk cache. When parsing yields
 * no object, the info object is restored from a serialized file under SDcardUtil.CACHE_DATA. When
 * parsing succeeds and status is "ok", that file is overwritten, and for paged lists only page 1
 * is written. Write endpoints post name/value pairs or a multipart entity and do not cache.
 * Uploads take two calls: build the entity, then pass it to the matching post method.
 */
package com.belvenix.mobile.zscityclient.sdk;

import com.belvenix.mobile.zscityclient.base.BaseInfo;
import com.belvenix.mobile.zscityclient.model.info.AboutInfo;
import com.belvenix.mobile.zscityclient.model.info.ChannelListInfo;
import com.belvenix.mobile.zscityclient.model.info.CommentInfo;
import com.belvenix.mobile.zscityclient.model.info.CommentListInfo;
import com.belvenix.mobile.zscityclient.model.info.FeedbackInfo;
import com.belvenix.mobile.zscityclient.model.info.LaunchImageInfo;
import com.belvenix.mobile.zscityclient.model.info.LiveListInfo;
import com.belvenix.mobile.zscityclient.model.info.LoginInfo;
import com.belvenix.mobile.zscityclient.model.info.MainInfo;
import com.belvenix.mobile.zscityclient.model.info.NewsInfo;
import com.belvenix.mobile.zscityclient.model.info.NewsListInfo;
import com.belvenix.mobile.zscityclient.model.info.PasswordInfo;
import com.belvenix.mobile.zscityclient.model.info.PhotoListInfo;
import com.belvenix.mobile.zscityclient.model.info.RegistInfo;
import com.belvenix.mobile.zscityclient.model.info.ResourceInfo;
import com.belvenix.mobile.zscityclient.model.info.ServiceListInfo;
import com.belvenix.mobile.zscityclient.model.info.SubInfo;
import com.belvenix.mobile.zscityclient.model.info.TopicInfo;
import com.belvenix.mobile.zscityclient.model.info.TopicListInfo;
import com.belvenix.mobile.zscityclient.model.info.UploadInfo;
import com.belvenix.mobile.zscityclient.model.info.VersionInfo;
import com.belvenix.mobile.zscityclient.model.info.VideoListInfo;
import com.belvenix.mobile.zscityclient.model.info.VideoSubListInfo;
import com.belvenix.mobile.zscityclient.model.info.VoteDetailInfo;
import com.belvenix.mobile.zscityclient.model.info.VoteInfo;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.NetUtil;
import com.belvenix.mobile.zscityclient.utils.SDcardUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds only constant URLs, so its static methods share state only through the cache files they
 * read and write on disk.
 */
public class WAPI {
	// The host comes from the system property wapi.host (host[:port]), so a run can point it at another server.
	public static final String WAPI_BASE_URL = "http://" + System.getProperty("wapi.host", "media.example") + "/newapi.php?device=android";
	/**
	 * This is the one constant with a fixed cityflag value, and get_channel_list appends nothing
	 * to it.
	 */
	public static final String WAPI_CHANNEL_LIST = WAPI_BASE_URL + "&id=appapi:api_get_citylist&cityflag=zssz";//获取城市列表
	/**
	 * Constants that end in "&cityflag=" take the flag appended directly, for example
	 * WAPI_MAIN_DATA + "zssz". For the other constants, the methods add "&cityflag=" themselves.
	 */
	public static final String WAPI_MAIN_DATA = WAPI_BASE_URL + "&id=appapi:api_home_category&new=1&cityflag=";//主页轮播信息
	public static final String WAPI_LAUNCH_IMAGE = WAPI_BASE_URL + "&id=appapi:api_get_homeimg&cityflag=";//获取启动页广告图片
	public static final String WAPI_NEWS_SUB = WAPI_BASE_URL + "&id=appapi:api_get_category";//获取新闻/互动栏目接口
	/**
	 * WAPI_NEWS_LIST and WAPI_VIDEO_SUB_LIST are the same URL. The two callers differ only in the
	 * parameters they append and the parser they call on the reply.
	 */
	public static final String WAPI_NEWS_LIST = WAPI_BASE_URL + "&id=appapi:api_get_articles";//获取新闻列表
	public static final String WAPI_NEWS_DETAIL = WAPI_BASE_URL + "&id=appapi:api_get_article_info";//获取新闻/互动内容
	public static final String WAPI_VIDEO_LIST = WAPI_BASE_URL + "&id=appapi:api_get_dianbo_category&icon=1";//获取视频列表
	public static final String WAPI_VIDEO_SUB_LIST = WAPI_BASE_URL + "&id=appapi:api_get_articles";//获取视频栏目列表
	public static final String WAPI_PHOT_LIST = WAPI_BASE_URL + "&id=appapi:api_get_articles&cate=tuwen";//获取图说列表
	public static final String WAPI_LIVE_LIST = WAPI_BASE_URL + "&id=appapi:api_get_zhibo_all&cityflag=";//获取直播列表
	public static final String WAPI_SEARCH_LIST = WAPI_BASE_URL + "&id=appapi:api_search_articles"; //搜索
	public static final String WAPI_COMMENT_LIST = WAPI_BASE_URL + "&id=appapi:api_get_comments"; //评论列表
	public static final String WAPI_SERVICE_LIST = WAPI_BASE_URL + "&id=appapi:api_get_peopleservice";//民生服务列表
	public static final String WAPI_ABOUT_INFO = WAPI_BASE_URL + "&id=appapi:api_get_about";//关于详情
	public static final String WAPI_LOGIN_INFO = WAPI_BASE_URL + "&id=appapi:api_user_login";//登录接口
	public static final String WAPI_REGIST_INFO = WAPI_BASE_URL + "&id=appapi:api_user_register";//注册接口
	public static final String WAPI_PASSWORD_INFO = WAPI_BASE_URL + "&id=appapi:api_user_password";//修改密码接口
	public static final String WAPI_FEEDBACK_INFO = WAPI_BASE_URL + "&id=appapi:api_post_feedback";//意见反馈
	public static final String WAPI_COMMENT_INFO = WAPI_BASE_URL + "&id=appapi:api_post_comment";//发表评论
	public static final String WAPI_VERSION_INFO = WAPI_BASE_URL + "&id=appapi:api_get_update";//版本更新
	public static final String WAPI_PUSH_INFO = WAPI_BASE_URL + "&id=appapi:api_get_push_article";//推送详情
	public static final String WAPI_CLASSIFY_LIST = WAPI_BASE_URL + "&id=appapi:api_get_category&cate=fenlei&icon=1";//分类列表
	/**
	 * This URL and WAPI_MY_UPLOAD_LIST hit the same articles endpoint and differ only in the cate
	 * filter value.
	 */
	public static final String WAPI_MY_CLASSIFY_LIST = WAPI_BASE_URL + "&id=appapi:api_get_articles&cate=fenlei";//我分类的列表
	public static final String WAPI_CLASSIFY_INFO = WAPI_BASE_URL + "&id=appapi:api_post_fenlei";//投稿
	public static final String WAPI_MY_UPLOAD_LIST = WAPI_BASE_URL + "&id=appapi:api_get_articles&cate=baoliao";//我爆料的列表
	public static final String WAPI_UPLOAD_INFO = WAPI_BASE_URL + "&id=appapi:api_post_brokenews";//投稿
	public static final String WAPI_VOTE_LIST = WAPI_BASE_URL + "&id=appapi:api_get_poll"; //投票列表
	public static final String WAPI_Vote_count = WAPI_BASE_URL + "&id=appapi:api_get_polltids"; //投票总数
	public static final String WAPI_USER_VOTE = WAPI_BASE_URL + "&id=appapi:api_post_polls"; //用户投票
	public static final String WAPI_PUSH_INDEX = WAPI_BASE_URL + "&id=appapi:api_get_guanjian&icon=1";//首页推送详情
	//解析json数据的初始化
	private static JSONObject getJsonObjectFromContent(String content){
		// A null return is the signal every caller uses to choose its fallback, either restoring
		// from cache or leaving the object unchanged.
		JSONObject jObject = null;
		JSONTokener jToken = new JSONTokener(content);
		try {
			// A reply whose top-level value is not an object makes this cast throw. A reply that
			// cannot be parsed makes nextValue throw. The empty catch turns either case into null.
			jObject = (JSONObject) jToken.nextValue();
		} catch (Exception e) {
		}		
		return jObject;
	}
	
	//将对象持久化存储到SDCARD文件中
	private static void saveToFile(BaseInfo baseInfo,String fileName){
		// The cache directory is created on first save, so readFromFile finds nothing until some
		// save has run.
		File file_data = new File(SDcardUtil.CACHE_DATA);
		if(!file_data.exists()) 
			file_data.mkdirs();
		
		File file = new File(file_data,fileName);
		try {
			// Append mode is false, so each save truncates the file and replaces the whole earlier
			// snapshot for that key.
			FileOutputStream fos = new FileOutputStream(file, false);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			// The whole object graph reachable from baseInfo is serialized. A field that is not
			// Serializable makes writeObject throw, and the empty catch drops the error.
			oos.writeObject(baseInfo);
			oos.flush();
			oos.close();
			fos.close();
		} catch (Exception e) {
		}
	}
	
	//从SD卡中读取对象
	private static void readFromFile(BaseInfo baseInfo,String fileName){
		// The numbered debug markers show how far a restore got before any exception.
		LogUtil.printDebug("123","","1 : fileName is "+fileName);
		File file_data = new File(SDcardUtil.CACHE_DATA);
		// If the directory or the file is missing, baseInfo is left exactly as the caller passed
		// it.
		if(file_data.exists()){				
			LogUtil.printDebug("123","","2");
			File file = new File(file_data,fileName);
			if(file.exists()){
				LogUtil.printDebug("123","","3");
				FileInputStream fis;
				try {
					fis = new FileInputStream(file);
					ObjectInputStream ois = new ObjectInputStream(fis);
					
					LogUtil.printDebug("123","","4");
		 			Object data = ois.readObject();			
					LogUtil.printDebug("123","","5");
					// The caller's reference cannot be replaced from here, so the deserialized
					// object is handed to copyTheData on the existing instance.
					baseInfo.copyTheData(data);
					LogUtil.printDebug("123","","6");
					ois.close();
					fis.close();
					LogUtil.printDebug("123","","7");
				} catch (Exception e) {
					// A corrupt file, or one written by an incompatible class, is only printed,
					// and the object keeps its prior contents.
					e.printStackTrace();
				}
			}
		}
	}
	
	//获取城市列表
	public static void get_channel_list(ChannelListInfo channelInfo){		
		// Network first, cache second: the reply is parsed, and only a null result falls back to
		// the "channel_list" file.
		String content = NetUtil.http_get_string(WAPI_CHANNEL_LIST);
		JSONObject jObject = getJsonObjectFromContent(content);
		
		if (null == jObject){
			readFromFile(channelInfo,"channel_list");
		}else{
			channelInfo.objectFromJson(jObject);
			// status is read after objectFromJson has run, so only replies that the parser marks
			// "ok" replace the cached copy.
			if ("ok".equals(channelInfo.status))
				saveToFile(channelInfo,"channel_list");
		}
	}
	
	//获取主页轮播信息
	public static void get_main_data(MainInfo mainInfo, CharSequence cityFlag){		
		// The flag is part of the cache name, so each city keeps its own snapshot, for example
		// "main_data_zssz".
		String content = NetUtil.http_get_string(WAPI_MAIN_DATA+cityFlag);
		JSONObject jObject = getJsonObjectFromContent(content);

		if (null == jObject){
			readFromFile(mainInfo,"main_data_"+cityFlag);
		}else{
			mainInfo.objectFromJson_main(jObject);
			if ("ok".equals(mainInfo.status)){
				saveToFile(mainInfo,"main_data_"+cityFlag);
			}
		}
	}
	
	//获取启动页广告图片
	public static void get_launch_image(LaunchImageInfo launchImageInfo, CharSequence cityFlag){
		// There is no cache here. If the fetch fails, launchImageInfo keeps whatever it held
		// before.
		String content = NetUtil.http_get_string(WAPI_LAUNCH_IMAGE+cityFlag);
		JSONObject jObject = getJsonObjectFromContent(content);
		if (null != jObject){
			launchImageInfo.objectFromJson(jObject);
		}
	}
	
	//获取新闻/互动栏目接口
	public static void get_news_sub(SubInfo subInfo, CharSequence cityFlag, int fid){
		// The cache key combines city and fid, for example city zssz with fid 3 gives
		// "news_sub_zssz_3".
		String content = NetUtil.http_get_string(WAPI_NEWS_SUB+"&cityflag="+cityFlag+"&fid="+fid );		
		JSONObject jObject = getJsonObjectFromContent(content);
		
		if (null == jObject){
			readFromFile(subInfo,"news_sub_"+cityFlag+"_"+fid);
		}else{
			subInfo.objectFromJson(jObject);
			if ("ok".equals(subInfo.status))	{
				saveToFile(subInfo,"news_sub_"+cityFlag+"_"+fid);	
			}
		}
	}
	
	//获取新闻列表
	public static void get_news_list(NewsListInfo newsListInfo, CharSequence cityFlag, int fid, int type){
		// The page is read once from pInfo, so the URL and the cache name always agree on it. The
		// caller sets the page before calling.
		int page = newsListInfo.pInfo.getPage();
		String content = NetUtil.http_get_string(WAPI_NEWS_LIST+"&cityflag="+cityFlag+"&fid="+fid+"&type="+type+"&page="+page);
		
		// Both lines print the exact request URL for debugging.
		System.out.println(WAPI_NEWS_LIST+"&cityflag="+cityFlag+"&fid="+fid+"&type="+type+"&page="+page);
		LogUtil.printDebug("123","",WAPI_NEWS_LIST+"&cityflag="+cityFlag+"&fid="+fid+"&type="+type+"&page="+page);
		
		JSONObject jObject = getJsonObjectFromContent(content);
		
		if (null == jObject) {
			// The name puts type before fid, although the URL puts fid first. For example, zssz,
			// type 2, fid 7, page 1 gives "news_list_zssz_2_7_1".
			readFromFile(newsListInfo,"news_list_"+cityFlag+"_"+type+"_"+fid+"_"+page);
		}else{
			newsListInfo.objectFromJson_news(jObject);
			// Only page 1 is saved. An offline request for page 2 finds no file unless one exists
			// from elsewhere, and leaves the list unchanged.
			if ("ok".equals(newsListInfo.status)&&1==page){
				saveToFile(newsListInfo,"news_list_"+cityFlag+"_"+type+"_"+fid+"_"+page);
			}
		}
	}
	
	public static void get_news_detail(NewsInfo newsInfo, CharSequence cityFlag){
		// The article id comes from newsInfo.tid, so the caller sets tid before calling. The same
		// tid names the cache file.
		String content = NetUtil.http_get_string(WAPI_NEWS_DETAIL+"&cityflag="+cityFlag+"&tid="+newsInfo.tid);
		JSONObject jObject = getJsonObjectFromContent(content);
		if (null == jObject) {
			readFromFile(newsInfo,"news_detail_"+cityFlag+"_"+newsInfo.tid);
		}else{
			newsInfo.objectFromJson_detail(jObject);
			if ("ok".equals(newsInfo.status)){
				saveToFile(newsInfo,"news_detail_"+cityFlag+"_"+newsInfo.tid);
			}
		}
	}
	
	public static void get_photo_list(PhotoListInfo photoListInfo, CharSequence cityFlag){
		// Follows the same rule as the news list: the page comes from pInfo and only page 1 is
		// cached.
		int page = photoListInfo.pInfo.getPage();
		String content = NetUtil.http_get_string(WAPI_PHOT_LIST+"&cityflag="+cityFlag+"&page="+page);
		
		JSONObject jObject = getJsonObjectFromContent(content);
		
		if (null == jObject) {
			readFromFile(photoListInfo,"photo_list_"+cityFlag+"_"+page);
		}else{
			photoListInfo.objectFromJson(jObject);
			if ("ok".equals(photoListInfo.status)&&1==page) {
				saveToFile(photoListInfo,"photo_list_"+cityFlag+"_"+page);
			}
		}
	}
	
	public static void get_live_list(LiveListInfo liveListInfo, CharSequence cityFlag){
		// The flag is appended raw because the constant ends in "&cityflag=". The cache key is
		// "live_list_" plus the flag.
		String content = NetUtil.http_get_string(WAPI_LIVE_LIST+cityFlag);
		JSONObject jObject = getJsonObjectFromContent(content);
		if (null == jObject){
			readFromFile(liveListInfo,"live_list_"+cityFlag);
		}else{
			liveListInfo.objectFromJson(jObject);
			if ("ok".equals(liveListInfo.status)){
				saveToFile(liveListInfo,"live_list_"+cityFlag);
			}
		}
	}

	public static void get_video_list(VideoListInfo videoListInfo, CharSequence cityFlag){
		// Cached per city under "video_list_" plus the flag, and replaced only on an "ok" reply.
		String content = NetUtil.http_get_string(WAPI_VIDEO_LIST + "&cityflag="+cityFlag);
		JSONObject jObject = getJsonObjectFromContent(content);
		if (null == jObject) {
			readFromFile(videoListInfo,"video_list_"+cityFlag);
		}else{
			videoListInfo.objectFromJson(jObject);
			if ("ok".equals(videoListInfo.status)){
				saveToFile(videoListInfo,"video_list_"+cityFlag);
			}
		}
	}
	
	public static void get_video_sub_list(VideoSubListInfo videoSubListInfo, CharSequence cityFlag){
		int page = videoSubListInfo.pInfo.getPage();
		// fid and type are read from videoSubListInfo's own fields, not from parameters, so the
		// caller fills them first.
		String content = NetUtil.http_get_string(WAPI_VIDEO_SUB_LIST+"&cityflag="+cityFlag+"&fid="+videoSubListInfo.fid+"&type="+videoSubListInfo.type+"&page="+page);
		
		JSONObject jObject = getJsonObjectFromContent(content);
		
		if(null == jObject){
			readFromFile(videoSubListInfo,"video_sub_list_"+cityFlag+"_"+videoSubListInfo.type+"_"+videoSubListInfo.fid+"_"+page);
		}else{
			// This is the same endpoint as the news list, but the reply goes to
			// objectFromJson_detail.
			videoSubListInfo.objectFromJson_detail(jObject);
			if("ok".equals(videoSubListInfo.status)&&1==page){
				saveToFile(videoSubListInfo,"video_sub_list_"+cityFlag+"_"+videoSubListInfo.type+"_"+videoSubListInfo.fid+"_"+page);
			}
		}
	}
	
	public static void get_comment_list(CommentListInfo commentListInfo,CharSequence cityFlag, int tid){
		int page = commentListInfo.pInfo.getPage();
		String content = NetUtil.http_get_string(WAPI_COMMENT_LIST+"&cityflag="+cityFlag+"&tid="+tid+"&page="+page);
		// Logs the raw reply before parsing, which shows what the server sent when parsing fails.
		LogUtil.printDebug("123",commentListInfo,"获取评论列表为 : "+content);
		JSONObject jObject = getJsonObjectFromContent(content);
		if (null == jObject) {
			readFromFile(commentListInfo,"comment_list_"+cityFlag+"_"+tid+"_"+page);
		}else {
			commentListInfo.objectFromJson(jObject);
			// Cached per city, article and page, and only page 1 is written.
			if ("ok".equals(commentListInfo.status)&&1==page) {
				saveToFile(commentListInfo,"comment_list_"+cityFlag+"_"+tid+"_"+page);
			}
		}	
	}

	public static void get_service_list(ServiceListInfo serviceListInfo,CharSequence cityFlag){
		// Cached per city under "service_list_" plus the flag.
		String content = NetUtil.http_get_string(WAPI_SERVICE_LIST+"&cityflag="+cityFlag);
		
		JSONObject jObject = getJsonObjectFromContent(content);
		if(null == jObject){
			readFromFile(serviceListInfo,"service_list_"+cityFlag);
		}else{
			serviceListInfo.objectFromJson(jObject);
			if("ok".equals(serviceListInfo.status)){
				saveToFile(serviceListInfo,"service_list_"+cityFlag);
			}
		}
	}
	
	public static void get_search_list(NewsListInfo newsListInfo,String kw,CharSequence cityFlag){
		try {
			// Percent-encodes the keyword so spaces and non-ASCII text survive in the query; for
			// example "a b" becomes "a+b". UTF-8 is always supported, so the catch does not fire
			// in practice.
			kw = URLEncoder.encode(kw, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		String content = NetUtil.http_get_string(WAPI_SEARCH_LIST+"&kw="+kw+"&cityflag="+cityFlag+"&page="+newsListInfo.pInfo.getPage());
		JSONObject jObject = getJsonObjectFromContent(content);
		// Search results are never cached, so a failed search leaves newsListInfo unchanged.
		if(null != jObject){
			newsListInfo.objectFromJson_search(jObject);
		}
	}

	public static void get_about_info(AboutInfo aboutInfo, CharSequence cityFlag){
		String content = NetUtil.http_get_string(WAPI_ABOUT_INFO+"&cityflag="+cityFlag);
		JSONObject jObject = getJsonObjectFromContent(content);
		// Follows the fetch-or-restore pattern with the key "about_info_" plus the flag.
		if(null == jObject){
			readFromFile(aboutInfo,"about_info_"+cityFlag);
		}else{
			aboutInfo.objectFromJson(jObject);
			if ("ok".equals(aboutInfo.status)){
				saveToFile(aboutInfo,"about_info_"+cityFlag);
			}
		}
	}
	
	public static void get_login_info(LoginInfo lInfo,CharSequence cityFlag,String telephone,String password){
		// Credentials go in the POST body as form fields, and only the city flag is in the URL.
		List<NameValuePair> pairList = new ArrayList<NameValuePair>();
		pairList.add(new BasicNameValuePair("mobile", telephone));
		pairList.add(new BasicNameValuePair("password", password));
		
		String content = NetUtil.http_post_string(WAPI_LOGIN_INFO+"&cityflag="+cityFlag,pairList);
		LogUtil.printDebug("123",content,content);
		JSONObject jObject = getJsonObjectFromContent(content);
		// Account replies skip the cache, so a failed call leaves lInfo untouched.
		if(null != jObject){
			lInfo.objectFromJson(jObject);
		}
	}
	
	public static void get_regist_info(RegistInfo rInfo,CharSequence cityFlag,String telephone,String nick,String password){
		List<NameValuePair> pairList = new ArrayList<NameValuePair>();
		pairList.add(new BasicNameValuePair("mobile", telephone));
		pairList.add(new BasicNameValuePair("username", nick));
		pairList.add(new BasicNameValuePair("password", password));
		
		// The mobile, nick and password are sent as the fields mobile, username and password.
		String content = NetUtil.http_post_string(WAPI_REGIST_INFO+"&cityflag="+cityFlag,pairList);
		LogUtil.printDebug("123", content, "注册返回json为 ："+content);
		JSONObject jObject = getJsonObjectFromContent(content);
		if(null != jObject){
			rInfo.objectFromJson(jObject);
		}
	}

	public static void get_password_info(PasswordInfo pInfo,CharSequence cityFlag,int uid,String oldPassword,String newPassword){
		List<NameValuePair> pairList = new ArrayList<NameValuePair>();
		// The uid is sent as its decimal string, and the old password goes under "password" next
		// to "new_password".
		pairList.add(new BasicNameValuePair("uid", String.valueOf(uid)));
		pairList.add(new BasicNameValuePair("password", oldPassword));
		pairList.add(new BasicNameValuePair("new_password", newPassword));		
		
		String content = NetUtil.http_post_string(WAPI_PASSWORD_INFO + "&cityflag="+cityFlag, pairList);
		LogUtil.printDebug("123", content, content);
		JSONObject jObject = getJsonObjectFromContent(content);
		if(null != jObject){
			pInfo.objectFromJson(jObject);
		}
	}
	
	public static void get_feedback_info(FeedbackInfo fInfo,CharSequence cityFlag,String userName,int uid,String content,String name,String phone,String version,String osversion,String model){
		List<NameValuePair> pairList = new ArrayList<NameValuePair>();
		// "".endsWith(userName) is true only for an empty userName, so the username field is sent
		// only when a name is present.
		if(!"".endsWith(userName)){
			pairList.add(new BasicNameValuePair("username",userName));
		}
		// A uid of 0 leaves the uid field out of the form.
		if(uid != 0){
			pairList.add(new BasicNameValuePair("uid", String.valueOf(uid)));
		}
		pairList.add(new BasicNameValuePair("message", content));
		pairList.add(new BasicNameValuePair("linkuser", name));
		pairList.add(new BasicNameValuePair("linkmethod", phone));
		pairList.add(new BasicNameValuePair("appversion", version));
		pairList.add(new BasicNameValuePair("osversion", osversion));
		pairList.add(new BasicNameValuePair("model", model));
		
		// The reply is named sContent because content is already the feedback text parameter.
		String sContent = NetUtil.http_post_string(WAPI_FEEDBACK_INFO+"&cityflag="+cityFlag, pairList);
		JSONObject jObject = getJsonObjectFromContent(sContent);
		if(null != jObject){
			fInfo.objectFromJson(jObject);
		}
	}
	
	public static void get_comment_info(CommentInfo cInfo, CharSequence cityFlag,String userName,int uid,int tid,int fid,String content){
		List<NameValuePair> pairList = new ArrayList<NameValuePair>();
		// All five fields are always sent, including uid, tid and fid as decimal strings, even
		// when they are 0.
		pairList.add(new BasicNameValuePair("username",userName));
		pairList.add(new BasicNameValuePair("uid",String.valueOf(uid)));
		pairList.add(new BasicNameValuePair("tid",String.valueOf(tid)));
		pairList.add(new BasicNameValuePair("fid",String.valueOf(fid)));
		pairList.add(new BasicNameValuePair("message", content));
		
		String sContent = NetUtil.http_post_string(WAPI_COMMENT_INFO+"&cityflag="+cityFlag, pairList);
		LogUtil.printDebug("123", sContent, sContent);
		JSONObject jObject = getJsonObjectFromContent(sContent);
		if(null != jObject){
			// Comment replies are parsed by objectFromJson_info, unlike the other write endpoints.
			cInfo.objectFromJson_info(jObject);
		}
	}
	
	public static void get_version_info(VersionInfo vInfo,CharSequence cityFlag){
		// Not cached, so an update check made offline leaves vInfo as it was.
		String content = NetUtil.http_get_string(WAPI_VERSION_INFO+"&cityflag="+cityFlag);
		JSONObject jObject = getJsonObjectFromContent(content);
		if(null != jObject){
			vInfo.objectFromJson(jObject);
		}
	}
	
	public static void get_push_info(NewsInfo nInfo,CharSequence cityFlag,String pushTime){
		// pushTime is appended as the dateline parameter without encoding, so the caller passes it
		// in URL-ready form.
		String content = NetUtil.http_get_string(WAPI_PUSH_INFO+"&cityflag="+cityFlag+"&dateline="+pushTime);
		JSONObject jObject = getJsonObjectFromContent(content);
		if(null != jObject){
			nInfo.objectFromJson_push(jObject);
		}
	}

	public static void get_classify_list(SubInfo info, CharSequence cityFlag) {
		String content = NetUtil.http_get_string(WAPI_CLASSIFY_LIST+"&cityflag="+cityFlag);
		JSONObject jObject = getJsonObjectFromContent(content);
		if (null == jObject){
			// This key has no separator, for example "classify_list" plus "zssz" gives
			// "classify_listzssz".
			readFromFile(info,"classify_list"+cityFlag);
		}else{
			info.objectFromJson(jObject);
			if ("ok".equals(info.status))
				saveToFile(info,"classify_list"+cityFlag);
		}
	}

	public static void get_my_classify_list(NewsListInfo newsListInfo, CharSequence cityFlag,int uid) {
		int page = newsListInfo.pInfo.getPage();
		// Logs the same URL that the next line requests.
		LogUtil.printDebug("123", "","url is "+WAPI_MY_CLASSIFY_LIST+"&cityflag="+cityFlag+"&uid="+uid+"&page="+page);
		String content = NetUtil.http_get_string(WAPI_MY_CLASSIFY_LIST+"&cityflag="+cityFlag+"&uid="+uid+"&page="+page);
		JSONObject jObject = getJsonObjectFromContent(content);
		
		if (null == jObject) {
			// The key includes uid, so different users keep separate snapshots, for example
			// "my_classify_list_zssz_42_1".
			readFromFile(newsListInfo,"my_classify_list_"+cityFlag+"_"+uid+"_"+page);
		}else{
			newsListInfo.objectFromJson_news(jObject);
			if ("ok".equals(newsListInfo.status)&&1==page){
				saveToFile(newsListInfo,"my_classify_list_"+cityFlag+"_"+uid+"_"+page);
			}
		}
	}
	
	public static NetUtil.CustomMultipartEntity get_classify_entity(NetUtil.CustomMultipartEntity.ProgressListener listener,int fid,int uid,String userName,String title,String content,String name,String phone,ArrayList<ResourceInfo> resources){
		// The progress listener is given to the entity when it is built, so the later post call
		// takes no listener of its own.
		NetUtil.CustomMultipartEntity entity = new NetUtil.CustomMultipartEntity(listener);
		
		try {
			// Each text part is encoded as UTF-8, so non-ASCII titles and messages keep their
			// characters.
			entity.addPart("fid",new StringBody(String.valueOf(fid),Charset.forName("UTF-8")));
			entity.addPart("uid",new StringBody(String.valueOf(uid),Charset.forName("UTF-8")));
			entity.addPart("username",new StringBody(userName,Charset.forName("UTF-8")));
			entity.addPart("subject",new StringBody(title,Charset.forName("UTF-8")));
			entity.addPart("message", new StringBody(content,Charset.forName("UTF-8")));
			entity.addPart("linkuser", new StringBody(name,Charset.forName("UTF-8")));
			entity.addPart("linkmethod", new StringBody(phone,Charset.forName("UTF-8")));
			
			// Every resource is added under the same part name "image[]" whatever its type, so the
			// server receives them as one array.
			if(resources.size()>0){
				for(int i=0;i<resources.size();i++){
					ResourceInfo resource = resources.get(i);
					File file = new File(resource.filePath);
					// Logs each file's size. File.length gives 0 for a path that does not exist.
					LogUtil.printDebug("123", "", "file size is : "+file.length());
					entity.addPart("image[]", new FileBody(file));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns null instead of a partly built entity, so callers check the
			// result before posting.
			entity =null;
		}
		
		return entity;
	}

	public static void get_classify_info(UploadInfo uInfo, CharSequence cityFlag, NetUtil.CustomMultipartEntity entity) {
		// Posts an entity built by get_classify_entity. The reply is parsed only if it is an
		// object, and nothing is cached.
		String sContent = NetUtil.http_post_string(WAPI_CLASSIFY_INFO+"&cityflag="+cityFlag, entity);
		LogUtil.printDebug("123", "", "sContent is "+sContent);
		JSONObject jObject = getJsonObjectFromContent(sContent);
		if(null != jObject){
			uInfo.objectFromJson(jObject);
		}
	}
	
	public static NetUtil.CustomMultipartEntity get_upload_entity(NetUtil.CustomMultipartEntity.ProgressListener listener,int uid,String userName,String title,String content,String name,String phone,ArrayList<ResourceInfo> resources){
		// Unlike get_classify_entity, this entity carries no fid part.
		NetUtil.CustomMultipartEntity entity = new NetUtil.CustomMultipartEntity(listener);
		
		try {
			entity.addPart("uid",new StringBody(String.valueOf(uid),Charset.forName("UTF-8")));
			entity.addPart("username",new StringBody(userName,Charset.forName("UTF-8")));
			entity.addPart("subject",new StringBody(title,Charset.forName("UTF-8")));
			entity.addPart("message", new StringBody(content,Charset.forName("UTF-8")));
			entity.addPart("linkuser", new StringBody(name,Charset.forName("UTF-8")));
			entity.addPart("linkmethod", new StringBody(phone,Charset.forName("UTF-8")));
			
			if(resources.size()>0){
				// Creates the UPLOAD_IMAGES directory when there is at least one resource. The
				// files themselves are read from each resource's own filePath.
				File file_dir = new File(SDcardUtil.UPLOAD_IMAGES);
				if(!file_dir.exists())
					file_dir.mkdirs();
				
				for(int i=0;i<resources.size();i++){
					ResourceInfo resource = resources.get(i);
					// The resource type picks the part name: image[], audio[] or video[]. A
					// resource whose type matches none of the three constants adds no part.
					if(resource.type == ResourceInfo.TYPE_IMAGE){
						File file = new File(resource.filePath);
						entity.addPart("image[]", new FileBody(file));
					}
					if(resource.type == ResourceInfo.TYPE_AUDIO){
						File file = new File(resource.filePath);
						entity.addPart("audio[]", new FileBody(file));
					}
					if(resource.type == ResourceInfo.TYPE_MEDIA){
						File file = new File(resource.filePath);
						entity.addPart("video[]", new FileBody(file));
					}
				}
			}
		} catch (Exception e) {
			// Returns null on failure without printing the error.
			entity =null;
		}
		
		return entity;
	}

	public static void get_my_upload_list(NewsListInfo newsListInfo, CharSequence cityFlag,int uid) {
		int page = newsListInfo.pInfo.getPage();
		
		// The URL includes uid and page, and the same values form the cache key.
		String content = NetUtil.http_get_string(WAPI_MY_UPLOAD_LIST+"&cityflag="+cityFlag+"&uid="+uid+"&page="+page);
		JSONObject jObject = getJsonObjectFromContent(content);
		
		if (null == jObject) {
			readFromFile(newsListInfo,"my_upload_list_"+cityFlag+"_"+uid+"_"+page);
		}else{
			newsListInfo.objectFromJson_news(jObject);
			// Only an "ok" page 1 is saved, under a key of city, uid and page.
			if ("ok".equals(newsListInfo.status)&&1==page)
				saveToFile(newsListInfo,"my_upload_list_"+cityFlag+"_"+uid+"_"+page);
		}
	}

	public static void get_upload_info(UploadInfo uInfo, CharSequence cityFlag, NetUtil.CustomMultipartEntity entity) {
		// Posts the entity from get_upload_entity. The reply fills uInfo only if it parses as an
		// object.
		String sContent = NetUtil.http_post_string(WAPI_UPLOAD_INFO+"&cityflag="+cityFlag, entity);
		JSONObject jObject = getJsonObjectFromContent(sContent);
		if(null != jObject){
			uInfo.objectFromJson(jObject);
		}
	}

	/**
	 * Returns a new VoteDetailInfo built from the reply. voteInfo is used only for the cache.
	 */
	public static VoteDetailInfo  get_votes_list(VoteInfo voteInfo,CharSequence cityFlag,String tid,int uid){
		String content = NetUtil.http_get_string(WAPI_VOTE_LIST+"&cityflag="+cityFlag+"&tid="+tid+"&uid="+uid);
		JSONObject jObject = getJsonObjectFromContent(content);

		if (null == jObject) {
			// On failure voteInfo is restored from a file named by city, tid and uid, and the
			// method returns null.
			readFromFile(voteInfo,"news_list_"+cityFlag+"_"+tid+"_"+uid);
			return null;
		}else{
			try {
				// getJSONObject throws if "data" is missing or not an object. The catch below then
				// makes the method return null.
				JSONObject jData = jObject.getJSONObject("data");

				VoteDetailInfo mVoteInfo = new VoteDetailInfo();
					// The opt getters give 0 or "" for missing keys, so absent header fields do
					// not stop parsing.
					mVoteInfo.visible = jData.optInt("visible");
					mVoteInfo.tid = jData.optString("tid");
					mVoteInfo.title = jData.optString("subject");
					mVoteInfo.content = jData.optString("message");
					mVoteInfo.voters = jData.optInt("voters");
					mVoteInfo.maxchoices = jData.optInt("maxchoices");
					mVoteInfo.expiration = jData.optString("expiration");
					mVoteInfo.attachment = jData.optString("attachment");
					mVoteInfo.votecount = jData.optInt("votecount");
					mVoteInfo.list = new ArrayList<VoteDetailInfo.PolloptionInfo>();
					int total = 0;
					// The option fields use strict getters. If polloption or any option key is
					// missing, the whole result becomes null.
					JSONArray jPolloptions = jData.getJSONArray("polloption");
					for(int j = 0;j < jPolloptions.length();j++){
						VoteDetailInfo.PolloptionInfo pi =  new VoteDetailInfo.PolloptionInfo();
						JSONObject jPoll = jPolloptions.getJSONObject(j);
						pi.polloptionid = jPoll.getInt("polloptionid");
						pi.votes = jPoll.getString("votes");
						// An empty votes string counts as zero. For example, votes "3", "" and "5"
						// give a total of 8.
						if(!"".equals(pi.votes)){
							total += Integer.parseInt(pi.votes);
						}
						pi.polloption = jPoll.getString("polloption");
						pi.imageUrl = jPoll.getString("imgurl");
						mVoteInfo.list.add(pi);
					}
					mVoteInfo.total = total;

				// The save checks voteInfo.status, which this method does not set from the reply,
				// so it depends on what the caller's object already holds.
				if ("ok".equals(voteInfo.status))
					saveToFile(voteInfo,"news_list_"+cityFlag+"_"+tid+"_"+uid);
				return mVoteInfo;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached only after a JSONException, so any parse failure gives null.
			return null;
		}
	}

	/**
	 * Fills voteInfo entry by entry from the data array. A successful reply is not saved here.
	 */
	public static void get_vote_count(VoteInfo voteInfo, CharSequence cityFlag) {
		String content = NetUtil.http_get_string(WAPI_Vote_count+"&cityflag="+cityFlag);
		JSONObject jObject = getJsonObjectFromContent(content);

		if (null == jObject){
			readFromFile(voteInfo,"vote_list"+cityFlag);
		}else{
			// optJSONArray gives null when "data" is missing or not an array. The loop condition
			// then skips parsing entirely.
			JSONArray jsonArray = jObject.optJSONArray("data");

				for(int i=0; jsonArray != null && i<jsonArray.length(); i++){
					try {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// The index is passed along, so each element fills the slot for its position
					// in voteInfo.
					voteInfo.objectFromJson(jsonObject,i);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	
	public static String get_user_vote_result(String pids, String uid,String userName, VoteDetailInfo mVoteInfo,CharSequence mType) {
		List<NameValuePair> pairlist = new ArrayList<NameValuePair>();
		pairlist.add(new BasicNameValuePair("uid",uid));
		pairlist.add(new BasicNameValuePair("username",userName));
		pairlist.add(new BasicNameValuePair("tid",mVoteInfo.tid));
		pairlist.add(new BasicNameValuePair("pids",pids));
		
		// The vote goes to the endpoint for the city flag in mType. tid comes from mVoteInfo, so
		// the details are loaded first.
		String content = NetUtil.http_post_string(WAPI_USER_VOTE+"&cityflag="+mType, pairlist);
		JSONObject jObject = getJsonObjectFromContent(content);
		// On failure mVoteInfo is restored from the "vote_list" file for this city.
		if (null == jObject){
			readFromFile(mVoteInfo,"vote_list"+mType);
		}else{
			mVoteInfo.objectFromJson(jObject);
		}
		// Always returns an empty string. The outcome of the vote is read from mVoteInfo.
		return "";
	}

	public static void get_index_push_result(NewsInfo mNewsInfo, CharSequence mType) {
		String content = NetUtil.http_get_string(WAPI_PUSH_INDEX+"&cityflag="+mType);
		JSONObject jObject = getJsonObjectFromContent(content);
		if (null == jObject){
			// The index push is restored from "push_index" plus the flag when the reply does not
			// parse.
			readFromFile(mNewsInfo,"push_index"+mType);
		}else{
			jObject.optJSONObject("data");
			System.out.println("jObject---------------->"+jObject);
			// The whole reply, not just its data object, is handed to objectFromJson_push.
			mNewsInfo.objectFromJson_push(jObject);
		}
	}

	//专题接口
	public static List<TopicInfo> get_topic_list(List<TopicInfo> sInfo, CharSequence type, int fid) {
		System.out.println(WAPI_BASE_URL+"&cityflag="+type+"&id=appapi:api_get_banner&fid="+fid);
		// Requests the topics endpoint for the city given in type.
		String content = NetUtil.http_get_string(WAPI_BASE_URL+"&cityflag="+type+"&id=appapi:api_get_topics");
		JSONObject jObject = getJsonObjectFromContent(content);
		if (null == jObject){
			// On failure the method returns null, and the caller's list is left untouched.
			sInfo = null;
		}else{
			// The list is cleared before parsing, so a successful reply fully replaces earlier
			// topics even if the data array is empty.
			sInfo.clear();
			JSONArray array = jObject.optJSONArray("data");
			for(int i = 0; array != null && i <array.length() ; i ++){
				JSONObject object = array.optJSONObject(i);
				TopicInfo info = new TopicInfo();
				// The loop never adds to sInfo itself. Entries reach the list only through
				// objectFromJson_list.
				info.objectFromJson_list(object,sInfo);
			}
		}
		return sInfo;
	}

	public static void get_topicitem_list(TopicListInfo info, CharSequence type,String fid){
		// fid is a String here and is appended as given.
		String content = NetUtil.http_get_string(WAPI_BASE_URL+"&cityflag="+type+"&id=appapi:api_get_banner&fid="+fid);
		JSONObject jObject = getJsonObjectFromContent(content);

		// banner is set only when the reply has a data object. Otherwise info keeps its value, and
		// there is no cache.
		if (null != jObject && null != jObject.optJSONObject("data")){
				JSONObject data = jObject.optJSONObject("data");
				info.banner = data.optString("banner");
		}
	}
}
