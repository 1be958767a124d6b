// Stand-in for JVerification's PreLoginListener (cn.jiguang.verifysdk, not served by Maven Central).
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface PreLoginListener {

    void onResult(int code, String content, JSONObject operatorReturn);
}
