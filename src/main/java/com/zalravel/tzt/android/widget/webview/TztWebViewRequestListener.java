/*
 * Declares lookups of certificate DN and SN, signatures, extra signature parameters and stored
 * local values, each keyed by a random number or key name.
 */
package com.zalravel.tzt.android.widget.webview;

import java.util.Map;

public interface TztWebViewRequestListener {




	public Map getSignatureAddParam(String randomNo) ;


	public String getCertDN(String randomNo);

	public String getSignature(String randomNo, String HashHex);

	public String getCertSN(String randomNo);

	public String getLocalData(String keyName);


}
