package network

import android.content.Context
import app.settings.UserDataManager
import com.app.tgtg.model.remote.EnvironmentListResult
import com.app.tgtg.model.remote.RefreshToken
import com.app.tgtg.model.remote.RefreshTokenResult
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.mapService.GeoLocation
import com.app.tgtg.model.remote.mapService.response.ReverseLookupResponse
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.lang.reflect.Type

/**
 * The HTTP client of the backend, built for the current server. RemoteApi's paths start with
 * "api/", so a call lands on <server.url>/api/...; the environment list is <server.url>/env/v1/list.json.
 * Every request carries "Authorization: Bearer <access token>" unless it has the header
 * "withoutAuthorization: true", which is taken off before the request goes out.
 */
class ApiClient {

    val remoteApi: RemoteApi

    val api: RemoteApi
        get() = remoteApi

    val service = EnvironmentService()

    val mapService = MapService()

    init {
        val current = server ?: Server()
        val httpClient = OkHttpClient.Builder()
            .addInterceptor(AuthorizationInterceptor { UserDataManager.instance.accessToken })
            .build()
        remoteApi = Retrofit.Builder()
            .baseUrl(current.url + "/")
            .client(httpClient)
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(RemoteApi::class.java)
    }

    fun getAuthApi() = AuthApi()

    inner class EnvironmentService {
        suspend fun getEnvironmentList(): EnvironmentListResult? = remoteApi.fetchEnvironmentList()
    }

    inner class MapService {
        suspend fun reverseLookup(location: GeoLocation): ReverseLookupResponse = remoteApi.reverseLookupLocation(location)
    }

    inner class AuthApi {
        // A failed refresh comes back as a status code with no body, hence the nullable result.
        @Suppress("UNCHECKED_CAST")
        suspend fun refresh(refreshToken: RefreshToken): Response<RefreshTokenResult?> =
            remoteApi.refreshToken(refreshToken) as Response<RefreshTokenResult?>
    }

    /**
     * Adds the bearer token, or only removes the withoutAuthorization marker when a call asks to
     * go without it. With no token there is nothing to add.
     */
    class AuthorizationInterceptor(private val accessToken: () -> String?) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request = chain.request()
            val builder = request.newBuilder().removeHeader(WITHOUT_AUTHORIZATION)
            if (request.header(WITHOUT_AUTHORIZATION) != "true") {
                accessToken()?.let { builder.header("Authorization", "Bearer $it") }
            }
            return chain.proceed(builder.build())
        }
    }

    companion object {
        const val WITHOUT_AUTHORIZATION = "withoutAuthorization"

        // Unknown keys are skipped, so a server that sends more than the models know still decodes.
        private val json = Json { ignoreUnknownKeys = true }

        var instance: ApiClient? = null

        var context: Context? = null

        /** The server the next ApiClient() talks to; set it, then make a new instance. */
        var server: Server? = null

        var currentServer: Server?
            get() = server
            set(value) {
                server = value
            }
    }
}

/** An empty body, such as the 202 of the e-mail login poll, reads as null instead of failing to parse. */
private class NullOnEmptyConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        val delegate = retrofit.nextResponseBodyConverter<Any?>(this, type, annotations)
        return Converter<ResponseBody, Any?> { body -> if (body.contentLength() == 0L) null else delegate.convert(body) }
    }
}
