/*
 * Configures Glide app-wide. applyOptions sets RGB_565 decoding and a disk cache on external
 * storage. registerComponents adds an SVG decode path and routes GlideUrl loads through one OkHttp
 * client that has a progress interceptor, the platform's default trust managers and the default
 * hostname verifier. Glide calls applyOptions before registerComponents while building its
 * singleton.
 */
package com.torvenia.eric.utils;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.caverock.androidsvg.SVG;
import com.torvenia.eric.utils.glide.OkHttpUrlLoader;
import com.torvenia.eric.utils.glide.ProgressInterceptor;
import com.torvenia.eric.utils.svg.SvgDecoder;
import com.torvenia.eric.utils.svg.SvgDrawableTranscoder;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

@GlideModule
public class GlideCache extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }


    /**
     * RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, so a 1000×1000 bitmap takes
     * about 2 MB instead of 4 MB.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置图片格式
        RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_RGB_565);
        //设置全局默认配置
        builder.setDefaultRequestOptions(requestOptions);

        //磁盘缓存放在外部存储的 TORVENIA 目录下，大小为 100MB
        String downloadDirectoryPath = Environment.getExternalStorageDirectory() + "/TORVENIA";
        // 100 * 1000 * 1000 is 100,000,000 bytes, about 95.4 MiB. The directory sits under the
        // external storage root, so caching there needs that storage to be available and writable.
        builder.setDiskCache(
                new DiskLruCacheFactory(downloadDirectoryPath, 100 * 1000 * 1000)
        );
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The single client built from this builder serves every GlideUrl load through
        // OkHttpUrlLoader, and each of those requests passes through ProgressInterceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ProgressInterceptor());
        builder.sslSocketFactory(getSSLSocketFactory());
        builder.hostnameVerifier(getHostnameVerifier());

        // SVG data is decoded from an InputStream into SVG, then transcoded into a
        // PictureDrawable. append adds each entry after those already registered for the same
        // types.
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder())
                .append(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
    }

    /**
     * Builds an SSLContext with no key managers, the default trust managers and a fresh
     * SecureRandom. Any failure is rethrown unchecked, which aborts registerComponents.
     */
    private static SSLSocketFactory getSSLSocketFactory() {
        SSLSocketFactory ssfFactory;
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, getTrustManagers(), new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return ssfFactory;
    }

    /**
     * 使用系统默认的证书校验
     * @return trustManagers
     */
    private static TrustManager[] getTrustManagers() throws GeneralSecurityException {
        // Initializing with a null KeyStore makes the factory use the platform's default trust
        // store.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }

    private static HostnameVerifier getHostnameVerifier() {
        // Returns the verifier that HttpsURLConnection uses by default.
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
