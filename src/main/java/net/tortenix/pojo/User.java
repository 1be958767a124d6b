/*
 * Mutable user record extending NodeBase that holds profile fields, a per-user settings map, and
 * integer type and relation codes. Readers of optional values go through getters that substitute
 * fallbacks. A missing header becomes an empty string, an empty sign becomes a fixed placeholder,
 * and absent state keys are looked up in a shared default table.
 */
package net.tortenix.pojo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class User extends NodeBase {

    public static final int TYPE_BAN = -100;        //封停

    public static final int TYPE_SYSTEM = 100;        //系统账号

    public static final int TYPE_MUTE = -1;    //禁言
    public static final int TYPE_NORMAL = 0;    //普通
    public static final int TYPE_VERIFY = 1;    //认证

    public static final int TYPE_VIP = 2;        //会员
    public static final int TYPE_MANAGER = 3;    //版主
    public static final int TYPE_DATA_MANAGER = 4;        //词条管理员

    public static final int TYPE_SYSTEM_MANAGER = 5;
    /**
     * Shared fallback table that getStateValue reads when the user's own state map lacks a key;
     * both entries default to the string "0". Every value here is a String, which matches the cast
     * in getStateValue.
     */
    private static Map<String, Object> stateDef = new HashMap<String, Object>() {
        {
            put("setting_r18", "0");
            put("setting_collect", "0");
        }
    };
    public static final int FELLOW_CARE = 0;
    public static final int FELLOW_CANCEL = 5;
    public static final int FELLOW_TYPE_BOTH = 2;
    public static final int FELLOW_TYPE_BY = 1;
    public static final int FELLOW_TYPE_TO = 0;
    public static final int FELLOW_TYPE_NONE = -1;
    public static final int BLOCK_TYPE_BLOCK = 1;
    public static final int BLOCK_TYPE_NONE = 0;
    private Date addTime;
    private boolean autologin;
    private String birth;
    private String email;
    private String header;
    private int messageCount;
    private String nickname;
    private String password;
    private String sex;
    private String sign;
    /**
     * Per-user settings map; getStateValue requires it to be non-null, because it calls
     * containsKey on it without a check.
     */
    private Map<String, Object> state;
    private int userId;
    private int userType;

    public Date getAddTime() {
        return addTime;
    }

    public String getBirth() {
        return birth;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Never returns null: an unset header comes back as an empty string.
     */
    public String getHeader() {
        return header == null ? "" : header;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Null and empty signs both fall back to the same fixed placeholder text, so this never
     * returns null or an empty string.
     */
    public String getSign() {
        if (sign == null || sign.length() == 0) {
            return "还没有信仰_(:з」∠)_";
        }
        return sign;
    }

    public Map<String, Object> getState() {
        return state;
    }

    /**
     * Checks state first and falls back to stateDef only when state has no entry for the key. For
     * example, with an empty state, "setting_r18" gives "0", and a key in neither map gives null.
     * A key present in state with a null value returns null, not the default. A stored value that
     * is not a String throws ClassCastException.
     */
    public String getStateValue(String key) {
        if (state.containsKey(key)) {
            return (String) state.get(key);
        }
        return (String) stateDef.get(key);
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isAutologin() {
        return autologin;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public void setAutologin(boolean autologin) {
        this.autologin = autologin;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setState(Map<String, Object> state) {
        this.state = state;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

}
