// Stand-in for the WeChat SDK, which no registry serves: WeChat is reported as not installed.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
