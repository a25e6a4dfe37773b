package com.jalbetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obtavel.framework.ObtaVelApplication;
import com.obtavel.framework.constant.Constant;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GameStartTest extends UnityHost {

    @Test
    public void activityStartsUnderTheApplicationWithTheAdContainers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ObtaVelApplication);
        // manifest fbid is 1000000000000001x
        assertEquals("1000000000000001", Constant.FACEBOOK_APP_ID);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(3, content.getChildCount());
        assertTrue(content.getChildAt(1) instanceof FrameLayout);
        assertTrue(content.getChildAt(2) instanceof FrameLayout);
    }

    @Test
    public void shakeVibratesAndAnUnknownMethodAnswersMinus999() throws Exception {
        callOk("shake", "{}");
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(100L, shadowOf(vibrator).getMilliseconds());

        JSONObject reply = call("noSuchMethod", "{}");
        assertEquals(-999, reply.getInt("code"));
    }
}
