/*
 * Feeds a nine-grid image view from a list of MediaBean items. It picks a large layout when there
 * is exactly one item and loads each cell with Glide. Videos and audio show a cover image, taken
 * from a URL or else a resource. Other types load their own URL. Cell clicks are forwarded,
 * together with the whole list, to an optional listener.
 */
package cn.welnevan.hussars.views.imageShow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welnevan.android.utils.XUtils;
import com.welnevan.hussars.R;
import com.welnevan.image.selector.bean.MediaBean;
import com.welnevan.image.show.NineGridAdapter;

import java.util.ArrayList;

public class ImageNineGridAdapter extends NineGridAdapter<MediaBean> {

    /**
     * The caller's list is held by reference, so setData rewrites that same list and the caller
     * sees the change.
     */
    private ArrayList<MediaBean> imageList;
    private Context context;
    private OnItemClickListener itemClickListener;

    public ImageNineGridAdapter(Context context, ArrayList<MediaBean> imageList) {
        super();
        this.imageList = imageList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public int getItemLayoutRes(int position) {
        // Exactly one item gets the big-image layout; zero or several items use the normal cell
        // layout.
        if (imageList.size() == 1) {
            return R.layout.item_nine_view_big_image;
        } else {
            return R.layout.item_nine_view_normal;
        }
    }

    @Override
    public void onBindItemView(final int position, View convertView) {

        ImageView iv = convertView.findViewById(R.id.image_view);
        MediaBean mediaBean = getItem(position);

        if ("TYPE_VIDEO".equals(mediaBean.getType())
                || "TYPE_AUDIO".equals(mediaBean.getType())) {
            // A non-empty cover URL takes precedence; otherwise the resource cover id is loaded,
            // and the default icon covers both loading and failure.
            if (XUtils.string().isNotEmpty(mediaBean.getUrlCover())) {
                Glide.with(context).load(mediaBean.getUrlCover())
                        .placeholder(R.drawable.icon_default_image)
                        .error(R.drawable.icon_default_image)
                        .into(iv);
            } else {
                Glide.with(context).load(mediaBean.getResCover())
                        .placeholder(R.drawable.icon_default_image)
                        .error(R.drawable.icon_default_image)
                        .into(iv);
            }

        } else {
            // Images and any other type load their own URL with only a placeholder.
            Glide.with(context).load(mediaBean.getUrl())
                    .placeholder(R.drawable.icon_default_image)
                    .into(iv);
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks; position is the one captured at bind time.
        iv.setOnClickListener((v) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, imageList);
            }
        });
    }

    @Override
    public MediaBean getItem(int index) {
        return imageList.get(index);
    }

    @Override
    public void setData(ArrayList<MediaBean> data) {
        // Replaces the shared list's contents in place; a null data argument makes addAll throw.
        imageList.clear();
        imageList.addAll(data);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position, ArrayList<MediaBean> list);
    }

}
