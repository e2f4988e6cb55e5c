/*
 * Holds the TLS settings that HttpCall.trustCertHosts reads: a trust mode, optional server
 * certificate bytes, and a PKCS12 client key with its password.
 */
package com.pridera.net;

/**
 * 证书配置
 */
public class CertConfig {

	public enum CertType {
		/**
		 * 使用系统信任的证书
		 */
		TRUST_ALL,
		/**
		 * 验证服务器
		 */
		SERVER_CERT,
		/**
		 * 客户端与服务器双向验证
		 */
		MUTUAL_AUTH
	}

	/**
	 * 证书类型
	 */
	public CertType type = CertType.TRUST_ALL;
	/**
	 * 服务器证书
	 */
	public byte[] serverCert = null;
	/**
	 * 客户端证书
	 */
	public byte[] privateKey = null;
	/**
	 * 客户端证书密码
	 */
	public char[] privateKeyPassword = null;
}
