/*
 * Declares two ways to build a BaseResponse: from a URL alone, or from raw response bytes plus
 * that URL.
 */
package com.pridera.model.manager;

import org.json.JSONException;

public interface IResponseFromServer {

    public BaseResponse getBaseResponseFromServer(String url);

    public BaseResponse getBaseResponseFromJson(byte[] response, String url)
            throws JSONException;

}
