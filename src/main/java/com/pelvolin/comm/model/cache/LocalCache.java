/*
 * Persists login state, setting flags and prompt timestamps in the XUtils cache under fixed string
 * keys. The login user is stored as fastjson text and parsed back on each read; its id and phone
 * are also stored under their own keys so they can be read without parsing. Most getters catch any
 * exception, such as a cast failure when a key holds another type, and fall back to an empty
 * string, false or null. The switch and first-login getters have no such guard. The two
 * prompt-time methods share one date pattern and a cache key chosen by the caller.
 */
package com.pelvolin.comm.model.cache;

import com.alibaba.fastjson.JSON;
import com.welnevan.android.utils.XUtils;
import com.pelvolin.comm.model.UserEntity;

import java.util.Date;

public class LocalCache {

    // ====================================================================================
    // 用户信息
    // ====================================================================================

    public static void setLoginUser(UserEntity data) {
        // data must not be null, since getId and getMobilePhone are called on it after it is
        // serialized.
        XUtils.cache().set("loginUser", JSON.toJSONString(data));
        XUtils.cache().set("loginUserId", data.getId());
        setLoginAccount(data.getMobilePhone());
    }

    public static void setLoginRole(String roleCode) {
        XUtils.cache().set("roleCode", XUtils.string().getNotNullValue(roleCode));
    }

    /**
     * @return 角色
     */
    public static String getLoginRole() {
        try {
            // A value of another type under this key fails the cast and yields "".
            return (String) XUtils.cache().get("roleCode", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void setToken(String token) {
        XUtils.cache().set("token", token);
    }

    public static UserEntity getLoginUser() {
        try {
            // The default "" covers an absent key; any parse or cast failure is caught and yields
            // null, which getHeader in ServerConfig reads as logged out.
            return JSON.parseObject((String) XUtils.cache().get("loginUser", ""), UserEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getLoginUserId() {
        try {
            return (String) XUtils.cache().get("loginUserId", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getToken() {
        try {
            return (String) XUtils.cache().get("token", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getLoginUserVgId() {
        try {
            return (String) XUtils.cache().get("userVgId", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void logout() {
        // Clears auto-login and the user, while token, roleCode and loginAccount stay cached.
        setAutoLogin(false);
        XUtils.cache().remove("loginUser");
        // The id is overwritten with "" rather than removed, so getLoginUserId returns "" after
        // logout just as on a fresh cache.
        XUtils.cache().set("loginUserId", "");
    }

    public static void setAutoLogin(boolean isAutoLogin) {
        // Stored as the int 1 or 0; getAutoLogin treats only 1 as true.
        XUtils.cache().set("isAutoLogin", isAutoLogin ? 1 : 0);
    }

    public static boolean getAutoLogin() {
        try {
            int isAutoLogin = (int) XUtils.cache().get("isAutoLogin", 0);
            return isAutoLogin == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static void setLoginAccount(String phone) {
        XUtils.cache().set("loginAccount", phone);
    }

    public static String getLoginAccount() {
        try {
            return (String) XUtils.cache().get("loginAccount", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void setLocationSwitch(boolean isCheck) {
        XUtils.cache().set("location", isCheck);
    }

    public static void setImSwitch(boolean isCheck) {
        XUtils.cache().set("im", isCheck);
    }

    public static boolean getLocationSwitch() {
        // Unlike the getters above, a non-Boolean value here throws to the caller.
        return (boolean) XUtils.cache().get("location", false);
    }

    public static boolean getImSwitch() {
        return (boolean) XUtils.cache().get("im", false);
    }

    public static void setFirstLogin(boolean isFirst) {
        XUtils.cache().set("firstLogin", isFirst);
    }

    public static boolean getFirstLogin() {
        // Defaults to true, so it reports a first login until setFirstLogin(false) has been
        // stored.
        return (boolean) XUtils.cache().get("firstLogin", true);
    }




    /**
     * @param hours 小时之差
     * @return true: 需要提示申明
     */
    public static boolean needApplyPromiseTip(String cacheName, int hours) {
        // A missing key, an empty string or a date that fails to parse all fall through to true.
        String dateStr = (String) XUtils.cache().get(cacheName, "");
        if (XUtils.string().isNotEmpty(dateStr)) {
            try {
                Date date = XUtils.date().getDateByDateStr(dateStr, "yyyy-MM-dd HH:mm:ss");
                // Whole hours only, e.g. saved 10:00:00 and now 13:59:00 gives 3, so hours=4
                // returns false while hours=3 returns true.
                if (getTimeHours(date, new Date()) < hours) {
                    return false;
                }
            } catch (Exception e) {
                // 日期无法解析时按需要提示处理
            }
        }
        return true;
    }

    private static int getTimeHours(Date smallTime, Date bigTime) {
        // Integer division truncates, so 179 minutes count as 2 hours; a saved time later than now
        // gives a negative value, which is always below a positive limit.
        return (int) ((bigTime.getTime() - smallTime.getTime()) / 1000 / 60 / 60);
    }

    public static void setApplyPromiseTipTime(String cacheName) {
        Date date = new Date();
        // Must use the same pattern that needApplyPromiseTip parses with, or every later check
        // returns true.
        String dateStr = XUtils.date().getDateStrByDate(date, "yyyy-MM-dd HH:mm:ss");
        XUtils.cache().set(cacheName, dateStr);
    }

}
