/*
 * Builds MediaBean entries for remote media: an image from its URL, or a video whose cover comes
 * from a URL or a drawable resource id. Each is marked as not local, and the type strings match
 * those that ImageNineGridAdapter checks when choosing what to load.
 */
package cn.welnevan.hussars.views.imageShow;

import com.welnevan.image.selector.bean.MediaBean;

public class MediaBeanUtil {

    public static MediaBean getNetImageBean(String url) {
        MediaBean imageBean = new MediaBean();
        imageBean.setUrl(url);
        imageBean.setType("TYPE_IMAGE");
        imageBean.setLocalIs(false);
        return imageBean;
    }

    public static MediaBean getNetVideoBean(String url, String coverUrl) {
        MediaBean imageBean = new MediaBean();
        imageBean.setUrl(url);
        imageBean.setUrlCover(coverUrl);
        imageBean.setType("TYPE_VIDEO");
        imageBean.setLocalIs(false);
        return imageBean;
    }

    public static MediaBean getNetVideoBean(String url, int resCover) {
        MediaBean imageBean = new MediaBean();
        imageBean.setUrl(url);
        imageBean.setResCover(resCover);
        imageBean.setType("TYPE_VIDEO");
        imageBean.setLocalIs(false);
        return imageBean;
    }
}
