/*
 * Processes the answer of a file-update check. When ErrorNo is not negative and the GRID field
 * lists '|'-separated paths, it deletes each listed file under the engine root, drops the deleted
 * paths from CrcMap.dat, rewrites that file and passes the result to engine.onResult. A negative
 * ErrorNo or empty GRID means onResult is not called. A failed request reports ERRORNO -100 with
 * the error text.
 */
package unnamed;

import PrineVo.AjaxEngine;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class CrcMapUpdateCallback implements ResponseCallback {
	
	final AjaxEngine engine;
	
	public CrcMapUpdateCallback(AjaxEngine engine) {
		this.engine = engine;
	}

	@Override
	public void OnAns(Object sender, ServerResponse request,
			ServerResponse response) {
		
		int nErrorNo = response.getInt("ErrorNo");
        if(nErrorNo >= 0)
        {
            // 答案中有GRID字段，表示有更新CRC表
            String strTmp = response.getString("GRID", "").toLowerCase(Locale.CHINA);
            if(strTmp.length() > 0)
            {
                String[] arrTmp = strTmp.split("\\|");
                byte[] data = FileUtil.readFile(engine.getRootPath() + "/CrcMap.dat");

                String strCrcMap=new String(data);
                String[] strTmpArr = strCrcMap.split("\r\n");
                Map<String,String> mapCRC = new HashMap<String,String>();					//key为文件路径，value为CrcMap.dat中对应的值
                String[] strTmpArr2;
                for(int i=0;i<strTmpArr.length;i++){
                	strTmpArr2 = strTmpArr[i].split("=");
                	// Each line must be "path=value" with exactly one '='. Other lines, blank ones
                	// included, are left out and so vanish on rewrite.
                	if(strTmpArr2.length == 2)
						mapCRC.put(strTmpArr2[0], strTmpArr2[1]);
                }

                String strTmpLog = null;
                for(int i = 0; i < arrTmp.length; i ++){
                    // 得到文件路径(从Ajax根目录开始)
                    strTmp = arrTmp[i].trim();

                    strTmpLog = "file update: " + strTmp;
                    Log.i("Ajax", strTmpLog);

                    // 尝试删除
                    String strFilePath = engine.getRootPath() + strTmp;
                    // An entry leaves the map only when its path resolves inside the root and the
                    // delete succeeds; failed deletes keep their entry.
                    if(isInsideRoot(engine.getRootPath(), strFilePath) && FileUtil.deleteFile(strFilePath) == true)
                    {
                        if(mapCRC.containsKey(strTmp)){
                            mapCRC.remove(strTmp);
                        }
                    }
                }
                //处理文件后，写回文件中
                StringBuffer sb = new StringBuffer();
                for (String key : mapCRC.keySet()) {
                	sb.append(key + "=" + mapCRC.get(key) + "\r\n");
                }
                // HashMap order is arbitrary, so rewritten lines can come out in a different order
                // than they were read.
                FileUtil.writeFile(engine.getRootPath() + "/CrcMap.dat", sb.toString().getBytes());
                // 告诉客户端进行下一步处理
                engine.onResult((Request)sender, response, (AjaxEngine.GetMapValue(response)));
            }
        }
		
	}

	/**
	 * Canonical paths resolve ".." and links, and appending the separator stops "/data/ajax2/x"
	 * from passing for root "/data/ajax". Example: "/data/ajax/../x" becomes "/data/x" and is
	 * rejected. An IOException counts as outside.
	 */
	private static boolean isInsideRoot(String rootPath, String filePath) {
		try {
			String root = new File(rootPath).getCanonicalPath();
			if (!root.endsWith(File.separator)) {
				root = root + File.separator;
			}
			String target = new File(filePath).getCanonicalPath();
			return target.startsWith(root);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void OnError(Object sender, ServerResponse request, String error) {
		try {
            // 设置返回值
            JSONObject value = new JSONObject();
            // No response exists on failure, so null is passed with a JSON value holding the error
            // number and text.
            value.put("ERRORNO", -100);
            value.put("ERRORMESSAGE", error);

            // 告诉客户端进行下一步处理
            engine.onResult((Request) sender, null, value);
        } catch (Exception e) {
        }
	}

}
