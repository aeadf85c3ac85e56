package scratch;

import com.solmetec.server.MockServer;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.DevPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        DevPrefs.setDevHost(RuntimeEnvironment.getApplication(), MockServer.start());
        com.solmetec.mkz.SdkInitializer.initMainProcess(RuntimeEnvironment.getApplication());
        System.out.println("FANS " + new com.google.gson.Gson().toJson(ComicApiClient.getInstance(RuntimeEnvironment.getApplication()).getActivityTop("201", 1, 20).toBlocking().first()));
    }
}
