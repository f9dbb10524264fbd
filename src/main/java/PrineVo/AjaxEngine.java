/*
 * Runs a local HTTP server over a root directory. It serves package (".d") files from disk,
 * fetches missing ones over the LinkThread connection, forwards requests for non-local hosts, and
 * routes a fixed set of paths to registered handlers. serveUnmatched is the entry point: it
 * chooses between proxying and local handling, then between the handler map and serveFile.
 * serveFile resolves skins, directories and index files, and falls back to fetchAndServe.
 * serveFileContent adds ETag, Range and cache headers. The handler map, the session attributes map
 * and the static skinType are shared by every request, and skinType changes which files are
 * resolved.
 */
package PrineVo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.tztEncrypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DefaultIndexFiles;
import unnamed.ConnectionInfo;
import unnamed.HttpMethod;
import unnamed.HttpRequest;
import unnamed.Response;
import unnamed.HttpStatus;
import unnamed.ServerResponse;
import unnamed.LinkThread;
import unnamed.Request;
import unnamed.MimeTypeMap;
import unnamed.CrcMapUpdateCallback;
import unnamed.AjaxInputStream;
import unnamed.FileOnlyFilter;
import unnamed.DirectoryFilter;
import unnamed.PathFileHandler;
import unnamed.AssetHandler;
import unnamed.JsonHandler;
import unnamed.ParamJsonHandler;
import unnamed.JsonQueryHandler;
import unnamed.ActionHandler;
import unnamed.FileSaveCallback;
import unnamed.FileUtil;
import unnamed.UrlHandler;
import unnamed.BaseHttpServer;

/**
 * Subclasses can override onResult, addDefaultParams and replacePlaceholders; the base versions
 * are empty or fill in fixed literal values.
 */
public class AjaxEngine extends BaseHttpServer{

	private String notFoundPage;
	public LinkThread linkThread;
	/**
	 * Keys must be lowercase, because serveUnmatched lowercases the request path before the
	 * lookup. A key registered with capital letters would never match.
	 */
	private Map<String,UrlHandler> handlers = new HashMap<String,UrlHandler>();
	/**
	 * Session store written by saveSession and read by getSessionJson. It is one map shared by all
	 * requests and keyed by parameter name exactly as received.
	 */
	protected Map<String,String> attributes = new HashMap<String,String>();
	/**
	 * Seconds placed in "max-age=" on cacheable responses: "1800" when the server is local-only,
	 * otherwise "0".
	 */
	private String cacheMaxAge;
	private final File rootDir;
	/**
	 * Static, so every instance reuses the service looked up by the first constructed engine.
	 */
	private static ConnectivityManager connectivityManager;
	private static final Map mimeTypes;
	private static final List indexFiles;
	/**
	 * Zero disables skin handling; a positive value rewrites "/skin/" paths in serveFile and adds
	 * a suffix in getResourcesNameBySkinType.
	 */
	private static int skinType = 0;
	
	static
	{
		indexFiles = new DefaultIndexFiles();
		mimeTypes = new MimeTypeMap();
	}
	
	public AjaxEngine(Context context,LinkThread linkT,int singleport,File rootDir,boolean localOnly)
	{
		// When localOnly is true the server binds to the loopback address; otherwise the host
		// argument is null.
		super(context,localOnly?"127.0.0.1":null,singleport);
		this.rootDir = rootDir;
		this.linkThread = linkT;
		this.cacheMaxAge = localOnly ? Integer.toString(1800) : "0";
		if(!rootDir.exists())
		{
			// mkdir creates only the last directory level, so the parent of rootDir must already
			// exist; failure is not checked here.
			rootDir.mkdir();
		}
		if(connectivityManager == null)
			connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// register the local request handlers
		addHandler("/reqxml",new ActionHandler(this, null));
		// Each path gets its own handler instance built with this engine. Every key is lowercase
		// to match the lookup in serveUnmatched.
		addHandler("/reqsavemap",new JsonQueryHandler(this, null));
		addHandler("/reqreadmap",new JsonHandler(this, null));
		addHandler("/reqsavefile",new ParamJsonHandler(this, null));
		addHandler("/reqreadfile",new AssetHandler(this, null));
		addHandler("/reqloadfile",new PathFileHandler(this, null));
	}
	
	final public void addHandler(String url,UrlHandler handler)
	{
		handlers.put(url, handler);
	}
	 
	final public void sendCrcMap()
	{
		// The cached map is reused whenever CrcMap.dat can be read. Deleting that file is the only
		// way to make this method rescan the tree.
		byte[] buf = FileUtil.readFile(getRootPath() + "/CrcMap.dat");
		if(buf == null)
		{
			StringBuffer sbCrcs = new StringBuffer();
			// Rebuilds the map from every ".d" file under the root, one "relative/path=crc" line
			// each, separated by CRLF.
			collectCrcEntries(getRootDir(),".d",sbCrcs);
			buf = sbCrcs.toString().getBytes();
			FileUtil.writeFile(getRootPath() + "/CrcMap.dat", buf);
		}
		// When no ".d" files exist the map is empty, and the 3010 request is not sent.
		if(buf != null && buf.length > 0)
		{
			Request req = new Request(linkThread,3010,new CrcMapUpdateCallback(this));
			req.putBytesParam("GRID", buf);
			req.retried = true;
			req.send();
		}
	}
	
