/*
 * Checks under Robolectric that, with external storage reported as unmounted,
 * StorageFiles.getDatabaseDir falls back to a folder inside the application's cache directory.
 */
package com.umeng.app.pro;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.solmetec.library.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Where the database folder goes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class StorageFilesTest {

    @Test
    public void withoutExternalStorageTheDatabaseFolderIsInTheAppCache() {
        // The unmounted state is set before the call so that the call below sees no usable
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        File dir = StorageFiles.getDatabaseDir();
        assertTrue(dir.getPath().startsWith(BaseApplication.getInstance().getCacheDir().getPath()));
        // startsWith alone would pass for a path that was never created, so isDirectory also
        // requires the folder to exist on disk.
        assertTrue(dir.isDirectory());
    }
}
