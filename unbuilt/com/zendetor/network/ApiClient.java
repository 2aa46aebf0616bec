/*
 * Builds a UserSimpleInfoApi with Retrofit once, when the class loads, and exposes it through the
 * static api field. The OkHttp client comes from NetworkUtil's shared client with a
 * BasicAuthInterceptor added, which carries the project UUID and client ID, and the fixed API host
 * is passed to getRetrofit.
 */
package com.zendetor.network;

import com.zendetor.base.ParticleNetwork;
import com.zendetor.base.interceptor.BasicAuthInterceptor;
import com.zendetor.base.utils.NetworkUtil;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;

public final class ApiClient {

  public static final UserSimpleInfoApi api;

  static {
    UserSimpleInfoApi infraService;
    {
      // shared client with the project's basic-auth credentials added
      OkHttpClient.Builder clientBuilder = NetworkUtil.INSTANCE.getOkHttpClient().newBuilder();
      // newBuilder leaves the shared client unchanged, so the interceptor only applies to calls
      // made through this API.
      clientBuilder.addInterceptor(new BasicAuthInterceptor(ParticleNetwork.INSTANCE.getProjectUUID(), ParticleNetwork.INSTANCE.getProjectClientID()));
      Object created = NetworkUtil.INSTANCE.getRetrofit("https://api.particle.network", clientBuilder.build()).create(UserSimpleInfoApi.class);
      // If create returns null, class initialization fails here, and later uses of ApiClient throw
      // NoClassDefFoundError.
      Intrinsics.checkNotNullExpressionValue(created, "NetworkUtil.getRetrofit(\u2026create(PNApi::class.java)");
      infraService = (UserSimpleInfoApi) created;
    }
    api = infraService;
  }
}
