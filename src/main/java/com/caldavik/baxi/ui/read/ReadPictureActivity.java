/*
 * Full-screen image viewer: a ViewPager of zoomable PhotoViews built from a JSON array of objects
 * whose "FileUrl" holds a local path or a web URL. onCreate reads the array, a start index and a
 * flag that decides whether the "n / total" counter is shown, then keeps the counter in step with
 * the current page. PhotoPagerAdapter first tries to decode each URL as a local file and, when
 * that throws, hands the URL to Glide. Back, whether by button or key, finishes with no transition
 * animation.
 */
package com.caldavik.baxi.ui.read;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldavik.baxi.databinding.ActivityPicturePagerBinding;
import com.caldavik.baxi.ui.base.BaseActivity;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.view.imageload.GlideApp;
import com.caldavik.baxi.view.photoview.PhotoView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import org.json.JSONArray;

public class ReadPictureActivity extends BaseActivity {

    private ActivityPicturePagerBinding binding;
    private JSONArray images = new JSONArray();
    /**
     * Read from "isShowBtn" and true when that extra is absent; it only controls whether the
     * counter is visible, and the counter text is updated either way.
     */
    private boolean showButton;

    private void onBackClick(View v) {
        finish();
        // overridePendingTransition(0, 0) removes the closing animation, the same as the back-key
        // path in onKeyDown.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPicturePagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        systemBarUtil.applyTransparentStatusBar(this, false);

        showButton = getIntent().getBooleanExtra("isShowBtn", true);
        JSONArray datas = ModelUtil.parseJsonArray(getIntent().getStringExtra("datas"));
        // Start page, 0 when absent; it is applied after the adapter is set so the pager has pages
        // to move to.
        int index = getIntent().getIntExtra("index", 0);
        if (datas != null) {
            images = datas;
        }
        binding.titleReturnBtn.setOnClickListener(this::onBackClick);
        // For a start index other than 0, this text is replaced when setCurrentItem moves the
        // pager and onPageSelected reports the new page.
        binding.photoCountTxt.setText(String.format("1 / %s", images.length()));
        if (showButton) {
            binding.photoCountTxt.setVisibility(View.VISIBLE);
        }
        binding.photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.photoCountTxt.setText(String.format("%s / %s", (position + 1), images.length()));
                if (showButton) {
                    binding.photoCountTxt.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.photoViewPager.setAdapter(new PhotoPagerAdapter(this, images));
        binding.photoViewPager.setCurrentItem(index);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            overridePendingTransition(0, 0);
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_FOCUS) || (keyCode == KeyEvent.KEYCODE_CAMERA))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps no view cache: each page is created in instantiateItem and removed in destroyItem.
     */
    private static class PhotoPagerAdapter extends PagerAdapter {

        @NonNull
        private final JSONArray images;
        private final Context context;

        private PhotoPagerAdapter(Context context, @NonNull JSONArray images) {
            this.images = images;
            this.context = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // One page per array entry; an empty array gives an empty pager while the counter
            // reads "1 / 0".
            return images.length();
        }

        @Override
        public boolean isViewFromObject(View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public View instantiateItem(final ViewGroup container, int position) {
            String url = ModelUtil.getNestedString(ModelUtil.getJsonObjectAt(images, position), "FileUrl");
            final PhotoView photoView = new PhotoView(container.getContext());
            photoView.setMaximumScale(12.0f);
            try {
                // decodeFile returns null for a path it cannot read or decode, such as a web URL,
                // so the getWidth call throws and control moves to the catch block.
                Bitmap bitmap = BitmapFactory.decodeFile(url);
                int bitmapWidth = bitmap.getWidth();
                // The width is fixed at 720 px and the height kept in proportion, computed in
                // float and then truncated: 1440 x 1080 becomes 720 x 540, and 500 x 333 becomes
                // 720 x 479.
                int scaleW = 720;
                int scaleH = (int) ((float) bitmap.getHeight() * scaleW / bitmapWidth);
                bitmap = Bitmap.createScaledBitmap(bitmap, scaleW, scaleH, false);
                photoView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                // Not decodable as a local file: load it through Glide instead
                RequestOptions requestOptions = new RequestOptions()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // Both branches load the same URL with the same options; the http branch only adds
                // a listener whose callbacks return false, which lets Glide go on to set the
                // result or the error on the target as usual.
                if (url.startsWith("http")) {
                    GlideApp.with(context)
                            .asBitmap()
                            .load(url)
                            .apply(requestOptions)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(photoView);
                } else {
                    GlideApp.with(context)
                            .asBitmap()
                            .load(url)
                            .apply(requestOptions)
                            .into(photoView);
                }
            }
            // The PhotoView itself is returned as the page key, which is why isViewFromObject
            // compares by identity and destroyItem can remove the object directly.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }
    }
}
