package com.umeng.d.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.umeng.socialize.e_2;

/**
 * 转向手机QQ应用来分享内容
 */
public class p extends k {

    /**
     * Bundle keys, written by the public a and read back by b; the public a stores an empty string
     * under g.
     */
    public static final String g = "imageUrl";
    public static final String h = "imageLocalUrl";
    public static final String i = "title";
    public static final String j = "summary";
    public static final String k = "targetUrl";
    public static final String l = "appName";
    public static final String m = "audio_url";
    public static final String n = "req_type";
    public static final String o_2 = "cflag"; // 分享type

    // cflag 的取值
    public static final int p = 1;
    /**
     * Values for cflag, picked from b_2.j: 1 gives p, 2 gives q, and any other value leaves cflag
     * unset.
     */
    public static final int q = 2;

    // req_type 的取值
    public static final int r = 1;
    /**
     * Values for req_type: r with no media, s_2 for media of type g or e, and t for type d when
     * the content's b field is empty.
     */
    public static final int s_2 = 2;
    public static final int t = 5;

    /**
     * @param auth 认证的实体
     */
    public p(Context context, q auth) {
        super(auth);
    }

    public void a(Activity activity, e_2 shareContent, m listener) {

        String audioUrl = null;
        String localUrl = null;
        // Stays r when no media is attached, so plain text and link shares use the default type.
        int requestType = r;
        com.umeng.socialize.g.f media = shareContent.d;
        String videoUrl = null;
        
        if (media != null) {
        	if(media instanceof com.umeng.socialize.g.d) {
            	// Type t is chosen only when shareContent.b is empty; the same field later becomes
            	// targetUrl.
            	if(TextUtils.isEmpty(shareContent.b)) {
            		requestType = t;
            	}
            	// A null i() ends the share here with an error, before any Bundle is built.
            	if(((com.umeng.socialize.g.d)media).i() == null) {
            		listener.a(new u(-1, "请检查是否添加了读写文件的权限，或检查是否有sd卡", "请检查是否添加了读写文件的权限，或检查是否有sd卡"));
            		return;
            	}
            	localUrl = (((com.umeng.socialize.g.d)media).i()).toString();
            	
            } else if (media instanceof com.umeng.socialize.g.g) {
                // Sets the audio URL and type s_2; the c() attachment is optional, and localUrl is
                // filled only when it is present and its i() is non-null.
                com.umeng.socialize.g.g musicMedia = (com.umeng.socialize.g.g) shareContent.d;
                audioUrl = musicMedia.b();
                requestType = s_2;
                if(musicMedia.c() != null) {
                	if(((com.umeng.socialize.g.g)media).c().i() == null) {
                		listener.a(new u(-1, "请检查是否添加了读写文件的权限，或检查是否有sd卡", "请检查是否添加了读写文件的权限，或检查是否有sd卡"));
                		return;
                	} else {
                		localUrl = (((com.umeng.socialize.g.g) media).c().i()).toString();
                	}
                	
                }
            } else if (media instanceof com.umeng.socialize.g.e) {
            	com.umeng.socialize.g.e videoMedia = (com.umeng.socialize.g.e) shareContent.d;
            	// The video URL is later stored under the same audio_url key, and only when
            	// audioUrl is empty.
            	videoUrl = media.b();
            	requestType = s_2;
            	if(videoMedia.c() != null) {
            		if(videoMedia.c().i() == null) {
                		listener.a(new u(-1, "请检查是否添加了读写文件的权限，或检查是否有sd卡", "请检查是否添加了读写文件的权限，或检查是否有sd卡"));
                		return;
                	} else {
                		localUrl = (videoMedia.c().i()).toString();
                	}
            	}
            } else {
            	listener.a(new u(-1, "错误的分享类型", ""));
            }
        }

        String title = shareContent.a;
        String targetUrl = shareContent.b;
        String summary = shareContent.c;
        
        // When this check holds, an error is reported and the share stops before any Bundle is
        // built.
        if (o.a(activity, "4.5.0")) {
            listener.a(new u(-6, "分享图片失败，检测不到SD卡!", (String) null));
            return;
        } else {
            // Type t gets two more checks: o.a with "4.3.0", and o.d on a non-empty localUrl;
            // either one can stop the share.
            if (requestType == t) {
                if (o.a(activity, "4.3.0")) {
                    listener.a(new u(-6, "低版本手Q不支持该项功能!", (String) null));
                    return;
                }
                
                if(!TextUtils.isEmpty(localUrl) && !(o.d(localUrl))){
                	listener.a(new u(-6, "非法的图片地址!", (String) null));
                	return;
                }
            }
            
            if (requestType != t) {
                if (TextUtils.isEmpty(targetUrl)
                        || (!targetUrl.startsWith("http://") && !targetUrl.startsWith("https://"))) {
                    targetUrl = "http://www.umeng.com";
                }
                if (TextUtils.isEmpty(title)) {
                    title = "友盟分享";
                }
            }
        }
        // A 50-character title keeps its first 45 characters; a summary is cut the same way at 60.
        if (!TextUtils.isEmpty(title)
                && title.length() > 45) {
            title = title.substring(0, 45);
        }
        if (!TextUtils.isEmpty(summary)
                && summary.length() > 60) {
            summary = summary.substring(0, 60);
        }
        Bundle mBundle = new Bundle();
        mBundle.putString(i, title);
        mBundle.putString(j, summary);
        mBundle.putString(g, "");
        mBundle.putString(h, localUrl);
        mBundle.putInt(n, requestType);
        mBundle.putString(k, targetUrl);
        // When b_2.j is neither 1 nor 2, cflag is left out and b reads it as 0.
        if (com.umeng.socialize.b_2.j == 1) {
            mBundle.putInt(o_2, p);
        } else if (com.umeng.socialize.b_2.j == 2) {
            mBundle.putInt(o_2, q);
        }
        // appName is stored only when non-empty and is used by b only when o.b(activity) returns
        // null.
        if (!TextUtils.isEmpty(com.umeng.socialize.b_2.C)) {
            mBundle.putString(l, com.umeng.socialize.b_2.C);
        }
        mBundle.putString(m, !TextUtils.isEmpty(audioUrl) ? audioUrl : videoUrl);

        // The Bundle is passed on only when o.a(activity) is true; otherwise the method ends
        // without calling the listener.
        if (o.a(activity)) {
            a(activity, mBundle, listener);
        }

    }

