/*
 * Groups the app's shared constants: integer request and result codes for screen interactions, and
 * the string key "data".
 */
package cn.welnevan.hussars.model.data;

public class CodeValue {

    // 中控交互请求码

    public static final int ResultCodeSuccess = 200;

    public static final int OrgTownSelectCode = 300;//乡镇选择

    public static final int IMG_SELECT_CODE = 301;//图片选择

    // 地图和图片裁剪
    public static final int MAP_SELECT_POI_CODE = 302;
    public static final int IMG_CROP_CODE = 303;

    public static final String Data = "data";
}
