/*
 * Full-screen image viewer. launch puts a PicInfo into the intent under "pic_info", and adds a
 * shared-element transition when a source ImageView is given. initView reads the PicInfo back,
 * shows its local file if present and otherwise its picture URL, and closes with the reverse
 * transition when the image is tapped.
 */
package com.hikvision.park.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import com.cloud.api.bean.PicInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.qujing.R;

/**
 * 查看大图：本地文件优先，否则图片地址；点击关闭
 */
public class LargeImageActivity extends BaseActivity {

    /**
     * Must match on both sides of the transition: launch gives it to the source view, and initView
     * assigns it to the target view.
     */
    private static final String TRANSITION_NAME = "large_image";

    /**
     * @param imageView 原图所在的控件，用于过渡动画，可为 null
     */
    public static void launch(Activity activity, PicInfo picInfo, @Nullable ImageView imageView) {
        Intent intent = new Intent(activity, LargeImageActivity.class);
        intent.putExtra("pic_info", picInfo);
        // With no source view the options bundle is null, and the activity starts without a scene
        // transition.
        Bundle options = imageView == null ? null : ActivityOptionsCompat
                .makeSceneTransitionAnimation(activity, imageView, TRANSITION_NAME).toBundle();
        ActivityCompat.startActivity(activity, intent, options);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_large_image);
        SimpleDraweeView imageView = findViewById(R.id.large_image_iv);
        ViewCompat.setTransitionName(imageView, TRANSITION_NAME);
        // Same key as in launch. A missing extra gives null.
        PicInfo picInfo = (PicInfo) getIntent().getSerializableExtra("pic_info");
        if (picInfo != null) {
            // The local file takes precedence over the URL. With no PicInfo nothing is loaded, but
            // tapping still closes the page.
            imageView.setImageURI(picInfo.getFile() != null ? Uri.fromFile(picInfo.getFile())
                    : Uri.parse(picInfo.getPictureUrl()));
        }
        imageView.setOnClickListener(v -> supportFinishAfterTransition());
    }
}