    private void a(final Activity activity, final Bundle mBundle,
                                     final m listener) {
        String imageUrl = mBundle.getString(g);
        // A non-empty image URL is rejected; the public a always stores an empty string here, so
        // control goes on to b.
        if (!TextUtils.isEmpty(imageUrl)) {
            listener.a(new u(-1,
                    "分享类型解析出问题，不能有url图片，请联系技术人员", ""));
            return;
        }

        b(activity, mBundle, listener);
    }

    /**
     * 启动手机QQ
     */
    private void b(Activity activity, Bundle bundle, final m listener) {
        // Starts with fixed parameters, so each later value is appended with a leading "&".
        StringBuffer mUrlBuffer = new StringBuffer(
                "mqqapi://share/to_fri?src_type=app&version=1&file_type=news");
        String image_url = bundle.getString(g);
        String title = bundle.getString(i);
        String summary = bundle.getString(j);
        String targetUrl = bundle.getString(k);
        String audioUrl = bundle.getString(m);
        // These defaults match keys the public a may leave out: req_type falls back to r and cflag
        // to 0.
        int requestType = bundle.getInt(n, r);
        int shareType = bundle.getInt(o_2, 0);
        // The public a never writes this key, so on that path it is absent and nothing is
        // appended.
        String qq_share_ext_str = bundle.getString("share_qq_ext_str");
        String app_name = o.b(activity);
        if (app_name == null) {
            app_name = bundle.getString(l);
        }
       
        String local_url = bundle.getString(h);
        String shareId = b.b();
        String openId = b.d();

        if (!TextUtils.isEmpty(image_url)) {
            mUrlBuffer.append("&image_url=" + Base64.encodeToString(o.e(image_url), Base64.NO_WRAP));
	
        }
        
        if(!TextUtils.isEmpty(local_url)) {
        	mUrlBuffer.append("&file_data=" + Base64.encodeToString(o.e(local_url), Base64.NO_WRAP));
	
        }
        if (!TextUtils.isEmpty(title)) {
            mUrlBuffer.append("&title=" + Base64.encodeToString(o.e(title), Base64.NO_WRAP));
	
        }

        if (!TextUtils.isEmpty(summary)) {
            mUrlBuffer.append("&description=" + Base64.encodeToString(o.e(summary), Base64.NO_WRAP));
	
        }

        // Unlike the other values, shareId is appended as is, without o.e or Base64.
        if (!TextUtils.isEmpty(shareId)) {
            mUrlBuffer.append("&share_id=" + shareId);
        }

        if (!TextUtils.isEmpty(targetUrl)) {
            mUrlBuffer.append("&url=" + Base64.encodeToString(o.e(targetUrl), Base64.NO_WRAP));
	
        }

        if (!TextUtils.isEmpty(app_name)) {
            // A 25-character name becomes its first 20 characters plus "...", 23 in all.
            app_name = app_name.length() > 20 ? app_name.substring(0, 20) + "..."
                    : app_name;
            mUrlBuffer.append("&app_name=" + Base64.encodeToString(o.e(app_name), Base64.NO_WRAP));
        }

        if (!TextUtils.isEmpty(openId)) {
            mUrlBuffer.append("&open_id=" + Base64.encodeToString(o.e(openId), Base64.NO_WRAP));
        }

        if (!TextUtils.isEmpty(audioUrl)) {
            mUrlBuffer.append("&audioUrl=" + Base64.encodeToString(o.e(audioUrl), Base64.NO_WRAP));
        }

        // req_type and cflag are always appended; for type t the string "5" goes through o.e and
        // then Base64.
        mUrlBuffer.append("&req_type=" + Base64.encodeToString(o.e(String.valueOf(requestType)), Base64.NO_WRAP));
        if (!TextUtils.isEmpty(qq_share_ext_str)) {
            mUrlBuffer.append("&share_qq_ext_str=" + Base64.encodeToString(o.e(qq_share_ext_str), Base64.NO_WRAP));
        }

        mUrlBuffer.append("&cflag=" + Base64.encodeToString(o.e(String.valueOf(shareType)), Base64.NO_WRAP));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(mUrlBuffer.toString()));
        intent.putExtra("pkg_name", activity.getPackageName());
        // The listener is registered with s.a() by request code 11103 in one branch and by the key
        // "shareToQQ" in the other, and each branch starts the intent only when a(intent) is true.
        if (o.a(activity, "4.6.0")) {
            if (a(intent)) {
                s.a().a(11103, listener);
                a(activity, intent, 11103);
            }

        } else {
            s.a().a("shareToQQ", listener);
            if (a(intent)) {
                a(activity, 10103, intent,
                        true);
            }
        }
    }
}
