// Stand-in for the WeChat SDK, which no registry serves: WeChat is reported as not installed.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
