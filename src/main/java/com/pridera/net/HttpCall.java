/*
 * Runs one HTTP or HTTPS request per task on a background thread and delivers the parsed response
 * to a Handler. The caller sets the body flags and the trust flag, then calls execute.
 * onPreExecute checks connectivity on the UI thread and stores the answer in networkAvailable,
 * which doInBackground reads. doInBackground installs a process-wide TLS socket factory for https
 * URLs, writes a JSON, form or multipart body, and buffers the whole reply for IResponseFromServer
 * to parse. Failures become a response with return code 1 and an ErrorDetail code. onPostExecute
 * wraps the result in a Message with what HTTP_CALL_OK.
 */
package com.pridera.net;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.pridera.model.bean.ErrorDetail;
import com.pridera.model.bean.UpdateImageRequestBean;
import com.pridera.model.manager.BaseRequest;
import com.pridera.model.manager.BaseResponse;
import com.pridera.model.manager.IResponseFromServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;

public class HttpCall extends AsyncTask<BaseRequest, Void, BaseResponse> {
	/**
	 * Held softly, so the Handler can be cleared. onPostExecute then drops the result without
	 * sending it.
	 */
	private SoftReference<Handler> srHandler = null;

	/**
	 * Stays null with the two-argument constructor, and checkStatus then leaves networkAvailable
	 * true.
	 */
	private SoftReference<ConnectivityManager> srConnMgr = null;
	/**
	 * The default of true means a body is written unless setPost(false) is called. With false, no
	 * body branch runs at all.
	 */
	private boolean isPost = true;

	private IResponseFromServer iResFServer = null;

	/**
	 * Written by checkStatus on the UI thread before doInBackground reads it.
	 */
	private boolean networkAvailable = true;

	/**
	 * While false, every https call reinstalls the default SSL socket factory before it opens a
	 * connection.
	 */
	private boolean isTrusted = false;
	
	/**
	 * Taken from the request in doInBackground and attached to the response in onPostExecute.
	 */
	private Object requestPara = null;
	/**
	 * When isPost is set, isJson takes precedence over isForm, and isForm over the multipart
	 * upload.
	 */
	private boolean isJson = false;
	private boolean isForm = false;

	/**
	 * Forces a POST with output enabled even if isPost is false. The multipart body is still
	 * written only when isPost is true.
	 */
	private boolean isOutput = false;
	/**
	 * Message.what value used for every result, whether it is a success or an error.
	 */
	public static final int HTTP_CALL_OK = 9999;
	/**
	 * Read timeout in milliseconds (100 s). The connect timeout is set separately to 20 s.
	 */
	private static final int TIMEOUT = 100000;

	public HttpCall(Handler handler, IResponseFromServer iResFServer) {
		srHandler = new SoftReference<Handler>(handler);
		this.iResFServer = iResFServer;
	}

	/**
	 * Same as the two-argument form, but also turns on the connectivity check in onPreExecute.
	 */
	public HttpCall(Handler handler, IResponseFromServer iResFServer, ConnectivityManager connMgr) {
		srHandler = new SoftReference<Handler>(handler);
		this.iResFServer = iResFServer;
		srConnMgr = new SoftReference<ConnectivityManager>(connMgr);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before doInBackground, so networkAvailable is final by the time
		// the request starts.
		checkStatus();
	}

