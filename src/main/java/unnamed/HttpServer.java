/*
 * Runs a loopback HTTP server for a TztWebView page, extending AjaxEngine with four local URL
 * handlers and with overrides that preprocess requests. Each handler keeps a reference to this
 * instance and reaches the web view and the local-data builders through it. replacePlaceholders
 * rewrites "($name)" tokens in request parameters with device, certificate and configuration
 * values. addDefaultParams lets the HttpListener add fields and starts the page's progress
 * display, and onResult passes responses to the listener and stops that display. Values come from
 * the web view's request listener first and from AppConfigManager statics otherwise, so both must
 * be ready before requests arrive.
 */
package unnamed;

import PrineVo.AjaxEngine;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.zalravel.tzt.android.app.BaseActivity;
import com.zalravel.tzt.android.widget.webview.TztWebView;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

public class HttpServer extends AjaxEngine {
	
	/**
	 * Chosen once when the class loads and shared by every instance, so getBaseUrl and all servers
	 * agree on the port.
	 */
	public static final int localPort = findFreePort();
	/**
	 * Optional; while null, addDefaultParams and onResult skip the callbacks.
	 */
	private HttpListener listener = null;
	/**
	 * Read directly by the handlers and dereferenced without a null check in replacePlaceholders
	 * and the signature handler, so it must be set before those run.
	 */
	public TztWebView webView;

	public HttpServer(Context context, TztWebView webView, boolean localOnly) {
		// The backend connection is the one held by the AppConfigManager singleton.
		super(context, getJyConnection(1), localPort, context.getFilesDir(), localOnly);
		this.webView = webView;
		addHandler("/reqlocal", new LocalDataHandler(this));
		addHandler("/reqsofttodo", new SoftTodoHandler(this));
		addHandler("/reqsignature", new SignatureHandler(this));
		addHandler("/tztvideo", new VideoHandler(this));
	}

	/**
	 * Lets an existing server follow a new web view; later placeholder, signature and progress
	 * calls go to it.
	 */
	public void setWebView(TztWebView webView) {
	    this.webView = webView;
	}

	public static final String getBaseUrl() {
		return "http://127.0.0.1:" + localPort;
	}

	public void setListener(HttpListener listener) {
		this.listener = listener;
	}

	public HttpListener getListener() {
		return this.listener;
	}

	private static LinkThread getJyConnection(int type) {
		AppConfigManager appState = AppConfigManager.getInstance();
		return appState.getJyConnection();
	}

	final void handleSoftTodo(HttpRequest params) {
	}

