/*
 * Answers the /reqsignature path by signing each request parameter value, except tztcerttype, with
 * the web view request listener's getSignature for that certificate type. Results go into a JSON
 * object keyed by the upper-cased original parameter name, with surrounding whitespace trimmed.
 * The progress listener is started before the signing and stopped after it.
 */
package unnamed;

import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class SignatureHandler implements UrlHandler {
	final HttpServer engine;

	SignatureHandler(HttpServer h) {
		engine = h;
	}

	@Override
	public Response handle(ConnectionInfo session, HttpRequest params,
			HttpRequest files, String uri) {
		String tztCertType = params.getParam("tztcerttype");
		Log.e("reqsignature", "tztcerttype=" + tztCertType);
		JSONObject results = new JSONObject();
		try {
			if (engine.webView.getTztWebViewProgressListener() != null) {
				engine.webView.getTztWebViewProgressListener().StartProgress();
			}
		} catch (Exception ex) {
		}
		try {
			for (Iterator<String> iterator = params.getNames().iterator(); iterator.hasNext();) {
				String key = iterator.next();
				String k = params.getOriginalName(key);
				String v = params.getParam(key);
				if (k.equals("tztcerttype")) {
					continue;
				}
				String s = engine.webView.getTztWebViewRequestListener().getSignature(v, tztCertType);
				// Values the listener cannot sign (a null result) are left out of the response.
				if (s != null) {
					results.put(k.toUpperCase(), s.trim());
					Log.e("reqsignature", v + ":" + s);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (engine.webView.getTztWebViewProgressListener() != null) {
			engine.webView.getTztWebViewProgressListener().StopProgress();
		}
		Response response = new Response(HttpStatus.OK,
				"application/json; charset=utf-8", results.toString());
		response.addHeader("Cache-Control", "no-cache");
		return response;
	}
}