	@Override
	protected BaseResponse doInBackground(BaseRequest... args) {
		BaseResponse result;
		// Only the first request is used. Any further arguments are ignored.
		BaseRequest req = args[0];
		//保存回调参数，在onPostExecute中设置到返回对象中去
		this.requestPara = req.getCallbackParam();
		
		if (networkAvailable) {
			HttpURLConnection http = null;
			InputStream ip = null;
			OutputStream out = null;
			try {
				URL url = new URL(req.getUrl());
				
				Log.d("HttpCall",
						new StringBuffer("URL [").append(url).append("]").append(" isPost=").append(isPost).toString());

				// Locale.ENGLISH keeps the lowercasing free of locale-specific case rules, such as
				// the Turkish dotless i.
				String str = url.getProtocol().toLowerCase(Locale.ENGLISH);
		        if ("https".equals(str)) {
		        	// Must come before openConnection, because an HttpsURLConnection takes the
		        	// default socket factory when it is created.
		        	if(!this.isTrusted)
		        		trustCertHosts(null);
		            HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
		            http = https;
		        } else {
		        	 http = (HttpURLConnection) url.openConnection();
		        }
				
				// Asks the server not to keep the connection alive, on API levels above 13 only.
				if (Build.VERSION.SDK != null
						&& Build.VERSION.SDK_INT > 13) {
					http.setRequestProperty("Connection", "close");
				}
				// set HTTP GET or POST
				http.setDoOutput(isPost);
				// Runs after setDoOutput(isPost), so it overrides that call.
				if (isOutput) {
					http.setDoOutput(true);
					http.setDoInput(true);
					http.setUseCaches(false);
					http.setRequestMethod("POST");
				}
				http.setReadTimeout(TIMEOUT);
				
				http.setConnectTimeout(20000);
				
				// Each header pair is copied onto the connection. A null table adds nothing.
				Hashtable<String, String> headersParams = req.getHeaderParams();
				Log.d("HttpCall", new StringBuffer("-------------------------------headersParams--------------------- [")
						.append(headersParams).append("]").toString());
				if (headersParams != null) {
					for (Enumeration<String> e = headersParams.keys(); e
							.hasMoreElements();) {
						String s = (String) e.nextElement();
						http.setRequestProperty(s, headersParams.get(s));
					}
				}

				// if post, output the bean
				if (isPost) {
					// If isPost is true but no branch matches, the POST goes out with no body.
					if (isJson) {
						Log.d("HttpCall", "********************************** ["
								+ req.toJSONString() + "]");
						http.setRequestProperty("Content-Type", "application/json");
						// The fixed length is a count of UTF-8 bytes, not chars: "é" is one char
						// but two bytes.
						byte[] data = req.toJSONString().getBytes("UTF-8");
						http.setFixedLengthStreamingMode(data.length);
						out = http.getOutputStream();
						out.write(data);
					} else if(isForm){
						Log.d("HttpCall", "********************************** ["
								+ req.requestBean.toString() + "]");
						// The body is sent exactly as requestBean.toString() returns it. No URL
						// encoding is applied here.
						http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						byte[] data = null;
						String body = req.requestBean.toString();
						if (!TextUtils.isEmpty(body)) {
							data = body.getBytes("UTF-8");
						} else {
							Object oo = req.requestBean;
							if (oo != null) {
								data = oo.toString().getBytes("UTF-8");
							}
						}
						http.setFixedLengthStreamingMode(data.length);
						out = http.getOutputStream();
						out.write(data);
					} else if (isOutput && "Image".equals(req.getMethodName())) { //更新用户头像专用接口
						UpdateImageRequestBean reqImageBean = (UpdateImageRequestBean) req.requestBean;
						
						DataOutputStream ds = new DataOutputStream(http.getOutputStream());
						out = ds;
						
						ds.writeBytes(reqImageBean.getHead());
						ds.writeBytes("Content-Disposition: form-data; name=\"phone\"" + reqImageBean.getEnd());
						ds.writeBytes(reqImageBean.getEnd());
						ds.writeBytes(reqImageBean.getPhone());
					
						ds.writeBytes(reqImageBean.getEnd());

						ds.writeBytes(reqImageBean.getHead());
						ds.writeBytes("Content-Disposition: form-data; name=\"token\"" + reqImageBean.getEnd());
						ds.writeBytes(reqImageBean.getEnd());
						ds.writeBytes(reqImageBean.getToken());
					
						ds.writeBytes(reqImageBean.getEnd());

						ds.writeBytes(reqImageBean.getHead());
						/* 这里重点注意：
						 * name里面的值为服务器端需要使用的key
						 */
						ds.writeBytes("Content-Disposition: form-data; name=\"file\";filename=\"" + reqImageBean.getFileName()
								+ "\"" + reqImageBean.getEnd());
						ds.writeBytes(reqImageBean.getEnd());

						// Streams the file in 8 KB chunks. A missing file throws
						// FileNotFoundException, which the catch maps to code 1005.
						File f = new File(reqImageBean.getPath());
						FileInputStream fis = new FileInputStream(f);

						int bufferSize = 8192; // 8K缓冲区
						byte[] buffer = new byte[bufferSize];

						int length = -1;

						try {
							while ((length = fis.read(buffer)) != -1) {
								ds.write(buffer, 0, length);
							}
						} finally {
							// Closes the file even when a write to the connection fails.
							fis.close();
						}
						ds.writeBytes(reqImageBean.getEnd());
						ds.writeBytes(reqImageBean.getFinish());
						ds.close();
					} 
				}
				Log.d("HttpCall", "*****getInputStream*****");
				// Sending the request and reading the status happen here. The reply is then read
				// fully into memory.
				ip = http.getInputStream();
				ByteArrayOutputStream bstrm = new ByteArrayOutputStream();
				Log.d("HttpCall", "*****call GC*****");
				System.gc();
				
				System.gc();
				
				System.gc();
				Log.d("HttpCall", "*****read***available ["
						+ ip.available() + "]**");
				byte[] b = new byte[1024];
				int len;
				// Stops when read returns -1 at end of stream, and also on a zero-length read.
				while ((len = ip.read(b, 0, 1024)) > 0) {
					bstrm.write(b, 0, len);
				}
				System.gc();
				
				System.gc();
				
				System.gc();
				Log.d("HttpCall", "*****to byeArray***");
				byte[] repData = bstrm.toByteArray();
				bstrm.close();
				// Parse errors thrown here reach the catch below and become code 1004.
				result = iResFServer.getBaseResponseFromJson(repData,
						req.getMethodName());
				Log.d("HttpCall", "*****End Print Response*****");
			}catch (Exception ex) {

				Log.e(this.getClass().getName(),
						"Error during http call", ex);
				ex.printStackTrace();

				// Builds an empty response for the same method name so that callers always receive
				// an object. Return code 1 marks the failure.
				result = iResFServer.getBaseResponseFromServer(req.getMethodName());
				result.setReturnCode(1);

				ErrorDetail detail = new ErrorDetail();

				// Codes: 1000 connection refused, 1001 timeout, 1004 JSON parse failure, 1005 file
				// not found, 1002 any other exception.
				if (ex instanceof ConnectException) {
					detail.setErrorCode(1000);
				} else if (ex instanceof SocketTimeoutException) {
					detail.setErrorCode(1001);
				} else if (ex instanceof JSONException || ex instanceof JsonParseException) {
					detail.setErrorCode(1004);
				} else if (ex instanceof FileNotFoundException) {
					detail.setErrorCode(1005);
				} else {
					detail.setErrorCode(1002);
				}
				detail.setErrorDesc(ex.getLocalizedMessage());
				result.setErrorDetail(detail);
			} finally {
				// Close failures are ignored. The multipart stream is closed inside its branch,
				// and again here through out if that close was not reached.
				if (ip != null) {
					try {
						ip.close();
					} catch (Exception ee) {
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (Exception ee) {
					}
				}
				if (http != null) {
					try {
						http.disconnect();
					} catch (Exception ee) {
					}
				}
			}
		} else {
			// No connection is attempted. Code 1003 is used only for this case.
			result = iResFServer.getBaseResponseFromServer(req.getMethodName());
			result.setReturnCode(1);

			ErrorDetail detail = new ErrorDetail();

			detail.setErrorCode(1003);
			detail.setErrorDesc("No Network Available");
			result.setErrorDetail(detail);
		}

		return result;
	}

	@Override
	protected void onPostExecute(BaseResponse result) {
		Log.i(this.getClass().getName(),
				"onPostexecute result [" + result + "]");
		// Both constructors set srHandler, so only a cleared Handler stops delivery. The response
		// goes in the Bundle under the key "response".
		if (srHandler != null) {
			Message msg = new Message();
			msg.what = HTTP_CALL_OK;
			Bundle bundle = new Bundle();
			// Restores the caller's callback parameter saved in doInBackground.
			result.setRequestParam(requestPara);
			bundle.putSerializable("response", result);
			msg.setData(bundle);

			Handler h = srHandler.get();
			if (h != null) {
				h.sendMessage(msg);
			}
		}
	}

	/**
	 * These flags are read in doInBackground, so set them before calling execute.
	 */
	public boolean isPost() {
		return isPost;
	}

	public void setPost(boolean isPost) {
		this.isPost = isPost;
	}

	public boolean isJson() {
		return isJson;
	}

	public void setJson(boolean isJson) {
		this.isJson = isJson;
	}

	public void setForm(boolean isForm) {
		this.isForm = isForm;
	}

	public boolean isForm() {
		return isForm;
	}

	/**
	 * Use this together with setPost(true) and a request whose method name is "Image" and whose
	 * requestBean is an UpdateImageRequestBean.
	 */
	public void setOutput(boolean isOutput) {
		this.isOutput = isOutput;
	}

	public boolean isOutput() {
		return isOutput;
	}
	
	/**
	 * Sets networkAvailable from the connection manager. The network counts as available when
	 * Wi-Fi or mobile data is available and is connecting or connected.
	 */
	private void checkStatus() {
		// 未传入ConnectivityManager时不检查网络，按可用处理
		if (srConnMgr != null) {
			ConnectivityManager myConn = srConnMgr.get();

			// 检查网络连接，如果无网络可用，就不需要进行连接操作了
			if (myConn != null) {

				NetworkInfo wifiInfo = myConn
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo mobileInfo = myConn
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

				Log.d("HttpCall", "mobile = " + mobileInfo);

				// Wi-Fi is checked first. Mobile data is checked only when Wi-Fi fails this test.
				if (wifiInfo != null && wifiInfo.isAvailable()
						&& wifiInfo.isConnectedOrConnecting()) {
					Log.d("HttpCall",
							"WIFI - conn:" + wifiInfo.isConnectedOrConnecting());
					networkAvailable = true;
				} else if (mobileInfo != null) {
					if (mobileInfo.isAvailable()
							&& mobileInfo.isConnectedOrConnecting()) {
						Log.d("HttpCall",
								"MOBILE - conn:"
										+ mobileInfo.isConnectedOrConnecting());
						networkAvailable = true;
					} else {
						networkAvailable = false;
					}
				} else {
					Log.d("HttpCall", "No NETWORK");
					networkAvailable = false;
				}
			} else {
				Log.d("HttpCall", "ConnectivityManager Object Is Null");
				// A cleared soft reference counts as no network. A manager that was never passed
				// counts as available.
				networkAvailable = false;
			}
		}
	}

	/**
	 * Installs a default socket factory that uses the platform's trusted certificates
	 */
	@SuppressLint("TrulyRandom")
	private static void trustAllHosts() {
		// Install the platform's default trust managers
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new java.security.SecureRandom());
			SSLSocketFactory sf = sc.getSocketFactory();
			HttpsURLConnection.setDefaultSSLSocketFactory(sf);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * HostnameVerifier that uses the platform's default host name check
	 */
	static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	};
	
