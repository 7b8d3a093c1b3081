/*
 * Plugs an OkHttp client into Glide so that GlideUrl models are loaded as input streams through
 * OkHttpFetcher. The Factory gives every loader it builds the same client, and creates a default
 * client on first use when none was passed in.
 */
package com.torvenia.eric.utils.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private OkHttpClient okHttpClient;


    public OkHttpUrlLoader(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /**
     * Claims every GlideUrl, so once registered this loader serves all such models.
     */
    @Override
    public boolean handles(@NonNull GlideUrl url) {
        return true;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl glideUrl, int width, int height, @NonNull Options options) {
        // The GlideUrl itself becomes the cache key of the load data, and each request gets its
        // own fetcher that shares the one client.
        return new LoadData<>(glideUrl, new OkHttpFetcher(okHttpClient, glideUrl));
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private OkHttpClient client;

        public Factory() {
        }

        public Factory(OkHttpClient okHttpClient) {
            client = okHttpClient;
        }

        /**
         * Synchronized so that parallel build calls cannot each create a client: the first call
         * creates it and the rest reuse it.
         */
        private synchronized OkHttpClient getOkHttpClient() {
            if (client == null) {
                client = new OkHttpClient();
            }
            return client;
        }

        @Override
        @NonNull
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(getOkHttpClient());
        }

        /**
         * Nothing is released here, so the client is kept and not closed.
         */
        @Override
        public void teardown() {
        }
    }

}
