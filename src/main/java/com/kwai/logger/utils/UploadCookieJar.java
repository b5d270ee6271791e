/*
 * Supplies each upload request with cookies built from the upload params for that request's host,
 * and discards any cookies the server returns.
 */
package com.kwai.logger.utils;

import com.kwai.logger.upload.UploadParams;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

final class UploadCookieJar implements CookieJar {
  final UploadParams params;

  UploadCookieJar(UploadParams params) {
    this.params = params;
  }

  @Override
  public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

  }

  @Override
  public List<Cookie> loadForRequest(HttpUrl url) {
    return UploadHelper.buildCookies(url.host(), params.sid, params.token, params.uid, params.did);
  }
}
