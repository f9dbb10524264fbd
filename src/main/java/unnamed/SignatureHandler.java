package unnamed;

import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class SignatureHandler implements RequestHandler {
	final HttpServer engine;

	SignatureHandler(HttpServer h) {
		engine = h;
	}

	@Override
	public HttpResponse2 handle(HttpSession session, RequestParams params,
			RequestParams files, String uri) {
		String tztCertType = params.get("tztcerttype");
		Log.e("reqsignature", "tztcerttype=" + tztCertType);
		JSONObject results = new JSONObject();
		try {
			if (engine.webView.getTztWebViewProgressListener() != null) {
				engine.webView.getTztWebViewProgressListener().StartProgress();
			}
		} catch (Exception ex) {
		}
		try {
			for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext();) {
				String key = (String)iterator.next();
				String k = params.getOriginalKey(key);
				String v = params.get(key);
				if (k.equals("tztcerttype")) {
					continue;
				}
				String s = engine.webView.getTztWebViewRequestListener().getSignature(v, tztCertType);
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
		HttpResponse2 response = new HttpResponse2(ResponseStatus.OK,
				"application/json; charset=utf-8", results.toString());
		response.addHeader("Cache-Control", "no-cache");
		return response;
	}
}
