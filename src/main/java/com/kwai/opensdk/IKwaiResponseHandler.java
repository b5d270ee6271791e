package com.kwai.opensdk;

/**
 * Receives the Response that IKwaiAPI.handleResponse reads from the returning intent.
 */
public interface IKwaiResponseHandler {
    void onResponse(Response response);
}
