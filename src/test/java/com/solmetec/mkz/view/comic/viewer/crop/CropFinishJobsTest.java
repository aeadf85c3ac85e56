/*
 * Tests the crop screen opened with a picture URI in the CROP_FINISH_IMAGE_URL_TAG extra. shot
 * writes a small file into the cache folder, open builds the activity on that file, and each test
 * clicks one button. Confirm is checked through the intent Robolectric records: it must target
 * CropImageActivity, carry the picture as its data and name an output URI whose folder exists, and
 * the screen must stay open. Cancel is checked by the file no longer existing.
 */
package com.solmetec.mkz.view.comic.viewer.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.solmetec.mkz.R;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The crop screen the reader's screenshot opens: confirm hands the picture to the cropper,
 * cancel deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class)
public class CropFinishJobsTest {

    /**
     * The content is three arbitrary bytes; the tests only use the file's URI and whether it
     * exists.
     */
    private static File shot() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    private static CropFinishActivity open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropFinishActivity.class)
                .putExtra("CROP_FINISH_IMAGE_URL_TAG", Uri.fromFile(file).toString());
        return Robolectric.buildActivity(CropFinishActivity.class, intent).setup().get();
    }

    @Test
    public void confirmHandsThePictureToTheCropper() throws Exception {
        File file = shot();
        CropFinishActivity screen = open(file);
        screen.findViewById(R.id.tv_confirm).performClick();
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), crop.getData());
        // the cropper writes into a folder that is there
        assertTrue(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).getParentFile().isDirectory());
        // the screen stays to take the cropper's result
        assertFalse(screen.isFinishing());
    }

    @Test
    public void cancelDeletesThePicture() throws Exception {
        File file = shot();
        open(file).findViewById(R.id.tv_cancle).performClick();
        assertFalse(file.exists());
    }
}
