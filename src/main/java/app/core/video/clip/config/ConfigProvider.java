package app.core.video.clip.config;

import benchmarkresult.BenchmarkConfig;

/** Hands the clip SDK the benchmark config the host app received (null when it has none). */
public interface ConfigProvider {
    BenchmarkConfig getConfig();
}
