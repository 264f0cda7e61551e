/*
 * Lazily builds one shared LantaTorApi service: the first access to api creates the OkHttp client,
 * then a Retrofit instance on BASE_URL with Gson conversion, and both are reused afterwards.
 * BASE_URL is read once when the object initializes, so the property must be set before ApiClient
 * is first used.
 */
package com.brivivex.shop.jy.data.remote

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {

    // The system property lantator.api.baseUrl points the app at another server, e.g. the stand-in
    // server in stubs/server on this machine.
    val BASE_URL = System.getProperty("lantator.api.baseUrl") ?: "https://api.catalog.example/"

    private val okHttpClient: OkHttpClient by lazy {
        createOkHttpClient()
    }

    val api: LantaTorApi by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(LantaTorApi::class.java)
    }

    private fun createOkHttpClient(): OkHttpClient {
        // The 24-second call timeout bounds the whole call, so a request can end before the 12 s
        // connect and 20 s read limits are both used up.
        return OkHttpClient.Builder()
            .addInterceptor(playApiTimingInterceptor())
            .connectTimeout(12, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .callTimeout(24, TimeUnit.SECONDS)
            .build()
    }

    private fun playApiTimingInterceptor(): Interceptor{
        return Interceptor { chain ->
            val request = chain.request()
            val url = request.url.toString()
            val start = System.currentTimeMillis()
            chain.proceed(request)
        }
    }

}