	/**
	 * Trust manager that checks certificate chains against the platform's trusted CAs
	 */
	TrustManager tm = new X509TrustManager() {
		// Returns an empty array if the platform trust manager cannot be obtained.
		public X509Certificate[] getAcceptedIssuers() {
			try {
				return platformTrustManager().getAcceptedIssuers();
			} catch (CertificateException e) {
				return new X509Certificate[0];
			}
		}
		// Each check builds a new platform trust manager and applies its CA chain and validity
		// checks.
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException{
			platformTrustManager().checkServerTrusted(chain, authType);
		}
		public void checkClientTrusted(X509Certificate[] chain, String authType)
		 throws CertificateException  { 
			platformTrustManager().checkClientTrusted(chain, authType);
		}
	};

	/**
	 * Initialising the factory with a null KeyStore selects the system CA store. The first
	 * X509TrustManager it returns is used. Setup errors are wrapped in CertificateException.
	 */
	private static X509TrustManager platformTrustManager() throws CertificateException {
		try {
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager t : tmf.getTrustManagers()) {
				if (t instanceof X509TrustManager) {
					return (X509TrustManager) t;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No X509TrustManager available");
	}
	
	/**
	 * 按证书配置设置默认的SSL套接字工厂
	 * 
	 * @param cert
	 *            证书配置
	 */
	private void trustCertHosts(CertConfig cert) {
		// A null config becomes the default CertConfig, whose type is TRUST_ALL.
		if (cert == null) {
			cert = new CertConfig();
		}
		TrustManager[] trustAllCerts = null;
		KeyManagerFactory kmf = null;
		try {
			// TRUST_ALL uses tm, which checks certificates against the platform CAs.
			if (CertConfig.CertType.TRUST_ALL == cert.type) {
				trustAllCerts = new TrustManager[] { tm };
			} else {
				// Create a TrustManager that trusts the CAs in our
				// KeyStore
				if (CertConfig.CertType.SERVER_CERT == cert.type && cert.serverCert != null) {
					CertificateFactory cf = CertificateFactory
							.getInstance("X.509");
					Certificate ca = cf
							.generateCertificate(new ByteArrayInputStream(
									cert.serverCert));
					String keyStoreType = KeyStore.getDefaultType();
					KeyStore tks = KeyStore.getInstance(keyStoreType);
					tks.load(null, null);
					tks.setCertificateEntry("trust", ca);
					String defaultAlgorithm = TrustManagerFactory
							.getDefaultAlgorithm();
					TrustManagerFactory tmf = TrustManagerFactory
							.getInstance(defaultAlgorithm);
					tmf.init(tks);
					trustAllCerts = tmf.getTrustManagers();

				} else {// 使用系统信任的证书
					// Reached for MUTUAL_AUTH, and for SERVER_CERT without certificate bytes.
					trustAllCerts = new TrustManager[] { tm };
				}

				// 客户端与服务器双向验证
				if (CertConfig.CertType.MUTUAL_AUTH == cert.type
						&& cert.privateKey != null
						&& cert.privateKeyPassword != null) {

					// Loads the client key as PKCS12 through the "BC" provider. One password
					// unlocks both the store and the key. If the key or the password is null, no
					// client certificate is sent.
					KeyStore kks = KeyStore.getInstance("PKCS12", "BC");
					kks.load(new ByteArrayInputStream(cert.privateKey),
							cert.privateKeyPassword);
					String defaultAlgorithm = KeyManagerFactory
							.getDefaultAlgorithm();
					kmf = KeyManagerFactory.getInstance(defaultAlgorithm);
					kmf.init(kks, cert.privateKeyPassword);
				}
			}
			// Create an SSLContext that uses our TrustManager
			SSLContext sc = SSLContext.getInstance("TLS");
			// A null key manager array means the TLS context offers no client certificate.
			if (kmf == null) {

				sc.init(null, trustAllCerts, null);
			} else {

				sc.init(kmf.getKeyManagers(), trustAllCerts, null);
			}
			// Create an SSLSocketFactory
			SSLSocketFactory sf = sc.getSocketFactory();
			// This factory is process-wide: every HttpsURLConnection created later uses it,
			// including ones made outside this class.
			HttpsURLConnection.setDefaultSSLSocketFactory(sf);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Passing true skips reinstalling the factory, so whatever default was last installed is used.
	 */
	public void setTrusted(boolean isTrusted) {
		this.isTrusted = isTrusted;
	}
}
