package com.zendetor.network;

import com.zendetor.base.ParticleNetwork;
import com.zendetor.base.interceptor.BasicAuthInterceptor;
import com.zendetor.base.utils.NetworkUtil;
import com.walletconnect.mv3;
import com.walletconnect.ui2;

public final class ApiClient {

  /**
   * Built once when the class loads; every caller shares this one client and its basic-auth
   * credentials, so later changes to the project UUID or client ID are not picked up.
   */
  public static final UserSimpleInfoApi api;

  static {
    UserSimpleInfoApi infraService;
    {
      // shared client with the project's basic-auth credentials added
      mv3.a clientBuilder = NetworkUtil.INSTANCE.getOkHttpClient().K();
      clientBuilder.a(new BasicAuthInterceptor(ParticleNetwork.INSTANCE.getProjectUUID(), ParticleNetwork.INSTANCE.getProjectClientID()));
      Object created = NetworkUtil.INSTANCE.getRetrofit("https://api.particle.network", clientBuilder.c()).b(UserSimpleInfoApi.class);
      ui2.e(created, "NetworkUtil.getRetrofit(\u2026create(PNApi::class.java)");
      infraService = (UserSimpleInfoApi) created;
    }
    api = infraService;
  }
}
