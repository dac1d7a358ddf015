/*
 * Supplies ViewPager pages for a full-screen preview of a media list, one inflated page per bean.
 * instantiateItem shows either a zoomable PhotoView for images or a cover picture with a play
 * button for audio and video, loading from a file path when the bean is local and from a URL
 * otherwise. The inflated view is both added to the container and returned as the page key, which
 * isViewFromObject and destroyItem rely on. Taps on photos and on the play button go to the same
 * VideoClickListener, along with the page position and bean.
 */
package com.welnevan.image.selector.adaper;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welnevan.image.selector.R;
import com.welnevan.image.selector.bean.MediaBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoShowAdapter extends PagerAdapter {
    /**
     * Replaced by the constructor's list, which is then held by reference.
     */
    private List<MediaBean> mediaList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Receives taps on photo pages as well as on the play button of audio and video pages.
     */
    public VideoClickListener videoClickListener;
    /**
     * When false, image loads skip Glide's memory and disk caches, so each page creation reads the
     * file or URL afresh; covers are loaded with default caching either way.
     */
    private boolean isNeedCache = false;//是否使用缓存

    public PhotoShowAdapter(Context mContext, List<MediaBean> mediaList, boolean isNeedCache) {
        this.mContext = mContext;
        this.isNeedCache = isNeedCache;
        this.mediaList = mediaList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public interface VideoClickListener {
        void onClickListener(View view, int pos, MediaBean mediaBean);
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the whole test.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView done in instantiateItem.
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each call inflates a fresh page; nothing is reused between positions.
        View view = mLayoutInflater.inflate(R.layout.ms_item_preview, container, false);

        PhotoView photoView = view.findViewById(R.id.iv_pager);

        RelativeLayout videoLayout = view.findViewById(R.id.videoLayout);
        ImageView videoImageView = view.findViewById(R.id.videoView);

        // position comes straight from the pager and must be below mediaList.size().
        final MediaBean mediaBean = mediaList.get(position);

        if (mediaBean.isLocalIs()) {
            if ("TYPE_VIDEO".equals(mediaBean.getType()) || "TYPE_AUDIO".equals(mediaBean.getType())) {
                photoView.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                ImageView videoBtn = view.findViewById(R.id.videoViewBtn);

                Glide.with(mContext)
                        .load(mediaBean.getResCover())
                        .placeholder(R.mipmap.default_error)
                        .error(R.mipmap.default_error)
                        .into(videoImageView);
                // Checked once when the page is built, so a listener set afterward reaches this
                // button only after the page is recreated.
                if (videoClickListener != null) {
                    videoBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            videoClickListener.onClickListener(v, position, mediaBean);
                        }
                    });
                }

            } else {
                photoView.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);

                // Local images are loaded as a file Uri built from the stored path.
                Uri uri = Uri.fromFile(new File(mediaBean.getFilePath()));
                if (isNeedCache) {  //使用缓存
                    Glide.with(mContext)
                            .load(uri)
                            .placeholder(R.mipmap.default_error)
                            .error(R.mipmap.default_error)
                            .into(photoView);
                } else {   // 不使用缓存
                    // Both cache layers are bypassed together; with only one turned off, an
                    // earlier copy of the image could still come from the other.
                    Glide.with(mContext)
                            .load(uri)
                            .placeholder(R.mipmap.default_error)
                            .error(R.mipmap.default_error)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)// 不使用缓存
                            .into(photoView);
                }

                // This listener checks for a VideoClickListener at tap time, unlike the play
                // button above.
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        if (videoClickListener != null) {
                            videoClickListener.onClickListener(view, position, mediaBean);
                        }
                    }
                });
            }
        } else {
            // Remote audio and video use the cover URL, as the local branch uses the cover
            // resource.
            if ("TYPE_VIDEO".equals(mediaBean.getType()) || "TYPE_AUDIO".equals(mediaBean.getType())) {
                photoView.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                ImageView videoBtn = view.findViewById(R.id.videoViewBtn);


                Glide.with(mContext)
                        .load(mediaBean.getUrlCover())
                        .placeholder(R.mipmap.default_error)
                        .error(R.mipmap.default_error)
                        .into(videoImageView);
                if (videoClickListener != null) {
                    videoBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            videoClickListener.onClickListener(v, position, mediaBean);
                        }
                    });
                }

            } else {
                photoView.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);

                // Remote images parse the stored URL string directly into a Uri.
                Uri uri = Uri.parse(mediaBean.getUrl());
                if (isNeedCache) {
                    Glide.with(mContext)
                            .load(uri)
                            .placeholder(R.mipmap.default_error)
                            .error(R.mipmap.default_error)
                            .into(photoView);
                } else {
                    Glide.with(mContext)
                            .load(uri)
                            .placeholder(R.mipmap.default_error)
                            .error(R.mipmap.default_error)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)// 不使用缓存
                            .into(photoView);
                }
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        if (videoClickListener != null) {
                            videoClickListener.onClickListener(view, position, mediaBean);
                        }
                    }
                });
            }
        }

        // Inflated without attaching, so the page must be added here before ViewPager can show it.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every existing page is reported as gone, so notifyDataSetChanged destroys and rebuilds
        // all live pages instead of keeping them.
        return POSITION_NONE;
    }
}
