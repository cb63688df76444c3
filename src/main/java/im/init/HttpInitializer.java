package im.init;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import app.device.PushUtils;
import app.im.net.OkHttpDownloadConnection;

import com.kwai.imsdk.internal.util.ConvertToIOExceptionInterceptor;

import h0.j;
import h0.x_2;

import java.util.concurrent.TimeUnit;

public class HttpInitializer implements AppInitializer {
    public HttpInitializer() {
        new SparseArray();
    }

    /**
     * The context must be an Application, or the cast on the next line throws ClassCastException.
     */
    @Override
    public void initialize(Context context) {

        PushUtils.setAppContext(((Application) context).getApplicationContext());
        a.r.a.o.c.a_2 config = new a.r.a.o.c.a_2();
        a.r.a.i.c.a_2.a.a(config);

        x_2.b builder = new x_2.b();
        builder.a(10000L, TimeUnit.MILLISECONDS);
        builder.a(new ConvertToIOExceptionInterceptor());
        builder.b(0L, TimeUnit.MILLISECONDS);
        builder.s = new j(6, 60000L, TimeUnit.MILLISECONDS);
        builder.a(true);

        // The connection factory receives the builder configured above.
        config.d = new OkHttpDownloadConnection.OkHttpConnectionFactory(builder);
    }
}
