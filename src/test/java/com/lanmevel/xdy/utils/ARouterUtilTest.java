package com.lanmevel.xdy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmevel.xdy.activity.mycenter.MyMessageActivity;
import com.lanmevel.xdy.activity.web.JSBridgeWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Route paths reach their @Route screens once the application has built the route table. */
@RunWith(RobolectricTestRunner.class)
public class ARouterUtilTest {

    @Test
    public void pathsReachTheirRouteScreens() {
        Application app = RuntimeEnvironment.getApplication();
        ARouterUtil.navigate("MyMessageActivity"); // the home's MESSAGE entrance
        assertEquals(MyMessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ARouter.getInstance().build("/app/JSBridgeWebActivity").navigation();
        assertEquals(JSBridgeWebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // LoginIntercepter's paths (double slash) name no screen; it is not registered, so nothing opens
        ARouter.getInstance().build("/group_activity//OrderDetailActivity").navigation();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
