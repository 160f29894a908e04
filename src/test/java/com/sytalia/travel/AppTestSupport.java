package com.sytalia.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.sytalia.travel.ui.viewmodel.LoginViewModel;
import com.sytalia.travel.utils.AppInfoUtils;
import com.sytalia.travel.utils.ToastUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app in Robolectric against the backend replacement (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    static {
        // Before HttpUtils builds its Retrofit: the base-URL setting points it at this machine.
        BackendServer.start();
    }

    @Before
    public void setUpHost() throws ReflectiveOperationException {
        // The host's part: on a device ARouter finds its route groups by scanning the dex files;
        // Robolectric has none, so arouter-api's own group (its autowired service) is added here.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        BackendServer.setDown(false);
        // A device has one Application per process; Robolectric makes one per test but keeps
        // static fields, so the app's process-wide context is pointed at this test's.
        Field context = App.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        AppInfoUtils.init(App.getContext());
        ToastUtils.init(App.getContext());
    }

    @After
    public void settle() throws ReflectiveOperationException {
        // This test's background calls answer on its own main looper, before Robolectric resets
        // it; the idle also re-enables ButterKnife's click debounce, which waits on a message.
        Field pool = AppExecutors.class.getDeclaredField("NETWORK_IO");
        pool.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) pool.get(null);
        await(() -> executor.getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds (background calls post their results). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, waiting for it. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A open(Intent intent) {
        try {
            Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new user on the backend and logs in through the app's LoginViewModel. */
    public static String loggedInUser() {
        String name = "u" + System.nanoTime();
        LoginViewModel model = new LoginViewModel(RuntimeEnvironment.getApplication());
        model.registered(name, "pw123456");
        await(() -> model.registeredLiveData.getValue() != null);
        model.login(name, "pw123456");
        await(() -> model.loginLiveData.getValue() != null);
        if (!model.loginLiveData.getValue().isSuccess()) {
            throw new AssertionError(model.loginLiveData.getValue().getMessage());
        }
        return name;
    }
}