	/**
	 * Walks directories depth-first, so nested files are listed after their parent's entries in
	 * listFiles order. Any exception for a single file is swallowed, and that file is simply left
	 * out of the map.
	 */
	private void collectCrcEntries(File file,String ext,StringBuffer sbCrcs)
	{
		File[] files = file.listFiles();
		if(files != null)
		{
			for(File f : files)
			{
				String fname = f.getName();
				if(fname.startsWith("\\.")) continue;
				if(f.isDirectory())
					collectCrcEntries(f,ext,sbCrcs);
				else if(f.getName().endsWith(ext))
				{
					try
					{
						// the CRC is stored in the last 4 bytes of the file
						RandomAccessFile rf = new RandomAccessFile(f,"r");
						byte[] buf = new byte[4];
						// Seeks to the last four bytes. Files are assumed to be at least four
						// bytes long.
						rf.skipBytes(((int)rf.length()) - 4);
						rf.read(buf);
						// The mask turns the value into an unsigned number; for example, a readInt
						// result of -1 becomes 4294967295.
						long crc = LinkThread.readInt(buf, 0, buf.length) & 0xFFFFFFFFL;
						String fname2 = f.getAbsolutePath();
						String rootPath = this.getRootPath();
						int rootPos = fname2.indexOf(rootPath);
						// Makes the path relative to the root. With root "/data/root", the file
						// "/data/root/a/b.js.d" becomes "/a/b.js.d".
						int startPos = rootPos + rootPath.length();
						if(startPos > 0)
							fname2 = fname2.substring(startPos, fname2.length());
						String crcEntry = fname2 + '=' + crc + "\r\n";
						sbCrcs.append(crcEntry);
						rf.close();
					}
					catch(Exception e)
					{
						
					}
				}
			}
		}
	}
	
	
	/**
	 * Builds a JSON object from the stored attributes, using the request's parameter names as
	 * keys. Missing values become "" and keys are upper-cased. For example, name "userid" with
	 * stored value "42" gives {"USERID":"42"}.
	 */
	public String getSessionJson(HttpRequest request)
	{
		JSONObject json = new JSONObject();
		Set<String> names = request.getNames();
		for(String k : names)
		{
			String value = attributes.get(k);
			if(value == null) value = "";
			try {
				json.put(k.toUpperCase(Locale.CHINA), value);
			} catch (Exception e) {
			}
		}
		return json.toString();
	}
	
	/**
	 * Copies every request parameter into the shared attributes map, replacing earlier values. The
	 * reply carries only the request's error number.
	 */
	public String saveSession(HttpRequest request)
	{
		JSONObject json = new JSONObject();
		Set<String> names = request.getNames();
		for(String k : names)
		{
			String value = request.getParam(k);
			if(attributes.containsKey(k))
				attributes.remove(k);
			attributes.put(k, value);
		}
		try
		{
			json.put("ERRORNO", request.getErrorNo());
		}
		catch(Exception e)
		{}
		return json.toString();
	}
	
	/**
	 * Writes the content, passed through tztEncrypt.ajaxEncrypt, to "<root>/<filename>.file". The
	 * reply is ERRORNO 0 on success or -1 plus a message. An error while building the JSON yields
	 * "{}".
	 */
	final public String saveFile(HttpRequest req,String fileContent)
	{
		JSONObject json = new JSONObject();
		try
		{
			String filename = req.getParam("filename");
			Log.e("filename", filename);
			boolean done = false;
			if(filename != null && filename.length() > 0)
			{
				try
				{
					// A filename of "notes" becomes root/notes.file; the ".file" suffix is always
					// appended.
					File f = new File(this.getRootDir(),filename + ".file");
					// Names that resolve outside the root, such as "../x", are not written, and
					// the reply is then ERRORNO -1.
					if(isInsideRoot(f))
					{
						FileOutputStream fs = new FileOutputStream(f);
						// getBytes uses the platform default charset, and readFileContent decodes
						// with the same default.
						fs.write(tztEncrypt.ajaxEncrypt(fileContent.getBytes()));
						fs.close();
						done = true;
					}
				}
				catch(Exception e)
				{
					done = false;
				}
			}
			json.put("ERRORNO", done ? 0 : -1);
			if(!done)
				json.put("ERRORMESSAGE", "保存文件失败!");
		}
		catch(Exception e)
		{}
		return json.toString();
	}
	
