/*
 * Shows one thumbnail per string path in item_image_upload rows, loading each one with Glide.
 */
package com.rallevo.coach.community.publish.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevo.coach.R;

import java.util.List;

public class ImageUploadAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageUploadAdapter(@Nullable List<String> data) {
        super(R.layout.item_image_upload, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // setGone(id, false) hides the image. Hiding starts at layout position 9, so with ten
        // paths only positions 0 to 8 show a picture, though Glide still loads into the hidden
        // view.
        if(helper.getLayoutPosition()>=9){
            helper.setGone(R.id.iv_image,false);
        }else{
            helper.setGone(R.id.iv_image,true);
        }
        Glide.with(mContext).load(item).into(((ImageView)helper.getView(R.id.iv_image)));
    }
}
