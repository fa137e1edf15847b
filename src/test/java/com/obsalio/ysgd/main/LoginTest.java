package com.obsalio.ysgd.main;

import static org.junit.Assert.assertEquals;

import com.obsalio.ysgd.AppTest;
import com.obsalio.ysgd.common.parentView.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
    @Test
    public void registeredPhoneAndPasswordSignIn() {
        String id = signIn("13800000001", "secret1").id;
        assertEquals(id, MyApplication.getInstance().getLoginUser().getUserid());
    }
}