	/**
	 * Reads what saveFile wrote and passes it through the same tztEncrypt.ajaxEncrypt call. It
	 * returns "" when the name is empty, the file is missing, empty or outside the root, or any
	 * error occurs.
	 */
	final public String readFileContent(HttpRequest req)
	{
		String content = "";
		String filename = req.getParam("filename");
		if(filename != null && filename.length() > 0)
		{
			try
			{
				File f = new File(this.getRootDir(),filename + ".file");
				// A file outside the root is treated as size 0, so it yields an empty result.
				int fsize = isInsideRoot(f) ? (int)f.length() : 0;
				if(fsize > 0)
				{
					FileInputStream is = new FileInputStream(f);
					byte[] buf = new byte[fsize];
					is.read(buf);
					buf = tztEncrypt.ajaxEncrypt(buf);
					content = new String(buf);
					is.close();
				}
			}
			catch(Exception e)
			{
				content = "";
			}
		}
		return content;
	}
	
	public File getRootDir()
	{
		return rootDir;
	}
	
	final public String getRootPath()
	{
		return getRootDir().getAbsolutePath();
	}
	
	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
	 * separator is appended so that "/root2/x" does not pass for root "/root". The root itself
	 * never passes, because its path lacks the trailing separator.
	 */
	private boolean isInsideRoot(File f) throws IOException
	{
		String root = getRootDir().getCanonicalPath();
		String path = f.getCanonicalPath();
		String prefix = root.endsWith(File.separator) ? root : root + File.separator;
		return path.startsWith(prefix);
	}
	
	/**
	 * Encodes the given URL in the same %nn manner as URLEncoder would, but
	 * preserves '/' and encodes ' ' as %20.
	 */
	final private String encodeUrl(String uri)
	{
		String newUri = "";
		// Passing true returns the delimiters as tokens; for example, "/a b/c&d" becomes
		// "/a%20b/c%26d".
		StringTokenizer st = new StringTokenizer(uri,"/ ", true);
		while (st.hasMoreTokens())
		{
			String tok = st.nextToken();
			if (tok.equals("/"))
				newUri += "/";
			else if (tok.equals(" "))
				newUri += "%20";
			else
			{
				try
				{
					newUri += URLEncoder.encode(tok, "UTF-8");
				} catch (UnsupportedEncodingException uee)
				{
				}
			}
		}
		return newUri;
	}
	
	final private String buildBaseUrl(String host)
	{
		return "http://" + host + ":" + this.port;
	}
	
