/*
 * Checks the e-card flow. A QR image encoding card-42 is handed to V2TransEcardActivity as if
 * chosen in the picture picker. Pressing sync then sends a QR file to the watch and stores an
 * ECardEntity under ENCard_ENTITY. The stored entity keeps the decoded content and the picked
 * file's path, and a freshly opened screen shows a card image.
 */
package cn.dradanor.view.activity;

import static cn.evdarex.apexbit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

import cn.dradanor.entity.ECardEntity;
import cn.evdarex.apexbit.R;
import cn.evdarex.apexbit.host.WatchStandIn;
import cn.ralravik.util.SharedPreferenceUtils;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.wildma.pictureselector.PictureBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ECardTest {

    @Test
    public void cardReadFromAnImageGoesToTheWatchAndComesBackOnReopening() throws Exception {
        WatchStandIn watch = connected("1.0.0", 90);
        V2TransEcardActivity screen = Robolectric.buildActivity(V2TransEcardActivity.class).setup().get();
        File picture = new File(screen.getCacheDir(), "card.png");
        HmsBuildBitmapOption option = new HmsBuildBitmapOption.Creator()
                .setBitmapBackgroundColor(Color.WHITE).setBitmapColor(Color.BLACK).setBitmapMargin(4).create();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 300 by 300 PNG with a black QR code on white and margin 4 serves as the user's
            // picture of a card.
            ScanUtil.buildBitmap("card-42", HmsScan.QRCODE_SCAN_TYPE, 300, 300, option).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        screen.findViewById(R.id.base_right_img_btn).performClick();
        // The top-right button starts the picker for a result; answering it with RESULT_OK and a
        // PictureBean under picture_result feeds the image back to the screen.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("picture_result", new PictureBean(picture.getPath())));
        screen.findViewById(R.id.btn_sync).performClick();

        // Waiting for the saved entity lets the sync finish before the sent file is read.
        waitUntil(() -> SharedPreferenceUtils.readObject(screen, "ENCard_ENTITY") != null);
        byte[] sent = watch.receivedFile();
        // The watch gets exactly the ecard/ecard_qrcode.png the screen wrote to its cache, and
        // that image still decodes to card-42.
        assertArrayEquals(Files.readAllBytes(new File(screen.getCacheDir(), "ecard/ecard_qrcode.png").toPath()), sent);
        assertEquals("card-42", ScanUtil.decodeWithBitmap(screen, BitmapFactory.decodeByteArray(sent, 0, sent.length),
                new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create())[0].originalValue);
        ECardEntity card = (ECardEntity) SharedPreferenceUtils.readObject(screen, "ENCard_ENTITY");
        assertEquals("card-42", card.getContent());
        assertEquals(picture.getPath(), card.getFilePath());

        ImageView reopened = Robolectric.buildActivity(V2TransEcardActivity.class).setup().get().findViewById(R.id.iv_card);
        waitUntil(() -> reopened.getDrawable() != null);
    }
}