	/**
	 * Answers /reqlocal. Each parameter name is looked up by its original spelling, and recognised
	 * names become upper-case JSON keys: a request naming tztcertsn and localversion yields
	 * {"TZTCERTSN":…,"LOCALVERSION":…}. Parameter values are ignored except tztcerttype, which
	 * selects the certificate. Unknown names are skipped, and so are certificate names when the
	 * web view has no request listener.
	 */
	final String buildLocalData(HttpRequest params) {
		JSONObject results = new JSONObject();
		try {
			Set<String> set = params.getNames();
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = params.getOriginalName(key);
				String k = value.toUpperCase(Locale.CHINA);
				// Matching is case-sensitive on the original name.
				if (value.equals("tztcertsn")) {
					if (webView.getTztWebViewRequestListener() != null) {
						results.put(k, webView.getTztWebViewRequestListener().getCertSN(params.getParam("tztcerttype")));
					}
				} else if (value.equals("tztcertdn")) {
					if (webView.getTztWebViewRequestListener() != null) {
						results.put(k, webView.getTztWebViewRequestListener().getCertDN(params.getParam("tztcerttype")));
					}
				} else if (value.equals("upversion")) {
					results.put(k, AppConfigManager.getInstance().upVersion);
				} else if (value.equals("localversion")) {
					results.put(k, BaseActivity.getVersion());
				} else if (value.equals("tztgpsx")) {
					results.put(k, "" + AppConfigManager.hostUrl);
				} else if (value.equals("tztgpsy")) {
					results.put(k, "" + AppConfigManager.hostAddress);
				} else if (value.equals("tztskintype")){
					results.put(k, AjaxEngine.getSkinType());
				}
			}
		} catch (Exception ex) {
			// Any failure is logged, and the JSON built up to that point is still returned.
			Log.e("Error", Log.getStackTraceString(ex));
		}
		return results.toString();
	}

	/**
	 * Starts at a random port in 10240–20239 and counts upward until a UDP socket can be bound on
	 * the local host address. The socket is closed at once, so the port is probed, not reserved.
	 * If nothing binds below 0xfde8, the loop ends and that limit is returned.
	 */
	private static int findFreePort() {
		Random random = new Random();
		int port = 10240 + Math.abs(random.nextInt(10000));
		while (port < 0xfde8) {
			try {
				DatagramSocket datagramSocket = null;
				InetAddress loopBackAddress = null;
				datagramSocket = new DatagramSocket(port, loopBackAddress.getLocalHost());
				datagramSocket.close();
				break;
			} catch (IOException ex) {
				port++;
			}
		}
		return port;
	}

	/**
	 * Accepts only relative names with no ".." segment: "img/a.jpg" passes, while "/etc/x" and
	 * "a/../b" fail.
	 */
	private static boolean isLocalFileName(String name) {
		if (name.startsWith("/")) {
			return false;
		}
		for (String part : name.split("/")) {
			if (part.equals("..")) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void replacePlaceholders(HttpRequest params) {
		String v = null,k = null;
		boolean isSignature = false;
		boolean isTztFileData = false;
		boolean IsTztSkinType = false;
		for (Iterator<String> iterator = params.getNames().iterator(); iterator.hasNext();) {
			String value = iterator.next();
			k = params.getOriginalName(value);
			v = params.getParam(value);
			Log.e("resetLocalParms", k + "=" + v);

            // Null or token-free values are not rewritten; only the name-specific side effects
            // below apply.
            if (v == null || v.indexOf("($") < 0) {
                if (value.equals("scrolltotop")) {
                    if ("1".equals(v)) {
                        // Only a value of exactly "1" scrolls the page; the parameter itself stays
                        // as sent.
                        webView.doHttpServerScrollToTop();
                    }
                } else {
                    // These three mobile-number names all store into AppConfigManager.appName,
                    // which later feeds the ($mobilecode) token.
                    if (value.toLowerCase().equals("mobilecode")
                            || value.toLowerCase().equals("mobile_tel")
                            || value.toLowerCase().equals("mobileno")) {
                        if (AppConfigManager.appName != null && AppConfigManager.appName.length() <= 0) {
                        }
                        // the stored mobile code is always replaced by the request value
                        AppConfigManager.appName = v;
                        if (v == null || v.length() <= 0) {
                            params.setParam(k, AppConfigManager.appName);
                        }
                    } else if (value.equals("tztfiledata")) {
                        // Only flagged here, so the work after the loop sees every parameter's
                        // final value.
                        isTztFileData = true;
                    } else if (value.equals("tztskintype")) {
                        IsTztSkinType = true;
                    }
                }
                continue;
            }

            // replace every "($name)" placeholder by its local value
            String resParam = "";
            int start = -1;
            int end = -1;
            // Example: "id=($tztudid)&x" appends "id=", then the hardware number, and the
            // remaining "&x" is added after the loop.
            while (true) {
                start = v.indexOf("($");
                if (start < 0) {
                    break;
                }

                resParam = resParam + v.substring(0, start);
                // The first ")" in the remaining text closes the token; if it does not come after
                // the "($", the scan stops.
                end = v.indexOf(")");
                if (end <= start) {
                    break;
                }

                // Token names are compared in lower case, so ($DeviceModel) and ($devicemodel)
                // match the same value.
                String lc = v.substring(start+2, end).toLowerCase(Locale.CHINA);
                String pv = "";
                if (webView.getTztWebViewRequestListener() != null) {
                    pv = webView.getTztWebViewRequestListener().getLocalData(lc);
                }

                if (pv != null && pv.length() > 0) {
                    resParam = resParam + pv;
                } else if (lc.equals("devicemodel")) {
                    resParam = resParam + Build.MODEL + " Android " + Build.VERSION.RELEASE;
                } else if (lc.equals("mobilecode")) {
                    // Uses the number stored from a mobile parameter when one is set, otherwise
                    // the first mobilecode entry of the system settings.
                    if (AppConfigManager.appName != null && AppConfigManager.appName.length() > 0) {
                        resParam = resParam + AppConfigManager.appName;
                    } else {
                        resParam = resParam + AppConfigManager.getInstance().getSystemSettings().getByIndex("mobilecode", 0);
                    }
                } else if (lc.equals("op_station") || lc.equals("tztudid")) {
                    resParam = resParam + AppConfigManager.hardNo.getHardNo();
                } else if (lc.equals("tztcertsn")) {
                    if (webView.getTztWebViewRequestListener() != null) {
                        resParam = resParam + webView.getTztWebViewRequestListener().getCertSN(params.getParam("tztcerttype"));
                    }
                } else if (lc.equals("tztcertdn")) {
                    if (webView.getTztWebViewRequestListener() != null) {
                        resParam = resParam + webView.getTztWebViewRequestListener().getCertDN(params.getParam("tztcerttype"));
                    }
                } else if (lc.equals("upversion")) {
                    resParam = resParam + AppConfigManager.getInstance().upVersion;
                } else if (lc.equals("localversion")) {
                    resParam = resParam + BaseActivity.getVersion();
                } else if (lc.equals("tztgpsx")) {
                    resParam = resParam + AppConfigManager.hostUrl;
                } else if (lc.equals("tztgpsy")) {
                    resParam = resParam + AppConfigManager.hostAddress;
                } else if (lc.equals("signature")) {
                    // Kept as a token so the signing step can replace it once all other values are
                    // final.
                    resParam = resParam + "($signature)";
                    isSignature = true;
                } else {
                    // Unrecognised tokens are copied through unchanged, parentheses included.
                    resParam = resParam + v.substring(start, end+1);
                }

                v = v.substring(end+1, v.length());
            }

            if (v.length() > 0) {
                resParam = resParam + v;
            }

            // Stored under the original name, so the parameter keeps the spelling it arrived with.
            params.setParam(k, resParam);
        }

        if (isSignature) {
			// The text to sign is original cut at the first occurrence of the trans value,
			// Base64-encoded, then followed by trans and "1". For example, original "abcX" with
			// trans "X" gives "YWJjX1".
			String waitSign = params.getParam("original");
			String tztCertType = params.getParam("tztcerttype");
			Log.e("reqsignature", "tztcerttype=" + tztCertType);
			int index = waitSign.indexOf(params.getParam("trans"));
			if (index >= 0) {
				waitSign = waitSign.substring(0, index);
			}
			// Flag 0 is Base64.DEFAULT, which inserts line breaks; that is why newlines and spaces
			// are stripped next.
			String str = Base64.encodeToString(waitSign.getBytes(), 0) + params.getParam("trans") + "1";
			str = str.replace("\r\n", "");
			str = str.replace("\n", "");
			str = str.replace(" ", "");
			// The rewritten original is both stored and passed to getSignature, so the parameter
			// carries exactly the text that was signed.
			params.setParam("original", str);
			String original = params.getParam("original");
			if (webView.getTztWebViewRequestListener() != null) {
				String signStr = webView.getTztWebViewRequestListener().getSignature(original, tztCertType);
				// When no signature is returned, the ($signature) tokens stay in the parameters as
				// written.
				if (signStr != null && signStr.length() > 0) {
					for (Iterator<String> iterator1 = params.getNames().iterator(); iterator1.hasNext();) {
						String key = iterator1.next();
						k = params.getOriginalName(key);
						v = params.getParam(key);
						int ii = v.indexOf("($signature)");
						if (ii >= 0) {
							v = v.replace("($signature)", signStr);
							params.setParam(k, v);
						}
					}
					// Extra fields supplied for this certificate type are set on the request after
					// the signature is inserted.
					Map<String, String> map = webView.getTztWebViewRequestListener().getSignatureAddParam(tztCertType);
					if (map != null && map.size() > 0) {
						for (Iterator<Map.Entry<String,String>> it = map.entrySet().iterator();it.hasNext();) {
							Map.Entry<String,String> it1 = it.next();
							params.setParam(it1.getKey(), it1.getValue());
						}
					}
				}
			}
		} else if (isTztFileData) {
			// Expected as "name|file": "photo|img/a.jpg" sets parameter photo to the Base64 of
			// that file. Nothing changes if there is no "|" or if the file is rejected, missing or
			// empty.
			String  inputName = params.getParam("tztfiledata");
			if (inputName.indexOf("|") >= 0) {
				String key = inputName.substring(0, inputName.indexOf("|"));
				String filename = inputName.substring(inputName.indexOf("|") + 1,
						inputName.length());
				byte[] data = isLocalFileName(filename) ? FileUtil.readBytes(webView.getContext(), filename) : null;
				if (data != null && data.length > 0) {
					String text = Base64.encodeToString(data, 0);
					text = text.replace("\r\n", "");
					text = text.replace("\n", "");
					text = text.replace(" ", "");
					params.setParam(key, text);

					// The audio listener may add fields derived from the raw file bytes.
					if (webView.getTztWebViewAudioListener() != null) {
						Map<String, String> map = webView.getTztWebViewAudioListener().getUpLoadImageAddParam(data);
						if (map != null && map.size() > 0) {
							for (Iterator<Map.Entry<String,String>> it = map.entrySet().iterator();it.hasNext();) {
								Map.Entry<String,String> it1 = it.next();
								params.setParam(it1.getKey(), it1.getValue());
							}
						}
					}
				}
			}
		} else if (IsTztSkinType) {
			String skintype = skintype = AjaxEngine.getSkinType()+"";
			// Replaces whatever value was sent with the engine's current skin type.
			params.setParam("tztskintype", skintype);
		}
	}

	@Override
	public void addDefaultParams(Request result) {
		if (getListener() != null) {
			getListener().fillParams(result);
		}
		if (webView != null) {
			webView.post(new StartProgressTask(this));
		}
	}

	@Override
	public void onResult(Request result, ServerResponse data) {
		if (data != null) {
			for (Iterator<Map.Entry<String, NamedData>> iterator = data.items.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<String, NamedData> entry = iterator.next();
				NamedData responseEntry = entry.getValue();
				String v = new String(responseEntry.data);
				Log.e("DealData", "DealData:" + responseEntry.name + "=" + v);
			}
			if (getListener() != null) {
				getListener().onResult(result, data);
			}
		}
		if (webView != null) {
			webView.post(new StopRequestProgressTask(this));
		}
	}

	/**
	 * Copies the map into a new HttpRequest and saves it as session state; a null or empty map is
	 * ignored.
	 */
	public void request(Map<String, String> params) {
		if (params == null || params.size() <= 0) {
			return;
		}

		HttpRequest reparams = new HttpRequest(this);
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			reparams.setParam(entry.getKey(), entry.getValue());
		}
		saveSession(reparams);
	}

	/**
	 * Queries the session for one key by sending it with an empty value; a null or empty key
	 * returns "" without a lookup.
	 */
	public String fetchLocal(String key) {
		String value = "";
		if (key != null && key.length() > 0) {
			HttpRequest reparams = new HttpRequest(this);
			reparams.setParam(key, "");
			value = getSessionJson(reparams);
		}
		return value;
	}
}
