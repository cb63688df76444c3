/*
 * Configures networking at startup. It stores the application context for push utilities and
 * registers a custom init maker with the download manager. It then builds an OkHttp builder:
 * 10-second connect timeout, no read timeout, a pool keeping up to 6 idle connections for 60
 * seconds, redirects followed, and exceptions converted to IOException. That builder becomes the
 * downloader's connection factory.
 */
package im.init;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import app.device.PushUtils;
import app.im.net.OkHttpDownloadConnection;

import com.kwai.imsdk.internal.util.ConvertToIOExceptionInterceptor;

import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class HttpInitializer implements AppInitializer {
    public HttpInitializer() {
        new SparseArray();
    }

    @Override
    public void initialize(Context context) {

        // context must be an Application instance, or this cast throws.
        PushUtils.setAppContext(((Application) context).getApplicationContext());
        DownloadMgrInitialParams.InitCustomMaker config = new DownloadMgrInitialParams.InitCustomMaker();
        CustomComponentHolder.getImpl().setInitCustomMaker(config);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new ConvertToIOExceptionInterceptor());
        // In OkHttp a read timeout of 0 means reads never time out.
        builder.readTimeout(0L, TimeUnit.MILLISECONDS);
        builder.connectionPool(new ConnectionPool(6, 60000L, TimeUnit.MILLISECONDS));
        builder.followRedirects(true);

        config.connectionCreator(new OkHttpDownloadConnection.OkHttpConnectionFactory(builder));
    }
}
