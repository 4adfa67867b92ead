/*
 * Shows a swipeable full-screen gallery. initView splits the comma-joined extra into an array,
 * prefixes a fixed server base to each entry that does not start with "http", and feeds a
 * PagerAdapter that builds one Glide-loaded ImageView per page. A page listener keeps the position
 * counter in step. saveImage reads the pager's current item to choose the URL to store, so
 * imageUrls and the pager position are the state that every step shares.
 */
package com.rallevo.coach.community.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseActivity;
import com.rallevo.coach.util.ToastUtils;

/**
 * 图片查看界面：左右滑动浏览一条动态的全部图片，从点击的那张开始；显示当前序号/总数，可保存当前图片。
 * Extras: "imageUrl" (图片路径，逗号分隔，服务器相对路径或完整地址), "index" (int，点击的那张)。
 */
public class ImageLookActivity extends BaseActivity {
    @BindView(R.id.activity_iamge_vp)
    ViewPager activityIamgeVp;
    @BindView(R.id.fragment_image_tv1)
    TextView fragmentImageTv1;
    @BindView(R.id.fragment_image_tv2)
    TextView fragmentImageTv2;

    /**
     * Built once in initView and never changed afterwards, so the pager's page indices index this
     * array directly.
     */
    private String[] imageUrls;

    @Override
    public int getLayout() {
        return R.layout.activity_image_look;
    }

    @Override
    public void initView() {
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // A null or empty extra gives an empty array and so zero pages. split keeps empty middle
        // entries, so "a,,b" gives three entries, and the empty one becomes the bare base address.
        imageUrls = TextUtils.isEmpty(imageUrl) ? new String[0] : imageUrl.split(",");
        for (int i = 0; i < imageUrls.length; i++) {
            // Only a prefix test: "https..." passes unchanged because it starts with "http", while
            // "x.jpg" becomes the base address plus "x.jpg".
            if (!imageUrls[i].startsWith("http")) {
                imageUrls[i] = "http://203.0.113.10:9001/" + imageUrls[i];
            }
        }
        activityIamgeVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageLookActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(ImageLookActivity.this).load(imageUrls[position]).into(imageView);
                // PagerAdapter requires instantiateItem to add its view to the container;
                // destroyItem removes that same object.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        activityIamgeVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages count from zero and the counter from one, so position 0 shows "1".
                fragmentImageTv1.setText(String.valueOf(position + 1));
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        activityIamgeVp.setCurrentItem(index);
        // Set by hand so the counter is right on open even when no page-change callback fires, as
        // with index 0, which is already the current page.
        fragmentImageTv1.setText(String.valueOf(index + 1));
        // The total stays fixed after opening, because imageUrls never changes.
        fragmentImageTv2.setText(String.valueOf(imageUrls.length));
    }

    @Override
    public void getData() {

    }

    @OnClick(R.id.activity_iamge_back)
    public void onClick() {
        finish();
    }

    @OnClick({R.id.activity_image_menu, R.id.activity_image_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_image_menu:
                // A one-item sheet without a title. Any item click saves, since the clicked
                // position is not checked.
                final ActionSheetDialog dialog = new ActionSheetDialog(this, new String[]{"保存图片"}, null);
                dialog.isTitleShow(false).show();
                dialog.lvBgColor(Color.parseColor("#ffffff"));
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View v, int position, long id) {
                        saveImage();
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.activity_image_down:
                saveImage();
                break;
        }
    }

    // 保存当前显示的图片到系统相册
    private void saveImage() {
        // Picks the URL of the page on screen at the moment save is tapped.
        String url = imageUrls[activityIamgeVp.getCurrentItem()];
        // asBitmap makes Glide hand a decoded Bitmap to the SimpleTarget, which insertImage needs.
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // insertImage returns the new entry's URI as text, or null on failure, and that
                // result chooses the toast below; the title uses the current time in milliseconds.
                String uri = MediaStore.Images.Media.insertImage(getContentResolver(), resource,
                        "IMG_" + System.currentTimeMillis(), null);
                ToastUtils.showShort(ImageLookActivity.this, uri != null ? "图片已保存到相册" : "保存失败");
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                // A failed download shows the same message as a failed insert.
                ToastUtils.showShort(ImageLookActivity.this, "保存失败");
            }
        });
    }
}
