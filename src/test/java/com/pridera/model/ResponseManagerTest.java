package com.pridera.model;

import static org.junit.Assert.assertEquals;

import com.pridera.model.bean.LoginResponseBean;
import com.pridera.model.manager.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ResponseManagerTest {

	private LoginResponseBean parse(String json) throws Exception {
		BaseResponse response = new ResponseManager()
				.getBaseResponseFromJson(json.getBytes(StandardCharsets.UTF_8), "Login");
		return (LoginResponseBean) response.getObjResponse();
	}

	@Test
	public void loginReplyBecomesLoginBean() throws Exception {
		LoginResponseBean bean = parse("{\"code\":0,\"msg\":\"登录成功\",\"token\":\"t-1\",\"need_update\":\"0\"}");
		assertEquals(0, bean.getCode());
		assertEquals("登录成功", bean.getMsg());
		assertEquals("t-1", bean.getToken());
	}

	@Test
	public void staleTokenReplyKeepsCode99() throws Exception {
		LoginResponseBean bean = parse("{\"code\":99,\"msg\":\"请重新登录\"}");
		assertEquals(99, bean.getCode());
		assertEquals("请重新登录", bean.getMsg());
	}
}
