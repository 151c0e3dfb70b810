/*
 * Handles picture picking for a Fragment. selectPic records the slot position and shows a menu,
 * and onAction launches the camera or gallery, or views or removes the current picture. The host
 * fragment must forward onActivityResult to handleActivityResult, which passes a non-empty file to
 * the listener with the recorded position. Camera shots and gallery copies are saved under
 * timestamped JPEG names in the cache pics folder.
 */
package com.hikvision.park.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.cloud.api.bean.PicInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.FileUtils;
import com.hikvision.park.common.activity.LargeImageActivity;
import com.hikvision.park.qujing.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：拍照或从相册选择（已有图片时还可查看大图、删除），
 * 结果保存为应用缓存目录 pics/ 下的文件
 */
public class ImageSelectUtil {

    /**
     * The two request codes handleActivityResult recognises; results with any other code are
     * ignored.
     */
    private static final int REQUEST_CAMERA = 0x301;
    private static final int REQUEST_ALBUM = 0x302;

    public interface OnImageSelectListener {
        /**
         * @param picFile 选择的图片，删除图片时为 null
         */
        void onImageSelected(int position, @Nullable File picFile);
    }

    private final Fragment fragment;

    private boolean hasRemoveButton = true;

    /**
     * Decides whether the view and remove items appear in the menu; currentPic is what view large
     * image opens.
     */
    private boolean hasCurrentPic;

    private PicInfo currentPic;

    /**
     * Slot index saved by selectPic and passed back with every result, including removal.
     */
    private int position;

    /**
     * 拍照的输出文件
     */
    private File cameraFile;

    private OnImageSelectListener listener;

    public ImageSelectUtil(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setHasRemoveButton(boolean hasRemoveButton) {
        this.hasRemoveButton = hasRemoveButton;
    }

    public void setCurrentPic(boolean hasCurrentPic, @Nullable PicInfo currentPic) {
        this.hasCurrentPic = hasCurrentPic;
        this.currentPic = currentPic;
    }

    public void setOnImageSelectListener(OnImageSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 弹出选择菜单，结果由 handleActivityResult 交给监听器
     */
    public void selectPic(int position) {
        this.position = position;
        Context context = fragment.requireContext();
        // The menu holds string resource ids, so onAction dispatches on the chosen item's id
        // rather than its index.
        final List<Integer> actions = new ArrayList<>();
        actions.add(R.string.take_photo);
        actions.add(R.string.select_from_album);
        if (hasCurrentPic) {
            actions.add(R.string.view_large_image);
            // Remove is offered only when a current picture exists and hasRemoveButton is true.
            if (hasRemoveButton) {
                actions.add(R.string.remove_pic);
            }
        }
        String[] items = new String[actions.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = context.getString(actions.get(i));
        }
        new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> onAction(actions.get(which)))
                .show();
    }

    private void onAction(int action) {
        if (action == R.string.take_photo) {
            Context context = fragment.requireContext();
            // The target file is kept in cameraFile because the camera writes to the URI, and
            // handleActivityResult reads this field back.
            cameraFile = newPicFile(context);
            // The authority is the package name plus .fileprovider and must match a FileProvider
            // declared for the app.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Gives the camera app permission to write to that URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fragment.startActivityForResult(intent, REQUEST_CAMERA);
        } else if (action == R.string.select_from_album) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            fragment.startActivityForResult(intent, REQUEST_ALBUM);
        } else if (action == R.string.view_large_image) {
            LargeImageActivity.launch(fragment.requireActivity(), currentPic, null);
        } else if (listener != null) {
            listener.onImageSelected(position, null);
        }
    }

    /**
     * 处理拍照、相册的返回结果；其他请求忽略
     */
    public void handleActivityResult(int requestCode, Intent data) {
        File picFile = null;
        if (requestCode == REQUEST_CAMERA) {
            // The camera result is taken from cameraFile. If no photo was written, File.length
            // returns 0, and the check below drops it.
            picFile = cameraFile;
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            picFile = copyToPicFile(data.getData());
        }
        // A null or zero-length file is never reported, and this also covers an empty gallery
        // copy.
        if (picFile != null && picFile.length() > 0 && listener != null) {
            listener.onImageSelected(position, picFile);
        }
    }

    private File copyToPicFile(Uri uri) {
        Context context = fragment.requireContext();
        File file = newPicFile(context);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            FileUtils.copy(in, file);
            return file;
        } catch (IOException e) {
            // If the copy fails, the error is logged and null is returned, so the listener is not
            // called.
            PLog.e(e);
            return null;
        }
    }

    private static File newPicFile(Context context) {
        File dir = new File(context.getCacheDir(), "pics");
        dir.mkdirs();
        // Names use the current time in milliseconds, for example pic_1700000000000.jpg.
        return new File(dir, "pic_" + System.currentTimeMillis() + ".jpg");
    }
}
