/*
 * Makes Glide fetch every GlideUrl image with the app's shared OkHttp client instead of its
 * default loader. registerComponents installs a factory whose loader builds one Fetcher per image
 * request. The Fetcher runs the call synchronously on Glide's worker thread, returns the body
 * stream and closes the response in cleanup once Glide has read it.
 */
package predictor.disk.network;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Glide loads web images through OkHttpUtils' client, so they honour predictor.server as the
 * app's other requests do. Declared in the manifest as a GlideModule.
 */
public class OkHttpGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Registering for the GlideUrl to InputStream pair replaces Glide's own loader for it.
        glide.register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new StreamModelLoader<GlideUrl>() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl url, int width, int height) {
                        return new Fetcher(url);
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    private static class Fetcher implements DataFetcher<InputStream> {
        private final GlideUrl url;
        /**
         * Set by loadData and read by cleanup; stays null when the call threw before any response.
         */
        private Response response;

        Fetcher(GlideUrl url) {
            this.url = url;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            response = OkHttpUtils.getClient().newCall(new Request.Builder().url(url.toStringUrl()).build()).execute();
            // A non-2xx status becomes an IOException, so Glide reports a failed load instead of
            // decoding an error body.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().byteStream();
        }

        @Override
        public void cleanup() {
            if (response != null) {
                // Closing the response releases the body stream and its connection, so the stream
                // handed to Glide is unusable afterwards.
                response.close();
            }
        }

        @Override
        public String getId() {
            // Glide keys its caches by this string, so equal URLs share cached images.
            return url.getCacheKey();
        }

        @Override
        public void cancel() {
        }
    }
}
