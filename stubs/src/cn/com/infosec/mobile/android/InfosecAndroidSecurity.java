package cn.com.infosec.mobile.android;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

/**
 * Stand-in for the Infosec mobile security SDK (not served by any registry): a small working
 * replacement on Bouncy Castle. CreateP10 makes an RSA key pair and a real PKCS#10 request for the DN
 * and keeps the private key in a PKCS#12 key store in the app's files folder, under the key-store
 * password; ImportCert stores the issued certificate with that key (it must be the key's); DetachedSign
 * makes a CMS detached signature with them. getLastErrnum is "00000000" after a call that succeeded.
 */
public class InfosecAndroidSecurity {

	private static final String ALIAS = "key";

	public String getLastErrnum = "";
	private final File store;

	public InfosecAndroidSecurity(Context context) {
		store = new File(context.getFilesDir(), "infosec.p12");
	}

	/** The base64 PKCS#10 request for the DN, signed with the new key; "" on failure. */
	public String CreateP10(String dn, String algorithm, String keyLength, String keyStorePwd) {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(Integer.parseInt(keyLength));
			KeyPair pair = generator.generateKeyPair();
			ContentSigner signer = new JcaContentSignerBuilder(algorithm).build(pair.getPrivate());
			X500Name subject = new X500Name(dn);
			byte[] p10 = new JcaPKCS10CertificationRequestBuilder(subject, pair.getPublic()).build(signer).getEncoded();
			// until the issued certificate comes, the key is kept with one it signs itself
			long now = System.currentTimeMillis();
			X509Certificate own = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(subject,
					BigInteger.valueOf(now), new Date(now), new Date(now + 86400000L), subject, pair.getPublic()).build(signer));
			save(pair.getPrivate(), own, keyStorePwd);
			getLastErrnum = "00000000";
			return Base64.encodeToString(p10, Base64.NO_WRAP);
		} catch (Exception e) {
			getLastErrnum = "80000001";
			return "";
		}
	}

	/** Stores the base64 certificate with the key of the last request. */
	public boolean ImportCert(String base64Cert, String keyStorePwd) {
		try {
			KeyStore keys = load(keyStorePwd);
			Key key = keys.getKey(ALIAS, keyStorePwd.toCharArray());
			X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(Base64.decode(base64Cert, Base64.DEFAULT)));
			if (!cert.getPublicKey().equals(keys.getCertificate(ALIAS).getPublicKey())) {
				getLastErrnum = "80000003";
				return false;
			}
			save((PrivateKey) key, cert, keyStorePwd);
			getLastErrnum = "00000000";
			return true;
		} catch (Exception e) {
			getLastErrnum = "80000002";
			return false;
		}
	}

	/** The base64 CMS signature of the data (content not included), with the stored key and certificate. */
	public String DetachedSign(byte[] data, String keyStorePwd) {
		try {
			KeyStore keys = load(keyStorePwd);
			PrivateKey key = (PrivateKey) keys.getKey(ALIAS, keyStorePwd.toCharArray());
			X509Certificate cert = (X509Certificate) keys.getCertificate(ALIAS);
			CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
			generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
					.build(new JcaContentSignerBuilder("SHA1WithRSA").build(key), cert));
			generator.addCertificates(new JcaCertStore(Collections.singletonList(cert)));
			byte[] signature = generator.generate(new CMSProcessableByteArray(data), false).getEncoded();
			getLastErrnum = "00000000";
			return Base64.encodeToString(signature, Base64.NO_WRAP);
		} catch (Exception e) {
			getLastErrnum = "80000002";
			return "";
		}
	}

	private KeyStore load(String password) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(store);
		try {
			keys.load(in, password.toCharArray());
		} finally {
			in.close();
		}
		return keys;
	}

	private void save(PrivateKey key, X509Certificate cert, String password) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(null, null);
		keys.setKeyEntry(ALIAS, key, password.toCharArray(), new Certificate[] { cert });
		FileOutputStream out = new FileOutputStream(store);
		try {
			keys.store(out, password.toCharArray());
		} finally {
			out.close();
		}
	}
}
