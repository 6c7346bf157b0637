package cn.dradanor.utils.watchprocesshelper;

import android.app.Activity;

/**
 * The e-card screen builds one for its cache folder but takes no photo through it (images come from
 * the picture picker), so it holds nothing.
 */
public class TakePhotoUtils {

    public TakePhotoUtils(Activity activity, String cachePath) {
    }
}
