/*
 * Shares a web page or a picture to Weibo through the Weibo SDK share handler, then closes the
 * activity once the SDK reports success, cancel or failure. init creates and registers the
 * handler, and share picks a builder by share type. The image's source string then picks the path:
 * an http URL goes to an asynchronous download with a callback that holds the message, while
 * resource ids and local paths are decoded here and sent at once. Results come back through
 * onNewIntent. The handler is only assigned in init, so share and onNewIntent rely on init having
 * run first.
 */
package com.kwai.chat.share.platform.wb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.kwai.chat.share.download.ImageDownloader;
import com.kwai.chat.share.util.BitmapFileWriter;
import com.kwai.chat.share.util.ImageUrlChecker;
import com.kwai.chat.share.data.PicInfo;
import com.kwai.chat.share.data.ShareInfo;
import com.kwai.chat.share.data.WebInfo;
import com.kwai.chat.share.platform.ShareBaseActivity;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

public class WBProxy extends ShareBaseActivity implements WbShareCallback {

  private WbShareHandler shareHandler;

  @Override
  protected void init(Bundle savedInstanceState) {
    // The handler is built with this activity and registered before any message is sent through
    // it.
    shareHandler = new WbShareHandler(this);
    shareHandler.registerApp();
  }

  @Override
  protected void share(ShareInfo shareInfo) {
    if (shareInfo == null) {
      return;
    }

    // 1. 初始化微博的分享消息
    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
    if (shareInfo.isWebType()) { // 分享网页
      // 初始化WebpageObject，填充数据
      shareWebPage(shareInfo, weiboMessage);
    } else if (shareInfo.isPicType()) {
      sharePicture(shareInfo, weiboMessage);
    }
  }

  @Override
  protected void login() {

  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Hands the returned intent to the SDK, which reports the outcome through the onWbShare
    // callbacks on this activity.
    shareHandler.doResultIntent(intent, this);
  }

  @Override
  public void onWbShareSuccess() {
    Log.d("sharedev01", "vote wb success");
    finish();
  }

  @Override
  public void onWbShareCancel() {
    finish();
  }

  @Override
  public void onWbShareFail() {
    finish();
  }

  private ImageObject createImageObject(Bitmap shareBitmap) {
    ImageObject imageObject = new ImageObject();
    imageObject.setImageObject(shareBitmap);
    return imageObject;
  }

  private void shareWebPage(ShareInfo shareInfo, WeiboMultiMessage weiboMessage) {
    WebInfo sinaShareInfo = (WebInfo) shareInfo;
    final WebpageObject object = new WebpageObject();
    // Each share gets a fresh GUID as its identifier.
    object.identify = Utility.generateGUID();
    object.title = sinaShareInfo.getTitle();
    object.description = sinaShareInfo.getDescription();
    object.actionUrl = sinaShareInfo.getActionUrl();
    String path = sinaShareInfo.getImageUrl();
    Log.v("sharedev", "vote share weibo file path=" + path);
    // Checks run in a fixed order: http URL, then numeric resource id, then file URL, and anything
    // else is taken as a plain file path.
    if (ImageUrlChecker.isHttpUrl(path)) {
      new ImageDownloader().download(path, this,
          new WebImageDownloadCallback(this, object, weiboMessage));
    } else if (ImageUrlChecker.isResourceId(sinaShareInfo.getImageUrl())) {
      // The path string holds a resource id, so Integer.parseInt turns it into the int that
      // decodeResource needs.
      Bitmap bitmap = BitmapFactory
          .decodeResource(getResources(), Integer.parseInt(path));
      // The 100x100 thumbnail is scaled from the full bitmap, and the full bitmap also becomes the
      // message's image object.
      object.setThumbImage(BitmapFileWriter.scale(bitmap, 100, 100));
      weiboMessage.mediaObject = object;
      weiboMessage.imageObject = createImageObject(bitmap);
      bitmap.recycle();
      sendMessage(weiboMessage);
    } else if (ImageUrlChecker.isFileUrl(path)) {
      // 去掉前7个字符的前缀
      Bitmap bitmap = BitmapFileWriter.decodeFile(path.substring(7), 100, 100);
      // The one decoded bitmap, bounded by 100x100, serves as both the thumbnail and the image
      // object.
      object.setThumbImage(bitmap);
      weiboMessage.mediaObject = object;
      weiboMessage.imageObject = createImageObject(bitmap);
      sendMessage(weiboMessage);
    } else {
      // Any string that matched none of the checks above is decoded as a local file path.
      Bitmap bitmap = BitmapFileWriter.decodeFile(path, 100, 100);
      object.setThumbImage(bitmap);
      weiboMessage.mediaObject = object;
      weiboMessage.imageObject = createImageObject(bitmap);
      sendMessage(weiboMessage);
    }
  }

  private void sharePicture(ShareInfo shareInfo, WeiboMultiMessage weiboMessage) {
    PicInfo picInfo = (PicInfo) shareInfo;
    ImageObject object = new ImageObject();
    String path = picInfo.getImageUrl();
    // Remote images are fetched asynchronously, and the download callback receives both the empty
    // image object and the message.
    if (ImageUrlChecker.isHttpUrl(path)) {
      new ImageDownloader().download(path, this,
          new PicImageDownloadCallback(this, object, weiboMessage));
    } else if (ImageUrlChecker.isResourceId(path)) {
      // A resource id string is decoded into a bitmap, which is set as the image data.
      object.setImageObject(BitmapFactory
          .decodeResource(getResources(), Integer.parseInt(path)));
      weiboMessage.imageObject = object;
      sendMessage(weiboMessage);
    } else {
      // Other paths are passed on by path alone, without decoding here.
      object.imagePath = path;
      weiboMessage.imageObject = object;
      sendMessage(weiboMessage);
    }
  }

  /**
   * Every branch that does not download sends its message through this method.
   */
  private void sendMessage(WeiboMultiMessage weiBoMessage) {
    shareHandler.shareMessage(weiBoMessage, true);
  }
}
