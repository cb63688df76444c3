package app.log.api;

import app.log.model.BaseResponse;
import app.log.model.HostsConfig;
import app.log.model.LogResponse2;

import d0.a.l;

import h0.b0_2;

import k0.j0.f;
import k0.j0.n;

/**
 * fetchConfig carries a full URL, while uploadLog's path is relative.
 */
public interface LogApi {
  @f("http://api.sample.example/rest/mv/domain/configs")
  l<BaseResponse<HostsConfig>> fetchConfig();

  @n("applog/log")
  l<LogResponse2> uploadLog(@k0.j0.a_2 b0_2 body);
}