	/**
	 * Checks whether the given IP address belongs to one of this device's network interfaces.
	 */
	private static boolean isLocalAddress(String ipStr)
	{
		// Matches only the exact numeric text from getHostAddress. A host name such as "localhost"
		// never matches, so such requests are proxied.
		try
		{
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements())
			{
				NetworkInterface ni = en.nextElement();
				Enumeration<InetAddress> ein = ni.getInetAddresses();
				while (ein.hasMoreElements())
				{
					InetAddress in = ein.nextElement();
					if (ipStr.equals(in.getHostAddress().toString()))
						return true;
				}
			}
		} catch (SocketException e)
		{
		}
		return false;
	}
	
	@Override
	public Response serveUnmatched(ConnectionInfo conn,String requestPath,HttpMethod methodStr,HttpRequest headers,HttpRequest params,Map files)
	{
		Response result;
		String host = headers.getParam("host");
		int p = host.indexOf(':');
		if(p >= 0)
			host = host.substring(0,p);

		if(host == null || !isLocalAddress(host))
		{
			// Requests for any other host are forwarded with the original query string and body.
			result = proxyRequest(requestPath,methodStr, headers,params,conn.getQueryString(),conn.getBody());
		}
		else
		{
			if(requestPath.startsWith(buildBaseUrl(host)))
				requestPath = requestPath.substring(buildBaseUrl(host).length(),requestPath.length());
			// Placeholders are replaced before any handler or file lookup sees the parameters.
			replacePlaceholders(params);
			// Action 20106 on "/reqxml" is renamed "/reqbinary". The constructor registers no
			// handler for that path, so without addHandler it falls through to serveFile.
			if(requestPath.equals("/reqxml") && params.getIntParamOr("action", -1) == 20106)
				requestPath = "/reqbinary";
			UrlHandler handler = handlers.get(requestPath.toLowerCase(Locale.CHINA));
			if(handler != null)
			{
				result = handler.handle(conn,params,headers,requestPath);
			}
			else
			{
				// Any path without a handler is treated as a file under the root.
				result = serveFile(conn,params,headers, requestPath);
			}
		}
		return result;
	}
	
	/**
	 * 此方法应该被具体的项目自定义拦截器重写
	 * @param req
	 * @param result
	 */
	public void onResult(Request req,ServerResponse result)
	{
	}
	/**
	 * Overload that also receives the parsed JSON; it does nothing by default.
	 */
	public void onResult(Request req,ServerResponse result,JSONObject rootJson)
	{
	}
	
	/**
	 * 此处完成向服务器发送的请求的附加参数的添加
	 * @param req
	 */
	public void addDefaultParams(Request req)
	{
		req.putParam("Cfrom", "Android.AjaxEngine.Demo");
		req.putParam("Tfrom", "Android.AjaxEngine.Demo");
		req.putParam("MobileCode", "13800000001");
	}
	
	/**
	 * Matches whole values only and ignores case. A value of "($stockcode)" is replaced in place
	 * by a fixed literal, and other values are left untouched.
	 */
	public void replacePlaceholders(HttpRequest params)
	{
		Set<String> names = params.getNames();
		for(String name : names)
		{
			String value = params.getParam(name);
			if(value != null)
			{
				if(value.equalsIgnoreCase("($MobileCode)"))
					params.setParam(name, "13800000002");
				if(value.equalsIgnoreCase("($StockCode)"))
					params.setParam(name, "600600");
			}
		}
	}
	
	final public Response proxyRequest(String uri,HttpMethod method,HttpRequest headers,HttpRequest params,String queryString,String text)
	{
		Response result = null;
		// A relative path is made absolute with the incoming Host header, before the query string
		// is appended.
		if(!uri.startsWith("http://"))
			uri = "http://" + headers.getParam("host") + uri;
		HttpClient httpclient = new DefaultHttpClient();
		// Redirects are not followed, so a 3xx reply and its Location header go back to the client
		// unchanged.
		httpclient.getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS,false);
		httpclient.getParams().setParameter(ClientPNames.HANDLE_REDIRECTS,false);
		String proxy = getProxyHost();
		if(proxy != null && proxy.length() > 0)
		{
			// A proxy is used only when getProxyHost returns one, and it is always on port 80.
			HttpHost defaultProxy = new HttpHost(proxy,80);
			httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,defaultProxy);
		}
		if(queryString != null && queryString.length() > 0)
			uri += "?" + queryString;
		try
		{
			HttpUriRequest httpRequest;
			// Every method other than GET is sent as POST, with the body attached only when it is
			// non-empty.
			if(method == HttpMethod.GET)
			{
				httpRequest = new HttpGet(uri);
			}
			else
			{
				HttpPost post = new HttpPost(uri);
				httpRequest = (HttpUriRequest)post;
				if(text != null && text.length() > 0)
					post.setEntity(new StringEntity(text,"UTF-8"));
			}
			for(Iterator iter = headers.getNames().iterator();iter.hasNext();)
			{
				String name = (String)iter.next();
				// Host is rebuilt from the URI and Content-Length from the entity, so the incoming
				// values are dropped. All other headers are sent under their original spelling.
				if(!(name.equalsIgnoreCase("Content-Length") || name.equalsIgnoreCase("Proxy-Connection") || name.equalsIgnoreCase("Host")))
				{
					String originalName = headers.getOriginalName(name);
					httpRequest.setHeader(originalName, headers.getParam(name));
				}
			}
			// Asks the remote server to close the connection after one exchange, because a new
			// client is created per call.
			httpRequest.setHeader("Connection", "close");
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			HttpStatus status = HttpStatus.fromCode(httpResponse.getStatusLine().getStatusCode());
			// When fromCode returns null for the remote status, the reply is sent as 200 OK.
			if(status == null)
				status = HttpStatus.OK;
			if(httpResponse.getEntity() != null)
			{
				InputStream is = httpResponse.getEntity().getContent();
				int contentLen = (int)httpResponse.getEntity().getContentLength();
				if(contentLen > 32768) //packet bigger than 32k,using streammode
				{
					result = new Response(status,null,is);
					result.setStreamed(true);
				}
				else
				{
					// A length of 1000 gives a 1000-byte buffer; an unknown length (-1) or one of
					// 10000 gives 4096. The whole body is then held in memory.
					int bufsize = contentLen > 0 && contentLen < 4096 ? contentLen : 4096;
					byte[] buf = new byte[bufsize];
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					for(int read;(read = is.read(buf)) != -1;)
						os.write(buf, 0, read);
					is.close();    
					is = new ByteArrayInputStream(os.toByteArray());
					result = new Response(status,null,is);
				}
			}
			else
			{
				result = new Response(status,null,"");
			}
			Header headers1[] = httpResponse.getAllHeaders();
			// Framing headers are dropped because the local Response frames the body itself; all
			// other headers are copied.
			for(int i=0;i < headers1.length;i++)
				if(!headers1[i].getName().equalsIgnoreCase("Transfer-Encoding") &&
				   !headers1[i].getName().equalsIgnoreCase("Content-Length") &&
				   !headers1[i].getName().equalsIgnoreCase("Connection"))
					result.addHeader(headers1[i].getName(), headers1[i].getValue());
			return result;
		}
		catch(Exception e)
		{
			// Any failure, including connect errors, becomes a 500 response whose body is the
			// exception message.
			result = new Response(HttpStatus.INTERNAL_ERROR,"text/plain; charset=utf-8",e.getMessage());
		}
		return result;
	}
	
	public Response serveFile(ConnectionInfo conn,HttpRequest params,HttpRequest headers,String uri)
	{
		boolean cacheable = true;
		// Backslashes become '/', so later checks and lookups work only with forward slashes.
		String rsp = uri.trim().replace(File.separatorChar, '/');
		Log.e("AjaxFiles", rsp);
		// skin process
		if (rsp.indexOf("/skin/") >= 0 && skinType > 0){
			// With skinType 3, "/skin/img.png" becomes "/skin03/img.png". The result is not
			// cacheable, because the same URL can map to a different file after a skin change.
			rsp = rsp.replace("/skin/", "/skin" + String.format("%02d", skinType) + "/");
			cacheable = false;
		}
		
		// Rejects paths without a leading slash and any path containing "../" before the file
		// system is touched.
		if (!rsp.startsWith("/") || rsp.contains("../"))
		{
			return new Response(HttpStatus.FORBIDDEN,"text/plain; charset=utf-8","FORBIDDEN: Won't serve this for security reasons.");
		}
		File file = getRootDir();
		// Tries the lowercase package file first, so "/Index.html" looks for root/index.html.d.
		File requiredFile = new File(file,rsp.toLowerCase(Locale.CHINA) + ".d");
		if(!requiredFile.exists())
		{
			// Falls back to the exact-case plain file, which is also how directories are found.
			requiredFile = new File(file,rsp);
			if(requiredFile.isDirectory() && !rsp.endsWith("/"))
			{
				rsp += "/";
				String url = rsp;
				// A directory requested without a trailing slash gets a redirect to the slashed
				// form, so relative links in its index resolve correctly.
				Response res = new Response(HttpStatus.REDIRECT,"text/html; charset=utf-8","<html><body>Redirected: <a href=\"" + rsp + "\">" + rsp + "</a></body></html>");
				res.addHeader("Location", url);
				res.addHeader("Cache-Control", "no-cache");
				return res;
			}
			if(requiredFile.isDirectory())
			{
				String indexFile = findIndexFile(requiredFile);
				if(indexFile == null)
				{
					if(requiredFile.canRead())
						return new Response(HttpStatus.OK,"text/html; charset=utf-8",buildDirectoryListing(rsp,requiredFile));
					else
						return new Response(HttpStatus.FORBIDDEN,"text/plain; charset=utf-8","FORBIDDEN: No directory listing.");
				}
				else
				{
					// Recurses with the index name appended. The next call finds either the plain
					// file or its ".d" form.
					return serveFile(conn,params,headers,rsp + indexFile);
				}
			}
			// Drops a ".d" suffix so that the MIME type and the download name use the plain file
			// name.
			if(rsp.endsWith(".d"))
				rsp = rsp.substring(0, rsp.length() - ".d".length());
			if(!requiredFile.exists())
				return fetchAndServe(rsp,headers,cacheable);
		}
		return serveFileContent(rsp,headers,requiredFile,null,cacheable);
	}
	
	/**
	 * Sends request 255 for the file, then waits on the request's monitor for up to 30 seconds.
	 * The outcome is read from the request's "ok" parameter and from the callback's data or error.
	 * On success the payload minus its last four bytes is served; on failure a 404 page is built.
	 */
	private Response fetchAndServe(String uri,HttpRequest headers,boolean cacheable)
	{
		Response result = null;
		uri = uri.toLowerCase(Locale.CHINA);
		FileSaveCallback callback = new FileSaveCallback(this,uri);
		Request request = new Request(linkThread,255,callback);
		// For uri "/a/b.js" the name sent is "/download/a/b.js.d".
		request.putParam("filename", "/download" + uri + ".d");
		request.retried = true;
		request.send();
		synchronized(request)
		{
			try
			{
				request.wait(30000);
			}
			catch(Exception e)
			{}
		}
		if(request.getIntParam("ok") == 1)
		{
			String filename2 = uri + ".d";
			File f = new File(getRootDir(),filename2);
			// For htm, html, js and css packages the downloaded bytes are passed through
			// tztEncrypt.ajaxEncrypt before serving.
			if(isCompressed(f))
				callback.data = tztEncrypt.ajaxEncrypt(callback.data);
			// the trailing 4 bytes hold the CRC
			InputStream is = new ByteArrayInputStream(callback.data,0,callback.data.length - 4);
			result = serveFileContent(uri,headers,f,is,cacheable);
		}
		else
		{
			result = buildNotFound(callback.error,uri);
		}
		return result;
	}
	
	/**
	 * Serves either the given stream or one opened from the file. It handles If-None-Match with a
	 * 304 and a single "start-end" Range with a 206.
	 */
	private Response serveFileContent(String uri,HttpRequest headers,File file,InputStream fis,boolean cacheable)
	{
		// The ETag is the hex hash of path, modification time and length, so it changes when the
		// file is rewritten or resized.
		String etagId = file.getAbsolutePath() + file.lastModified() + file.length();
		String etag = Integer.toHexString(etagId.hashCode());
		Response res;
		try
		{
			String mimeTypeForFile = getMimeType(uri);
			// Only an exact match with the If-None-Match value yields the empty 304.
			if(etag.equals(headers.getParam("if-none-match")))
			{
				res = buildTextResponse(HttpStatus.NOT_MODIFIED,mimeTypeForFile,"",cacheable);
				res.addHeader("ETag", etag);
			}
			else
			{
				// These package types are decoded by FileUtil.readDecrypted and marked with
				// Content-Encoding gzip.
				boolean needDecrypt = isCompressed(file);
				if(fis == null) // a package (".d") file is sent without its trailing 4-byte CRC
					fis = needDecrypt ? FileUtil.readDecrypted(file) : file.getName().endsWith(".d") ?
							new AjaxInputStream(this,new FileInputStream(file),file.length() - 4) : new FileInputStream(file);
				long startFrom = 0L;
				long endAt = -1L;
				String range = headers.getParam("range");
				if(range.length() > 0 && range.startsWith("bytes="))
				{
					range = range.substring("bytes=".length());
					int minus = range.indexOf('-');
					try
					{
						// For "bytes=100-" the end part fails to parse, so startFrom stays 100 and
						// endAt stays -1. For "bytes=-500", minus is 0 and nothing is parsed.
						if(minus > 0)
						{
							startFrom = Long.parseLong(range.substring(0,minus));
							endAt = Long.parseLong(range.substring(minus + 1));
						}
					}
					catch(NumberFormatException nfe)
					{
					}
				}
				// A non-empty header that could not be parsed still enters this branch, with
				// startFrom 0.
				if(range.length() > 0 && startFrom >= 0L)
				{
					// available() is taken as the full length of the stream.
					long fileLen = fis.available();
					if(startFrom >= fileLen)
					{
						res = buildTextResponse(HttpStatus.RANGE_NOT_SATISFIABLE,"text/plain; charset=utf-8","",cacheable);
						res.addHeader("Content-Range", "bytes 0-0/" + fileLen);
						res.addHeader("ETag", etag);
					}
					else
					{
						if(endAt < 0L)
							endAt = fileLen - 1L;
						// For a 1000-byte stream, "bytes=100-199" gives newLen 100 and
						// "Content-Range: bytes 100-199/1000"; an open end becomes 999.
						long newLen = (endAt - startFrom) + 1L;
						if(newLen < 0L)
							newLen = 0L;
						AjaxInputStream dataIs = new AjaxInputStream(this,fis,newLen);
						dataIs.skip(startFrom);
						res = buildStreamResponse(HttpStatus.PARTIAL_CONTENT,mimeTypeForFile,dataIs,cacheable);
						res.addHeader("Content-Range", "bytes " + startFrom + "-" + endAt + "/" + fileLen);
						res.addHeader("ETag", etag);
						if(needDecrypt)
							res.addHeader("Content-Encoding", "gzip");
					}
				}
				else
				{
					res = buildStreamResponse(HttpStatus.OK,mimeTypeForFile,fis,cacheable);
					res.addHeader("ETag", etag);
					if(needDecrypt)
						res.addHeader("Content-Encoding", "gzip");
				}
			}
			return res;
		}
		catch(IOException ioe)
		{
			// Any I/O failure while opening or reading yields a plain 500 response.
			return new Response(HttpStatus.INTERNAL_ERROR,"text/plain; charset=utf-8",HttpStatus.INTERNAL_ERROR.getDescription());
		}
	}
	
	final private boolean isCompressed(File file)
	{
		String fileName = file.getName().toLowerCase(Locale.CHINA);
		// Only htm, html, js and css package files count, and the check ignores case.
		return (fileName.endsWith("htm.d") || fileName.endsWith("html.d") ||
				fileName.endsWith("js.d") || fileName.endsWith("css.d"));
	}
	
	/**
	 * Creates each missing directory between dir and the final name element. The first element is
	 * skipped because a leading '/' makes it empty. dir "/r" with name "/a/b/c.d" creates /r/a and
	 * /r/a/b and returns "/r/a/b/c.d". It returns null for an empty name or when a mkdir fails.
	 */
	final public String createParentDirs(String dir,String name)
	{
		if(name == null || name.length() <= 0)
			return null;
		String dirname = dir + "/";
		
		String[] dirs = name.split("/");
		for(int i=1;i<dirs.length - 1;i++)
		{
			dirname += dirs[i] + "/";
			File dir2 = new File(dirname);
			if(!dir2.exists())
				if(!dir2.mkdir())
					return null;
		}
		return dirname + dirs[dirs.length - 1];
	}
	
	final private Response buildStreamResponse(HttpStatus hs,String mtype,InputStream is,boolean cacheable)
	{
		Response res = new Response(hs,mtype,is);
		res.addHeader("Accept-Ranges", "bytes");
		// Cacheable replies use the constructor's max-age; others are sent with no-cache.
		if(cacheable)
			res.addHeader("Cache-Control", "max-age=" + cacheMaxAge);
		else
			res.addHeader("Cache-Control", "no-cache");
		return res;
	}
	
	final private Response buildTextResponse(HttpStatus hs,String mtype,String text,boolean cacheable)
	{
		Response res = new Response(hs,mtype,text);
		res.addHeader("Accept-Ranges", "bytes");
		if(cacheable)
			res.addHeader("Cache-Control", "max-age=" + cacheMaxAge);
		else
			res.addHeader("Cache-Control", "no-cache");
		return res;
	}
	
	/**
	 * Returns a 404 whose body is notFoundPage when one is set and the request is not HTML.
	 * Otherwise it uses the built-in page, with errMsg inserted after the message text.
	 */
	final public Response buildNotFound(String errMsg,String uri)
	{
		boolean isHtml = false;
		if(uri != null)
		{
			String ext = uri.toLowerCase();
			if(ext.endsWith(".d"))
			{
				ext = ext.substring(0, ext.length() - 1);
				isHtml = ext.endsWith(".htm") || ext.endsWith(".html");
			}
		}
		String ret = (notFoundPage == null || notFoundPage.length() <= 0 || isHtml) ? "<html><head><title>404页面</title>" +
				"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
				"<style>.wrap{width:100%; text-align:center;margin-top:30px;}#btn{height:40px; line-height:40px;color:#fff;border-radius:3px;-webkit-border-radius:3px;-moz-border-radius:3px;width:60%;margin:0px auto;background:#d64113;font-size:20px;}</style>" +
				"<script type=\"text/javascript\">window.onload = function (){var oBtn = document.getElementById('btn');oBtn.onclick = function (){window.location.reload(true);};};</script>" +
				"</head><body style=\"background-color:#ededed;\"><div class=\"wrap\"><h2>Opps！</h2><p>没有找到您要的页面" + errMsg + "</p><p id=\"btn\">重新加载</p></div></body></html>" :
				notFoundPage;
		Response res = new Response(HttpStatus.NOT_FOUND,"text/html; charset=utf-8",ret);
		// no-cache makes the page's reload button fetch again instead of reusing this 404.
		res.addHeader("Cache-Control", "no-cache");
		return res;
	}

	// Get MIME type from file name extension, if possible
	final private String getMimeType(String s)
	{
		String mimeType = null;
		// "/a/b.JS" looks up "js"; a name without a dot or with an unknown extension gets
		// octet-stream.
		int dot = s.lastIndexOf('.');
		if (dot >= 0)
			mimeType = (String) mimeTypes.get(s.substring(dot + 1).toLowerCase(Locale.CHINA));
		if (mimeType == null)
			mimeType = "application/octet-stream; charset=utf-8";
		return mimeType;
	}
	
	/**
	 * Checks the names in indexFiles order and accepts either the plain file or its ".d" package.
	 * It returns the bare name, which serveFile then resolves.
	 */
	final private String findIndexFile(File dir)
	{
		Iterator iter = indexFiles.iterator();
		while(iter.hasNext())
		{
			String name = (String)iter.next();
			File file = new File(dir,name);
			if(file.exists())
				return name;
			File indexFile = new File(dir,name + ".d");
			if(indexFile.exists())
				return name;
		}
		return null;
	}

	final private String buildDirectoryListing(String rsp,File file)
	{
		String hsh_pfx;
		String hsh_sfx;
		hsh_pfx = "<html><head><title>" + "目录 " + rsp + "</title><style>\n";
		hsh_sfx = "<!--\n";
		hsh_sfx += "span.dirname { font-size: 120%; font-weight: bold; }\n";
		hsh_sfx += "span.filename { font-size: 120%; }\n";
		hsh_sfx += "span.filesize { font-size: 100%; }\n";
		hsh_sfx += "// -->\n</style></head>\n";
		hsh_sfx += "<body><h1>" + "目录 " + rsp + "</h1>";
		String sb = hsh_pfx + hsh_sfx;
		String parentDir = null;
		// For rsp "/a/b/" the trimmed path "/a/b" has its last slash at index 2, so the parent is
		// "/a/". A root "/" has no parent link.
		if(rsp.length() > 1)
		{
			String trimmed = rsp.substring(0, rsp.length() - 1);
			int slash = trimmed.lastIndexOf('/');
			if(slash >= 0 && slash < trimmed.length())
				parentDir = rsp.substring(0, slash + 1);
		}
		
		// Files and directories are listed and sorted separately, so directories always appear
		// before files.
		List filenames = Arrays.asList(file.list(new FileOnlyFilter(this)));
		Collections.sort(filenames);
		List dirnames = Arrays.asList(file.list(new DirectoryFilter(this)));
		Collections.sort(dirnames);
		
		if(parentDir != null || dirnames.size() + filenames.size() > 0)
		{
			sb += "<ul>";
			if((parentDir != null) || (dirnames.size() > 0))
			{
				sb += "<section class=\"directories\">\n";
				if(parentDir != null)
				{
					String dirName = "..";
					sb += "<li><a rel=\"directory\" href=\"" + parentDir + "\"><span class=\"dirname\">"+ dirName + "</span></a></b></li>\n";
				}
				
				for(Iterator iter = dirnames.iterator();iter.hasNext();)
				{
					String dirName = (String)iter.next();
					dirName = dirName + "/";
					sb += "<li><a rel=\"directory\" href=\"" + encodeUrl(rsp + dirName) + "\"><span class=\"dirname\">" +
						dirName + "</span></a></b></li>\n";
				}
				sb += "</section>";
			}
			if (filenames.size() > 0)
			{
				sb += "<section class=\"files\">\n";
				for (Iterator iter = filenames.iterator();iter.hasNext();)
				{
					String fileName = (String)iter.next();
					String encodedFileName = encodeUrl(rsp + fileName);
					sb += "<li><a href=\"" + encodedFileName + "\"><span class=\"filename\">" +
						fileName + "</span></a>";
					long fileLen = new File(file, fileName).length();
					sb += "&nbsp;<span class=\"filesize\">(";
					// Prints two fractional digits of hundredths: 1536 bytes is 1 KB plus 512/10 =
					// 51, giving "1.51 KB".
					if (fileLen < 1024)
						sb += fileLen + " bytes";
					else if (fileLen < 1048576)
						sb += (fileLen / 1024) + "."
							+ (fileLen % 1024 / 10) % 100 + " KB";
					else
						sb += (fileLen / 1048576) + "."
							+ (fileLen % 1048576 / 10) % 100 + " MB";
					sb += ")</span></li>\n";
				}
				sb += "</section>";
			}
			sb += "</ul>";
		}
		sb += "</body></html>";
		return sb;
	}
	
	@SuppressWarnings("deprecation")
	final private String getProxyHost()
	{
		String proxy = null;
		// A proxy is used only on mobile networks whose extra info ends in "wap"; every other
		// network gets null, meaning a direct connection.
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if(info != null && info.getType() == ConnectivityManager.TYPE_MOBILE)
		{
			String extInfo = info.getExtraInfo();
			if(extInfo != null)
				extInfo = extInfo.toLowerCase(Locale.CHINA);
			if(extInfo != null && extInfo.endsWith("wap"))
			{
				proxy = extInfo.equals("ctwap") ? "10.0.0.200" : "10.0.0.172";
			}
		}
		return proxy;
	}
	/**
	 * Converts a server reply to JSON. Keys starting with "grid" are split on CRLF into arrays, a
	 * bare "grid" is renamed "grid0", and every key is upper-cased. For example, "grid"="a\r\nb"
	 * gives {"GRID0":["a","b"]}. A JSON error stops the loop and returns the keys added so far.
	 */
	final public static JSONObject GetMapValue(ServerResponse response)
	{
		String p,v;
		JSONObject json = new JSONObject();
		String[] tmplist;
		try
		{
			for(Iterator iter = response.items.keySet().iterator();iter.hasNext();)
			{
				p = iter.next().toString();
				v = response.getString(p);
				if(p.startsWith("grid"))
				{
					tmplist = v.split("\r\n");
					JSONArray array = new JSONArray();
					for(int i=0;i<tmplist.length;i++)
					{
						array.put(tmplist[i]);
					}
					if(p.equals("grid"))
						p = "grid0";
					json.put(p.toUpperCase(Locale.CHINA),array);
				}
				else
				{
					json.put(p.toUpperCase(Locale.CHINA), v);
				}
			}
		}
		catch(JSONException jex)
		{
		}
		return json;
	}
	
	/**
	 * Set current skin type 
	 * @param type
	 */
	public static void setSkinType(int type){
		skinType = type;
	}
	
	public static void setSkinType(String type){
		int t = 0;
		try{
			// A non-numeric string leaves t at 0, which turns skin substitution off.
			t = Integer.parseInt(type);
		}
		catch(NumberFormatException numberFormatException){}
		
		skinType = t;
	}
	
	/**
	 * Get current skin type
	 */
	public static int getSkinType(){
		return skinType;
	}
	
	/**
	 * 根据皮肤号获取对应的资源名
	 * @param name
	 * @return
	 */
	@SuppressWarnings("unused")
	public static String getResourcesNameBySkinType(String name){
		// With skinType 2, "bg" becomes "bg_2"; with 0 the name is returned unchanged.
		return skinType > 0 ? name + "_" +  skinType : name;
	}
	
	
}
